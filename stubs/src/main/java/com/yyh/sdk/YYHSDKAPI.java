// Stand-in for the AppChina (YYH) game SDK (appchina): init, sign-in and pay answered at once through the callbacks passed in.
package com.yyh.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

import standin.Device;

public class YYHSDKAPI {
    private static CPInfo cpInfo;
    private static AccountCallback accountCallback;
    private static Account account;
    private static boolean toolbarShown;

    public static void startSplash(Activity activity, int orientation, int millis) {
    }

    public static boolean init(Activity activity, CPInfo info, AccountCallback callback) {
        cpInfo = info;
        accountCallback = callback;
        return info != null;
    }

    public static void login(final Activity activity, final LoginCallback callback) {
        if (cpInfo == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginError(activity, new ErrorMsg());
                }
            });
            return;
        }
        final Account signedIn = new Account();
        signedIn.userId = Device.userId;
        signedIn.ticket = Device.userToken;
        signedIn.userName = Device.userId;
        account = signedIn;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(activity, signedIn);
            }
        });
    }

    public static void showToolbar(boolean show) {
        toolbarShown = show && account != null;
    }

    /** The account center opens; the user closes it again without switching or logging out. */
    public static void openAccountCenter(Activity activity) {
    }

    public static void startPay(Activity activity, final PayParams params, final PayResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (Device.paid) {
                    callback.onPaySuccess(0, params.cporderid);
                } else {
                    callback.onPayFaild(2, "cancel " + params.cporderid);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
