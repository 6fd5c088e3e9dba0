// Stand-in for the Baidu game SDK (baidu): init, sign-in, pay and exit answered at once through the listeners passed in.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.PayOrderInfo;

import standin.Device;

public class BDGameSDK {
    private static Application application;
    private static BDGameSDKSetting setting;
    private static String oldAppId;
    private static String oldAppKey;
    private static String loginUid;
    private static String loginAccessToken;
    private static boolean floatViewShown;
    private static IResponse<Void> changeAccountListener;
    private static IResponse<Void> sessionInvalidListener;

    public static void initApplication(Application app) {
        application = app;
    }

    public static void oldDKSdkSetting(String appId, String appKey) {
        oldAppId = appId;
        oldAppKey = appKey;
    }

    public static void init(Activity activity, BDGameSDKSetting settings, final IResponse<Void> listener) {
        setting = settings;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(0, "init success", null);
            }
        });
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void login(Activity activity, final IResponse<Void> listener) {
        loginUid = Device.userId;
        loginAccessToken = Device.userToken;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(0, "login success", null);
            }
        });
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        loginUid = null;
        loginAccessToken = null;
        floatViewShown = false;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = loginUid != null;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    /** The stand-in account is a verified adult (state 2). */
    public static void queryLoginUserAuthenticateState(Activity activity, final IResponse<Integer> listener) {
        final boolean signedIn = loginUid != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    listener.onResponse(0, "adult", 2);
                } else {
                    listener.onResponse(-1, "not logged in", null);
                }
            }
        });
    }

    public static void pay(Activity activity, final PayOrderInfo order, String notifyUrl,
            final IResponse<PayOrderInfo> listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (Device.paid) {
                    listener.onResponse(0, order.getCooperatorOrderSerial(), order);
                } else {
                    // -30: the user cancelled the payment.
                    listener.onResponse(-30, "cancel", order);
                }
            }
        });
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGameExit();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
