// Stand-in for the KPSuperSDK (kaopu, maowan): auth succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.kaopu.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import standin.Device;

public class KPSuperSDK {
    private static final String VERSION = "standin-1";
    private static Activity gameActivity;
    private static KPLogoutCallBack logoutCallBack;
    private static boolean signedIn;

    public static void onProxyAttachBaseContext(Context context) {
    }

    public static void onProxyCreate() {
    }

    public static void onCreate(Activity activity) {
        gameActivity = activity;
        signedIn = false;
    }

    public static void auth(Activity activity, String params, final KPAuthCallBack callBack) {
        post(() -> callBack.onAuthSuccess());
    }

    public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void login(Activity activity, final KPLoginCallBack callBack, String ext) {
        String imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final UserInfo user = new UserInfo(activity.getPackageName(), VERSION, imei, "", Build.MODEL,
                Device.userToken, Device.userId, "");
        signedIn = true;
        post(() -> callBack.onLoginSuccess(user));
    }

    public static boolean isLogin() {
        return signedIn;
    }

    public static void logoutAccount() {
        final boolean was = signedIn;
        signedIn = false;
        final KPLogoutCallBack callBack = logoutCallBack;
        if (callBack != null) {
            post(() -> callBack.onLogout(was));
        }
    }

    public static void upLoadUserGameData(Activity activity, UpLoadData data, int type) {
    }

    public static String getGameName() {
        return String.valueOf(gameActivity.getApplicationInfo().loadLabel(gameActivity.getPackageManager()));
    }

    /** Paid when the device switch says so; otherwise the payer cancels the cashier. */
    public static void pay(Activity activity, PayParams params, String ext, final KPPayCallBack callBack) {
        if (Device.paid) {
            post(() -> callBack.onPaySuccess());
        } else {
            post(() -> callBack.onPayCancel());
        }
    }

    /** The exit dialog's "exit" is chosen at once (the game ends itself). */
    public static void exitGame(Activity activity, final KPExitCallBack callBack) {
        post(() -> callBack.exitSuccess());
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onProxyConfigurationChanged(Configuration configuration) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
