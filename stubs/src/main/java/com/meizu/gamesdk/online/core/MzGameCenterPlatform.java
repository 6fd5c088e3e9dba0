// Stand-in for the Meizu game SDK (meizu): signs in the shared stand-in user at once, has no real-name record to give, pays only when the switch says paid (else the player cancels), confirms its exit dialog at once.
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;

import standin.Device;

public class MzGameCenterPlatform {
    private static final int LOGIN_OK = 0;
    private static final int LOGGED_OUT = -1;
    private static final int PAY_OK = 0;
    private static final int PAY_CANCELLED = 2;
    private static final int EXIT = 1;

    public static void init(Context context, String appId, String appKey) {
    }

    public static void login(Activity activity, final MzLoginListener listener) {
        final MzAccountInfo account = new MzAccountInfo(Device.userId, Device.userToken);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(LOGIN_OK, account, "login success");
            }
        });
    }

    public static void logout(Activity activity, final MzLoginListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(LOGGED_OUT, null, "logout");
            }
        });
    }

    /** The real-name service can't be reached here, so the lookup fails. */
    public static void getMzAuthenticationInfo(Activity activity, String appId, MzAccountInfo account,
            final MzGetAuthInfoListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.fail(-1, "no real-name record");
            }
        });
    }

    public static void payOnline(Activity activity, final Bundle order, final MzPayListener listener) {
        final boolean paid = Device.paid;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPayResult(PAY_OK, order, "paid");
                } else {
                    listener.onPayResult(PAY_CANCELLED, null, "cancelled");
                }
            }
        });
    }

    public static void exitSDK(Activity activity, final MzExitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.callback(EXIT, "exit");
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
