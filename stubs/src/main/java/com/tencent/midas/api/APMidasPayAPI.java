// Stand-in for Midas pay (midas): the cashier is paid only when the switch says so, else the payer cancels; a request without a signed-in user asks for login.
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasBaseRequest;

import standin.Device;

public class APMidasPayAPI {
    private static final int RESULT_OK = 0;
    private static final int RESULT_CANCEL = 2;

    public static void init(Activity activity, APMidasBaseRequest request) {
    }

    public static void init(Activity activity) {
    }

    public static void setEnv(String env) {
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void launchPay(Activity activity, APMidasBaseRequest request, final IAPMidasPayCallBack callBack) {
        final boolean signedIn = request.openId != null && !request.openId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    callBack.MidasPayNeedLogin();
                } else {
                    callBack.MidasPayCallBack(new APMidasResponse(Device.paid ? RESULT_OK : RESULT_CANCEL));
                }
            }
        });
    }
}
