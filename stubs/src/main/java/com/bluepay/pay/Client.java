// Stand-in for the BluePay SDK: init and exit of a payment session; init reports "200" on the main looper.
package com.bluepay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bluepay.interfaceClass.BlueInitCallback;

public final class Client {
    static Activity activity;

    private Client() {
    }

    public static void init(final Activity activity, final BlueInitCallback callback) {
        Client.activity = activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.initComplete("200", "init success");
            }
        });
    }

    public static void exit() {
        activity = null;
    }
}
