// Stand-in for the China Telecom egame pay SDK: a payment ends at once as the device user decides
// (standin.Device.paid), fails (-1) before init or without a pay code ("toolsAlias") or price ("toolsPrice");
// the exit dialog is confirmed at once; callbacks on the main looper.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import standin.Device;

public final class EgamePay {
    private static Activity app;

    private EgamePay() {
    }

    public static void init(Activity activity) {
        app = activity;
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.exit();
            }
        });
    }

    public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
        final boolean valid = app != null
                && !(TextUtils.isEmpty(params.get("toolsAlias")) && TextUtils.isEmpty(params.get("toolsPrice")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    listener.payFailed(params, -1);
                } else if (Device.paid) {
                    listener.paySuccess(params);
                } else {
                    listener.payCancel(params);
                }
            }
        });
    }
}
