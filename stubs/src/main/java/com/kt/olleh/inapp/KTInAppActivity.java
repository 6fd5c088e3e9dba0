// Stand-in for the KT olleh in-app purchase SDK: the activity a game's purchase screen extends; it pays only when standin.Device.paid is set.
package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class KTInAppActivity extends Activity {
    /** The error code the stand-in reports for a purchase the user did not pay. */
    static final String CANCELED = "I001";
    private static int paySeq;

    private OnInAppListener listener;

    public void init(OnInAppListener listener) {
        this.listener = listener;
    }

    /** Shows the payment for the item; the answer reaches the listener on the main looper. */
    public void purchase(final String appId, final String diId) {
        final String payTid = Device.paid ? "KT" + System.currentTimeMillis() + "-" + (++paySeq) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payTid != null) {
                    listener.OnResultPurchase(payTid, appId, diId);
                } else {
                    listener.OnError(CANCELED, "The purchase of " + diId + " was canceled.");
                }
            }
        });
    }
}
