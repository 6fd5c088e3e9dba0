// Stand-in for the RSDK framework (leishen): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.rsdk.framework.controller.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rsdk.framework.controller.ExitListener;
import com.rsdk.framework.controller.InitListener;
import com.rsdk.framework.controller.LoginListener;
import com.rsdk.framework.controller.PayListener;
import com.rsdk.framework.controller.info.AnalyticsInfo;
import com.rsdk.framework.controller.info.ProductInfo;
import com.rsdk.framework.controller.info.UserInfo;

import standin.Device;

public class RSDKPlatform {
    private static final RSDKPlatform instance = new RSDKPlatform();

    private LoginListener loginListener;

    public static RSDKPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, String appKey, String appSecret, String privateKey, final InitListener listener) {
        post(() -> listener.onInitSuccess("init success"));
    }

    /** Sign-in and later account-switch results go to this listener. */
    public void login(String ext, final LoginListener listener) {
        loginListener = listener;
        final UserInfo user = new UserInfo(Device.userId, Device.userToken);
        post(() -> listener.onLoginSuccess(user));
    }

    /** The player switches to the device's user at once. */
    public void accountSwitch() {
        final LoginListener l = loginListener;
        final String userId = Device.userId;
        post(() -> l.onAccountSwitchSuccess(userId));
    }

    public void showToolBar(int position) {
    }

    public void hideToolBar() {
    }

    /** Paid when the device switch says so; otherwise the payer cancels the pay page. */
    public void pay(ProductInfo info, final PayListener listener) {
        if (Device.paid) {
            post(() -> listener.onPaySuccess("pay success"));
        } else {
            post(() -> listener.onPayCancel("pay cancel"));
        }
    }

    public void payAnalytics(AnalyticsInfo info) {
    }

    public void loginAnalytics(AnalyticsInfo info) {
    }

    public void updateAnalytics(AnalyticsInfo info) {
    }

    public void registAnalytics(AnalyticsInfo info) {
    }

    /** The exit dialog's "exit" is chosen at once (the game ends itself). */
    public void exit(final ExitListener listener) {
        post(() -> listener.onSdkExit());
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

    public void onDestory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
