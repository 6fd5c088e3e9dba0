// Stand-in for the vas game SDK (pptv): inits at once, signs in the shared stand-in user at once, pays only when the switch says paid, confirms exit at once.
package com.vas.vassdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vas.vassdk.bean.RoleType;
import com.vas.vassdk.bean.VasOrderInfo;
import com.vas.vassdk.bean.VasRoleInfo;
import com.vas.vassdk.bean.VasUserInfo;
import com.vas.vassdk.callback.VasExitCallback;
import com.vas.vassdk.callback.VasInitCallback;
import com.vas.vassdk.callback.VasLoginCallback;
import com.vas.vassdk.callback.VasLogoutCallback;
import com.vas.vassdk.callback.VasPayCallback;
import com.vas.vassdk.callback.VasSwitchAccountCallback;

import standin.Device;

public class VasSDK {
    private static final VasSDK instance = new VasSDK();
    private VasInitCallback initCallback;
    private VasLogoutCallback logoutCallback;
    private VasSwitchAccountCallback switchAccountCallback;
    private VasLoginCallback loginCallback;
    private VasPayCallback payCallback;
    private VasExitCallback exitCallback;

    private VasSDK() {
    }

    public static VasSDK getInstance() {
        return instance;
    }

    public void setVasInitCallback(VasInitCallback callback) {
        initCallback = callback;
    }

    public void setVasLogoutCallback(VasLogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setVasSwitchAccountCallback(VasSwitchAccountCallback callback) {
        switchAccountCallback = callback;
    }

    public void setVasLoginCallback(VasLoginCallback callback) {
        loginCallback = callback;
    }

    public void setVasPayCallback(VasPayCallback callback) {
        payCallback = callback;
    }

    public void setVasExitCallback(VasExitCallback callback) {
        exitCallback = callback;
    }

    public void init(Activity activity) {
        final VasInitCallback callback = initCallback;
        post(() -> callback.onSuccess());
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void login() {
        final VasLoginCallback callback = loginCallback;
        final VasUserInfo user = new VasUserInfo(Device.userId, Device.userId, Device.userToken, "");
        post(() -> callback.onSuccess(user));
    }

    public void logout() {
        final VasLogoutCallback callback = logoutCallback;
        post(() -> callback.onSuccess());
    }

    /** The stand-in is not run by a distribution platform: no platform ids. */
    public String getPlatformId() {
        return "";
    }

    public String getSubPlatformId() {
        return "";
    }

    public void setGameRoleInfo(Activity activity, VasRoleInfo roleInfo, RoleType type) {
    }

    /** Paid: success with the order's amount; otherwise the player quits the pay page. */
    public void pay(final VasOrderInfo order, VasRoleInfo roleInfo) {
        final VasPayCallback callback = payCallback;
        if (Device.paid) {
            post(() -> callback.onSuccess(order.getCpOrderId(), String.valueOf(order.getAmount()), ""));
        } else {
            post(() -> callback.onCancel("quit"));
        }
    }

    public void exit() {
        final VasExitCallback callback = exitCallback;
        post(() -> callback.onSuccess());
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

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
