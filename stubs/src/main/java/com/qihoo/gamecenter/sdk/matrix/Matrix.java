// Stand-in for the 360 game-center Matrix SDK (qihoo, qihoodanji): its screens answer at once by function code: sign-in hands back the shared stand-in user's token, pay is paid only when the switch says so, the exit page confirms.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class Matrix {
    /** The SDK's function codes and the code its callback reports when init is done. */
    static final int LOGIN = 257;
    static final int SWITCH_ACCOUNT = 258;
    static final int PAY = 1025;
    static final int PAY_WITH_SMS = 1035;
    static final int EXIT = 2050;
    static final int REAL_NAME_QUERY = 2052;
    static final int INIT_DONE = 2091;

    private Matrix() {
    }

    public static void initInApplication(Application application) {
    }

    public static void setFloatWindowPosition(int position) {
    }

    public static void setActivity(final Activity activity, final CPCallBackMgr.MatrixCallBack callback, boolean debug) {
        post(() -> callback.execute(activity, INIT_DONE, ""));
    }

    /** The SDK's screen for the intent's function_code; its answer goes to the callback. */
    public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
        try {
            JSONObject answer = new JSONObject();
            switch (intent.getIntExtra("function_code", 0)) {
                case LOGIN:
                case SWITCH_ACCOUNT:
                    answer.put("errno", 0).put("data", new JSONObject().put("access_token", Device.userToken));
                    break;
                case PAY:
                case PAY_WITH_SMS:
                    if (Device.paid) {
                        answer.put("error_code", 0).put("error_msg", "支付成功").put("content", online(context) ? "online" : "offline");
                    } else {
                        answer.put("error_code", -1).put("error_msg", "取消支付");
                    }
                    break;
                case EXIT:
                    answer.put("which", 2);
                    break;
                default:
                    return;
            }
            final String data = answer.toString();
            post(() -> callback.onFinished(data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Background calls: the real-name query finds the stand-in user a verified adult (status 2). */
    public static void execute(Context context, Intent intent, final IDispatcherCallback callback) {
        // Only the real-name query is answered; any other background function code returns without
        // calling the callback.
        if (intent.getIntExtra("function_code", 0) != REAL_NAME_QUERY) {
            return;
        }
        try {
            JSONObject ret = new JSONObject().put("status", 2);
            final String data = new JSONObject().put("error_code", 0)
                    .put("content", new JSONObject().put("ret", new JSONArray().put(ret))).toString();
            post(() -> callback.onFinished(data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void statEventInfo(Context context, HashMap<String, Object> info) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void destroy(Context context) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    private static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
