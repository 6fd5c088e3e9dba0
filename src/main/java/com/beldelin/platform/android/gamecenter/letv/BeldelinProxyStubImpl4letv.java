/*
 * Connects Beldelin platform calls to LeGameSDK. init copies a pay-page image to local storage,
 * reads metadata and starts the SDK. doLogin and reLogin hand the shared loginCallback to the SDK,
 * which trades the SDK token for a Beldelin session through thirdPartyLogin. purchase gets an
 * order id from the Beldelin server, builds a LePayInfo from it, from the app id read at init and
 * from the token and user id saved at login, and turns the SDK's pay status into listener codes.
 * init must run before any other method, because leGameSdk and beldelinProxy are only set there.
 */
package com.beldelin.platform.android.gamecenter.letv;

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
import com.le.accountoauth.utils.LeUserInfo;
import com.le.legamesdk.LeGameSDK;
import com.letv.lepaysdk.smart.LePayInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the Beldelin platform and LeGameSDK. The token, user id and activity saved at
 * login are reused by purchase, so purchase needs a completed login first.
 */
public class BeldelinProxyStubImpl4letv implements BeldelinProxyStub {
    /**
     * Set by loginCallback when a login succeeds and sent to LePay as the user id, so it is null
     * until then.
     */
    String userId;
    String productName;
    LeGameSDK leGameSdk;
    /**
     * Read from the lepay_appid metadata and 0 until init runs. It is sent both in the
     * thirdPartyLogin request and as the LePay app id.
     */
    int appId = 0;
    String accessToken;
    /**
     * Holds the activity from the latest call to init, doLogin or reLogin. copyAssetToFile and the
     * login progress dialog use it.
     */
    Activity activity;
    private BeldelinProxy beldelinProxy;
    /**
     * Replaced on each doLogin or reLogin, so a login result goes to the listener of the most
     * recent call.
     */
    Beldelin.LoginListener loginListener;
    /**
     * Set in init to a file under the app's files directory, then passed to LePay as the product
     * URL.
     */
    String productImagePath = null;

    public BeldelinProxyStubImpl4letv() {
    }

    /**
     * The asset copy runs first, and an IOException there is only logged, so init still completes
     * without the image. leGameSdk is set before listener.onComplete, so the listener may log in
     * at once.
     */
    public void init(Activity activity, Beldelin.initCallback listener) {
        this.beldelinProxy = BeldelinProxy.getInstance();
        // copyAssetToFile opens the asset through this.activity, so this assignment has to come
        // before the copy below.
        this.activity = activity;
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "init");
        // the product image shown on the pay page is copied from the assets to local storage
        this.productImagePath = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/product_image.png";

        try {
            this.copyAssetToFile(this.productImagePath);
        } catch (IOException e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4letv", e.getMessage());
        }

        this.productName = this.beldelinProxy.getMetaData().getString("Beldelin.leshi.productName");
        this.appId = this.beldelinProxy.getMetaData().getInt("lepay_appid");
        // read but not used
        this.beldelinProxy.getMetaData().getString("lepay_appkey");

        LeGameSDK.init(activity);
        this.leGameSdk = LeGameSDK.getInstance();
        // MyActionCallBack keeps this init activity, so an exit request from the SDK finishes this
        // activity even after later calls change the activity field.
        this.leGameSdk.onCreate(activity, new BeldelinProxyStubImpl4letv.MyActionCallBack(activity));
        listener.onComplete(0, "init success");
    }

    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "login");
        this.activity = activity;
        this.loginListener = listener;
        // The last argument is false here and true in reLogin. The result arrives later in
        // loginCallback, not as a return value.
        this.leGameSdk.doLogin(activity, this.loginCallback, false);
    }

    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "logout");
        // The platform logout listener is told first, before the new SDK login starts.
        if (this.beldelinProxy.logoutListener != null) {
            this.beldelinProxy.logoutListener.onLogout("success");
        }

        this.activity = activity;
        this.loginListener = listener;
        this.leGameSdk.doLogin(activity, this.loginCallback, true);
    }

    /**
     * The order id comes from the Beldelin server first. Then the LePay page opens on the UI thread,
     * because this callback may not run there.
     */
    public void purchase(Activity activity, final String productId, final int amountFen, int count, final String productDesc, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "purchase:" + productId + "," + amountFen + "," + count + "," + productDesc);
        Beldelin.prepareSingleChannelPurchase(activity, productDesc, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        final Activity activityTemp = activity;
        Beldelin.getOrder("letv", new Beldelin.GetOrderListener() {
            public void onComplete(int errorCode, String errorMessage, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // Error code 0 means the server created an order, and entity.getData() then holds
                // JSON with order_id.
                if (errorCode == 0) {
                    String content = entity.getData();

                    try {
                        JSONObject jb = BeldelinUtil.parseJson(content);
                        // JSONObject.getString throws JSONException when order_id is missing. The
                        // catch below then reports -1 and no pay page opens.
                        final String orderId = jb.getString("order_id");
                        activityTemp.runOnUiThread(new Runnable() {
                            public void run() {
                                // Converts fen to yuan. For example, 650 fen gives 6.5, which is
                                // sent to LePay as the string "6.5".
                                float price = (float)amountFen / 100.0F;
                                LePayInfo payInfo = new LePayInfo();
                                payInfo.setLetv_user_access_token(BeldelinProxyStubImpl4letv.this.accessToken);
                                payInfo.setAppId(BeldelinProxyStubImpl4letv.this.appId + "");
                                payInfo.setLetv_user_id(BeldelinProxyStubImpl4letv.this.userId);
                                payInfo.setNotify_url(Beldelin.getPayInterfaceUrl("letv/payinterface.php"));
                                payInfo.setCooperator_order_no(orderId);
                                payInfo.setPrice(String.valueOf(price));
                                payInfo.setPay_expire("21600");
                                payInfo.setProduct_id("0");
                                payInfo.setProduct_name(BeldelinProxyStubImpl4letv.this.productName);
                                payInfo.setProduct_desc(productDesc);
                                payInfo.setCurrency("RMB");
                                payInfo.setProduct_urls(BeldelinProxyStubImpl4letv.this.productImagePath);
                                BeldelinProxyStubImpl4letv.this.leGameSdk.doPay(activityTemp, payInfo, new LeGameSDK.PayCallback() {
                                    public void onPayResult(String status, String errorMessage) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "===onPayResult is called=== \nStatus:" + status + "\nerrorMessage:" + errorMessage);
                                        // SUCCESS reports 0 to the proxy's purchaseListener, with
                                        // the order id, and to the dialog listener. CANCEL becomes
                                        // -2, and any other status becomes -1 on the dialog
                                        // listener only.
                                        if (status.equals("SUCCESS")) {
                                            if (BeldelinProxyStubImpl4letv.this.beldelinProxy.purchaseListener != null) {
                                                BeldelinProxyStubImpl4letv.this.beldelinProxy.purchaseListener.onComplete(0, orderId);
                                            }

                                            listener.onComplete(0, "onPaymentCompleted");
                                        } else if (status.equals("CANCEL")) {
                                            listener.onComplete(-2, "onPayment cancle");
                                        } else {
                                            listener.onComplete(-1, "onPayment Failed");
                                        }

                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activityTemp, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A server error is shown to the user and passed on with the server's own code
                    // and message.
                    BeldelinToastUtil.showMessage(activityTemp, errorMessage);
                    listener.onComplete(errorCode, errorMessage);
                }

            }
        });
    }

    /**
     * Delegates to the six-argument purchase, passing uid where that method takes productId. There
     * the value is only logged.
     */
    public void purchase(Activity activity, String productId, String uid, int amountFen, int count, final String productDesc, Beldelin.PurchaseDialogListener listener) {
        this.purchase(activity, uid, amountFen, count, productDesc, listener);
    }

    /**
     * A single instance serves both doLogin and reLogin. On success the SDK token is exchanged for
     * a Beldelin session through thirdPartyLogin.
     */
    private LeGameSDK.LoginCallback loginCallback = new LeGameSDK.LoginCallback() {
        // Saves the token and user id for later purchases, then waits for the Beldelin server
        // before it tells loginListener.
        public final void onLoginSuccess(LeUserInfo userInfo) {
            BeldelinUtil.logd("KunlunProxyStubImpl4letv", "token received");
            BeldelinProxyStubImpl4letv.this.accessToken = userInfo.getAccessToken();
            BeldelinProxyStubImpl4letv.this.userId = userInfo.getUserId();
            String nickname = userInfo.getUserName();
            // Each entry joins its key and value with \":\". String values go through jsonEscape,
            // so a quote or backslash in them stays escaped. appId is an int and needs no
            // escaping.
            List<String> params = new ArrayList();
            params.add("token\":\"" + jsonEscape(BeldelinProxyStubImpl4letv.this.accessToken));
            params.add("appid\":\"" + BeldelinProxyStubImpl4letv.this.appId);
            params.add("uid\":\"" + jsonEscape(BeldelinProxyStubImpl4letv.this.userId));
            params.add("nickname\":\"" + jsonEscape(nickname));
            String requestArg = BeldelinUtil.listToJson(params);
            String _channelName = "letv";
            // The dialog uses the activity field, which holds the activity of the latest doLogin
            // or reLogin.
            BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4letv.this.activity, "", "加载中……");
            Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4letv.this.activity, requestArg, _channelName, Beldelin.isDebug(), new Beldelin.RegistListener() {
                public void onComplete(int errorCode, String errorMessage, BeldelinEntity entity) {
                    BeldelinToastUtil.hideProgressDialog();
                    if (BeldelinProxyStubImpl4letv.this.loginListener != null) {
                        BeldelinProxyStubImpl4letv.this.loginListener.onComplete(errorCode, errorMessage, entity);
                    }

                }
            });
        }

        // Failure and cancel go straight to loginListener without a server call. Failure passes on
        // the SDK's own code, and cancel uses -2.
        public final void onLoginFailure(int error, String message) {
            BeldelinProxyStubImpl4letv.this.loginListener.onComplete(error, message, (BeldelinEntity)null);
            BeldelinUtil.logd("KunlunProxyStubImpl4letv", message);
        }

        public final void onLoginCancel() {
            BeldelinProxyStubImpl4letv.this.loginListener.onComplete(-2, "cancle", (BeldelinEntity)null);
            BeldelinUtil.logd("KunlunProxyStubImpl4letv", "cancle");
        }
    };

    /**
     * JSONObject.quote escapes the text and wraps it in double quotes, and the substring removes
     * those outer quotes. For example, a"b becomes "a\"b" and then a\"b. A null value becomes the
     * text null through String.valueOf.
     */
    private static String jsonEscape(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Copies assets/products.png to filePath in 1 KB chunks and overwrites any earlier file.
     * this.activity must already be set.
     */
    private void copyAssetToFile(String filePath) throws IOException {
        OutputStream os = new FileOutputStream(filePath);
        InputStream is = this.activity.getAssets().open("products.png");
        byte[] buffer = new byte[1024];
        int length = is.read(buffer);

        // read returns -1 at the end of the stream, which ends the loop.
        while(length > 0) {
            os.write(buffer, 0, length);
            length = is.read(buffer);
        }

        os.flush();
        is.close();
        os.close();
    }

    public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "exit");
        // exitCallback runs only when the user confirms in the SDK's exit dialog. Cancelling
        // leaves the app running and calls nothing.
        this.leGameSdk.onExit(activity, new LeGameSDK.ExitCallback() {
            public final void onSdkExitCanceled() {
            }

            public final void onSdkExitConfirmed() {
                exitCallback.onComplete();
            }
        });
    }

    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onCreate");
    }

    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onStop");
    }

    /**
     * Only resume, pause and destroy are forwarded to the SDK, and each needs leGameSdk from init.
     * The other lifecycle hooks only log.
     */
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onResume");
        this.leGameSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onPause");
        this.leGameSdk.onPause(activity);
    }

    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onRestart");
    }

    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onDestroy");
        this.leGameSdk.onDestory(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * Given to the SDK in init. When the SDK asks the app to exit, it finishes the activity that
     * init received.
     */
    class MyActionCallBack implements LeGameSDK.ActionCallBack {
        final Activity initActivity;

        MyActionCallBack(Activity initActivity) {
            this.initActivity = initActivity;
        }

        public final void onExitApplication() {
            this.initActivity.finish();
        }
    }
}
