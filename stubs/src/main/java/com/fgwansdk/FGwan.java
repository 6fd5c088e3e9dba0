// Stand-in for the 5gwan SDK (fgwan): signs in (and switches to) the shared stand-in user at once, pays only when the switch says paid, logs out at once.
package com.fgwansdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fivegwan.multisdk.api.ResultListener;

import standin.Device;

public class FGwan {
    /** Failure code of a payment the payer cancelled. */
    private static final int PAY_CANCELLED = 2;

    private final String appId;
    private ResultListener switchAccountListener;

    public FGwan(Activity activity, String appId, String appKey) {
        this.appId = appId;
    }

    public void setSwitchAccountListener(ResultListener listener) {
        switchAccountListener = listener;
    }

    public void login(ResultListener listener) {
        signIn(listener);
    }

    public void changeAccount(Activity activity, ResultListener listener) {
        signIn(listener);
    }

    public void logout(Activity activity, final ResultListener listener) {
        post(() -> listener.onSuccess(new Bundle()));
    }

    public void pay(String productName, int price, String orderInfo, String serverId, final ResultListener listener) {
        if (Device.paid) {
            final Bundle result = new Bundle();
            result.putString("orderInfo", orderInfo);
            post(() -> listener.onSuccess(result));
        } else {
            post(() -> listener.onFailture(PAY_CANCELLED, "cancelled"));
        }
    }

    public void onStop() {
    }

    public void onResume() {
    }

    private void signIn(final ResultListener listener) {
        final Bundle user = new Bundle();
        user.putString("userid", Device.userId);
        user.putString("token", Device.userToken);
        user.putString("appid", appId);
        post(() -> listener.onSuccess(user));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
