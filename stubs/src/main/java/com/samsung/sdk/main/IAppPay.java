// Stand-in for the Samsung pay SDK (samsung): login signs in the shared stand-in user at once (an &-joined signed result); a payment is paid only when the switch says so, else the payer cancels.
package com.samsung.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Device;

public class IAppPay {
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_CANCEL = 2;

    public static void init(Activity activity, int screenOrientation, String appId, String acId) {
    }

    public static void startLogin(Activity activity, String sign, final ILoginResultCallback callback) {
        final Map<String, String> result = new LinkedHashMap<String, String>();
        result.put("UserID", Device.userId);
        result.put("LoginName", Device.userId);
        result.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("Sign", Device.userToken);
        StringBuilder signValue = new StringBuilder();
        for (Map.Entry<String, String> e : result.entrySet()) {
            signValue.append(signValue.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        final String value = signValue.toString();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value, result);
            }
        });
    }

    public static void startPay(Activity activity, String sign, final String param, final IPayResultCallback callback) {
        final boolean paid = Device.paid;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPayResult(PAY_SUCCESS, param, "paid");
                } else {
                    callback.onPayResult(PAY_CANCEL, null, "cancelled");
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
