// Stand-in for the HDSDK (hdg): inits at once, signs in the shared stand-in user at once, pays only when the switch says paid, confirms its exit dialog at once.
package com.hdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class HDSDK {

    public static void init(Activity activity, SDKListener listener) {
        answer(listener, "message", "success");
    }

    public static void Login(SDKListener listener) {
        answer(listener, "message", "success", "access_token", Device.userToken);
    }

    public static void ChangeAccount(SDKListener listener) {
        Login(listener);
    }

    public static void Order(int price, String productName, String desc, String myOrderId, String callbackUrl,
            String serverId, String roleName, String extendsInfo, SDKListener listener) {
        answer(listener, "message", Device.paid ? "success" : "fail");
    }

    /** The exit dialog pops up ("bounced") and the player confirms at once. */
    public static void Exit(SDKListener listener) {
        answer(listener, "message", "exit", "bounced", "true");
    }

    public static void LoginReport(String uid, String serverId) {
    }

    public static void UpGradeReport(String roleId, String roleName, String level) {
    }

    public static void CreateRoleReport(String roleId, String roleName, String zoneName, String name) {
    }

    public static void SubmitData(String roleId, String roleName, long level, long createTime, String serverId,
            String zoneName) {
    }

    public static void Start() {
    }

    public static void ReStart() {
    }

    public static void Resume() {
    }

    public static void Pause() {
    }

    public static void Stop() {
    }

    public static void Destroy() {
    }

    public static void NewInstance(Intent intent) {
    }

    public static void ActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SDKListener listener, String... keysAndValues) {
        final JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                result.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(result));
    }
}
