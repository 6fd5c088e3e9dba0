// Stand-in for the BK user center SDK (buka): signs in the shared stand-in user at once, pays only when the switch says paid, and confirms the quit dialog at once.
package com.buka.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.buka.sdk.models.BKPayParams;
import com.buka.sdk.models.BKPayResult;
import com.buka.sdk.models.BKUser;

import standin.Device;

public class BKUserCenter {
    private static final BKUserCenter instance = new BKUserCenter();

    private final Handler main = new Handler(Looper.getMainLooper());
    private BKUserListener userListener;

    public static BKUserCenter getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
    }

    /** Login and logout results go to this listener. */
    public void setUserListener(Activity activity, BKUserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        final BKUser user = new BKUser();
        user.uid = Device.userId;
        user.access_token = Device.userToken;
        // The result goes to the listener set when the login page closes.
        main.post(() -> userListener.onLoginSuccess(user));
    }

    public void logout(Activity activity) {
        main.post(() -> userListener.onLogout());
    }

    /** Paid when the device switch says so; otherwise the payment fails as cancelled. */
    public void pay(Activity activity, BKPayParams params, final BKPayListener listener) {
        if (Device.paid) {
            final BKPayResult result = new BKPayResult();
            main.post(() -> listener.onPaySuccess(result));
        } else {
            main.post(() -> listener.onPayFail("cancelled"));
        }
    }

    /** The quit dialog's "quit" is chosen at once. */
    public void qiut(Activity activity, final BKQuitListener listener) {
        main.post(() -> listener.onQuit());
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
