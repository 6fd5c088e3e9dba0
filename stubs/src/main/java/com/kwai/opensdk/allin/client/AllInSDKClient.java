// Stand-in for the Kwai AllIn SDK (kwai): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid.
package com.kwai.opensdk.allin.client;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;

import standin.Device;

public class AllInSDKClient {
    /** The channel this stand-in build is distributed on. */
    private static final String CHANNEL = "kwai";
    /** The SDK's code for a payment the payer cancelled. */
    private static final int PAY_CANCELLED = -1;

    public static void onAppCreate(Application application) {
    }

    public static void init(final AllInInitListener listener, String gameCode, int[] orientations) {
        post(() -> listener.onSuccess(CHANNEL));
    }

    public static void login(final AllInUserListener listener) {
        final AccountModel account = new AccountModel(Device.userId, Device.userToken);
        post(() -> listener.onSuccess(account));
    }

    public static void logoff(final AllInUserListener listener) {
        post(() -> listener.onLogout());
    }

    /** Paid when the device switch says so; otherwise the payer cancels the pay page. */
    public static void pay(final PayModel pay, final AllInPayListener listener) {
        if (Device.paid) {
            post(() -> listener.finish(new PayResultModel(pay)));
        } else {
            post(() -> listener.onError(PAY_CANCELLED, "pay cancel"));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
