// Stand-in for the Muzhiwan SDK (mzw): init ready at once, sign-in at once as standin.Device's user (the login
// callback also hears the logout), payment paid only when standin.Device.paid; callbacks on the main looper.
package com.muzhiwan.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import standin.Device;

public class MzwSdkController {
    private static final int SUCCESS = 1;
    private static final int FAILED = 0;
    private static final int LOGOUT = 6;

    private static final MzwSdkController instance = new MzwSdkController();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private MzwLoignCallback loginCallback;
    private boolean signedIn;

    public static MzwSdkController getInstance() {
        return instance;
    }

    public void init(Activity activity, int orientation, final MzwInitCallback callback) {
        ready = true;
        signedIn = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(SUCCESS, "init ok");
            }
        });
    }

    public void doLogin(final MzwLoignCallback callback) {
        loginCallback = callback;
        final String token = Device.userToken;
        main.post(new Runnable() {
            @Override
            public void run() {
                signedIn = ready;
                callback.onResult(ready ? SUCCESS : FAILED, ready ? token : "");
            }
        });
    }

    public void doLogout() {
        final MzwLoignCallback callback = loginCallback;
        if (!signedIn || callback == null) {
            return;
        }
        signedIn = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(LOGOUT, "");
            }
        });
    }

    public void doPay(final MzwOrder order, final MzwPayCallback callback) {
        final boolean paid = signedIn && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(paid ? SUCCESS : FAILED, order);
            }
        });
    }

    public void destory() {
        ready = false;
    }
}
