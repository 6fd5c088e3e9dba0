// Stand-in for the zeyu SDK (zeyu): init succeeds, sign-in at once as standin.Device's user (a numeric id), payment
// paid only when standin.Device.paid (cancelled otherwise), sign-out at once; callbacks on the main looper.
package com.zeyu.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zeyu.sdk.object.ZeyuUserInfo;

import standin.Device;

public class ZeyuSDK {
    private static final ZeyuSDK instance = new ZeyuSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ZeyuUserInfo user;
    private int serverId;

    public static ZeyuSDK getInstance(Activity activity) {
        return instance;
    }

    public void init(final ZeyuSDKInitListener listener) {
        user = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(true);
            }
        });
    }

    public void login(final ZeyuSDKLoginListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                user = new ZeyuUserInfo(Integer.parseInt(Device.userId), Device.userToken);
                listener.onLoginSuccess(user);
            }
        });
    }

    public void fixedPurchase(Integer serverId, String extra, Integer roleId, int price, int count, int type,
            String productName, final ZeyuSDKPurchaseListener listener) {
        final boolean paid = user != null && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onTransactionFinished();
                } else {
                    listener.onPurchaseCanceled();
                }
            }
        });
    }

    public void logout(final ZeyuSDKLogoutListener listener) {
        final boolean was = user != null;
        user = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (was) {
                    listener.onLogoutSuccess();
                } else {
                    listener.onLogoutFail(-1, "not logged in");
                }
            }
        });
    }

    public void reportServerLogin(int serverId) {
        this.serverId = serverId;
    }
}
