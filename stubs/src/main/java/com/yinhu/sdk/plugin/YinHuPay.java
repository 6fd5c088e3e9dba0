// Stand-in for the Yinhu SDK (yinhu): pays only when standin.Device.paid says so (onResult 10, else 11).
package com.yinhu.sdk.plugin;

import com.yinhu.sdk.YHPayParams;
import com.yinhu.sdk.YHSDK;

import standin.Device;

public class YinHuPay {
    static final int PAY_SUCCESS = 10;
    static final int PAY_FAILED = 11;

    private static final YinHuPay instance = new YinHuPay();

    public static YinHuPay getInstance() {
        return instance;
    }

    public void pay(YHPayParams params) {
        final boolean paid = Device.paid;
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YHSDK.getInstance().listener().onResult(paid ? PAY_SUCCESS : PAY_FAILED, paid ? "pay success" : "pay failed");
            }
        });
    }
}
