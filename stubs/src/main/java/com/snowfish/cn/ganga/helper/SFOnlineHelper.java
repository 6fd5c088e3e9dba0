// Stand-in for the Yijie (snowfish) SDK (yijie): inits at once, signs in standin.Device's user of the channel the
// app's meta-data names (com.snowfish.appid, com.snowfish.channelid), pays only when standin.Device.paid says so,
// and confirms exit; answers on the main looper.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class SFOnlineHelper {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static SFOnlineLoginListener loginListener;

    public static void onCreate(Activity activity, final SFOnlineInitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse("success", "init success");
            }
        });
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, final Object customParams) {
        final SFOnlineLoginListener listener = loginListener;
        final SFOnlineUser user = new SFOnlineUser(meta(activity, "com.snowfish.appid"),
                meta(activity, "com.snowfish.channelid"), Device.userId, Device.userToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(user, customParams);
            }
        });
    }

    public static void logout(Activity activity, final Object customParams) {
        final SFOnlineLoginListener listener = loginListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(customParams);
            }
        });
    }

    public static void pay(Activity activity, int unitPrice, String itemName, int count, final String orderId,
            String callbackUrl, final SFOnlinePayResultListener listener) {
        final boolean paid = Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onOderNo(orderId);
                if (paid) {
                    listener.onSuccess("pay success");
                } else {
                    listener.onFailed("pay cancelled");
                }
            }
        });
    }

    public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
            String zoneName) {
    }

    public static void setData(Context context, String key, Object value) {
    }

    /** The channel's exit page: the user confirms. */
    public static void exit(Activity activity, final SFOnlineExitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSDKExit(true);
            }
        });
    }

    public static void onStop(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    private static String meta(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
