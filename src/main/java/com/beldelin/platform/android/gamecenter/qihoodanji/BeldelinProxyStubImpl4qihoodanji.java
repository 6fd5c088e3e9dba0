/*
 * Connects the 360 game-center Matrix SDK to the Beldelin proxy interface. In init, a Matrix
 * callback waits for SDK code 2091, then reads SIM data, starts a background fetch of a JSON
 * config and reports that init is done. Login and account switching both open ContainerActivity
 * through buildContainerIntent and pass the result through LoginCallback into loginResult, which
 * trades the 360 access token for a platform login. Payments run smsPay → purchase →
 * Beldelin.getOrder → PurchaseOrderListener → sendPayRequest. The steps share orderId,
 * access_token, qihoo_userid, simType2, simProvince and chinaMobileConfig as fields, across the UI
 * thread and a worker thread.
 */
package com.beldelin.platform.android.gamecenter.qihoodanji;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.ImsiUtil;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.qihoo.stat.QHStatDo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4qihoodanji extends BeldelinSmsProxy {
    /**
     * Static, so the id set after a successful platform login in loginResult is seen by every
     * instance and sent by sendPayRequest; it stays empty until then.
     */
    public static String qihoo_userid = "";
    /**
     * Static token set by loginResult on a successful SDK login and sent with every payment
     * request; it is empty before the first login.
     */
    public static String access_token = "";
    /**
     * Platform order id: cleared at the start of smsPay and purchase, set by PurchaseOrderListener
     * once getOrder succeeds, and read by smsPay's dialog callback to tell whether an online
     * payment had a platform order.
     */
    String orderId;
    /**
     * Raw JSON config, first read from SharedPreferences and then replaced by the downloaded copy
     * on the worker thread in loadSimInfo; getAssetChannel reads it.
     */
    private String chinaMobileConfig;
    /**
     * SIM province code; "00" is the value loadSimInfo and loadAreaInfo treat as unresolved and
     * try to replace from the cache or the lookup service.
     */
    private String simProvince;
    /**
     * SIM type from the IMSI: 0 turns off the offline branch in smsPay, and only a positive value
     * triggers the province lookups.
     */
    private int simType2;

    /**
     * Kept from doLogin so the SDK's account-switch callback in init can rerun login with the same
     * listener; it is still null if that callback comes before doLogin.
     */
    private Beldelin.LoginListener loginListener;
    BeldelinProxy beldelinProxy;

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        // init must run before any other method, because all of them read metadata through
        // beldelinProxy.
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd(LOG_TAG, "init");
        final boolean isDebug = beldelinProxy.getMetaData().getBoolean("Beldelin.debugMode");
        // The init callback fires only when the SDK sends function code 2091, so init finishes
        // asynchronously; every code except 2091 and 258 is ignored.
        Matrix.setActivity(activity, new CPCallBackMgr.MatrixCallBack() {
            public final void execute(Context context, int functionCode,
                                      String functionParams) {
                switch (functionCode) {
                    case 2091:
                        // simType2 and simProvince get a first value on this thread before init
                        // reports completion, while the config download continues on its own
                        // thread.
                        loadSimInfo(activity);
                        callback.onComplete(0, "finish");
                        break;
                    case 258: // 切换帐号
                        // Uses the listener stored by doLogin, so an SDK-triggered switch reports
                        // to the game's original login listener.
                        reLogin((Activity) context, loginListener);
                        break;
                }
            }
        }, isDebug);
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(LOG_TAG, "login");
        // Stored for the account-switch callback that init registered.
        loginListener = listener;
        Intent intent = buildContainerIntent(activity);
        // reLogin builds the same intent but with function code 258 instead of 257.
        intent.putExtra("function_code", 257);
        Matrix.invokeActivity(activity, intent,
                new LoginCallback(activity, listener));
    }

    /**
     * Shared by doLogin and reLogin so both screens get the same orientation and display flags
     * from metadata; each caller adds its own function_code.
     */
    private Intent buildContainerIntent(Activity activity) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("screen_orientation", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        intent.putExtra("login_show_close_icon", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isShowClose"));
        intent.putExtra("support_offline", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isSupportOffline"));
        intent.putExtra("show_autologin_switch", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isShowSwitchButton"));
        intent.putExtra("hide_wellcom", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isHideWellcome"));
        intent.putExtra("hide_guide", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isHideGuide"));
        return intent;
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(LOG_TAG, "logout");
        // The game hears of the logout before the switch screen opens, whatever the user then
        // picks there.
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        Intent intent = buildContainerIntent(activity);
        intent.putExtra("function_code", 258);
        Matrix.invokeActivity(activity, intent,
                new LoginCallback(activity, listener));
    }

    /**
     * Returns false, after showing a toast, only when the config blocks SMS payment for this SIM's
     * province; it returns true when there is no config, when parsing throws, or when nothing
     * matches.
     */
    final boolean getAssetChannel(Context context) {
        if (!TextUtils.isEmpty(chinaMobileConfig)) {
            try {
                JSONObject jsonObject = BeldelinUtil.parseJson(chinaMobileConfig);
                String version = BeldelinUtil.getApplicationVersion(context);
                JSONObject myJsonObject = null;
                // An entry keyed by the app version wins, with "default" as the fallback; e.g.
                // with version 1.2 and config {"default":{"mobile":"all"}}, the default entry is
                // used and "all" blocks every province.
                if (jsonObject != null && jsonObject.has(version)) {
                    myJsonObject = jsonObject.optJSONObject(version);
                }
                if (myJsonObject == null && jsonObject != null && jsonObject.has("default")) {
                    myJsonObject = jsonObject.optJSONObject("default");
                }
                if (myJsonObject != null) {
                    String mobile = myJsonObject.optString("mobile", "");
                    // Plain substring match, so a province code appearing anywhere in the string
                    // blocks; if simProvince is still null before init's callback, contains throws
                    // and the catch lets the method return true.
                    if (mobile.contains(simProvince) || mobile.contains("all")) {
                        BeldelinToastUtil.showMessage(context, "短代支付系统异常，请稍后再试或选择其它支付方式");
                        return false;
                    }
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    public void smsPay(Activity activity, String appName, String appOrderId, int moneyYuan, Beldelin.PurchaseListener listener) {
        BeldelinUtil.logd(LOG_TAG, "smsPay:" + appName + "," + moneyYuan + "," + appOrderId + "," + moneyYuan);
        // Cleared so an order id left from an earlier payment cannot make this payment's dialog
        // callback report code 3.
        orderId = "";
        // The online branch uses this metadata rate, and the offline branch passes -1;
        // sendPayRequest falls back to the metadata value for any rate of 0 or less.
        int defaultRate = beldelinProxy.getMetaData().getInt("Beldelin.qihoo.appRate");

        Beldelin.PurchaseDialogListener purchaseDialogListener = new Beldelin.PurchaseDialogListener() {
            @Override
            public void onComplete(int code, String paytypes) {
                // A success whose type starts with "online" and that has a platform order id is
                // reported as code 3 (e.g. code 0, "online…", orderId "A1" → 3); every other
                // result, offline success included, passes through unchanged.
                if (code == 0 && paytypes.startsWith("online") && !TextUtils.isEmpty(orderId)) {
                    listener.onComplete(3, paytypes);
                } else {
                    listener.onComplete(code, paytypes);
                }
            }
        };

        // The offline branch needs no network, a SIM and an unblocked province; getAssetChannel
        // shows its toast when it returns false, even though the online branch then runs.
        if (!BeldelinUtil.isNetworkAvailable(activity) && simType2 != 0 && getAssetChannel(activity)) {
            // 无网络、有sim卡且允许短代时，以rate -1走断网支付
            if (Beldelin.isLogin()) {
                // Rate -1 makes PurchaseOrderListener go on to the SDK payment without an order if
                // getOrder fails.
                purchase(activity, appName, moneyYuan, -1, appOrderId, purchaseDialogListener);
            } else {
                BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
                // With no login, auto-registration runs first; in this offline branch a failed
                // registration still opens the SDK payment, without a platform order.
                Beldelin.autoRegist(activity, new Beldelin.RegistListener() {

                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity obj) {
                        if (code == 0) {
                            purchase(activity, appName, moneyYuan, -1, appOrderId, purchaseDialogListener);
                        } else {
                            // Empty order id and token: the SDK payment runs with no platform
                            // order, so an offline success is recorded with an empty order_id.
                            sendPayRequest(activity, moneyYuan, appName, "", -1, appOrderId, "", purchaseDialogListener);
                        }

                    }
                });
            }
        } else {
            if (Beldelin.isLogin()) {
                purchase(activity, appName, moneyYuan, defaultRate, appOrderId, purchaseDialogListener);
            } else {
                BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
                Beldelin.autoRegist(activity, new Beldelin.RegistListener() {

                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity obj) {
                        if (code == 0) {
                            purchase(activity, appName, moneyYuan, defaultRate, appOrderId, purchaseDialogListener);
                        } else {
                            // The online branch needs a platform account, so a failed registration
                            // ends the payment with code 2 on the game's listener, skipping the
                            // code-3 mapping.
                            listener.onComplete(2, "Login faild");
                        }

                    }
                });
            }
        }

    }

    @Override
    public void purchase(Activity activity, String appName, int moneyYuan, int rate, String appOrderId, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd(LOG_TAG, "purchase:" + appName + "," + moneyYuan + "," + rate + "," + appOrderId);
        // Registers the game order and listener with the platform before the order request;
        // PurchaseOrderListener.onComplete hides the progress dialog shown next.
        Beldelin.prepareSingleChannelPurchase(activity, appOrderId, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        List<String> data = new ArrayList<>();
        // Entries are key\":\"value fragments, the same form loginResult passes to listToJson.
        data.add("itemName\":\"" + appName);
        data.add("price\":\"" + moneyYuan);
        data.add("package\":\"" + activity.getPackageName());
        Beldelin.setPayOrderExt(data);
        // Cleared here as well because purchase can be called directly, not only through smsPay.
        orderId = "";
        // The rate goes with the listener, which uses it to choose between stopping and paying
        // without an order when getOrder fails.
        Beldelin.getOrder("qihoodanji", new PurchaseOrderListener(this, activity, moneyYuan, appName, rate, appOrderId, listener));
    }

    @Override
    public void purchase(Activity activity, String appId, String appName, int moneyYuan, int rate, String appOrderId, Beldelin.PurchaseDialogListener listener) {
        // appId is not used; this overload only forwards to the one above.
        purchase(activity, appName, moneyYuan, rate, appOrderId, listener);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd(LOG_TAG, "exit");
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        // The callback runs only when "which" is 2 or when the result is not valid JSON; any other
        // choice leaves the game running with no callback.
        Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {

            @Override
            public void onFinished(String arg0) {
                try {
                    JSONObject jsonObject = BeldelinUtil.parseJson(arg0);
                    int result = jsonObject.getInt("which");
                    if (result == 2) {
                        callback.onComplete();//只有点击退出才调callback
                    }
                } catch (JSONException e) {
                    callback.onComplete();
                }
            }

        });
    }

    public static final String LOG_TAG = "KunlunProxyStubImpl4qihoodanji";

    @Override
    public void onCreate(Application app) {
        BeldelinUtil.logd(LOG_TAG, "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd(LOG_TAG, "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd(LOG_TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd(LOG_TAG, "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd(LOG_TAG, "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd(LOG_TAG, "onDestroy");
        // Releases the SDK and then ends the stats session when the activity is destroyed.
        Matrix.destroy(activity);
        QHStatDo.OnExit();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        BeldelinUtil.logd(LOG_TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    void loadSimInfo(final Context context) {
        // Runs on the SDK callback's thread, so the SIM fields are set before init reports done;
        // only the network work below is deferred.
        final String imsi = BeldelinUtil.getImsi(context);
        simType2 = BeldelinUtil.getSimTypeByImsi(imsi);
        // A positive SIM type takes the province from the device; otherwise it is "00", the
        // unresolved value.
        simProvince = simType2 > 0 ? BeldelinUtil.getSimProvince(context) : "00";
        // Worker thread for the preference read and the network calls; its writes to
        // chinaMobileConfig and simProvince can land after init has completed and a payment has
        // started.
        new Thread() {
            @Override
            public void run() {
                SharedPreferences shareprefences = context.getSharedPreferences
                        ("KunlunProxyStubImpl4qihoodanji", Context.MODE_PRIVATE);
                // The config cached from the last successful download applies until the fresh copy
                // arrives.
                chinaMobileConfig = shareprefences.getString("chinamobile_config", "");
                String lineNumber = null;
                // A SIM whose province is still unresolved gets its line number, which is first
                // looked up in the area_ cache.
                if (simType2 > 0 && "00".equals(simProvince)) {
                    lineNumber = ImsiUtil.getLineNumber(imsi);
                    simProvince = shareprefences.getString(
                            "area_" + lineNumber, "00");
                }

                // The timestamp query parameter makes each request URL unique.
                String string = Beldelin.getProductId() + "/qihoodanji.html?t=" + System.currentTimeMillis();
                String url_https = "https://f-cn-1.gameplatform.example/pt/v6/sdkapi/sms/" + string;
                String url_http = "http://static.gameplatform.example/sdkapi/sms/" + string;
                String config = "";
                try {
                    // HTTPS first; a thrown error is swallowed and config stays empty.
                    config = BeldelinUtil.openUrl(url_https, "GET", null, "");
                } catch (Exception e) {
                }
                // Any response not wrapped in braces counts as a failure and triggers the HTTP
                // retry.
                if (!(config.startsWith("{") && config.endsWith("}"))) {
                    try {
                        config = BeldelinUtil.openUrl(url_http, "GET", null, "");
                    } catch (Exception e) {
                    }
                }
                // Only a brace-wrapped response replaces and caches the config; otherwise the
                // cached value read above stays in use.
                if (config.startsWith("{") && config.endsWith("}")) {
                    chinaMobileConfig = config;
                    shareprefences.edit().putString("chinamobile_config", config).commit();
                    // A config containing the quoted "00" code skips the area lookup.
                    if (config.contains("\"00\"")) {
                        return;
                    }
                }
                // Also reached when both downloads fail, so the area lookup still runs.
                loadAreaInfo(shareprefences, lineNumber);
            }
        }.start();
    }

    void loadAreaInfo(SharedPreferences shareprefences, String lineNumber) {
        // lineNumber is non-null only when the cache step above ran, and that cached area_ value
        // may already have resolved the province.
        if (simType2 > 0 && "00".equals(simProvince) && lineNumber != null) {
            try {
                String url = "http://api.mobilearea.gameplatform.example/?m=" + lineNumber;
                String data = BeldelinUtil.openUrl(url, "GET", null, "");
                JSONObject result = null;
                if (!"".equals(data)) {
                    result = BeldelinUtil.parseJson(data);
                }
                int retcode = result.getInt("retcode");
                // Only retcode 0 with non-empty data updates the province, which is then cached
                // per line number so a later start can skip this request.
                if (retcode == 0) {
                    if (!ImsiUtil.isStringEmpty(result.getString("data"))) {
                        simProvince = result.getString("data");
                        shareprefences.edit().putString("area_" + lineNumber, simProvince).commit();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 处理登录和切换帐号回调的结果
     */
    void loginResult(final Activity activity, final Beldelin.LoginListener listener, String data) {
        // Null or empty data skips to the final failure report.
        if (data != null && !"".equals(data)) {
            boolean success = false;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The code comes from errno, else from error_code; -1 when neither exists, which
                // reports failure at once.
                int errno = -1;
                if (jsonObject.has("errno")) {
                    errno = jsonObject.getInt("errno");
                } else if (jsonObject.has("error_code")) {
                    errno = jsonObject.getInt("error_code");
                }
                // Only code 0 with a data object holding access_token counts as success; other
                // codes and JSON errors (a missing key throws) fall to the failure report below.
                if (errno == 0) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    if (jsonObject2 != null) {
                        access_token = jsonObject2.getString("access_token");
                        success = true;
                    }
                } else if (errno == -1) {
                    listener.onComplete(-102, "登录失败", null);
                    return;
                }
            } catch (JSONException e) {
                BeldelinUtil.logd(LOG_TAG, e.getMessage());
            }
            if (success) {
                List<String> list = new ArrayList<String>();
                // The token is sent as one-pair JSON built from a key\":\"value fragment.
                list.add("access_token\":\"" + access_token);
                String jsonString = BeldelinUtil.listToJson(list);
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                final String channel = "360";
                Beldelin.thirdPartyLogin(activity, jsonString, channel, Beldelin.isDebug(),
                        new Beldelin.RegistListener() {

                            @Override
                            public void onComplete(int code, String obj, BeldelinEntity entity) {
                                // Hides the progress dialog whatever the outcome.
                                BeldelinToastUtil.hideProgressDialog();
                                if (code == 0) {
                                    try {
                                        JSONObject tpJson = BeldelinUtil.parseJson(entity.getThirdPartyData());
                                        // The sid from the platform's third-party data becomes the
                                        // 360 user id for later payments; the id and the token are
                                        // also written to metadata.
                                        qihoo_userid = tpJson.optString("sid", "");
                                        beldelinProxy.getMetaData().putString("Beldelin.qihoo.userId", qihoo_userid);
                                        beldelinProxy.getMetaData().putString("Beldelin.qihoo.accessToken", access_token);
                                    } catch (JSONException e) {
                                    }
                                }
                                // The listener gets the platform's own code and entity, even if
                                // reading the sid failed.
                                listener.onComplete(code, obj, entity);
                            }
                        });
                return;
            } else {
                BeldelinUtil.logd(LOG_TAG, "返回数据格式异常");
                listener.onComplete(-102, "登录失败", null);
                return;
            }
        }
        listener.onComplete(-102, "数据异常，登录失败", null);
    }

    /**
     * 调起360支付界面并处理支付回调的结果
     */
    void sendPayRequest(final Context context, final int price, final String appName, final String orderId,
                        int rate, final String appOrderId, final String orderToken, final Beldelin.PurchaseDialogListener listener) {
        // A rate of 0 or less (the offline -1) takes appRate from metadata; e.g. rate -1 with
        // appRate 10 gives "10", and rate 5 gives "5".
        String defaultRate = rate <= 0 ? beldelinProxy.getMetaData().get("Beldelin.qihoo.appRate") + "" : rate + "";

        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", beldelinProxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        bundle.putString("access_token", access_token);
        bundle.putString("qihoo_user_id", qihoo_userid);
        bundle.putString("amount", price + "");
        bundle.putString("rate", defaultRate);
        bundle.putString("product_name", appName);
        // Integer division by 100, e.g. a price of 250 gives "2".
        bundle.putString("product_id", (price / 100) + "");
        bundle.putString("notify_uri", Beldelin.getPayInterfaceUrl("qihoodanji/payinterface.php"));
        bundle.putString("app_name", BeldelinUtil.getApplicationName(context));
        bundle.putString("app_user_name", Beldelin.getUname());
        bundle.putString("app_user_id", Beldelin.getUserId());
        // The game's order id and the platform token travel in the two ext fields.
        bundle.putString("app_ext_1", appOrderId);
        bundle.putString("app_ext_2", orderToken);
        // app_order_id is sent only when a platform order exists.
        if (!TextUtils.isEmpty(orderId)) {
            bundle.putString("app_order_id", orderId);
        }
        // An optional product id comes from an app string resource named after the game's order
        // id.
        String resId = BeldelinUtil.getResourcesString(context, "beldelin_paycode_qihoo_" + appOrderId);
        if (!TextUtils.isEmpty(resId)) {
            bundle.putString("productId", resId);
        }
        Intent intent2 = new Intent(context, ContainerActivity.class);
        intent2.putExtras(bundle);
        BeldelinUtil.logd(LOG_TAG, "doSdkPay bundle:" + bundle);

        // The function code depends on whether getAssetChannel allows SMS for this SIM; a blocked
        // province also shows its toast here.
        boolean isSupportCmcc = getAssetChannel(context);
        if (isSupportCmcc) {
            intent2.putExtra("function_code", 1035);
        } else {
            intent2.putExtra("function_code", 1025);
        }


        Matrix.invokeActivity(context, intent2, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                BeldelinUtil.logd(LOG_TAG, "360PayCallback, data is " + data);
                JSONObject jsonRes = null;
                boolean isReturn = false;
                try {
                    // error_code 0 is success, -1 is reported as cancel (2), any other value as
                    // failure (1); data that is not valid JSON is reported as 1 too.
                    jsonRes = new JSONObject(data);
                    int error_code = jsonRes.getInt("error_code");
                    switch (error_code) {
                        case 0:
                            String content = jsonRes.optString("content");
                            // Success reaches the listener before the offline record is saved.
                            listener.onComplete(0, content +" onPaymentSuccess");
                            // Offline payments are recorded locally with order, price, token, time
                            // and partner order id through BeldelinOrderListUtil.
                            if (content != null && content.startsWith("offline")) {
                                Bundle data2 = new Bundle();
                                data2.putString("channel", "qihoodanji");
                                data2.putString("order_id", orderId);
                                data2.putString("price", price + "");
                                data2.putString("token", orderToken);
                                data2.putString("time", System.currentTimeMillis() + "");
                                data2.putString("pay_partners_order_id", Beldelin.getPartenersOrderId());
                                BeldelinOrderListUtil.getInstance(context).platFormPurchase(data2, null);
                            }
                            break;
                        case -1:
                            listener.onComplete(2, "qihoo onPaymentCancled");
                            break;
                        default:
                            listener.onComplete(1, "qihoo onPaymentFail");
                            break;
                    }
                    isReturn = true;
                } catch (JSONException e) {
                    BeldelinUtil.logd(LOG_TAG, e.getMessage());
                    listener.onComplete(1, "qihoo onPaymentError");
                }
                // isReturn stays false only after the JSON catch, so this adds one more log line.
                if (!isReturn) {
                    BeldelinUtil.logd(LOG_TAG, "返回数据格式异常");
                }
            }
        });
    }

    /**
     * Ties the activity and listener of one login or switch call to the SDK result and hands the
     * raw string to loginResult.
     */
    class LoginCallback implements IDispatcherCallback {
        Activity activity;
        Beldelin.LoginListener listener;

        public LoginCallback(Activity activity, Beldelin.LoginListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public void onFinished(String data) {
            BeldelinUtil.logd(LOG_TAG, "360LoginCallback, data is "
                    + data);
            loginResult(activity, listener, data);
        }
    }
}
