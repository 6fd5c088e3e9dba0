// Stand-in for the zhangyue pay SDK (zhangyue): its pay screen closes at once and answers the game's
// onActivityResult (request 5373952): RESULT_OK only when standin.Device.paid, RESULT_CANCELED otherwise;
// an order that is not JSON goes to the PayListener.
package com.zhangyue.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ActivityResults;
import standin.Device;

public class PayTask {
    private static final int REQUEST = 5373952;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String order, final PayListener listener) {
        try {
            new JSONObject(order);
        } catch (final JSONException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onPayError(-1, e.getMessage());
                }
            });
            return;
        }
        ActivityResults.deliver(activity, REQUEST, Device.paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }
}
