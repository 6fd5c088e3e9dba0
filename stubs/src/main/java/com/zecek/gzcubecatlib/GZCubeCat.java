// Stand-in for the GZCubeCat SDK (fangmao): signs in the shared stand-in user at once, pays only when the switch says paid, logs out from the user center at once.
package com.zecek.gzcubecatlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class GZCubeCat {
    /** Error code of a payment the payer cancelled. */
    private static final int PAYMENT_CANCELLED = 1;

    private static final GZCubeCat instance = new GZCubeCat();

    public interface LoginViewCallBack {
        void onLoginOver(String token);

        void onLoginViewClose(int code);
    }

    public interface UserCenterViewCallBack {
        void onUserLogout();

        void onUserCenterViewClose();
    }

    public interface PaymentCallBack {
        void onPaymentSucceed();

        void onPaymentError(int code);
    }

    public static GZCubeCat sharedInstance() {
        return instance;
    }

    public void registerApp(Activity activity, String wxAppId) {
    }

    public void openLoginView(final LoginViewCallBack callBack) {
        final String token = Device.userToken;
        post(() -> callBack.onLoginOver(token));
    }

    /** The user taps "log out" in the user center at once. */
    public void openUserCenterView(final UserCenterViewCallBack callBack) {
        post(() -> callBack.onUserLogout());
    }

    public void openPaymentView(String orderId, int amount, String productId, final PaymentCallBack callBack) {
        if (Device.paid) {
            post(() -> callBack.onPaymentSucceed());
        } else {
            post(() -> callBack.onPaymentError(PAYMENT_CANCELLED));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
