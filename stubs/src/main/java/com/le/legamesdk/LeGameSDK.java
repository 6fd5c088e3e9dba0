// Stand-in for the LeGame SDK (letv): signs in the shared stand-in user at once, pays only when the switch says paid (else the player cancels), confirms its exit dialog at once.
package com.le.legamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.le.accountoauth.utils.LeUserInfo;
import com.letv.lepaysdk.smart.LePayInfo;

import standin.Device;

public class LeGameSDK {
    private static LeGameSDK instance;

    public interface LoginCallback {
        void onLoginSuccess(LeUserInfo userInfo);

        void onLoginFailure(int error, String message);

        void onLoginCancel();
    }

    public interface PayCallback {
        void onPayResult(String status, String message);
    }

    public interface ExitCallback {
        void onSdkExitCanceled();

        void onSdkExitConfirmed();
    }

    public interface ActionCallBack {
        void onExitApplication();
    }

    public static void init(Activity activity) {
        instance = new LeGameSDK();
    }

    public static LeGameSDK getInstance() {
        return instance;
    }

    public void onCreate(Activity activity, ActionCallBack callBack) {
    }

    public void doLogin(Activity activity, final LoginCallback callback, boolean switchAccount) {
        final LeUserInfo user = new LeUserInfo(Device.userId, "user" + Device.userId, Device.userToken);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(user);
            }
        });
    }

    public void doPay(Activity activity, LePayInfo payInfo, final PayCallback callback) {
        final boolean paid = Device.paid;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(paid ? "SUCCESS" : "CANCEL", paid ? "paid" : "cancelled");
            }
        });
    }

    public void onExit(Activity activity, final ExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSdkExitConfirmed();
            }
        });
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
