// Stand-in for the Weibo game SDK (sina): sign-in at once as standin.Device's user (app key from the host's
// meta-data "WeiboGameAppKey"), payment paid only when standin.Device.paid (cancelled otherwise), exit confirmed at
// once; callbacks on the main looper.
package com.weibo.game.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import standin.Device;

public class WeiboGameSDKAPI {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static SinaUser user;

    public static void init(Activity activity) {
        user = null;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("WeiboGameAppKey");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void login(final Activity activity, final SinaGameCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                user = new SinaUser(appKey, deviceId, Device.userId, Device.userToken);
                callBack.onResult(1, user);
            }
        });
    }

    public static void logout(Activity activity) {
        user = null;
    }

    public static boolean isLogin(Activity activity) {
        return user != null;
    }

    public static void exit(Activity activity, final SinaGameCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(1, "exit");
            }
        });
    }

    public static void pay(Activity activity, int amount, String subject, String description, final String orderId,
            final SinaGameCallBack callBack) {
        final boolean paid = user != null && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onResult(1, orderId);
                } else {
                    callBack.onResult(3, "cancelled " + orderId);
                }
            }
        });
    }
}
