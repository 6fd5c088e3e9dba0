/*
 * Connects the Beldelin proxy's lifecycle, login, exit and purchase calls to the Commplatform SDK.
 * init stores the proxy and activity, starts the SDK with the app id and key from the proxy
 * metadata, and asynchronously loads the SKU list into a field that purchase reads later. doLogin
 * forwards the SDK's uin, signature and timestamp to Beldelin.thirdPartyLogin, and reLogin logs
 * out before calling it. purchase asks Beldelin for a server order, builds a Payment from that
 * order id and the matching SKU, and reports the SDK result to the caller's listener. Most
 * lifecycle hooks only log; onCreate and onDestroy also forward to the SDK.
 */
package com.beldelin.platform.android.gamecenter.intouch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.SkuDetail;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin proxy calls to the Commplatform SDK for the "intouch" channel. init must run
 * before purchase so that beldelinProxy and the SKU list are set.
 */
@SuppressLint("HandlerLeak")
public class BeldelinProxyStubImpl4intouch implements BeldelinProxyStub {


    /**
     * Set in init and read in purchase for metadata and purchaseListener, so purchase depends on
     * init having run.
     */
    BeldelinProxy beldelinProxy;
    /**
     * Filled by the SKU listener only when the fetch returns code 0 with a non-null list; until
     * then it stays null and purchase builds the payment without SKU details.
     */
    List<SkuDetail> skuDetails;
    private Activity activity;

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {

        // The Init result and the SKU fetch below are both requested without waiting on each
        // other; the callback reports 0 for SDK code 0 and -2 for any other code.
        beldelinProxy = BeldelinProxy.getInstance();
        this.activity = activity;
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "init");

        final String app_id = beldelinProxy.getMetaData().getString("Beldelin.intouch.appId");
        final String app_key = beldelinProxy.getMetaData().getString("Beldelin.intouch.appKey");
        final AppInfo appInfo = new AppInfo();
        appInfo.setAppId(app_id);
        appInfo.setAppKey(app_key);
        appInfo.setCtx(activity);
        Commplatform.getInstance().Init(0, appInfo, new CallbackListener<Integer>() {
            @Override
            public void callback(int i, Integer arg1) {
                BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "i:" + i + ";integer:" + arg1);
                if (i == 0) {
                    callback.onComplete(0, "init finish");
                } else {
                    callback.onComplete(-2, "init error");
                }
            }
        });

        // A failed or empty fetch only logs, leaving any earlier list in place.
        CallbackListener<List<SkuDetail>> skuListener = new CallbackListener<List<SkuDetail>>() {

            @Override
            public void callback(int i, List<SkuDetail> skuDetails) {

                if (i != 0 || skuDetails == null) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "获取商品信息失败");
                    return;
                }

                BeldelinProxyStubImpl4intouch.this.skuDetails = skuDetails;
            }
        };
        Commplatform.getInstance().getSkuDetails(activity, skuListener);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {

        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "exit");
        // Only the second listener finishes the exit by calling the caller's callback; the first
        // listener's result is ignored.
        Commplatform.getInstance().gameResumeOrExit(activity, new CallbackListener<Integer>() {

            @Override
            public void callback(int i, Integer integer) {

            }
        }, new CallbackListener<Integer>() {

            @Override
            public void callback(int i, Integer integer) {
                callback.onComplete();
            }
        });

    }

    @Override
    public void onPause(Activity arg0) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onPause");
    }

    @Override
    public void onStop(Activity arg0) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onDestroy");
        // Releases the SDK; any later call needs a fresh init.
        Commplatform.getInstance().destroy();
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onCreate");
        // Passes the application to the SDK with a null second argument.
        Commplatform.getInstance().onCreate(application, null);
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "login");
        Bundle loginMap = new Bundle();
        // The login request carries an empty nonce.
        loginMap.putString("nonce", "");
        Commplatform.getInstance().LoginEx(activity, loginMap, new CallbackListener<Bundle>() {
            public void callback(int i, Bundle bundle1) {
                // The progress dialog opens once the SDK answers, and each branch below hides it
                // again: the failure branch at once, the success branch when the server login
                // returns.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "i:" + i + ";bundle:" + bundle1.toString());
                if (i == 0) {
                    List<String> e = new ArrayList<String>();
                    // Each entry is a key, then a quote-colon-quote, then the value, for
                    // BeldelinUtil.listToJson to assemble; for example uin 123 gives the fragment
                    // uin":"123.
                    e.add("uin\":\"" + bundle1.getString("uin"));
                    e.add("signature\":\"" + bundle1.getString("signature"));
                    // The timestamp is read as a long, so a missing key yields 0 rather than null.
                    e.add("timestamp\":\"" + bundle1.getLong("timestamp"));
                    String strData = BeldelinUtil.listToJson(e);
                    // Exchanges the SDK credentials for a Beldelin session under the channel name
                    // intouch, and passes the server's code, message and entity straight on to the
                    // caller.
                    Beldelin.thirdPartyLogin(activity, strData, "intouch", Beldelin.isDebug(), new Beldelin.RegistListener() {

                        @Override
                        public void onComplete(int code, String msg, BeldelinEntity entity) {
                            BeldelinToastUtil.hideProgressDialog();
                            BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "retCode:" + code + ";retMsg:" + msg);
                            listener.onComplete(code, msg, entity);
                        }
                    });
                } else {
                    BeldelinToastUtil.hideProgressDialog();
                    // Any non-zero SDK login code becomes -1 with an empty message and no entity.
                    listener.onComplete(-1, "", null);
                }
            }
        });

        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "LoginEx complete");
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "relogin");

        // Logs out of the SDK account first so that doLogin starts a fresh login.
        Commplatform.getInstance().Logout(0, activity);

        doLogin(activity, listener);

    }

    @Override
    public void purchase(final Activity activity, String itemName,
                         final int productId, int price, String roleInfo, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "purchase:" + itemName + "," + productId + "," + price + "," + roleInfo);
        // Prepares the channel purchase with roleInfo before any order is requested.
        Beldelin.prepareSingleChannelPurchase(activity, roleInfo, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

        List<String> argument = new ArrayList<String>();
        // The product id is attached as an itemId fragment, for example 42 gives itemId":"42, and
        // registered before getOrder is called.
        argument.add("itemId\":\"" + productId);
        Beldelin.setPayOrderExt(argument);

        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "argument:" + argument.toString());
        Beldelin.getOrder("intouch", new Beldelin.GetOrderListener() {

            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();

                // A non-zero order code is shown as a toast and passed to the listener unchanged.
                if (code == 0) {
                    String str = entity.getData();
                    JSONObject dataJson = null;
                    try {
                        dataJson = BeldelinUtil.parseJson(str);
                        // A reply without order_id, or data that fails to parse, lands in the
                        // JSONException branch and reports -1.
                        final String order_id = dataJson.getString("order_id");

                        // Runs the Payment build and the SDK payment call on the activity's UI
                        // thread, whatever thread delivers the order result.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Payment pm = new Payment();
                                SkuDetail skuDetail = null;
                                if (skuDetails != null) {
                                    for (SkuDetail sku : skuDetails) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "skuDetail productId:" + sku.productId);
                                        // The int product id is compared as text, so 42 matches a
                                        // SKU whose productId is "42".
                                        if (sku.productId.equals(String.valueOf(productId))) {
                                            skuDetail = sku;
                                            break;
                                        }
                                    }
                                    if (skuDetail == null) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "商品ID有误");
                                        // With a loaded list but no matching SKU, the method logs
                                        // and returns without starting a payment.
                                        return;
                                    }
                                    pm.setSubject(skuDetail.title);
                                    pm.setDesc(skuDetail.description);
                                    // Subject, description and amount come only from the SKU; if
                                    // the list never loaded, these fields are left unset.
                                    pm.setAmount(skuDetail.price_amount);
                                }
                                pm.setTradeNo(order_id);
                                pm.setProductId(String.valueOf(productId));
                                // gameCode is read from the proxy metadata, so beldelinProxy must
                                // already be set by init.
                                int gameCode = beldelinProxy.getMetaData().getInt("Beldelin.productId");
                                // The note joins gameCode and product id with three underscores,
                                // for example gameCode 5 and product 42 give 5___42.
                                pm.setNote(gameCode + "___" + productId);
                                // The notify URL is built from the intouch/payinterface.php path.
                                pm.setNotifyURL(Beldelin.getPayInterfaceUrl("intouch/payinterface.php"));

                                Commplatform.getInstance().UniPayExt(pm, activity, new CallbackListener<PayResult>() {

                                    @Override
                                    public void callback(int i, PayResult payResult) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "i:" + i + ";payResult" + payResult);
                                        // On success the proxy-wide purchaseListener, if
                                        // registered, receives the order id as well, and the
                                        // per-call listener gets code 0.
                                        if (i == 0) {
                                            if (BeldelinProxyStubImpl4intouch.this.beldelinProxy.purchaseListener != null) {
                                                BeldelinProxyStubImpl4intouch.this.beldelinProxy.purchaseListener.onComplete(0, order_id);
                                            }
                                            listener.onComplete(0, "downjoy onPaymentCompleted");
                                        } else if (i == -18004) {
                                            listener.onComplete(-1, "pay cancle");
                                        } else {
                                            listener.onComplete(-2, "pay failed");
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

    /**
     * This overload ignores externalPayCode and delegates to the main purchase flow.
     */
    @Override
    public void purchase(Activity activity, String externalPayCode, String itemName, int productId, int price,
                         String roleInfo, Beldelin.PurchaseDialogListener listener) {
        purchase(activity, itemName, productId, price, roleInfo, listener);
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onResume");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * Only logs the role bundle; nothing is sent to the SDK.
     */
    public void submitRoleInfo(Activity activ, Bundle bundle) {
        BeldelinUtil.logd("KunlunProxyStubImpl4intouch", "submitRoleInfo:" + bundle.toString());
    }


}
