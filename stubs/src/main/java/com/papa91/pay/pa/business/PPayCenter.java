// Stand-in for the papa pay-center SDK (papa): signs in the shared stand-in user at once, pays only when the switch says paid, signs out at once.
package com.papa91.pay.pa.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.papa91.pay.callback.PPLoginCallBack;
import com.papa91.pay.callback.PPayCallback;
import com.papa91.pay.callback.PpaLogoutCallback;
import com.papa91.pay.pa.dto.LogoutResult;

import standin.Device;

public class PPayCenter {
    /** The SDK's codes: signed in / signed out, paid, payment cancelled. */
    static final int LOGIN_SUCCESS = 1001;
    static final int PAY_SUCCESS = 5000;
    static final int PAY_CANCEL = 5002;

    private PPayCenter() {
    }

    public static void init(Activity activity) {
    }

    public static void login(Activity activity, PPLoginCallBack callback) {
        signIn(callback);
    }

    public static void changeAccount(PPLoginCallBack callback) {
        signIn(callback);
    }

    private static void signIn(final PPLoginCallBack callback) {
        final LoginResult result = new LoginResult(LOGIN_SUCCESS, Device.userToken, Integer.parseInt(Device.userId));
        post(() -> callback.onLoginFinish(result));
    }

    public static void createRole(String roleName, int roleLevel, int serverId) {
    }

    public static void enterGame(String roleName, int roleLevel, int serverId) {
    }

    /**
     * arg is ignored: the status depends only on Device.paid, whatever amount or order it names.
     */
    public static void pay(PaayArg arg, final PPayCallback callback) {
        final int status = Device.paid ? PAY_SUCCESS : PAY_CANCEL;
        post(() -> callback.onPayFinished(status));
    }

    public static void loginOut(Activity activity, int openUid, final PpaLogoutCallback callback) {
        post(() -> callback.onLoginOut(new LogoutResult(LOGIN_SUCCESS)));
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void destroy() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
