// Stand-in for the China Unicom pay SDK: a payment ends at once as the device user decides
// (standin.Device.paid: flag 1 paid, else 3 cancelled; 2 without a pay code), on the main looper.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.Device;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    private static final Utils instance = new Utils();
    private Activity resumed;

    public static Utils getInstances() {
        return instance;
    }

    public void onResume(Activity activity) {
        resumed = activity;
    }

    public void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    /** The SDK sets itself up for the app; results of each payment go to that payment's listener. */
    public void initSDK(Context context, UnipayPayResultListener listener) {
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        finish(paycode, listener);
    }

    public void payOnline(Context context, String paycode, String monthType, String orderId,
            UnipayPayResultListener listener) {
        finish(TextUtils.isEmpty(orderId) ? null : paycode, listener);
    }

    /** Pays through the Wostore page; it ends as payOnline does. */
    public void payOnlineWithWostre(Context context, String paycode, String monthType, String orderId,
            UnipayPayResultListener listener) {
        payOnline(context, paycode, monthType, orderId, listener);
    }

    private static void finish(final String paycode, final UnipayPayResultListener listener) {
        final int flag = TextUtils.isEmpty(paycode) ? 2 : Device.paid ? 1 : 3;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.PayResult(paycode, flag, 0, flag == 2 ? "pay code missing" : "");
            }
        });
    }
}
