// Stand-in for the 37wan SDK (sy37): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.sqwan.msdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;

import standin.Device;

public class SQwanCore {
    private static final SQwanCore instance = new SQwanCore();

    private SQAppConfig appConfig;
    private SQResultListener switchAccountListener;
    private SQResultListener backToGameLoginListener;
    private HashMap<String, String> roleInfo;

    public static SQwanCore getInstance() {
        return instance;
    }

    /** The game is known by its app key and package. */
    public void init(Context context, String appKey, final SQResultListener listener) {
        appConfig = new SQAppConfig(appKey, context.getPackageName(), "");
        post(() -> listener.onSuccess(new Bundle()));
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        backToGameLoginListener = listener;
    }

    public SQAppConfig getAppConfig() {
        return appConfig;
    }

    public void login(Context context, final SQResultListener listener) {
        final Bundle result = signIn();
        post(() -> listener.onSuccess(result));
    }

    public void changeAccount(Context context, final SQResultListener listener) {
        final Bundle result = signIn();
        post(() -> listener.onSuccess(result));
    }

    private static Bundle signIn() {
        Bundle result = new Bundle();
        result.putString("token", Device.userToken);
        return result;
    }

    /** Paid when the device switch says so; otherwise the payer closes the pay page. */
    public void pay(Context context, final String orderId, String currency, String currency2, String serverId,
            String serverName, String extra, String roleId, String roleName, int roleLevel, int money, int rate,
            final SQResultListener listener) {
        if (Device.paid) {
            post(() -> listener.onSuccess(new Bundle()));
        } else {
            post(() -> listener.onFailture(-1, "pay cancelled " + orderId));
        }
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        roleInfo = info;
    }

    public void creatRoleInfo(HashMap<String, String> info) {
        roleInfo = info;
    }

    public void submitRoleInfo(HashMap<String, String> info) {
        roleInfo = info;
    }

    /** The exit dialog's "exit" is chosen at once. */
    public void showExitDailog(Context context, final SQResultListener listener) {
        post(() -> listener.onSuccess(new Bundle()));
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

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
