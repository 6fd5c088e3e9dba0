// Stand-in for the KLSDK (dadatu): signs in the shared stand-in user at once, pays only when the switch says paid, and confirms exit at once.
package com.ddtsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ddtsdk.model.LoginMessageinfo;
import com.ddtsdk.model.PaymentInfo;
import com.ddtsdk.model.ResCertificate;

import standin.Device;

public class KLSDK {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static UserApiListenerInfo userListener;

    public static void onCreate(Activity activity) {
    }

    public static void initInterface(Activity activity, int appId, String appKey, final InitListener listener) {
        main.post(() -> listener.Success("init success"));
    }

    /** Logouts started by the SDK (for example a switch of account) go to this listener. */
    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /** Signs the device's user in at once; the result carries the user's id and token. */
    public static void login(Activity activity, int appId, String appKey, final ApiListenerInfo listener) {
        final LoginMessageinfo info = new LoginMessageinfo("success", "login success", Device.userToken,
                Device.userToken, Device.userId);
        main.post(() -> listener.onSuccess(info));
    }

    /** Logs the current user out; the account switch goes on in the SDK's own screens. */
    public static void switchAccount() {
        final UserApiListenerInfo listener = userListener;
        if (listener != null) {
            main.post(() -> listener.onLogout("switchAccount"));
        }
    }

    /** The stand-in user is a verified adult. */
    public static void getCertificateData(Activity activity, final ApiListenerInfo listener) {
        main.post(() -> listener.onSuccess(new ResCertificate("1", "0")));
    }

    /** Paid when the device switch says so; an unpaid payment gives no success callback. */
    public static void payment(Activity activity, final PaymentInfo payment, final ApiListenerInfo listener) {
        if (Device.paid) {
            main.post(() -> listener.onSuccess(payment));
        }
    }

    public static void setExtData(Activity activity, String type, String roleId, String roleName, String roleLevel,
            String serverId, String serverName, String balance, String vip, String partyName, String cTime,
            String upTime) {
    }

    /** The exit dialog's "exit" is chosen at once. */
    public static void exit(Activity activity, final ExitListener listener) {
        main.post(() -> listener.ExitSuccess("exit"));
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

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
