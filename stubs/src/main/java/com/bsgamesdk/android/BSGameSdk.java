// Stand-in for the BSGameSdk (bili): signs in the shared stand-in user at once, pays only when the switch says paid, and answers the exit dialog without ending the process.
package com.bsgamesdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import standin.Device;

public class BSGameSdk {
    /** The error code the SDK gives when the user cancels. */
    static final int CANCEL = 6001;

    private static BSGameSdk instance;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private AccountCallBackListener accountListener;

    /** Set up for the given merchant and app; the init result goes to initListener. */
    public static void initialize(boolean debug, Activity activity, String merchantId, String appId, String serverId,
            String appKey, final InitCallbackListener initListener, ExitCallbackListener exitListener) {
        instance = new BSGameSdk();
        main.post(() -> initListener.onSuccess());
    }

    public static BSGameSdk getInstance() {
        return instance;
    }

    public static void appOnline(Activity activity) {
    }

    public static void appOffline(Activity activity) {
    }

    public static void appDestroy(Activity activity) {
    }

    public void setAccountListener(AccountCallBackListener listener) {
        accountListener = listener;
    }

    /** Signs the device's user in at once and hands back uid, username and access_token. */
    public void login(final CallbackListener listener) {
        final Bundle bundle = new Bundle();
        bundle.putString("uid", Device.userId);
        bundle.putString("username", Device.userId);
        bundle.putString("access_token", Device.userToken);
        main.post(() -> listener.onSuccess(bundle));
    }

    public void logout(final CallbackListener listener) {
        main.post(() -> listener.onSuccess(new Bundle()));
    }

    public void start(Activity activity) {
    }

    public void stop(Activity activity) {
    }

    /** Paid when the device switch says so (onSuccess with the order id); otherwise the user cancels. */
    public void pay(int uid, String username, String roleId, String serverId, int totalFee, int gameMoney,
            final String orderId, String subject, String body, String ext, String notifyUrl, String sign,
            final OrderCallbackListener listener) {
        if (Device.paid) {
            main.post(() -> listener.onSuccess(orderId, String.valueOf(totalFee)));
        } else {
            main.post(() -> listener.onFailed(orderId, new BSGameSdkError(CANCEL)));
        }
    }

    public void createRole(String roleName, String roleId) {
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
    }

    /** The exit dialog's "exit" is chosen at once. */
    public void exit(final ExitCallbackListener listener) {
        main.post(() -> listener.onExit());
    }
}
