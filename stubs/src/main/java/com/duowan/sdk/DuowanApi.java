// Stand-in for the Duowan SDK (duowan): splash ends at once, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.duowan.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.duowan.sdk.listener.DuowanPage;
import com.duowan.sdk.listener.GameListener;
import com.duowan.sdk.listener.PlatformListener;

import standin.Device;

public class DuowanApi {
    private static final DuowanApi instance = new DuowanApi();
    private static int appId;

    private PlatformListener listener;
    private GameListener gameListener;

    public static void setAppInfo(Application application, int id) {
        appId = id;
    }

    public static void setDebug(boolean debug) {
    }

    public static void setMenuPos(int x, int y, int gravity) {
    }

    public static void setMenuItems(int items) {
    }

    public static DuowanApi getInstance() {
        return instance;
    }

    /** Every result goes to this listener. */
    public void setPlatformListener(PlatformListener platformListener) {
        listener = platformListener;
    }

    public void openSplashScreen(Activity activity) {
        final PlatformListener l = listener;
        post(() -> l.onSplashComplete());
    }

    public void setLauncherActivity(Activity activity) {
    }

    public void openLogin(Activity activity) {
        final PlatformListener l = listener;
        final String uid = Device.userId;
        final String token = Device.userToken;
        final String sign = Integer.toHexString((appId + uid + token).hashCode());
        post(() -> l.onLogin(uid, token, sign));
    }

    public void logout(Activity activity) {
        final PlatformListener l = listener;
        post(() -> l.onLogout());
    }

    /** Paid when the device switch says so; otherwise the payer cancels the pay page. */
    public void onlinePay(Activity activity, OrderInfo order) {
        final PlatformListener l = listener;
        final String orderId = order.getOrderId();
        if (Device.paid) {
            post(() -> l.onPaySuccess(orderId));
        } else {
            post(() -> l.onCancel(DuowanPage.PAY));
        }
    }

    /** The exit dialog's "exit" is chosen at once. */
    public void openExitDialog(Activity activity) {
        final PlatformListener l = listener;
        post(() -> l.onExit());
    }

    public void setGameListener(GameListener game) {
        gameListener = game;
    }

    public void showMenu(Activity activity) {
    }

    public void hideMenu() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
