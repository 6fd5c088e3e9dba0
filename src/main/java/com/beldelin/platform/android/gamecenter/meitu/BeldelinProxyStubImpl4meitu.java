/*
 * Bridges the Beldelin platform's channel interface to WdGameSDK. init reads the app id, key and
 * orientation from proxy metadata, initializes the SDK and creates its game bar. Login and account
 * switching take the SDK's uid and session id and pass them to Beldelin.thirdPartyLogin under the
 * "meitu" channel code, then report the result to the stored login listener. Payment first fetches
 * a server order through Beldelin.getOrder, then opens the SDK payment with that order id. The
 * lifecycle callbacks show, hide and destroy the game bar, and exit reports only a successful SDK
 * exit.
 */
package com.beldelin.platform.android.gamecenter.meitu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.weedong.gamesdk.base.WdGameSDK;
import com.weedong.gamesdk.bean.OrderInfo;
import com.weedong.gamesdk.bean.PayInfo;
import com.weedong.gamesdk.bean.UserInfo;
import com.weedong.gamesdk.listener.WdExitListener;
import com.weedong.gamesdk.listener.WdLoginListener;
import com.weedong.gamesdk.listener.WdPayListener;
import com.weedong.gamesdk.listener.WdSwitchListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel stub that routes the Beldelin login, switch-account, payment and exit calls through
 * WdGameSDK. init must run first, because later calls use the activity, proxy and appId it stores.
 */
public class BeldelinProxyStubImpl4meitu implements BeldelinProxyStub {

    /**
     * Proxy singleton set by init. reLogin and the payment callback read its logout and purchase
     * listeners, so calling either before init finds it null.
     */
    private BeldelinProxy proxy;

    /**
     * Activity captured by init. The login and switch paths use it, not the activity passed to
     * them, for the progress dialog and for thirdPartyLogin.
     */
    Activity activity;

    /**
     * Listener from the latest doLogin or reLogin call. Each call replaces it, so a Beldelin login
     * still pending from an earlier call reports to the newest listener.
     */
    Beldelin.LoginListener loginListener;

    /**
     * Numeric app id from the metadata key WeeDong_APP_ID. It is sent as a string to the SDK, put
     * inside the login params, and appended to the payment's cp order id.
     */
    int appId;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "init");
        this.activity = activity;
        appId = proxy.getMetaData().getInt("WeeDong_APP_ID");
        String appkey = proxy.getMetaData().getString("Beldelin.meitu.appkey");
        boolean isLandscape = proxy.getMetaData().getBoolean("Beldelin.meitu.isLandscape");

        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "appkey: " + appkey + " \nappid: " + appId);
        // orientation: 0 for landscape, 1 for portrait
        WdGameSDK.initialize(activity, appId + "", appkey, isLandscape ? 0 : 1);
        // The game bar created here is shown in onResume, hidden in onPause and destroyed in
        // onDestroy.
        WdGameSDK.getInstance().createGameBar(activity);

        // Success is always reported here, because no result from initialize or createGameBar is
        // checked.
        callback.onComplete(0,"success");
    }

    /**
     * Maps SDK login results to listener codes: 0 goes on to the Beldelin third-party login, 2
     * (cancel) gives -103, and any other code gives -104.
     */
    @Override
    public void doLogin(final Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "login");
        this.loginListener = listener;
        WdGameSDK.getInstance().login(activity, new WdLoginListener() {
            @Override
            public void onCallBack(int code, UserInfo userInfo) {
                if (code == 0) {
                    // Each entry already holds the key, the quote-colon-quote separator and the
                    // value as one string, so appid 123 becomes appid":"123. listToJson builds the
                    // params from these three entries. The session id travels under the key state.
                    List<String> values = new ArrayList<String>();
                    values.add("appid\":\"" + appId);
                    values.add("uid\":\"" + userInfo.getUid());
                    values.add("state\":\"" + userInfo.getSessionid());
                    String params = BeldelinUtil.listToJson(values);
                    // This channel code tells thirdPartyLogin which channel the uid and session
                    // belong to. reLogin and getOrder pass the same literal.
                    String mcode = "meitu";
                    // The progress dialog uses the activity stored by init, not the one passed to
                    // doLogin, and is hidden once the Beldelin login completes.
                    BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4meitu.this.activity, "", "加载中……");
                    Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4meitu.this.activity, params, mcode, Beldelin.isDebug(), new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(int code, String msg, BeldelinEntity beldelinEntity) {
                            BeldelinToastUtil.hideProgressDialog();
                            // The field is read only when the Beldelin login finishes, so a
                            // doLogin or reLogin call made in the meantime decides which listener
                            // receives this result.
                            if (loginListener != null) {
                                loginListener.onComplete(code, msg, beldelinEntity);
                            }
                        }
                    });

                } else if(code == 2) {
                    // Cancel and failure skip thirdPartyLogin and report straight to the listener
                    // passed in, with a null entity.
                    loginListener.onComplete(-103, "取消登录",null);
                } else {
                    loginListener.onComplete(-104, "登录失败",null);
                }
            }
        });


    }

    @Override
    public void reLogin(final Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "logout");
        this.loginListener = listener;
        // The logout listener fires before the switch dialog opens, so the game hears of the
        // logout even if the user then cancels or the switch fails.
        if (this.proxy.logoutListener != null) {
            this.proxy.logoutListener.onLogout("logout success");
        }
        WdGameSDK.getInstance().switchAccount(activity, new WdSwitchListener() {
            @Override
            public void onCallBack(int code, UserInfo userInfo) {
                if (code == 0) {
                    // Shows the new account's user name before the Beldelin login runs with its
                    // uid and session id.
                    Toast.makeText(activity, userInfo.getUname(), Toast.LENGTH_LONG).show();
                    List<String> values = new ArrayList<String>();
                    values.add("appid\":\"" + appId);
                    values.add("uid\":\"" + userInfo.getUid());
                    values.add("state\":\"" + userInfo.getSessionid());
                    String params = BeldelinUtil.listToJson(values);
                    BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4meitu.this.activity, "", "加载中……");
                    Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4meitu.this.activity, params, "meitu", Beldelin.isDebug(), new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(int code, String msg, BeldelinEntity beldelinEntity) {
                            BeldelinToastUtil.hideProgressDialog();
                            if (loginListener != null) {
                                loginListener.onComplete(code, msg, beldelinEntity);
                            }
                        }
                    });
                } else if(code == 2) {
                    // On cancel or failure only a toast is shown. The login listener is not
                    // called, so after the logout notice the caller gets no further result.
                    Toast.makeText(activity, "切换取消", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "切换失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void purchase(final Activity activity, String itemName, final int price, int quantity, String cpOrderId, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", new StringBuilder().append("purchase:").append(itemName).append(",").append(price).append(",").append(quantity).append(",").append(cpOrderId).toString());
        // Registers cpOrderId and the dialog listener with Beldelin before the order request
        // starts.
        Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
        //去服务器请求
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        List<String> values = new ArrayList<String>();
        values.add("itemName\":\"" + itemName);
        values.add("price\":\"" + price);
        values.add("package\":\"" + activity.getPackageName());
        // itemName, price and the package name are attached with setPayOrderExt before getOrder,
        // so the order request can carry them.
        Beldelin.setPayOrderExt(values);
        Beldelin.getOrder("meitu", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity beldelinDataEntity) {
                BeldelinToastUtil.hideProgressDialog();
                // For a nonzero code the server message is shown and the same code and message go
                // to the listener unchanged.
                if (code == 0) {
                    String data = beldelinDataEntity.getData();
                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(data);
                        // A missing order_id, or data that cannot be parsed, throws JSONException.
                        // The catch then reports -1 and no payment opens.
                        final String orderId = jsonObject.getString("order_id");
                        // The SDK payment is posted with runOnUiThread, so it opens on the
                        // activity's UI thread whatever thread the order callback arrives on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The price is divided by ten and the int cast truncates the
                                // result. A price of 1000 gives 100.0 and an amount of 100. A
                                // price of 15 gives 1.5 and an amount of 1.
                                float fPrice = price / 10f;
                                PayInfo payInfo = new PayInfo();
                                // The server order id and the app id are joined by three
                                // underscores, so order A1 with appId 123 becomes A1___123.
                                payInfo.setCpOrderId(orderId + "___" + appId);
                                payInfo.setCpServerId(Beldelin.getServerId());
                                payInfo.setAmount((int) fPrice);
                                WdGameSDK.getInstance().payment(activity, payInfo, new WdPayListener<OrderInfo>() {
                                    @Override
                                    public void onCallBack(int code, OrderInfo orderInfo) {
                                        if (code == 0) {
                                            // On success the proxy purchase listener receives the
                                            // server order id first, then the dialog listener
                                            // receives code 0.
                                            if (proxy.purchaseListener != null) {
                                                proxy.purchaseListener.onComplete(0, orderId);
                                            }
                                            listener.onComplete(0, "meitu onPaymentCompleted");
                                            BeldelinToastUtil.showMessage(activity, "支付成功");
                                        } else if (code == 2) {
                                            listener.onComplete(-1, "meitu onPay cancel");
                                            BeldelinToastUtil.showMessage(activity, "取消支付");
                                        } else if (code != 3) {
                                            listener.onComplete(-2, "meitu onPay error");
                                            BeldelinToastUtil.showMessage(activity, "支付失败");
                                        }
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(code, msg);
                }
            }
        });
    }

    @Override
    public void purchase(Activity activity, String marketId, String itemName, int price, int quantity, String cpOrderId, Beldelin.PurchaseDialogListener listener) {
        // marketId is dropped, and the call runs through the same order and payment flow as the
        // other purchase overload.
        this.purchase(activity, itemName, price, quantity, cpOrderId, listener);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "exit");
        WdGameSDK.getInstance().exit(activity, new WdExitListener() {
            @Override
            public void onCallBack(int code, String msg) {
                // Only code 0 calls the callback. Any other code returns without reporting, so the
                // caller is never told the exit did not happen.
                if (code == 0) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onCreate(Application application) {
        // Only logs. No SDK work happens at application creation.
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onResume");
        // Undoes the hideGameBar done in onPause.
        WdGameSDK.getInstance().showGameBar();
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onPause");
        WdGameSDK.getInstance().hideGameBar();
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onDestroy");
        // Releases the game bar created in init. The game bar calls in onResume and onPause come
        // after init.
        WdGameSDK.getInstance().destroyGameBar();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4meitu", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
