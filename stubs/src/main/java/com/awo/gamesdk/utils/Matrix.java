// Stand-in for the awo game SDK (kuaikan): login and switch-account pages sign in the shared stand-in user at once; the pay page pays only when the switch says paid.
package com.awo.gamesdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class Matrix {
    public static void init(String appId, String appKey) {
    }

    public static void invokeLoginActivity(Activity activity, final DispatcherCallback callback) {
        final String userId = Device.userId;
        post(() -> callback.onFinish(userId, "login success", userId));
    }

    public static void invokeSwitchAccountActivity(Activity activity, DispatcherCallback callback) {
        invokeLoginActivity(activity, callback);
    }

    /** Answers {"PayStatus":1,"ErrorCode":1} when the device switch says paid, {"PayStatus":0,"ErrorCode":0} (not paid) otherwise. */
    public static void invokePayActivity(Activity activity, final DispatcherCallback callback, String appId, String appKey,
            final String userId, String orderId, String s1, String s2, String s3, String s4, boolean b, int amount,
            int i1, int i2, String s5) {
        int paid = Device.paid ? 1 : 0;
        final String code;
        try {
            code = new JSONObject().put("PayStatus", paid).put("ErrorCode", paid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(() -> callback.onFinish(code, paid == 1 ? "pay success" : "pay cancel", userId));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
