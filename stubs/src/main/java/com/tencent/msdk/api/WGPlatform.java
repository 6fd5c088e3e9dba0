// Stand-in for MSDK (midas): QQ / WeChat sign-in (also by QR code) hands back the shared stand-in user at once; an auto-login (ePlatform_None) answers the record, or "invalid" when there is none.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;

import standin.Device;

public class WGPlatform {
    /** Login flag: no valid local login record. */
    private static final int FLAG_LOCAL_INVALID = -2;
    /** Login flag: the WeChat token was refreshed. */
    private static final int FLAG_WX_REFRESH_TOKEN_SUCC = 2005;

    private static Activity gameActivity;
    private static WGPlatformObserver observer;
    /** The signed-in user; null when signed out. The stand-in keeps it only while the game runs. */
    private static LoginRet record;

    /** Whether this activity is another one than the game activity MSDK was set up in. */
    public static boolean IsDifferentActivity(Activity activity) {
        return gameActivity != null && gameActivity.getClass() != activity.getClass();
    }

    public static void Initialized(Activity activity, MsdkBaseInfo info) {
        gameActivity = activity;
        record = null;
    }

    public static void WGSetPermission(int permissions) {
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        observer = platformObserver;
    }

    /** Callbacks come back from the QQ / WeChat apps as intents; the stand-in sends none. */
    public static boolean handleCallback(Intent intent) {
        return false;
    }

    /** Launches from the game hall; the stand-in has none. */
    public static boolean wakeUpFromHall(Intent intent) {
        return false;
    }

    /** The channel ids the installer's channel file names; the example app carries none. */
    public static String WGGetChannelId() {
        return "";
    }

    public static String WGGetRegisterChannelId() {
        return "";
    }

    /** Fills ret with the login record (flag -2 when nobody is signed in); returns the platform. */
    public static int WGGetLoginRecord(LoginRet ret) {
        LoginRet from = record != null ? record : invalid();
        ret.flag = from.flag;
        ret.platform = from.platform;
        ret.open_id = from.open_id;
        ret.pf = from.pf;
        ret.pf_key = from.pf_key;
        ret.token = new java.util.Vector<TokenRet>(from.token);
        return ret.platform;
    }

    /** QQ / WeChat: the player authorizes at once. ePlatform_None: auto-login from the record. */
    public static void WGLogin(EPlatform platform) {
        if (platform == EPlatform.ePlatform_None) {
            notifyLogin(record != null ? record : invalid(), false);
            return;
        }
        LoginRet ret = new LoginRet();
        ret.platform = platform.ordinal();
        ret.open_id = Device.userId;
        ret.pf = (platform == EPlatform.ePlatform_QQ ? "desktop_m_qq-" : "desktop_m_wx-") + Device.userId;
        ret.pf_key = Integer.toHexString((ret.pf + Device.userToken).hashCode());
        if (platform == EPlatform.ePlatform_QQ) {
            ret.token.add(new TokenRet(1, Device.userToken));
            ret.token.add(new TokenRet(2, "pay-" + Device.userToken));
        } else {
            ret.token.add(new TokenRet(3, Device.userToken));
            ret.token.add(new TokenRet(5, "refresh-" + Device.userToken));
        }
        notifyLogin(ret, true);
    }

    /** The player scans the QR code with WeChat at once. */
    public static void WGQrCodeLogin(EPlatform platform) {
        WGLogin(platform);
    }

    /** Whether the platform's app (QQ or WeChat) is installed on the device. */
    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        try {
            gameActivity.getPackageManager().getPackageInfo(
                    platform == EPlatform.ePlatform_QQ ? "com.tencent.mobileqq" : "com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean WGLogout() {
        record = null;
        return true;
    }

    /** Refreshes the WeChat access token of the record; the result goes to OnLoginNotify. */
    public static boolean WGRefreshWXToken() {
        if (record == null || record.platform != EPlatform.ePlatform_Weixin.ordinal()) {
            return false;
        }
        LoginRet ret = new LoginRet();
        ret.flag = FLAG_WX_REFRESH_TOKEN_SUCC;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.token.add(new TokenRet(3, Device.userToken));
        ret.token.add(new TokenRet(5, "refresh-" + Device.userToken));
        notifyLogin(ret, true);
        return true;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onDestory(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static LoginRet invalid() {
        LoginRet ret = new LoginRet();
        ret.flag = FLAG_LOCAL_INVALID;
        return ret;
    }

    /** Posts the result; a sign-in becomes the record when it completes. */
    private static void notifyLogin(final LoginRet ret, final boolean signIn) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signIn) {
                    record = ret;
                }
                if (observer != null) {
                    observer.OnLoginNotify(ret);
                }
            }
        });
    }
}
