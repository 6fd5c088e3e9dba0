// Stand-in for the moge SDK (moge): sign-in at once as standin.Device's user, payment paid only when
// standin.Device.paid, logout and exit confirmed at once; callbacks on the main looper.
package com.moge.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import standin.Device;

public class MGSDKManager {
    private static MGSDKManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnUserLogoutListener logoutListener;
    private boolean signedIn;
    private RoleInfo role;

    public static synchronized MGSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new MGSDKManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        signedIn = false;
    }

    public void onCreate() {
    }

    public void setUserLogoutListener(OnUserLogoutListener listener) {
        logoutListener = listener;
    }

    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
    }

    public void login(Activity activity, boolean quick, final OnLoginListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                LoginResult result = new LoginResult();
                result.username = Device.userId;
                result.memkey = Device.userToken;
                signedIn = true;
                listener.onLoginSuccess(result);
            }
        });
    }

    public void logout() {
        final boolean was = signedIn;
        signedIn = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (was) {
                    logoutListener.onLogoutSuccess(0, "logout");
                } else {
                    logoutListener.onLogoutFailure(-1, "not logged in");
                }
            }
        });
    }

    public void updateGameRoleData(Activity activity, RoleInfo roleInfo) {
        role = roleInfo;
    }

    public void pay(Activity activity, String roleId, final String money, String serverId, String productName,
            String productDesc, final String orderId, final OnPaymentListener listener) {
        final boolean paid = signedIn && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    PaymentResult result = new PaymentResult();
                    result.msg = "paid " + money + " for " + orderId;
                    listener.onPaySuccess(result);
                } else {
                    listener.onPayFailure(-1, orderId, "cancelled " + orderId);
                }
            }
        });
    }

    public void exit(Activity activity, final OnExitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
