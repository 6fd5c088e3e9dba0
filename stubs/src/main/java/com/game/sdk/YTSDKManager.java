// Stand-in for the BBYX (YT) game SDK (bbyx): sign-in and pay answered at once through the listeners passed in.
package com.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import standin.Device;

public class YTSDKManager {
    private static YTSDKManager instance;
    private Activity activity;
    private boolean loggedIn;
    private boolean floatViewShown;

    public static synchronized YTSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new YTSDKManager();
        }
        instance.activity = activity;
        return instance;
    }

    public void showLogin(Activity activity, boolean quickLogin, final OnLoginListener listener) {
        loggedIn = true;
        final LogincallBack result = new LogincallBack();
        result.mem_id = Device.userId;
        result.user_token = Device.userToken;
        post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(result);
            }
        });
    }

    public void showFloatView() {
        floatViewShown = loggedIn;
    }

    public void removeFloatView() {
        floatViewShown = false;
    }

    public void recycle() {
        floatViewShown = false;
        activity = null;
    }

    public void showPay(Activity activity, String userId, String amount, String serverId, String gameName,
            String gameShowName, String propId, final String outOrder, final OnPaymentListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (Device.paid) {
                    PaymentCallbackInfo info = new PaymentCallbackInfo();
                    info.msg = "paid " + outOrder;
                    listener.paymentSuccess(info);
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    error.msg = "cancel " + outOrder;
                    listener.paymentError(error);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
