// Stand-in for YSDK (qq, ysdk): QQ / WeChat sign-in hands back the shared stand-in user at once; a recharge is paid only when the switch says so (the pay server then credits the game coins), else the payer cancels it.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import standin.Device;
import standin.backend.GameCoins;

public class YSDKApi {
    /** Login record flag: no valid login (token missing or expired). */
    private static final int FLAG_TOKEN_INVALID = 3100;

    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static AntiAddictListener antiAddictListener;
    private static IScreenImageCapturer screenCapturer;
    /** The signed-in user; null when signed out. The stand-in keeps it only while the game runs. */
    private static UserLoginRet record;

    public static void onCreate(Activity activity) {
        record = null;
    }

    /** Launch and wakeup intents come from the QQ / WeChat apps; the stand-in has none to handle. */
    public static void handleIntent(Intent intent) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    /** Fills ret with the login record; flag 3100 when nobody is signed in. Returns the platform. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record != null) {
            ret.copyFrom(record);
        } else {
            ret.flag = FLAG_TOKEN_INVALID;
            ret.platform = 0;
        }
        return ret.platform;
    }

    /** The player authorizes the game in the QQ / WeChat app at once; the result goes to the UserListener. */
    public static void login(ePlatform platform) {
        final UserLoginRet ret = platform == ePlatform.QQ
                ? new UserLoginRet(1, Device.userId, Device.userToken, "pay-" + Device.userToken, "")
                : new UserLoginRet(2, Device.userId, Device.userToken, "", "refresh-" + Device.userToken);
        post(new Runnable() {
            @Override
            public void run() {
                record = ret;
                if (userListener != null) {
                    UserLoginRet copy = new UserLoginRet();
                    copy.copyFrom(ret);
                    userListener.OnLoginNotify(copy);
                }
            }
        });
    }

    public static void logout() {
        record = null;
    }

    /** Asks for the signed-in user's info on the platform; the answer goes to the UserListener. */
    public static void queryUserInfo(ePlatform platform) {
        final UserRelationRet ret = new UserRelationRet();
        ret.flag = record != null && ePlatform.getEnum(record.platform) == platform ? 0 : FLAG_TOKEN_INVALID;
        post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnRelationNotify(ret);
                }
            }
        });
    }

    /** Recharges saveValue game coins in the zone for the signed-in user (ret 1 flag 3100 when signed out). */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ext,
            final PayListener listener) {
        final PayRet ret = new PayRet();
        if (record == null) {
            ret.ret = 1;
            ret.flag = FLAG_TOKEN_INVALID;
        } else if (Device.paid) {
            GameCoins.credit(record.open_id, zoneId, Integer.parseInt(saveValue));
            ret.payState = 0;
        } else {
            ret.payState = 1;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void setAntiAddictGameStart() {
    }

    public static void setAntiAddictGameEnd() {
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    /** The channel ids the installer's channel file names; the example app carries none. */
    public static String getChannelId() {
        return "";
    }

    public static String getRegisterChannelId() {
        return "";
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
