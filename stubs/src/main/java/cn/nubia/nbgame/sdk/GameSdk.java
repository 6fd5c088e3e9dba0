// Stand-in for the nubia game SDK (nubia): init succeeds, the login page signs standin.Device's user in at once
// (uid and game id = Device.userId, session = Device.userToken), payment is paid only when standin.Device.paid
// (else cancelled, 10001); callbacks on the main looper.
package cn.nubia.nbgame.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import java.util.Map;

import standin.Device;

public final class GameSdk {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String uid;
    private static String sessionId;

    private GameSdk() {
    }

    public static void initSdk(Activity activity, AppInfo appInfo, final CallbackListener<Bundle> listener) {
        uid = null;
        sessionId = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(0, new Bundle());
            }
        });
    }

    public static boolean isLogined() {
        return uid != null;
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginGameId() {
        return uid;
    }

    public static String getNickName() {
        return uid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void openLoginActivity(Activity activity, final CallbackListener<Bundle> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                uid = Device.userId;
                sessionId = Device.userToken;
                listener.callback(0, new Bundle());
            }
        });
    }

    public static void doPay(Activity activity, final Map<String, String> params, final CallbackListener<String> listener) {
        final boolean paid = isLogined() && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                String order = params.get("cp_order_id");
                if (paid) {
                    listener.callback(0, "paid " + order);
                } else {
                    listener.callback(10001, "cancelled " + order);
                }
            }
        });
    }
}
