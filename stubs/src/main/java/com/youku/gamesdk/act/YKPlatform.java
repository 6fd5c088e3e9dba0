// Stand-in for the youku game SDK (youku): sign-in at once as standin.Device's user, payment paid only when
// standin.Device.paid, quit confirmed at once; callbacks on the main looper.
package com.youku.gamesdk.act;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

import standin.Device;

public class YKPlatform {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static YKGameUser user;
    private static YKCallBackWithContext floatLogout;

    public static void logout(Context context) {
        user = null;
    }

    public static void closeYKFloat(Context context) {
        floatLogout = null;
    }

    public static void startYKFloat(Activity activity, YKCallBackWithContext logout) {
        floatLogout = logout;
    }

    public static void startYKFloat(Activity activity) {
        floatLogout = null;
    }

    public static void autoLogin(final YKCallBack callBack, Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                user = new YKGameUser(Device.userToken);
                callBack.onSuccess(user);
            }
        });
    }

    public static void doPay(Activity activity, final YKPayBean bean, final YKCallBack callBack) {
        final boolean paid = user != null && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onSuccess(bean);
                } else {
                    callBack.onFailed("cancelled " + bean.getAppOrderId());
                }
            }
        });
    }

    public static void quit(Activity activity, final YKCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new Bean());
            }
        });
    }
}
