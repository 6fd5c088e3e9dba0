// Stand-in for the SuperSDK (yunchang): init succeeds, sign-in at once as standin.Device's user, payment paid only
// when standin.Device.paid and the order has an amount, its own exit page confirmed at once; every result goes to
// the two listeners given to init, on the main looper.
package com.hutong.libsupersdk;

import android.os.Handler;
import android.os.Looper;

import com.hutong.libsupersdk.constants.PayAction;
import com.hutong.libsupersdk.constants.UserAction;
import com.hutong.libsupersdk.isdk.ISDKListener;
import com.hutong.libsupersdk.model.SSDKPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Device;

public class SuperSDK {
    private static final List<String> SUPPORTED = Arrays.asList("exit", "logout", "showFloatButton", "submitData");
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static ISDKListener userListener;
    private static ISDKListener payListener;
    private static boolean signedIn;

    public static void init(String appId, String appSecret, String privateKey, ISDKListener userActionListener,
            ISDKListener payActionListener) {
        userListener = userActionListener;
        payListener = payActionListener;
        signedIn = false;
        user(UserAction.INIT_SUCCESS, new JSONObject());
    }

    public static void login(String ext) {
        signedIn = true;
        try {
            user(UserAction.LOGIN_SUCCESS, new JSONObject().put("superSDKUid", Device.userId)
                    .put("superSDKToken", Device.userToken).put("sdkUid", Device.userId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void call(String function) {
        if ("logout".equals(function)) {
            signedIn = false;
            user(UserAction.LOGOUT_SUCCESS, new JSONObject());
        } else if ("exit".equals(function)) {
            user(UserAction.EXIT_PAGE, new JSONObject());
        }
    }

    public static void call(String function, Map<String, String> data) {
    }

    public static void pay(SSDKPayInfo payInfo) {
        boolean paid = signedIn && Device.paid;
        final PayAction action;
        if (!paid) {
            action = PayAction.PAY_CANCEL;
        } else if (Double.parseDouble(payInfo.getOrderAmount()) <= 0) {
            action = PayAction.PAY_FAIL;
        } else {
            action = PayAction.PAY_SUCCESS;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                payListener.onCallback(action.ordinal(), "{}");
            }
        });
    }

    public static boolean isSupported(String function) {
        return SUPPORTED.contains(function);
    }

    public static boolean hasExitDialog() {
        return true;
    }

    private static void user(final UserAction action, final JSONObject msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                userListener.onCallback(action.ordinal(), msg.toString());
            }
        });
    }
}
