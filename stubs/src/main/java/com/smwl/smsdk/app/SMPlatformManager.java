// Stand-in for the xiao7 SM SDK (xiao7): inits at once, signs in standin.Device's user, pays only when
// standin.Device.paid says so (else the user cancels), and confirms exit; answers on the main looper.
package com.smwl.smsdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import standin.Device;

public class SMPlatformManager {
    private static final SMPlatformManager instance = new SMPlatformManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SMLoginListener loginListener;

    public static SMPlatformManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String appKey, final SMInitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void Login(Activity activity, final SMLoginListener listener) {
        loginListener = listener;
        final SMUserInfo user = new SMUserInfo(Device.userToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(user);
            }
        });
    }

    /** The SDK tells the listener of the last sign-in that the user is out. */
    public void loginOut() {
        final SMLoginListener listener = loginListener;
        loginListener = null;
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogoutSuccess();
            }
        });
    }

    public void Pay(Activity activity, final PayInfo order, final SMPayListener listener) {
        final boolean paid = Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(order.game_orderid);
                } else {
                    listener.onPayCancell(order.game_orderid);
                }
            }
        });
    }

    /** The exit page: the user confirms. */
    public void exitApp(final SMLoginOutListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.loginOutSuccess();
            }
        });
    }
}
