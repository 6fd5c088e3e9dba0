// Stand-in for the zhuoyou pay SDK (zygame): init succeeds, payment paid only when standin.Device.paid (failed
// otherwise); callbacks on the main looper.
package com.zhuoyou.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zhuoyou.pay.sdk.account.UserInfo;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.Device;

public class ZYGameManager {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Activity activity, final ZYInitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.iniSuccess(new UserInfo());
            }
        });
    }

    public static void pay(final PayParams params, Activity activity, final ZYRechargeListener listener) {
        final boolean paid = Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.success(params, "paid " + params.getOrderId());
                } else {
                    listener.fail(params, "cancelled " + params.getOrderId());
                }
            }
        });
    }
}
