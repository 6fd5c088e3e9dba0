/*
 * Connects the platform's channel-stub interface to SsGameApi. init reads three credentials from
 * the proxy metadata and starts the SDK. Login gets an access token and uid from the SDK and
 * trades them for a platform account through Beldelin.thirdPartyLogin. Purchase first asks the
 * server for an order, then passes that order's id to the SDK pay call. init must run before
 * reLogin and purchase because both read the proxy field it sets. The login flag and listener are
 * shared between the doLogin callbacks and onResume, which reports a login that never called back
 * as cancelled.
 */
package com.beldelin.platform.android.gamecenter.toutiao;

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

public class BeldelinProxyStubImpl4toutiao implements BeldelinProxyStub {
    /**
     * Assigned only in init; reLogin and purchase read its logoutListener and purchaseListener.
     */
    private BeldelinProxy proxy;
    /**
     * Set by doLogin and cleared by either SDK login callback or by onResume.
     */
    boolean loginInProgress = false;
    /**
     * Holds the listener from the latest doLogin call, so that onResume can report a cancel to it.
     */
    private Beldelin.LoginListener loginListener;
    /**
     * Kept as a field because the login success callback sends it again as client_key.
     */
    String clientId;

    @Override
    public void init(final Activity activity, Beldelin.initCallback listener) {

        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "init");

        // All three values come from the proxy metadata and are passed to SsGameApi.init in the
        // order id, secret, pay key.
        clientId = proxy.getMetaData().getString("Beldelin.toutiao.clientId");
        String clientSecret = proxy.getMetaData().getString("Beldelin.toutiao.clientSecret");
        String payKey = proxy.getMetaData().getString("Beldelin.toutiao.payKey");
        SsGameApi.init(activity, clientId, clientSecret, payKey);

        // Success is reported straight after SsGameApi.init returns; no SDK result is waited for.
        listener.onComplete(0, "success");
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "login");
        // Raised before tryLogin so that onResume can tell the SDK login has not yet called back.
        loginInProgress = true;
        this.loginListener = listener;


        SsGameApi.tryLogin(activity, 2, new StatusCallback() {

            @Override
            public void onSuccess(String accessToken, long uid) {


                loginInProgress = false;

                List<String> params = new ArrayList<String>();
                // Each entry is written as the key followed by a quote, colon and quote, then the
                // value, with no outer quotes. For uid 42 the entry is uid":"42. This is the form
                // handed to listToJson.
                params.add("uid\":\"" + uid);
                params.add("access_token\":\"" + accessToken);
                params.add("client_key\":\"" + clientId);

                String loginInfo = BeldelinUtil.listToJson(params);

                String channelName = "toutiao";
                // Hidden again in the thirdPartyLogin callback, whatever code that callback
                // returns.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, loginInfo, channelName,
                        Beldelin.isDebug(), new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int code, String msg,
                                                   BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();
                                // The platform's code, message and entity reach the game
                                // unchanged.
                                listener.onComplete(code, msg, entity);
                            }
                        });
            }

            @Override
            public void onException(Exception e) {
                loginInProgress = false;
                // Any SDK login exception is reported as -104, with the exception message added to
                // the text.
                listener.onComplete(-104, "登录错误：" + e.getMessage(), null);
            }
        });


    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "logout");
        // The game is told about the logout first, even when the SDK has no session to end.
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("success");
        }

        if (SsGameApi.isLogin()) {
            // Only onSuccess is handled, and it starts a new login whatever bLogout holds.
            SsGameApi.tryLogout(new LogoutCallback() {


                @Override
                public void onSuccess(boolean bLogout) {
                    doLogin(activity, listener);
                }


            }
                    , false);

        } else {
            // With no SDK session, login starts at once.
            doLogin(activity, listener);
        }

    }

    @Override
    public void purchase(final Activity activity, final String payucid, final int amount, final int num, final String extra, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "purchase:" + payucid + "," + amount + "," + num + "," + extra);

        // Runs before the order request, with the extra string and the game's listener.
        Beldelin.prepareSingleChannelPurchase(activity, extra, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // The dialog opened above is closed at the start of this callback, on success and failure
        // alike.
        Beldelin.getOrder("toutiao", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg,
                                   BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {

                    String json = entity.getData();
                    try {
                        JSONObject jsonObj = BeldelinUtil.parseJson(json);
                        // If order_id is missing or the data is not valid JSON, a JSONException
                        // goes to the handler below.
                        final String orderID = jsonObj.getString("order_id");
                        // The SDK pay call is posted to the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // num and extra are not sent to the SDK. Only the server order
                                // id, payucid and amount go into the request.
                                PayRequestData payRequestData = new PayRequestData(orderID, payucid, amount);
                                SsGameApi.tryPay(activity, payRequestData, new SSPayCallback() {

                                    @Override
                                    public void onPayResult(int result, String errMsg) {
                                        // SDK results are mapped to the game's codes. A result of
                                        // 0 gives 0, and -1 gives -1. Both -2 and any other value
                                        // give -2, so a result of 5 is reported as -2.
                                        switch (result) {
                                            case 0:
                                                // On success the proxy's purchase listener, if one
                                                // is set, receives the server order id before the
                                                // game's listener is called.
                                                if (proxy.purchaseListener != null) {
                                                    proxy.purchaseListener.onComplete(0, orderID);
                                                }
                                                listener.onComplete(0, "toutiao onPaymentCompleted");
                                                break;
                                            case -1://取消
                                                listener.onComplete(-1, "toutiao onPayment cancel");
                                                break;
                                            case -2://失败
                                            default:
                                                listener.onComplete(-2, "toutiao onPayment error");
                                                break;
                                        }
                                    }

                                });
                            }
                        });

                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        // A failed order parse is reported as -1, the same code the SDK cancel
                        // case uses.
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, msg);
                    // A non-zero order code is shown as a toast and passed to the game as it came.
                    listener.onComplete(code, msg);
                }
            }
        });

    }

    @Override
    public void purchase(Activity activity, String unitycode, String payucid, int amount,
                         int num, String extra, Beldelin.PurchaseDialogListener listener) {
        // unitycode is dropped, and the call goes to the six-argument purchase.
        purchase(activity, payucid, amount, num, extra, listener);
    }

    // 不弹出退出界面，直接交给游戏处理
    @Override
    public void exit(Activity activity, Beldelin.ExitCallback listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "exit");
        // The game receives onNodialog, so it handles exit by itself.
        listener.onNodialog();
    }


    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onCreate");


    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onStop");

    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onResume");
        // Forwarded to the SDK before the pending-login check.
        SsGameApi.onResume(activity);
        // The SDK login leaves and then returns to this activity. If neither login callback has
        // cleared the flag by the time it resumes, the attempt is reported as cancelled with -1.
        // The flag is cleared once the cancel is reported.
        if (loginInProgress&&loginListener!=null) {
            loginInProgress = false;
            loginListener.onComplete(-1, "取消登录", null);
        }
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onPause");
        // Forwarded to the SDK; nothing else is done on pause.
        SsGameApi.onPause(activity);

    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onRestart");

    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onDestroy");

    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4toutiao", "onActivityResult: " + "requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Passes the result to the SDK with the same request code, result code and intent.
        SsGameApi.onActivityResult(requestCode,resultCode,data);
    }


}
