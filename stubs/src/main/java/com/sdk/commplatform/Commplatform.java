// Stand-in for the Commplatform SDK (intouch): inits at once, signs in the shared stand-in user at once, pays only when the switch says paid (otherwise the player cancels), confirms its exit at once; the app's product catalog is on the vendor's server, which can't be reached here.
package com.sdk.commplatform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.SkuDetail;

import java.util.List;

import standin.Device;

public class Commplatform {
    /** Result code of a payment the player cancelled. */
    private static final int PAY_CANCELED = -18004;
    /** Result code of a request that could not reach the vendor's server. */
    private static final int NETWORK_ERROR = -1;

    private static final Commplatform instance = new Commplatform();

    public static Commplatform getInstance() {
        return instance;
    }

    /** BeldelinApplication calls this by name when the app attaches its base context. */
    public void attachBaseContext(Context base, Bundle options) {
    }

    public void onCreate(Application application, Bundle options) {
    }

    public void Init(int mode, AppInfo info, final CallbackListener<Integer> listener) {
        post(() -> listener.callback(0, null));
    }

    public void getSkuDetails(Activity activity, final CallbackListener<List<SkuDetail>> listener) {
        post(() -> listener.callback(NETWORK_ERROR, null));
    }

    public void LoginEx(Activity activity, Bundle options, final CallbackListener<Bundle> listener) {
        final Bundle user = new Bundle();
        user.putString("uin", Device.userId);
        user.putString("signature", Device.userToken);
        user.putLong("timestamp", System.currentTimeMillis());
        post(() -> listener.callback(0, user));
    }

    public void Logout(int mode, Activity activity) {
    }

    public void UniPayExt(Payment payment, Activity activity, final CallbackListener<PayResult> listener) {
        if (Device.paid) {
            post(() -> listener.callback(0, new PayResult()));
        } else {
            post(() -> listener.callback(PAY_CANCELED, null));
        }
    }

    /** Shows the exit dialog; the player confirms at once, so the exit listener is told. */
    public void gameResumeOrExit(Activity activity, CallbackListener<Integer> resume, final CallbackListener<Integer> exit) {
        post(() -> exit.callback(0, 0));
    }

    public void destroy() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
