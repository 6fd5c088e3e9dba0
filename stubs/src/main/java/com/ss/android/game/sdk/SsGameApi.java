// Stand-in for the ss game SDK (duanzi, toutiao): signs in the shared stand-in user at once, pays only when the switch says paid.
package com.ss.android.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.login.sdk.LogoutCallback;
import com.ss.android.login.sdk.StatusCallback;
import com.ss.android.sdk.pay.PayRequestData;
import com.ss.android.sdk.pay.SSPayCallback;

import standin.Device;

public class SsGameApi {
    private static boolean signedIn;

    public static void init(Activity activity, String id, String secret, String payKey) {
        signedIn = false;
    }

    public static void tryLogin(Activity activity, int type, final StatusCallback callback) {
        final String token = Device.userToken;
        final long uid = Long.parseLong(Device.userId);
        signedIn = true;
        post(() -> callback.onSuccess(token, uid));
    }

    public static boolean isLogin() {
        return signedIn;
    }

    public static void tryLogout(final LogoutCallback callback, boolean showDialog) {
        final boolean was = signedIn;
        signedIn = false;
        post(() -> callback.onSuccess(was));
    }

    /** 0 when the switch says paid, -1 (cancelled) otherwise. */
    public static void tryPay(Activity activity, PayRequestData data, final SSPayCallback callback) {
        final boolean paid = Device.paid;
        final String order = data.getOrderId();
        post(() -> callback.onPayResult(paid ? 0 : -1, order));
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
