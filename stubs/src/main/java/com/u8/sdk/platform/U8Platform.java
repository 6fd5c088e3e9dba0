// Stand-in for the U8 SDK (maowan): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, leaves the exit to the game.
package com.u8.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import standin.Device;

public class U8Platform {
    private static final U8Platform instance = new U8Platform();

    private U8InitListener listener;

    public static U8Platform getInstance() {
        return instance;
    }

    /** Every later result goes to this listener. */
    public void init(Activity activity, U8InitListener initListener) {
        listener = initListener;
        post(() -> initListener.onInitResult(1, "init success"));
    }

    public void login(Activity activity) {
        final U8InitListener l = listener;
        final UToken token = new UToken(Integer.parseInt(Device.userId), Device.userToken);
        post(() -> l.onLoginResult(4, token));
    }

    public void logout() {
        final U8InitListener l = listener;
        post(() -> l.onLogout());
    }

    /** Paid when the device switch says so; otherwise the payer cancels the pay page. */
    public void pay(Activity activity, PayParams params) {
        final U8InitListener l = listener;
        if (Device.paid) {
            post(() -> l.onPayResult(10, "pay success"));
        } else {
            post(() -> l.onPayResult(33, "pay cancel"));
        }
    }

    public void submitExtraData(UserExtraData data) {
    }

    public void exitSDK(final U8ExitListener exitListener) {
        post(() -> exitListener.onGameExit());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
