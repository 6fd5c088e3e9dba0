// Stand-in for the Anzhi game SDK (anzhi): init, sign-in, pay and exit answered at once through the GameCallBack given to init.
package com.anzhi.sdk.middle.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class AnzhiSDK {
    private static final AnzhiSDK INSTANCE = new AnzhiSDK();
    private GameCallBack callBack;
    private boolean loggedIn;
    private boolean popShown;
    private String gameInfo;

    public static AnzhiSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, String appSecret, GameCallBack callBack) {
        this.callBack = callBack;
        post(3, null);
    }

    public void login(Activity activity) {
        loggedIn = true;
        JSONObject result = new JSONObject();
        try {
            result.put("code", 200);
            result.put("cptoken", Device.userToken);
            result.put("uid", Device.userId);
            result.put("deviceId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(0, result.toString());
    }

    public void logout() {
        loggedIn = false;
        popShown = false;
        post(1, null);
    }

    /** data is the order encrypted with the app secret, md5 the secret's MD5. */
    public void pay(String data, String md5) {
        if (Device.paid) {
            post(2, "{\"payStatus\":1}");
        } else {
            // The user closes the pay page: code 6 (pay cancelled).
            post(6, null);
        }
    }

    public void exitGame(Activity activity) {
        // Exit confirmed. killSelf stays false: the stand-in never asks the game to end the process.
        post(4, "{\"killSelf\":false}");
    }

    public void subGameInfo(String info) {
        gameInfo = info;
    }

    public void addPop(Activity activity) {
        popShown = loggedIn;
    }

    public void closeSDKActivity() {
        popShown = false;
    }

    public void onStartInvoked() {
    }

    public void onResumeInvoked() {
    }

    public void onPauseInvoked() {
    }

    public void onStopInvoked() {
    }

    public void onDestoryInvoked() {
    }

    public void onNewIntentInvoked(Intent intent) {
    }

    public void onActivityResultInvoked(int requestCode, int resultCode, Intent data) {
    }

    private void post(final int code, final String json) {
        final GameCallBack target = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.callBack(code, json);
            }
        });
    }
}
