/*
 * Adapts the platform's init, login, relogin, purchase, exit and lifecycle calls to SsGameApi.
 * init must run first, because it sets proxy and clientId, which the other paths read. Login runs
 * SsGameApi.tryLogin, builds a JSON token from the SDK session and passes it to
 * Beldelin.thirdPartyLogin, whose result goes to the caller's listener. The loggingIn flag and
 * stored loginListener are shared with onResume, which reports a still-pending login as cancelled.
 * Purchase fetches a server order, reads its order_id, runs SsGameApi.tryPay and maps the pay
 * result codes onto the dialog listener.
 */
package com.beldelin.platform.android.gamecenter.duanzi;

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
import com.ss.android.game.sdk.SsGameApi;
import com.ss.android.login.sdk.LogoutCallback;
import com.ss.android.login.sdk.StatusCallback;
import com.ss.android.sdk.pay.PayRequestData;
import com.ss.android.sdk.pay.SSPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges Beldelin platform calls to SsGameApi; client id, secret and pay key come from the app
 * meta-data keys Beldelin.duanzi.*.
 */
public class BeldelinProxyStubImpl4duanzi implements BeldelinProxyStub{
    /**
     * Set only in init; reLogin and purchase read proxy's listeners, so init has to come before
     * them.
     */
    private BeldelinProxy proxy;
    /**
     * True from the start of doLogin until the SDK answers or onResume treats the login as
     * cancelled.
     */
    boolean loggingIn=false;
    private Beldelin.LoginListener loginListener;
    /**
     * Kept from init so the login token can carry it as client_key.
     */
    String clientId;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        this.proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "init");
        clientId = proxy.getMetaData().getString("Beldelin.duanzi.clientId");
        String clientSecret = proxy.getMetaData().getString("Beldelin.duanzi.clientSecret");
        String payKey = proxy.getMetaData().getString("Beldelin.duanzi.payKey");
        // The SDK is initialised with the three meta-data values, then the callback always gets
        // code 0 once init returns.
        SsGameApi.init(activity, clientId, clientSecret, payKey);
        callback.onComplete(0,"success");
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "login");
        // Set before tryLogin so that an onResume during the SDK login screen sees a login still
        // pending.
        loggingIn = true;
        this.loginListener = listener;
        SsGameApi.tryLogin(activity, 2, new StatusCallback() {
            @Override
            public void onSuccess(String sessionKey, long userId) {
                // Cleared first so a later onResume does not report a cancel for a login that
                // already finished.
                loggingIn = false;
                List<String> params=new ArrayList<String>();
                // Each entry holds the quote characters between key and value, so userId 42 yields
                // the fragment uid":"42 for listToJson.
                params.add("uid\":\""+userId);
                params.add("access_token\":\""+sessionKey);
                params.add("client_key\":\""+clientId);
                String accessToken=BeldelinUtil.listToJson(params);
                // The dialog stays up until thirdPartyLogin calls back, where it is hidden before
                // the listener is told.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity,accessToken, "duanzi", Beldelin.isDebug(), new Beldelin.RegistListener(){
                    @Override
                    public void onComplete(int errCode, String msg, BeldelinEntity rawData) {
                        BeldelinToastUtil.hideProgressDialog();
                        listener.onComplete(errCode, msg, rawData);
                    }
                });
            }

            @Override
            public void onException(Exception exception) {
                // SDK failures reach the caller as code -104 with the exception message and no
                // entity.
                loggingIn = false;
                listener.onComplete(-104,"登录错误："+exception.getMessage(),null);
            }
        });
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "logout");
        //登出
        if(proxy.logoutListener!=null){
            proxy.logoutListener.onLogout("success");
        }
        // SDK logout is attempted only when a session exists; the new login starts from the logout
        // callback, so it follows the logout.
        if(SsGameApi.isLogin()) {
            SsGameApi.tryLogout(new LogoutCallback() {
                @Override
                public void onSuccess(boolean debugResponse) {
                    doLogin(activity, listener);
                }
            }, false);
        }else{
            doLogin(activity, listener);
        }
    }

    @Override
    public void purchase(final Activity activity, final String productName, final int amount, final int quantity, final String subject, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "purchase:" + productName + "," + amount + "," + quantity + "," + subject);
        // Purchase setup runs before the order request, and a progress dialog covers the wait for
        // the server.
        Beldelin.prepareSingleChannelPurchase(activity, subject, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("duanzi", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errCode, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (errCode == 0) {
                    String json = data.getData();
                    JSONObject jb = null;
                    try {
                        jb = BeldelinUtil.parseJson(json);
                        // A missing order_id throws JSONException, which ends in the catch below
                        // with code -1.
                        final String orderId = jb.getString("order_id");
                        // tryPay is posted to the activity's UI thread rather than run inside the
                        // order callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SsGameApi.tryPay(activity, new PayRequestData(orderId, subject, amount), new SSPayCallback() {
                                    @Override
                                    public void onPayResult(int errCode, String data) {
                                        // Maps pay results: -1 becomes cancel (-1), 0 becomes
                                        // success (0), and any other code becomes -2.
                                        switch(errCode) {
                                            case -1:
                                                listener.onComplete(-1, "duanzi onPayment cancel");
                                                break;
                                            case 0:
                                                //支付代理返回购买成功,再次调用购买成功平台接口
                                                if(proxy.purchaseListener!=null){
                                                    // The proxy's purchase listener gets the order id as
                                                    // its message, before the dialog listener hears of
                                                    // success.
                                                    proxy.purchaseListener.onComplete(0, orderId);
                                                }
                                                listener.onComplete(0, "duanzi onPaymentCompleted");
                                                break;
                                            default:
                                                listener.onComplete(-2, "duanzi onPayment error");
                                                break;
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
                    // A server error is shown to the user and its code and message are passed on
                    // unchanged.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(errCode, msg);
                }
            }
        });
    }

    @Override
    public void purchase(final Activity activity,String productId, final String productName, final int amount, final int quantity, final String subject, final Beldelin.PurchaseDialogListener listener) {
        // Delegates to the overload without productId, so ordering and payment follow the same
        // path.
        purchase(activity, productName, amount, quantity, subject, listener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "exit");
        // Exit shows no dialog of its own and reports onNodialog straight away.
        callback.onNodialog();
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onResume");
        SsGameApi.onResume(activity);
        // A pending login when the activity resumes is reported once as cancelled with -1, and the
        // flag is cleared.
        if(loggingIn && loginListener!=null) {
            loggingIn = false;
            loginListener.onComplete(-1,"取消登录", null);
        }
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onPause");
        // Pause is forwarded to the SDK, matching the onResume forwarding.
        SsGameApi.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4duanzi", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Activity results are passed on to SsGameApi after logging.
        SsGameApi.onActivityResult(requestCode, resultCode, data);
    }
}
