// Stand-in for the DH auth SDK (dianhun): authorises the shared stand-in user at once.
package com.dh.m3g.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class AuthManager {
    private static AuthManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String uid;

    /** One manager per process, set up for the given app. */
    public static AuthManager initInstance(Activity activity, String appId, String appKey, String packageName) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void logout() {
        uid = null;
    }

    /** A positive resCode is success; the user's id is also sent as the user name. */
    public void authorise(final OnAuthResultListener listener) {
        uid = Device.userId;
        final String userId = uid;
        final String token = Device.userToken;
        main.post(() -> listener.onAuthResult(1, "success", userId, userId, token));
    }
}
