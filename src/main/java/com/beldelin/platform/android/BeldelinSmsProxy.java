/*
 * Routes carrier SMS billing to a channel-specific subclass chosen at runtime, and supplies the
 * stub lifecycle, login and purchase hooks that the subclass inherits. startInit reads the
 * configured channel. When SDK merging is on, it polls on the main looper while startConfigFetch,
 * on a worker thread, detects the SIM type and province, downloads or reuses a cached JSON routing
 * config and re-picks the channel through selectChannel. loadChannel then puts an instance of the
 * class named BeldelinSmsProxy4 plus the channel into the static instance, whose init and smsPay
 * carry out the payment. All routing state lives in static fields shared by the main thread and
 * the worker thread.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.common.ImsiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeldelinSmsProxy implements BeldelinProxyStub {
    /**
     * SIM operator type taken from the IMSI by startConfigFetch; a value above 0 means a
     * recognised SIM, and selectChannel maps 1 to defaultChannel, 3 to telecom and anything else
     * to unicom.
     */
    private static int simType = 0;
    /**
     * Channel as first configured in startInit, before any config-driven switch; selectChannel
     * falls back to it.
     */
    private static String defaultChannel = "";
    /**
     * Province code matched against the config's area lists; "00" means unknown and triggers the
     * cached or online lookup.
     */
    private static String simProvince = "";
    private static String channel = "";
    /**
     * Set by the worker thread in startConfigFetch when the fetch ends, valid or not; the
     * startInit poll ends early once it sees true.
     */
    private static boolean configLoaded = false;
    /**
     * Raw JSON routing config, first read from the SharedPreferences cache and then replaced by a
     * fresh download; empty means no config, and selectChannel keeps its SIM-based choice.
     */
    private static String smsConfig = "";
    /**
     * The channel subclass created by loadChannel; null until a class for the channel loads.
     */
    private static BeldelinSmsProxy instance = null;
    /**
     * Message left by selectChannel when the chosen channel is listed as blocked for this area;
     * reset to empty on each selection.
     */
    private static String errorMessage = "";
    /**
     * Set by init; smsPay runs init first and retries itself while this is false.
     */
    protected boolean hasInit = false;

    public static String getChannel() {
        return channel;
    }

    static BeldelinSmsProxy getInstance() {
        return instance;
    }

    static String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("BeldelinSmsProxy", "ApplicationOnCreate");
    }

    /**
     * Runs at application start. It does nothing unless SDK merging is on or the channel is cmgame
     * or unicom, and it only runs in the main process, where the process name equals the package
     * name.
     */
    static void initCarrierSdk(Application application) {
        boolean mergeSmsSdk = Beldelin.metaData.getBoolean("Beldelin.mergeSmsSdk");
        channel = Beldelin.metaData.getString("Beldelin.smsChannel");
        if (!mergeSmsSdk) {
            if (!"cmgame".equals(channel)) {
                if (!"unicom".equals(channel)) {
                    return;
                }
            }
        }
        if (application.getPackageName().equals(BeldelinUtil.getProcessName(application))) {
            System.loadLibrary("megjb");
            boolean otherPay = Beldelin.metaData.getBoolean("wostore_billing_otherpay");
            // With merging on, SIM type 2 forces the unicom SDK init even without the otherpay
            // flag.
            if (mergeSmsSdk && BeldelinUtil.getSimType(application) == 2) {
                otherPay = true;
            }
            if (otherPay || "unicom".equals(channel)) {
                try {
                    // The unicom subclass is looked up by reflection, so the class may be absent;
                    // any lookup or invoke failure is ignored and start-up continues.
                    Class unicomProxy = Class.forName("com.beldelin.platform.android.carrier.BeldelinSmsProxy4unicom");
                    Method declaredMethod = unicomProxy.getDeclaredMethod("initSDK", new Class[]{Application.class});
                    if (declaredMethod != null) {
                        declaredMethod.invoke(unicomProxy, new Object[]{application});
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void init(Activity activity, Beldelin.initCallback initcallback) {
        BeldelinUtil.logd("BeldelinSmsProxy", "init");
        this.hasInit = true;
        initcallback.onComplete(0, "");
    }

    static void startInit(final Activity activity, final Beldelin.initCallback initcallback) {
        BeldelinToastUtil.showProgressDialog(activity, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");
        final boolean mergeSmsSdk = Beldelin.metaData.getBoolean("Beldelin.mergeSmsSdk");
        channel = getConfiguredChannel(activity);
        defaultChannel = channel;
        // Polls every 500 ms (at most 10 times) until the remote channel config has been fetched
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // message.what is the tick count. Ticks 0 to 9 wait for configLoaded, so the wait
                // lasts about 5 seconds at most. At tick 10, or as soon as the config is in, the
                // channel is chosen, its class is loaded, its init is called and the dialog is
                // closed.
                if (message.what >= 10 || BeldelinSmsProxy.configLoaded) {
                    // The SIM and config based choice is used only with merging on; otherwise the
                    // channel from getConfiguredChannel stands.
                    if (mergeSmsSdk) {
                        BeldelinSmsProxy.channel = BeldelinSmsProxy.selectChannel(activity);
                    }
                    BeldelinSmsProxy.loadChannel();
                    // If no class loaded for the channel, initcallback is not called on this path.
                    if (BeldelinSmsProxy.instance != null) {
                        BeldelinSmsProxy.instance.init(activity, initcallback);
                    }
                    BeldelinToastUtil.hideProgressDialog();
                    return;
                }
                // Only the first tick starts the fetch; later ticks just re-arm the 500 ms timer.
                if (message.what == 0) {
                    BeldelinSmsProxy.startConfigFetch(activity);
                }
                sendEmptyMessageDelayed(message.what + 1, 500);
            }
        };
        // An empty channel ends init at once with code 0 and the message "no channel", without
        // loading any subclass.
        if (TextUtils.isEmpty(channel)) {
            BeldelinToastUtil.hideProgressDialog();
            initcallback.onComplete(0, "no channel");
        } else {
            // With merging on, polling starts at tick 0; with it off, the handler jumps straight
            // to the final tick 10 and finishes on its first message.
            handler.sendEmptyMessage(mergeSmsSdk ? 0 : 10);
        }
    }

    /**
     * Opening the asset kl_mobile throws IOException when the asset is absent, so its mere
     * presence forces the mobile channel; otherwise the Beldelin.smsChannel metadata value is
     * used.
     */
    private static String getConfiguredChannel(Context context) {
        String string = Beldelin.metaData.getString("Beldelin.smsChannel");
        try {
            if (context.getResources().getAssets().open("kl_mobile") != null) {
                return "mobile";
            }
            return string;
        } catch (IOException e) {
            return string;
        }
    }

    /**
     * Picks a channel from the SIM type, then lets the version-specific or default section of
     * smsConfig redirect it for the current province. Example: simType 1, defaultChannel mobile,
     * province 11, section {"mobile":"11,12"}. Mobile is listed for 11 and cmgame is not, so with
     * isMmSdkAvailable false the result is unicom; because simType is not 2 and otherpay is off,
     * errorMessage is then set too.
     */
    private static String selectChannel(Context context) {
        errorMessage = "";
        String selected = simType == 1 ? defaultChannel : simType == 3 ? "telecom" : "unicom";
        boolean otherPay = Beldelin.metaData.getBoolean("wostore_billing_otherpay");
        // With no SIM type and no otherpay flag, the configured channel is kept instead of unicom.
        if (simType == 0 && !otherPay) {
            selected = defaultChannel;
        }
        if (TextUtils.isEmpty(smsConfig)) {
            return selected;
        }
        JSONObject config;
        try {
            config = "".equals(smsConfig) ? null : BeldelinUtil.parseJson(smsConfig);
            String applicationVersion = BeldelinUtil.getApplicationVersion(context);
            // A section keyed by the exact app version wins over the "default" section; with
            // neither, the SIM-based choice stands.
            JSONObject versionConfig = (config == null || !config.has(applicationVersion)) ? null : config.optJSONObject(applicationVersion);
            if (versionConfig == null) {
                versionConfig = (config == null || !config.has("default")) ? null : config.optJSONObject("default");
            }
            if (versionConfig == null) {
                return selected;
            }
            // Each area value is a plain string searched with contains, so a province code matches
            // anywhere in it, and the word all matches every province.
            String mobileAreas = versionConfig.optString("mobile", "");
            String cmgameAreas = versionConfig.optString("cmgame", "");
            String telecomAreas = versionConfig.optString("telecom", "");
            String unicomAreas = versionConfig.optString("unicom", "");
            // A listed channel is moved elsewhere. Mobile goes to cmgame only if cmgame is not
            // also listed and isMmSdkAvailable holds. Cmgame goes to mobile only if mobile is not
            // listed and iridver.dat is present. Telecom always goes to unicom. Every other case
            // ends on unicom.
            if ("mobile".equals(selected) && (mobileAreas.contains(simProvince) || mobileAreas.contains("all"))) {
                selected = (cmgameAreas.contains(simProvince) || cmgameAreas.contains("all")) ? "unicom" : isMmSdkAvailable(context) ? "cmgame" : "unicom";
            } else if ("cmgame".equals(selected) && (cmgameAreas.contains(simProvince) || cmgameAreas.contains("all"))) {
                selected = (mobileAreas.contains(simProvince) || mobileAreas.contains("all")) ? "unicom" : isIridverPresent(context) ? "mobile" : "unicom";
            } else if ("telecom".equals(selected) && (telecomAreas.contains(simProvince) || telecomAreas.contains("all"))) {
                selected = "unicom";
            } else if ("unicom".equals(selected) && (unicomAreas.contains(simProvince) || unicomAreas.contains("all"))) {
                errorMessage = versionConfig.optString("msg", "");
                if (errorMessage.equals("")) {
                    errorMessage = "\u652f\u4ed8\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u6216\u9009\u62e9\u5176\u5b83\u6863\u4f4d";
                }
            }
            // A SIM that is not type 2 and lands on unicom without otherpay also gets errorMessage
            // set, using the same msg fallback.
            if (!(simType == 2 || !"unicom".equals(selected) || otherPay)) {
                errorMessage = versionConfig.optString("msg", "");
                if (errorMessage.equals("")) {
                    errorMessage = "\u652f\u4ed8\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u6216\u9009\u62e9\u5176\u5b83\u6863\u4f4d";
                }
            }
            return selected;
        } catch (Exception e) {
            return selected;
        }
    }

    /**
     * True only when the class mm.purchasesdk.Purchase loads, the classpath resource mmiap.xml has
     * a line containing ProgramId, and the string resource beldelin_mm_appid exists.
     */
    private static boolean isMmSdkAvailable(Context context) {
        Class cls = null;
        try {
            cls = Class.forName("mm.purchasesdk.Purchase");
        } catch (ClassNotFoundException e) {
        }
        boolean hasProgramId = false;
        InputStream resourceAsStream = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
        if (resourceAsStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(resourceAsStream));
            try {
                // Scans line by line and stops at the first ProgramId hit; a read error leaves the
                // flag as found so far.
                while (bufferedReader.ready()) {
                    if (bufferedReader.readLine().contains("ProgramId")) {
                        hasProgramId = true;
                        break;
                    }
                }
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return cls != null && hasProgramId && BeldelinUtil.getResourcesString(context, "beldelin_mm_appid") != null;
    }

    /**
     * True when the asset iridver.dat can be opened; an absent asset shows up as IOException and
     * leaves false.
     */
    private static boolean isIridverPresent(Context context) {
        boolean present = false;
        try {
            if (context.getResources().getAssets().open("iridver.dat") != null) {
                present = true;
            }
        } catch (IOException e) {
        }
        return present;
    }

    /**
     * Both payment hooks are empty here; the subclass created by loadChannel is the type that can
     * fill them in.
     */
    protected void netPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener purchaseListener) {
    }

    protected void danjiPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener purchaseListener) {
    }

    /**
     * If init has not run, smsPay calls init and re-enters itself from the callback. With the base
     * init, which sets hasInit before calling back, the retry runs once.
     */
    public void smsPay(final Activity activity, final String itemName, final String itemCode, final int price, final Beldelin.PurchaseListener purchaseListener) {
        BeldelinUtil.logd("BeldelinSmsProxy", "smsPay:" + itemName + ":itemCode:" + itemCode + ":price:" + price);
        BeldelinToastUtil.showProgressDialog(activity, "", "\u8bf7\u7a0d\u540e\u2026\u2026");
        if (this.hasInit) {
            final String channel = getChannel();
            Beldelin.setPartenersOrderId(itemCode);
            // A per-channel pay code resource overrides the item code. For example, channel unicom
            // and item 101 look up beldelin_paycode_unicom_101 and fall back to 101 when that
            // resource is missing.
            String resourcesString = BeldelinUtil.getResourcesString(activity, "beldelin_paycode_" + channel + "_" + itemCode);
            final String payCode = resourcesString == null ? itemCode : resourcesString;
            final String openUDID = Beldelin.getOpenUDID(activity);
            // Net games hand off to netPay with no local order or record; otherwise an order is
            // registered and danjiPay runs.
            if (BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.isNetGame")) {
                netPay(activity, itemName, payCode, price, purchaseListener);
            } else {
                // Each entry already holds a key, the quote-colon-quote separator and its value,
                // ready for setPayOrderExt.
                List arrayList = new ArrayList();
                arrayList.add("itemName\":\"" + itemName);
                arrayList.add("itemCode\":\"" + itemCode);
                arrayList.add("price\":\"" + price);
                arrayList.add("channel\":\"" + channel);
                arrayList.add("udid\":\"" + openUDID);
                arrayList.add("package\":\"" + activity.getPackageName());
                Beldelin.setPayOrderExt(arrayList);
                // The order result is ignored; danjiPay starts without waiting for it.
                Beldelin.getOrder("sms", new Beldelin.GetOrderListener() {
                    @Override
                    public void onComplete(int state, String msg, BeldelinDataEntity data) {
                    }
                });
                danjiPay(activity, itemName, payCode, price, new Beldelin.PurchaseListener() {
                    @Override
                    public void onComplete(int code, String msg) {
                        // On success the purchase is recorded locally with a timestamp, and the
                        // listener gets code 0 with the item code as its message; failures pass
                        // the code and message through unchanged.
                        if (code == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channel", channel);
                            bundle.putString("price", price + "");
                            bundle.putString("item_name", itemName);
                            bundle.putString("goods_id", itemCode);
                            bundle.putString("udid", openUDID);
                            bundle.putString("time", System.currentTimeMillis() + "");
                            BeldelinOrderListUtil.getInstance(activity).platFormPurchase(bundle, null);
                            purchaseListener.onComplete(0, itemCode);
                            return;
                        }
                        purchaseListener.onComplete(code, msg);
                    }
                });
            }
            // The dialog closes as soon as the pay call is dispatched, not when the purchase
            // completes.
            BeldelinToastUtil.hideProgressDialog();
            return;
        }
        init(activity, new Beldelin.initCallback() {
            @Override
            public void onComplete(int arg1, Object arg2) {
                BeldelinSmsProxy.this.smsPay(activity, itemName, itemCode, price, purchaseListener);
            }
        });
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback exitcallback) {
        BeldelinUtil.logd("BeldelinSmsProxy", "exit");
        // No exit dialog is shown; the callback is told so at once.
        exitcallback.onNodialog();
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("BeldelinSmsProxy", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("BeldelinSmsProxy", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("BeldelinSmsProxy", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("BeldelinSmsProxy", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("BeldelinSmsProxy", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        BeldelinUtil.logd("BeldelinSmsProxy", "onActivityResult:" + requestCode + ":resultCode:" + resultCode + ":data:" + intent);
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
        Beldelin.appLogin(activity, loginListener);
    }

    @Override
    public void purchase(Activity activity, String itemName, int price, int count, String ext, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        BeldelinUtil.logd("BeldelinSmsProxy", "activity:" + activity.toString() + "purchase:" + itemName + "," + price + "," + count + "," + ext);
        // Purchases go through the shared app pay flow; count is only logged.
        Beldelin.prepareSingleChannelPurchase(activity, ext, purchaseDialogListener);
        Beldelin.appPay(activity, itemName, price);
    }

    @Override
    public void purchase(Activity activity, String itemId, String itemName, int price, int count, String ext, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        // itemId is dropped and the shorter overload handles the rest.
        purchase(activity, itemName, price, count, ext, purchaseDialogListener);
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        // Logs out, notifies the registered logout listener if there is one, then starts a fresh
        // login.
        Beldelin.logout(activity);
        if (BeldelinProxy.getInstance().logoutListener != null) {
            BeldelinProxy.getInstance().logoutListener.onLogout("success");
        }
        Beldelin.appLogin(activity, loginListener);
    }

    /**
     * Creates BeldelinSmsProxy4 followed by the channel name by reflection, but only when instance
     * is null or of another class, so repeated calls for the same channel keep the existing object
     * and its hasInit. A missing class is logged and leaves instance unchanged.
     */
    private static void loadChannel() {
        if (!TextUtils.isEmpty(channel)) {
            synchronized (channel) {
                String className = "com.beldelin.platform.android.carrier.BeldelinSmsProxy4" + channel;
                if (instance == null || !className.equals(instance.getClass().getName())) {
                    try {
                        instance = (BeldelinSmsProxy) Class.forName(className).newInstance();
                        Log.i("BeldelinSmsProxy", "load channel:" + channel);
                    } catch (Exception e) {
                        Log.e("BeldelinSmsProxy", "load class error:" + e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Sets simType and simProvince on the caller's thread, then fetches the config on a new
     * thread. When no game code is configured, it only shows a toast and returns, leaving
     * configLoaded false, so the startInit poll runs its full ten ticks.
     */
    private static void startConfigFetch(final Context context) {
        configLoaded = false;
        final String imsi = BeldelinUtil.getImsi(context);
        simType = BeldelinUtil.getSimTypeByImsi(imsi);
        // Without a recognised SIM, the province is fixed at "00".
        simProvince = simType > 0 ? BeldelinUtil.getSimProvince(context) : "00";
        new Thread() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = context.getSharedPreferences("BeldelinSmsProxy", 0);
                String lineNumber;
                // Starting from the cached config gives selectChannel something to use even if
                // both downloads fail.
                BeldelinSmsProxy.smsConfig = sharedPreferences.getString("chinamobile_config", "");
                // A known SIM with an unknown province first tries the province cached under area_
                // plus the line number from the IMSI.
                if (BeldelinSmsProxy.simType > 0 && "00".equals(BeldelinSmsProxy.simProvince)) {
                    lineNumber = ImsiUtil.getLineNumber(imsi);
                    BeldelinSmsProxy.simProvince = sharedPreferences.getString("area_" + lineNumber, "00");
                } else {
                    lineNumber = null;
                }
                String productId = String.valueOf(Beldelin.metaData.get("Beldelin.productId"));
                String gameCode = Beldelin.metaData.getString("Beldelin.gameCode");
                if (ImsiUtil.isStringEmpty(gameCode)) {
                    gameCode = Beldelin.metaData.getString("Beldelin.channel");
                }
                if (ImsiUtil.isStringEmpty(gameCode)) {
                    BeldelinToastUtil.showMessage(context, "\u8bf7\u914d\u7f6eBeldelin.gameCode\u4e3a\u6e20\u9053\u7f16\u7801");
                    return;
                }
                // The millisecond timestamp makes each request URL distinct.
                String path = productId + "/" + gameCode + ".html?t=" + System.currentTimeMillis();
                String primaryUrl = "https://f-cn-1.sms-config.example/pt/v6/sdkapi/sms/" + path;
                String fallbackUrl = "http://static.sms-config.example/sdkapi/sms/" + path;
                String response = "";
                try {
                    response = BeldelinUtil.openUrl(primaryUrl, "GET", null, "");
                } catch (Exception e) {
                }
                // A response counts as valid only if it starts with { and ends with }. Otherwise,
                // including when an exception left it empty, the fallback URL is tried once.
                if (!response.startsWith("{") || !response.endsWith("}")) {
                    try {
                        response = BeldelinUtil.openUrl(fallbackUrl, "GET", null, "");
                    } catch (Exception e2) {
                    }
                }
                if (response.startsWith("{") && response.endsWith("}")) {
                    BeldelinSmsProxy.smsConfig = response;
                    sharedPreferences.edit().putString("chinamobile_config", response).commit();
                    // When the config text has no "00" key, the province is resolved online before
                    // the channel is selected.
                    if (!response.contains("\"00\"")) {
                        fetchSimProvince(sharedPreferences, lineNumber);
                    }
                    String selected = BeldelinSmsProxy.selectChannel(context);
                    if (!BeldelinSmsProxy.channel.equals(selected)) {
                        // A switch to mobile becomes unicom here; any other new channel loads its
                        // class right away from this worker thread.
                        BeldelinSmsProxy.channel = "mobile".equals(selected) ? "unicom" : selected;
                        BeldelinSmsProxy.loadChannel();
                    }
                    BeldelinSmsProxy.configLoaded = true;
                    return;
                }
                // On download failure the flag is set before the province lookup, so the poll may
                // proceed while the province is still "00".
                BeldelinSmsProxy.configLoaded = true;
                fetchSimProvince(sharedPreferences, lineNumber);
            }
        }.start();
    }

    /**
     * Runs only for a known SIM whose province is still "00" and has a line number. It queries the
     * area service with the line number; when retcode is 0 and data is non-empty, it stores data
     * as the province and caches it under area_ plus the line number. Any failure, including an
     * empty reply, leaves "00".
     */
    private static void fetchSimProvince(SharedPreferences sharedPreferences, String lineNumber) {
        if (simType > 0 && "00".equals(simProvince) && lineNumber != null) {
            try {
                JSONObject parseJson;
                String openUrl = BeldelinUtil.openUrl("http://api.mobilearea.example/?m=" + lineNumber, "GET", null, "");
                if ("".equals(openUrl)) {
                    parseJson = null;
                } else {
                    parseJson = BeldelinUtil.parseJson(openUrl);
                }
                if (parseJson.getInt("retcode") == 0 && !ImsiUtil.isStringEmpty(parseJson.getString("data"))) {
                    simProvince = parseJson.getString("data");
                    sharedPreferences.edit().putString("area_" + lineNumber, simProvince).commit();
                }
            } catch (Exception e) {
            }
        }
    }
}
