// Stand-in for the Lenovo game SDK (lenovo, lenovo2): inits at once, signs in the shared stand-in user at once (its token is the st the SDK hands back), pays only when the switch says paid, confirms its exit dialog at once.
package com.lenovo.lsf.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class LenovoGameApi {
    private static final int PAID = 1001;
    private static final int CANCELLED = 1003;

    public static void doInit(Activity activity, String appId) {
    }

    public static void doSingleInit(Activity activity, String appId) {
    }

    public static void doAutoLogin(Activity activity, IAuthResult result) {
        finish(result, true, Device.userToken);
    }

    public static void getStData(Activity activity, IAuthResult result) {
        finish(result, true, Device.userToken);
    }

    /** Pays the request's order; a paid answer is signed over the order number and price. */
    public static void doPay(Activity activity, String appKey, final GamePayRequest request, final IPayResult result) {
        final boolean paid = Device.paid;
        final String sign = request.params.get("exorderno") + ":" + request.params.get("price") + ":" + appKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    result.onPayResult(PAID, Integer.toHexString(sign.hashCode()), "paid");
                } else {
                    result.onPayResult(CANCELLED, null, "cancelled");
                }
            }
        });
    }

    /** The exit dialog: the player confirms at once. */
    public static void doQuit(Activity activity, IAuthResult result) {
        finish(result, true, "exit");
    }

    private static void finish(final IAuthResult result, final boolean ok, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.onFinished(ok, data);
            }
        });
    }
}
