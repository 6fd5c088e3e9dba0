// Stand-in for the DH pay SDK (dianhun, dianhun2): pays only when the switch says paid, otherwise the order is given up.
package com.dh.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dh.paysdk.entities.CPayInfo;
import com.dh.paysdk.entities.PayCallBackInfo;
import com.dh.paysdk.entities.PayCallBackType;
import com.dh.paysdk.listening.PayListening;

import standin.Device;

public class DHPaySDKHelper {
    private static final DHPaySDKHelper instance = new DHPaySDKHelper();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean sdkTest;

    public static DHPaySDKHelper getInstance() {
        return instance;
    }

    public void setSDKTest(boolean sdkTest) {
        this.sdkTest = sdkTest;
    }

    public void Pay(Activity activity, final PayListening listener, CPayInfo info) {
        final PayCallBackInfo result = new PayCallBackInfo(
                Device.paid ? PayCallBackType.PayCallBackGame : PayCallBackType.PayGiveUpOrder);
        main.post(() -> listener.OnSuccess(result));
    }
}
