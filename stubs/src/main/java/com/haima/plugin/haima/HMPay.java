// Stand-in for the HMPay SDK (hm): inits at once (no update), signs in the shared stand-in user at once, pays only when the switch says paid (otherwise the player cancels).
package com.haima.plugin.haima;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.haima.loginplugin.ZHPayUserInfo;
import com.haima.loginplugin.callback.OnCheckUpdateListener;
import com.haima.loginplugin.callback.OnLoginCancelListener;
import com.haima.loginplugin.callback.OnLoginListener;
import com.haima.loginplugin.callback.OnRegistCancelListener;
import com.haima.payPlugin.callback.OnPayCancelListener;
import com.haima.payPlugin.callback.OnPayListener;
import com.haima.payPlugin.infos.ZHPayOrderInfo;

import standin.Device;

public class HMPay {
    private static OnLoginListener loginListener;
    private static OnLoginCancelListener loginCancelListener;
    private static OnRegistCancelListener registCancelListener;
    private static OnPayCancelListener payCancelListener;

    public static void init(Activity activity, boolean landscape, String key, final OnCheckUpdateListener listener,
            boolean debug, int type) {
        post(() -> listener.onCheckUpdateSuccess(true, false, false));
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void setRegistCancelListener(OnRegistCancelListener listener) {
        registCancelListener = listener;
    }

    public static void setLoginCancelListener(OnLoginCancelListener listener) {
        loginCancelListener = listener;
    }

    public static void setPayCancelListener(OnPayCancelListener listener) {
        payCancelListener = listener;
    }

    public static void removeRegistCancelListener(OnRegistCancelListener listener) {
        if (registCancelListener == listener) {
            registCancelListener = null;
        }
    }

    public static void removeLoginCancelListener(OnLoginCancelListener listener) {
        if (loginCancelListener == listener) {
            loginCancelListener = null;
        }
    }

    public static void removePayCancelListener(OnPayCancelListener listener) {
        if (payCancelListener == listener) {
            payCancelListener = null;
        }
    }

    public static void removeLoginListener(OnLoginListener listener) {
        if (loginListener == listener) {
            loginListener = null;
        }
    }

    public static void login(Activity activity, OnLoginListener listener) {
        loginListener = listener;
        signIn();
    }

    public static void logOut() {
        final OnLoginListener listener = loginListener;
        if (listener != null) {
            post(() -> listener.onLogOut());
        }
    }

    /** Opens the sign-in screen again; the stand-in user signs in at once. */
    public static void switchAccount(Activity activity) {
        signIn();
    }

    public static void pay(final ZHPayOrderInfo orderInfo, Activity activity, final OnPayListener listener) {
        if (Device.paid) {
            post(() -> listener.onPaySuccess(orderInfo));
        } else {
            final OnPayCancelListener cancel = payCancelListener;
            if (cancel != null) {
                post(() -> cancel.onPayCancel());
            }
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    private static void signIn() {
        final ZHPayUserInfo signedIn = new ZHPayUserInfo(Device.userId, Device.userToken);
        final OnLoginListener listener = loginListener;
        if (listener != null) {
            post(() -> listener.onLoginSuccess(signedIn));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
