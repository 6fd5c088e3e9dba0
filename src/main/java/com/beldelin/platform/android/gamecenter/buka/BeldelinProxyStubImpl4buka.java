/*
 * Connects the BK user center to the Beldelin proxy interface. init registers one user listener
 * whose callbacks deliver every BK login result, so doLogin only starts the BK login after storing
 * the listener and activity those callbacks read later. The BK uid from a successful login is kept
 * in userId and reused as the payer uid, so purchase depends on an earlier login. purchase checks
 * productInfo, gets an order id from Beldelin, then starts BK payment on the UI thread. onStop,
 * onResume and onDestroy are forwarded to BKUserCenter, and the other lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.buka;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.buka.sdk.BKPayListener;
import com.buka.sdk.BKQuitListener;
import com.buka.sdk.BKUserCenter;
import com.buka.sdk.BKUserListener;
import com.buka.sdk.models.BKPayParams;
import com.buka.sdk.models.BKPayResult;
import com.buka.sdk.models.BKUser;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the BK user center SDK to BeldelinProxyStub. A successful BK login is exchanged for a
 * Beldelin session through Beldelin.thirdPartyLogin on the "buka" channel.
 */
public class BeldelinProxyStubImpl4buka implements BeldelinProxyStub {


    /**
     * Assigned in init. reLogin and the user listener callbacks dereference it, so init must run
     * before them.
     */
    private BeldelinProxy beldelinProxy;
    /**
     * Updated by init and doLogin. onLoginSuccess uses it as the context for the progress dialog
     * and for thirdPartyLogin.
     */
    private Activity activity;
    /**
     * Holds the latest listener from doLogin or reLogin. The user listener reads it only when a
     * result arrives, so a newer doLogin redirects a login that is still pending.
     */
    private Beldelin.LoginListener loginListener;
    /**
     * BK uid from the most recent successful login, null before one. purchase sends it as the
     * payer uid.
     */
    String userId;

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();

        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "init");
		this.activity = activity;
        // The SDK's onCreate runs before the user listener is registered below.
        BKUserCenter.getInstance().onCreate(activity);
        // Success is reported at once, without waiting for any SDK result.
        callback.onComplete(0, "success");
        BKUserCenter.getInstance().setUserListener(activity, new BKUserListener() {
            @Override
            public void onSwitch() {
                BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onSwitch");
					// Starts a fresh login with the stored listener, using the activity passed to
					// init rather than the current field value.
					doLogin(activity, loginListener);
            }

            @Override
            public void onLoginSuccess(BKUser account) {
                BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onLoginSuccess");
					userId =account.uid;
                String token =account.access_token;
                List<String> attrs = new ArrayList<String>();
                // Each entry carries the quote-colon-quote separator between key and value, so uid
                // 123 gives the entry uid":"123. listToJson receives the entries in this
                // pre-quoted form.
                attrs.add("uid\":\""+userId);
                attrs.add("token\":\""+token);
                attrs.add("appid\":\""+ beldelinProxy.getMetaData().getInt("BK_SUPPLIER_ID"));
                String jsonParam = BeldelinUtil.listToJson(attrs);
                String channel ="buka";
				// Hidden in the thirdPartyLogin callback below, whatever code comes back.
				BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4buka.this.activity, "", "加载中……");
                Beldelin.thirdPartyLogin(
                        BeldelinProxyStubImpl4buka.this.activity,
                        jsonParam,
                        channel,
                        Beldelin.isDebug(),
                        new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int code, String msg, BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								// The listener can be null when BK reports a login before any
								// doLogin call.
								if (loginListener != null) {
									loginListener.onComplete(code, msg, entity);
								}
                            }
                        });
            }

            @Override
            public void onLoginFailed(String message) {
                BeldelinUtil.logd("KunlunProxyStubImpl4buka", message);
                if (loginListener != null) {
                    // A BK login failure reaches the caller as code -2 with no entity.
                    loginListener.onComplete(-2, message, null);
                }
            }

            @Override
            public void onLogout() {
                BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onLogout");
                // A BK logout is passed to the proxy's logout listener with the reason "onLogout".
                if (beldelinProxy.logoutListener != null) {
                    beldelinProxy.logoutListener.onLogout("onLogout");
                }
            }
        });
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "login");
        // Stored before the SDK login starts, so the callbacks registered in init deliver to this
        // listener.
        this.loginListener = loginListener;
		this.activity = activity;
        BKUserCenter.getInstance().login(activity);
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        // The order is: notify logout with "relog", log out of BK, then log in again through
        // doLogin.
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("relog");
        }
        BKUserCenter.getInstance().logout(activity);
        this.loginListener = loginListener;
        doLogin(activity, this.loginListener);
    }

    @Override
    public void purchase(final Activity activity, final String productInfo, final int price, final int productCount, final String partnersOrderId, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "purchase:" + productInfo + "," + price + "," + productCount + "," + partnersOrderId);
        // Prepared before productInfo is checked, so this runs even for input that is rejected
        // below.
        Beldelin.prepareSingleChannelPurchase(activity, partnersOrderId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

        // productInfo is expected as name_id. "Gems_1001" gives goodsName "Gems" and goodsId
        // "1001". Without an underscore goodsId is "", which isInteger rejects.
        final String[] split = productInfo.split("_");
        final String goodsName = split[0];
        final String goodsId = split.length > 1 ? split[1] : "";

        // On rejection the dialog is hidden and the method returns without calling listener.
        if (!isInteger(goodsId)) {
            //商品ID
            BeldelinUtil.logd("KunlunProxyStubImpl4buka", "充值参数为：商品的条目名称_商品id,并且商品id为纯数字！");
			BeldelinToastUtil.hideProgressDialog();
            return;
        }
        Beldelin.getOrder("buka", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
                // Code 0 means the order was created, and the entity data is JSON containing
                // order_id.
                if (code == 0) {
                    String orderJson = entity.getData();
                    try {
                        final String orderId = BeldelinUtil.parseJson(orderJson).getString("order_id");

					activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    BKPayParams buka_params = new BKPayParams();
                    // price is divided by 100 and rounded to the nearest whole number: 650 gives
                    // 6.5 and then 7, and 649 gives 6.
                    float pay_amount_float = price / 100.0F;
					buka_params.uid = userId;
					// cp_param carries the Beldelin order id, which is also what purchaseListener
					// receives on success.
					buka_params.cp_param = orderId;
                    buka_params.goods_id = goodsId;
                    // The product count is sent as a decimal string.
                    buka_params.gold = String.valueOf(productCount);
                    buka_params.sid = Beldelin.getServerId();
                    buka_params.pay_amount = Math.round(pay_amount_float);
                    buka_params.game_name = BeldelinUtil.getApplicationName(activity);
                    buka_params.goods_name = goodsName;

                        BKUserCenter.getInstance().pay(activity, buka_params, new BKPayListener() {
                            @Override
                            public void onPaySuccess(BKPayResult result) {
                                BeldelinToastUtil.showMessage(activity, "支付成功");
                                // On success the proxy purchase listener gets the Beldelin order
                                // id first, and then the dialog listener gets code 0.
                                if (beldelinProxy.purchaseListener != null) {
                                    beldelinProxy.purchaseListener.onComplete(0, orderId);
                                }
                                listener.onComplete(0, "purchase finish");
                            }

                            @Override
                            public void onPayFail(String msg) {
                                // A BK payment failure reaches the dialog listener as code -2.
                                BeldelinToastUtil.showMessage(activity, "支付失败：" + msg);
                                listener.onComplete(-2, "changba purchase error");
                            }
                        });

                    }});
                    } catch (JSONException e) {
                        // Reached when the order data has no order_id string, and reported as code
                        // -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A non-zero order code and its message are passed to the listener unchanged.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(code, msg);
                }
            }
        });


    }

    @Override
    public void purchase(Activity activity, String channel, String productInfo, int price, int productCount, String partnersOrderId, Beldelin.PurchaseDialogListener listener) {
        // The channel argument is ignored, and the call goes to the single-channel purchase above.
        purchase(activity, productInfo, price, productCount, partnersOrderId, listener);
    }
    /**
     * Returns true only for strings Integer.parseInt accepts, meaning an optional sign and digits
     * within int range. "-5" passes, but "", "12a" and "3000000000" fail. A null string also
     * fails, because parseInt throws NumberFormatException for it.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    @Override
    public void exit(Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "exit");
        // callback runs only when the user confirms quitting. Cancelling only logs and leaves
        // callback uncalled.
        BKUserCenter.getInstance().qiut(activity, new BKQuitListener() {
            public void onQuit() {
                BeldelinUtil.logd("KunlunProxyStubImpl4buka", "exit");
                callback.onComplete();
            }
            public void onCanceled() {
                BeldelinUtil.logd("KunlunProxyStubImpl4buka", "cancled");
            }
        });
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onCreate");
    }
    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onStop");
        // Forwarded to BKUserCenter, like onResume and onDestroy below.
        BKUserCenter.getInstance().onStop(activity);
    }
    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onResume");
        BKUserCenter.getInstance().onResume(activity);
    }
    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onPause");
    }
    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onRestart");
    }
    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4buka", "onDestroy");
        	BKUserCenter.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are only logged and are not passed to the BK SDK.
        BeldelinUtil.logd("KunlunProxyStubImpl4buka",
                "onActivityResult: requestCode=" + requestCode + ",resultCode="
                        + resultCode + ",data=" + data);

    }
}
