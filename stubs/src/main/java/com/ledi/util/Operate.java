// Stand-in for the Ledi SDK (qitian): init succeeds, the login page signs in the shared stand-in user at once, a payment is paid only when the switch says so (else it fails), the exit dialog is confirmed at once.
package com.ledi.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class Operate {
    private static CallbackListener callbackListener;

    public interface QuitListener {
        void isComeForum(boolean quit);
    }

    public static void init(Activity activity, String gameId, String appName, String packageName, String topActivity,
            final CallbackListener listener, LoadPayCallBackLinstener loadPayListener) {
        callbackListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.init(true);
            }
        });
    }

    /** The login page: the player signs in at once; the session id and uid go to the init's CallbackListener. */
    public static void startMain(Activity activity) {
        final CallbackListener listener = callbackListener;
        final String session = Device.userToken;
        final String uid = Device.userId;
        post(new Runnable() {
            @Override
            public void run() {
                listener.loginReback(session, uid);
            }
        });
    }

    public static void showFloatView(Activity activity, int x, int y, boolean right) {
    }

    public static void destoryFloatView(Activity activity) {
    }

    public static void payMoney(String zoneName, Activity activity, int serverId, final int amount, final String orderInfo,
            String userId, String productId, final PayCallBack callBack) {
        final boolean paid = Device.paid;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.paySuccess(orderInfo, amount);
                } else {
                    callBack.payFail("not paid");
                }
            }
        });
    }

    /** The exit dialog: the player confirms at once (the game ends itself). */
    public static void finishGame(Activity activity, final QuitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.isComeForum(true);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
