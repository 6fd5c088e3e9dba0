// Stand-in for the zhangyue account SDK (zhangyue): sign-in at once as standin.Device's user, on the main looper.
package com.zhangyue.iReader.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class AccountHelper {
    private final IAccountProviderListener listener;

    public AccountHelper(String appId, IAccountProviderListener listener) {
        this.listener = listener;
    }

    public void getAccount(Activity activity, boolean retry) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(true, Device.userId, Device.userToken);
            }
        });
    }
}
