/*
 * Connects the Beldelin platform's channel-stub interface to the IAppPay payment and login SDK and
 * to SamsungNoticeSdk. init reads channel settings from the shared proxy metadata and starts
 * IAppPay with a screen orientation and appId. doLogin asks the Beldelin server for a sign, stores
 * it in the sign field, and passes it to IAppPay.startLogin; on success it reports through
 * Beldelin.thirdPartyLogin and posts to handler to show a login notice. purchase looks up a ware
 * id by price, requests an order, and starts IAppPay.startPay with that same stored sign. The
 * lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BeldelinProxyStubImpl4samsung implements BeldelinProxyStub {

    /**
     * Set in init and read later by handler when it shows the login notice; doLogin and purchase
     * use the activity passed to them instead.
     */
    Activity activity;
    BeldelinProxy proxy;
    /**
     * Read from metadata in init and reused by the login request, the login result, the order
     * extension, the payment parameters and the notice.
     */
    String appId;
    /**
     * Starts empty and is replaced only when the server login request returns retcode 0;
     * startLogin, startPay and the login notice all pass whatever value it holds at that moment.
     */
    String sign = "";

    /**
     * 登陆后展示公告
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        // Ignores the message contents, so every message shows the login notice. Because the
        // Handler is bound to the main looper, this runs on the UI thread even when the message is
        // posted from an SDK callback.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            SamsungNoticeSdk.showLoginNotice(activity, appId, sign, new SamsungNoticeLoginCallback() {

                @Override
                public void noticeLoginCallBack(int code, String s) {
                }
            });
        }
    };

    @Override
    public void init(final Activity activity, Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "init");
        this.activity = activity;

        proxy = BeldelinProxy.getInstance();
        // Writes into the shared metadata bundle that account switching is off for this channel;
        // reLogin handles a switch by logging out and running doLogin again.
        proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);

        // Bundle.getInt returns 0 for a missing key, so an unset screen type falls into the
        // landscape case.
        int screen = proxy.getMetaData().getInt("Beldelin.samsung.screenType");

        int screenOrientation;
        // 0 selects fixed landscape and 1 selects portrait; any other value, such as 2, selects
        // sensor-driven landscape.
        switch (screen) {
            case 0:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 1:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        appId = proxy.getMetaData().getString("Beldelin.samsung.appId");
        proxy.getMetaData().getString("Beldelin.samsung.clientID");
        proxy.getMetaData().getString("Beldelin.samsung.clientSecret");

        // Must run before doLogin, because the login and payment calls below go through the same
        // SDK and this is where it receives appId and the orientation.
        IAppPay.init(activity, screenOrientation, appId, "");

        // Success is reported as soon as IAppPay.init returns, with code 0; nothing from the SDK
        // is checked first.
        callback.onComplete(0, "init success");
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "login");
        // Each entry already carries the quotes between key and value, so appId 123 becomes the
        // fragment appid":"123; BeldelinUtil.listToJson then builds the checkSign string from the
        // list.
        List<String> list = new ArrayList<String>();
        list.add("init\":\"2");
        list.add("appid\":\"" + appId);
        list.add("package\":\"" + activity.getPackageName());
        String checkSign = BeldelinUtil.listToJson(list);
        String suffix = "samsung";
        Bundle params = new Bundle();
        params.putString("checkSign", checkSign);
        params.putString("suffix", suffix);
        params.putString("isDebug", String.valueOf(Beldelin.isDebug()));
        // Sends a GET request to the user.thirdpartylogin action on the host built from
        // Beldelin.getDomain(). The whole SDK login flow runs only if this request succeeds, and
        // each failure callback maps to code -102.
        Beldelin.asyncRequest("https://sdk.api." + Beldelin.getDomain() + "/?act=user.thirdpartylogin", params, "GET",
                new Beldelin.RequestListener() {
                    @Override
                    public void onComplete(String response) {

                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "response:" + response);

                        try {
                            // retdata 中信息的处理
                            JSONObject jsonObject = BeldelinUtil.parseJson(response);
                            // getInt throws if retcode is absent, and the catch below turns that
                            // into a -102 login failure.
                            int retcode = jsonObject.getInt("retcode");

                            // On a non-zero retcode, or on a parse error caught below, the
                            // listener is told that the login failed.
                            if (retcode == 0) {
                                // retdata holds a JSON string of its own, so it is parsed a second
                                // time before its sign field is read.
                                jsonObject = BeldelinUtil.parseJson(jsonObject.getString("retdata"));
                                sign = jsonObject.getString("sign");
                                // runOnUiThread makes IAppPay.startLogin start on the UI thread,
                                // whichever thread delivered the HTTP response.
                                activity.runOnUiThread(
                                        new Runnable() {
                                            public void run() {

                                                IAppPay.startLogin(activity, sign,
                                                        new ILoginResultCallback() {

                                                            @Override
                                                            public void onSuccess(String signValue,
                                                                    Map<String, String> map) {
                                                                // signValue holds the SDK's login result; it is
                                                                // split into fields below and also forwarded whole
                                                                // as the token.
                                                                BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "success:signValue:" + signValue + ";map:" + map.toString());
                                                                List<String> list = new ArrayList<String>();
                                                                // signValue is read as &-separated key=value pairs.
                                                                // For UserID=42&LoginName=bob&t=9&Sign=ab the list
                                                                // gains uid 42, uname bob, t 9 and sign ab, and any
                                                                // other key is skipped.
                                                                for (String s : signValue.split("&")) {
                                                                    String[] value = s.split("=");
                                                                    if (value[0].equals("UserID")) {
                                                                        list.add("uid\":\"" + value[1]);
                                                                    } else if (value[0].equals("LoginName")) {
                                                                        list.add("uname\":\"" + value[1]);
                                                                    } else if (value[0].equals("t")) {
                                                                        list.add("t\":\"" + value[1]);
                                                                    } else if (value[0].equals("Sign")) {
                                                                        list.add("sign\":\"" + value[1]);
                                                                    }
                                                                }
                                                                list.add("appid\":\"" + appId);
                                                                list.add("token\":\"" + signValue);

                                                                // The rebuilt checkSign carries the SDK user data
                                                                // plus appid and token to the platform's third-party
                                                                // login, with the same samsung suffix as the first
                                                                // request.
                                                                String checkSign = BeldelinUtil.listToJson(list);
                                                                String suffix = "samsung";
                                                                Beldelin.thirdPartyLogin(activity, checkSign, suffix,
                                                                        Beldelin.isDebug(),
                                                                        new Beldelin.RegistListener() {

                                                                            @Override
                                                                            public void onComplete(int code, String s,
                                                                                    BeldelinEntity entity) {
                                                                                // The caller's listener hears the platform result
                                                                                // first, whatever its code, and only then is the
                                                                                // indulge data examined. If entity is null, the
                                                                                // exception is caught below and only logged.
                                                                                listener.onComplete(code, s, entity);
                                                                                try {
                                                                                    // Empty third-party data, or data without an indulge
                                                                                    // key, ends the callback with no further action.
                                                                                    if (TextUtils.isEmpty(
                                                                                            entity.getThirdPartyData())) {
                                                                                        return;
                                                                                    }
                                                                                    JSONObject object = new JSONObject(
                                                                                            entity.getThirdPartyData());
                                                                                    if (!object.has("indulge")) {
                                                                                        return;
                                                                                    }
                                                                                    // The value is compared as a string, so both the
                                                                                    // number 3 and the string "3" match and return
                                                                                    // early.
                                                                                    if ("3".equals(String.valueOf(
                                                                                            object.get("indulge")))) {
                                                                                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "实名认证成功，成年人");
                                                                                        return;
                                                                                    }
                                                                                    BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "实名认证失败，成年人");
                                                                                    // Any indulge value other than 3 hands the entity to
                                                                                    // proxy.setIndulgeTime.
                                                                                    proxy.setIndulgeTime(entity);
                                                                                } catch (Exception e) {
                                                                                    BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
                                                                                }
                                                                            }
                                                                        });
                                                                //登录后发起登录公告消息
                                                                handler.sendEmptyMessage(1);

                                                            }

                                                            @Override
                                                            public void onFaild(String errorCode, String errorMessage) {
                                                                BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "faild:errorCode:" + errorCode + ";errorMessage:" + errorMessage);
                                                                // Every SDK login failure maps to -102 regardless of
                                                                // errorCode, and a cancel maps to -101. The notice
                                                                // is posted only on success.
                                                                listener.onComplete(-102, "登录失败", null);
                                                            }

                                                            @Override
                                                            public void onCanceled() {
                                                                BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "cancel");
                                                                listener.onComplete(-101, "登录取消", null);
                                                            }
                                                        });
                                            }
                                        });
                            } else {
                                BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "请求失败");
                                // A non-zero retcode gets the same -102 as network and parse
                                // errors, so callers cannot tell these cases apart by code.
                                listener.onComplete(-102, "登录失败", null);
                            }
                        } catch (Exception e) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
                            listener.onComplete(-102, "登录失败", null);
                        }
                    }

                    @Override
                    public void onIOException(IOException e) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
                        listener.onComplete(-102, "登录失败", null);
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException e) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
                        listener.onComplete(-102, "登录失败", null);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException e) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
                        listener.onComplete(-102, "登录失败", null);
                    }
                });
    }

    @Override
    public void reLogin(Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "relogin");
        // proxy is assigned in init, so init must run before reLogin. A registered logout listener
        // is told "success" before the new login starts.
        if (proxy.logoutListener != null) {
            // 直接切换帐号为注销方式
            proxy.logoutListener.onLogout("success");
        }
        // Runs the full login flow again, including a new server request, which replaces the
        // stored sign.
        doLogin(activity, listener);
    }

    @Override
    public void purchase(Activity activity, String element, String productName, int price, int count, String extra,
            Beldelin.PurchaseDialogListener listener) {
        // element is dropped; every other argument goes unchanged to the shorter overload.
        purchase(activity, productName, price, count, extra, listener);
    }

    @Override
    public void purchase(final Activity activity, String productName, int price, int count, final String extra,
            final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
                "purchase:" + productName + "," + price + "," + count + "," + extra);

        // The dialog stays up until the getOrder callback hides it on either branch. A failure
        // before that point leaves it showing.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

        // Called with the caller's extra and listener before the ware lookup and the order
        // request.
        Beldelin.prepareSingleChannelPurchase(activity, extra, listener);

        // Beldelin.samsung.goods is a comma-separated list of price=wareId pairs. With
        // "600=1,3000=2" and price 3000, wareId is "2". If two entries share a price, the last one
        // wins.
        String goods = proxy.getMetaData().getString("Beldelin.samsung.goods");
        String[] detail = goods.split(",");
        String wareId = "";
        for (String s : detail) {
            String[] strings = s.split("=");
            // Prices are compared as whole integers in the same unit as the price argument, so
            // 3000 matches only a key of exactly 3000.
            if (price == Integer.parseInt(strings[0])) {
                wareId = strings[1];
            }
        }

        ArrayList<String> list = new ArrayList<String>();
        // waresid is written without quotes and price is converted to a float in hundredths. For
        // wareId 2, price 3000 and appId 7 this gives waresid":2,"price":30.0,"appid":"7.
        list.add("waresid\":" + wareId + ",\"price\":" + ((float) price) / 100 + ",\"appid\":\"" + appId);
        // The extension is set before getOrder so that the order request built for the samsung
        // channel can carry it.
        Beldelin.setPayOrderExt(list);
        Beldelin.getOrder("samsung", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String message, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // A non-zero code is shown as a toast and passed to the listener unchanged, and
                // payment does not start.
                if (code != 0) {
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(code, message);
                } else {
                    String data = entity.getData();
                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(data);
                        // order_id is only logged. transid is the value passed on to the SDK.
                        String orderId = jsonObject.getString("order_id");
                        final String token = jsonObject.getString("transid");
                        // Both values are URL-encoded with UTF-8. transid abc and appId 7 give
                        // transid=abc&appid=7.
                        final String param = "transid=" + URLEncoder.encode(token, "UTF-8") + "&appid="
                                + URLEncoder.encode(appId, "UTF-8");
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
                                "orderId:" + orderId + ";param:" + param);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pays with the sign stored at login, so the payment uses the
                                // session from the most recent successful doLogin.
                                IAppPay.startPay(activity, sign, param, new IPayResultCallback() {

                                    @Override
                                    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
                                                "resultCode:" + resultCode + ";signvalue:" + signvalue
                                                        + ";resultInfo:" + resultInfo);
                                        // SDK result 0 maps to 0, 2 to -2, and every other code,
                                        // including unknown ones, to -1. signvalue and resultInfo
                                        // are only logged.
                                        switch (resultCode) {
                                            case 0:
                                                listener.onComplete(0, "支付成功");
                                                break;
                                            case 2:
                                                listener.onComplete(-2, "支付取消");
                                                break;
                                            default:
                                                listener.onComplete(-1, "支付失败");
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Reached when order_id or transid is missing or data cannot be parsed.
                        // The caller gets -1 and the same text as the toast.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                }
            }
        });
    }

    public void submitRoleInfo(Activity activity, Bundle bundle) {
        // Role data is only logged; nothing is sent to the SDK or the server.
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", bundle.toString());
    }

    @Override
    public void exit(Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "exit");
        // The callback may never run: only quit-notice code 2 calls it, so the caller hears back
        // only when the exit goes ahead.
        SamsungNoticeSdk.showQuitNotice(activity, new SamsungNoticeQuitCallback() {

            @Override
            public void noticeQuitCallBack(int code, String s) {
                // Code 1 means the user cancelled the exit and -2 means bad parameters, going by
                // the log text. These codes and any unknown code are only logged.
                switch (code) {
                    case 1:
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "取消退出操作：" + s);
                        break;
                    case 2:
                        callback.onComplete();
                        break;
                    case -2:
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "传入参数问题：" + s);
                        break;
                    default:
                        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "code:" + code + ";s:" + s);
                        break;
                }
            }
        });
    }

    /**
     * Like the other lifecycle hooks that follow, this only writes a log line and passes nothing
     * to either SDK.
     */
    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onDestroy");

    }

    public void onStart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onStart");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The Intent is added to the log with string concatenation, so a null data argument is
        // logged as "null" and causes no exception.
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onActivityResult: requestCode=" + requestCode
                + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * Only logs; the new intent is not stored and not passed on to either SDK.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onNewIntent");
    }

}
