// Stand-in for the Caohua game SDK (caohua, appchina): init, sign-in, role reports, pay and exit answered at once through the callbacks passed in.
package com.chsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class CHSdk {
    private static Context context;
    private static boolean loggedIn;
    private static String roleId;

    public static void init(Activity activity, int orientation, final SplashDismissListener splashListener,
            UpdateGameCallBack updateCallBack) {
        context = activity.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                splashListener.dismiss(loggedIn);
            }
        });
    }

    public static void login(Activity activity, final LoginCallBack callBack, boolean autoLogin) {
        loggedIn = true;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.success(Device.userId, Device.userId, Device.userToken);
            }
        });
    }

    public static void switchAccount(Activity activity, final SwitchAccountCallBack callBack) {
        loggedIn = false;
        roleId = null;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.finish();
            }
        });
    }

    public static void enterGame(String serverId, String serverName, final String roleId, String roleName, int level,
            final EnterGameCallBack callBack) {
        final boolean entered = loggedIn;
        if (entered) {
            CHSdk.roleId = roleId;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (entered) {
                    callBack.success();
                } else {
                    callBack.failed("not logged in");
                }
            }
        });
    }

    public static void updateLevel(String roleName, int level, final UpdateRoleCallBack callBack) {
        final boolean inGame = roleId != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (inGame) {
                    callBack.success();
                } else {
                    callBack.failed("no role in game");
                }
            }
        });
    }

    public static void onlinePay(Activity activity, final String orderId, float amount, int unit, String currencyName,
            String ext, final PayCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (Device.paid) {
                    callBack.success("paid " + orderId);
                } else {
                    callBack.failed("cancel " + orderId);
                }
            }
        });
    }

    /** The app id the game declares in its manifest meta-data "CH_AppID". */
    public static String getAppId() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : String.valueOf(info.metaData.get("CH_AppID"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void handleBackAction(Activity activity, final ExitCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.exit();
            }
        });
    }

    /** Results of onlinePay already went to its PayCallBack, so no pay status is pending here. */
    public static void handleCHPayStatus(Activity activity, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
