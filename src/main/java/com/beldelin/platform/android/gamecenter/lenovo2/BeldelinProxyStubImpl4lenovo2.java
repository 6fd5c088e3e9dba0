/*
 * Bridges the Beldelin platform's login, payment and exit calls to the LenovoGameApi SDK. init
 * stores the Lenovo app id and must run before doLogin or purchase, which both use that id.
 * doLogin turns a Lenovo token into a platform account through Beldelin.thirdPartyLogin. purchase
 * asks the server for an order, then starts a Lenovo payment on the UI thread. Two pending flags,
 * each paired with its saved listener, let onResume report a login or payment as unfinished when
 * the activity comes back while that flow is still open.
 */
package com.beldelin.platform.android.gamecenter.lenovo2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4lenovo2 implements BeldelinProxyStub {

    BeldelinProxy beldelinProxy;
    String appId;
    /**
     * Set just before LenovoGameApi.doPay and cleared by the pay callback or by onResume, so
     * paymentListener is read only while this is true.
     */
    boolean paymentPending = false;
    Beldelin.PurchaseDialogListener paymentListener;
    /**
     * True from the start of doLogin until its auth callback or onResume clears it; loginListener
     * is the listener that onResume completes.
     */
    boolean loginPending = false;
    private Beldelin.LoginListener loginListener;

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "init");
        //获取AndroidManifest.xml中metadata的lenovo.open.appid的值
        appId = String.valueOf(beldelinProxy.getMetaData().get("lenovo.open.appid"));
        LenovoGameApi.doSingleInit(activity, appId);
        // Completes with code 0 right after the Lenovo init call returns, without waiting on any
        // SDK result.
        callback.onComplete(0, "finish");
    }

    /**
     * 账号登录
     */
    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "login");
        // Raised before handing control to the SDK so that onResume can tell the listener the
        // login was cancelled if no result has arrived yet.
        loginPending = true;
        loginListener = listener;
        LenovoGameApi.getStData(activity, new IAuthResult() {

            @Override
            public void onFinished(boolean result, String para) {
                // Cleared first, so a later onResume cannot report a second result for the same
                // login.
                loginPending = false;
                if (result) {
                    List<String> params = new ArrayList<String>();
                    // Each entry holds a key and value joined by quote, colon, quote text and is
                    // passed to listToJson; uid is sent empty and the Lenovo token goes in token.
                    params.add("realm\":\"" + appId);
                    params.add("uid\":\"");
                    params.add("token\":\"" + para);
                    String extrasParams = BeldelinUtil.listToJson(params);
                    // The progress dialog stays up until thirdPartyLogin calls back, and the
                    // result codes from that call go to the caller unchanged.
                    BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
                    Beldelin.thirdPartyLogin(activity, extrasParams, "lenovo", Beldelin.isDebug(), new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(int resultCode, String message, BeldelinEntity item) {
                            BeldelinToastUtil.hideProgressDialog();
                            listener.onComplete(resultCode,message,item);
                        }
                    });
                } else {
                    // The SDK reports a user cancel as the text "cancel", which maps to -102; any
                    // other failure, including a null para, maps to -101.
                    if(para!=null && para.equals("cancel")){
                        listener.onComplete(-102, "取消登录", null);
                    }else{
                        listener.onComplete(-101, "登录失败", null);
                    }
                }
            }
        });
    }

    /**
     * 注销登陆
     */
    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "logout");
        loginListener = listener;
        // The platform's logout listener hears about the logout before the new login starts, and
        // reLogin's listener receives the new login result.
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }


    @Override
    public void purchase(final Activity activity, final String productId, final int price,
                         final int count, final String cpInfo, final Beldelin.PurchaseDialogListener listener) {
        if (!Beldelin.isLogin()) {
            // With no logged-in user, purchase runs a login first and calls itself again with the
            // same arguments on code 0, so the order step always runs for a logged-in user.
            doLogin(activity, new Beldelin.LoginListener() {
                @Override
                public void onComplete(int resultCode, String message, BeldelinEntity item) {
                    if (resultCode == 0) {
                        purchase(activity, productId, price, count, cpInfo, listener);
                    } else {
                        listener.onComplete(-1, "Login failure");
                    }
                }

            });
            return;
        }
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "purchase:" + productId + "," + price
                + "," + count + "," + cpInfo);
        // Registers the order context with the platform before an order id is requested.
        Beldelin.prepareSingleChannelPurchase(activity, cpInfo, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("lenovo", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int resultCode, String message, final BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (resultCode == 0) {
                    String extraAttribute = data.getData();
                    JSONObject dataJson;
                    String orderId;
                    try {
                        // The order data must be JSON with an order_id string; if parsing fails or
                        // the key is missing, the caller gets -1 and no payment starts.
                        dataJson = BeldelinUtil.parseJson(extraAttribute);
                        orderId = dataJson.getString("order_id");
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                        return;
                    }
                    final JSONObject finalDataJson = dataJson;
                    final String finalOrderId = orderId;
                    // The SDK pay call is made on the UI thread because getOrder may call back on
                    // another thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 订单未返回计费点时使用传入的商品ID
                            String waresId = String.valueOf(finalDataJson.optInt("wares_id"));
                            if ("0".equals(waresId)) {
                                waresId = productId;
                            }
                            // The appKey is read from metadata on every purchase and is passed to
                            // doPay alongside the request.
                            String appKey = beldelinProxy.getMetaData().getString("Beldelin.lenovo.appKey");
                            final String orderId = finalOrderId;

                            GamePayRequest mGamePayRequest = new GamePayRequest();

                            String notifyurl = "";

                            // The server order id becomes exorderno, which links the SDK payment
                            // to this order, and price is sent as the caller's int, with no
                            // conversion.
                            mGamePayRequest.addParam("notifyurl", notifyurl);
                            mGamePayRequest.addParam("appid", appId);
                            mGamePayRequest.addParam("waresid", waresId);
                            mGamePayRequest.addParam("exorderno", orderId);
                            mGamePayRequest.addParam("price", price);
                            mGamePayRequest.addParam("cpprivateinfo", "");

                            // The listener and flag are saved only now, so onResume cannot report
                            // on a payment that never reached doPay.
                            paymentListener = listener;
                            paymentPending = true;

                            LenovoGameApi.doPay(activity, appKey, mGamePayRequest, new IPayResult() {

                                @Override
                                public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                                    // Only 1001 counts as paid, and only when a sign value also
                                    // came back. 1003 is a cancel, and every other code is a
                                    // failure; both report -1 to the caller.
                                    if (1001 == resultCode) {//支付成功
                                        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "signValue = " + signvalue);
                                        if (signvalue == null) {
                                            BeldelinToastUtil.showMessage(activity, "支付失败，没有签名值");
                                            listener.onComplete(-1, "lenovo2 onPaymentCompleted");
                                        } else {
                                            BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "支付成功");
                                            // On success the global purchase listener receives the
                                            // order id, and the caller's listener receives code 0.
                                            if (beldelinProxy.purchaseListener != null) {
                                                beldelinProxy.purchaseListener.onComplete(0, orderId);
                                            }
                                            BeldelinToastUtil.showMessage(activity, "支付成功");
                                            listener.onComplete(0, "lenovo2 onPaymentCompleted");
                                        }
                                    } else if (1003 == resultCode) {//取消支付
                                        BeldelinToastUtil.showMessage(activity, "取消支付");
                                        listener.onComplete(-1, "lenovo2 onPaymentCompleted");
                                    } else {//支付失败
                                        BeldelinToastUtil.showMessage(activity, "支付失败");
                                        listener.onComplete(-1, "lenovo2 onPaymentCompleted");
                                    }
                                    // The flag is cleared after every outcome, so a later onResume
                                    // does not report this payment again.
                                    paymentPending = false;
                                }
                            });
                        }
                    });
                } else {
                    // Order failures show the server message and pass its code and text to the
                    // caller as they are.
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(resultCode, message);
                }
            }
        });

    }

    /**
     * The category is dropped, and the call goes to the six-argument purchase.
     */
    @Override
    public void purchase(Activity activity, String category, String productId, int price,
                         int count, String cpInfo, Beldelin.PurchaseDialogListener listener) {
        purchase(activity, productId, price, count, cpInfo, listener);
    }


    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "exit");
        // Always reports that no exit dialog is shown, so the caller handles the exit itself.
        callback.onNodialog();
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onCreate");
    }


    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onResume");
        // Coming back to the activity while a payment is still pending reports -1 and clears the
        // flag.
        if (paymentPending) {
            paymentListener.onComplete(-1, "lenovo2 onPaymentCompleted");
            paymentPending = false;
        }
        // Coming back during a login still awaiting its SDK result reports -102, the same code as
        // an explicit cancel.
        if(loginPending){
            loginListener.onComplete(-102, "取消登录", null);
            loginPending = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onDestroy");
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lenovo2", "onActivityResult: " + "requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
