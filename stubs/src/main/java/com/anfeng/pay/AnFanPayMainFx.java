// Stand-in for the AnFan pay SDK (anfan): sign-in, pay and float window; results go to the listeners set in AnFanLogin/AnFanPayService.
package com.anfeng.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class AnFanPayMainFx {
    private static boolean loggedIn;
    private static boolean windowShown;

    public static void anfanLogin(Activity activity) {
        loggedIn = true;
        // The listener is read when the result arrives, as the game may set it after this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AnFanLogin.onLoginSuc != null) {
                    AnFanLogin.onLoginSuc.onLoginSuc(Device.userId, Device.userToken, Device.userId);
                }
            }
        });
    }

    public static void anfanChange(Activity activity) {
        loggedIn = false;
    }

    public static void toAnFanPay(Activity activity, String amount, String notifyUrl, final String orderId,
            String productName, String productDesc) {
        // Only a paid order is reported; the SDK has no cancel callback.
        if (!Device.paid) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AnFanPayService.onPaySuc != null) {
                    AnFanPayService.onPaySuc.paySuc(orderId);
                }
            }
        });
    }

    public static void startWindow(Activity activity) {
        windowShown = loggedIn;
    }

    public static void stopWindow(Activity activity) {
        windowShown = false;
    }
}
