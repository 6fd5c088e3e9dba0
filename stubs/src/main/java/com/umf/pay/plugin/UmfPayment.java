// Stand-in for the UMF pay SDK: its pay screen is started for a result (request 6568) that already holds the
// outcome the device user gives (standin.Device.paid: "0000" paid, else "1001" cancelled); the host delivers
// it to the caller's onActivityResult with extras "code" and "msg".
package com.umf.pay.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.umf.pay.sdk.UmfRequest;

import standin.Device;

public final class UmfPayment {
    static final int REQUEST_CODE = 6568;
    private static boolean debug;
    private static Application application;

    private UmfPayment() {
    }

    public static void setDebug(boolean debug) {
        UmfPayment.debug = debug;
    }

    public static void init(Application application) {
        UmfPayment.application = application;
    }

    public static void pay(Activity activity, UmfRequest request) {
        String code;
        String msg;
        if (application == null) {
            code = "0002";
            msg = "not initialised";
        } else if (TextUtils.isEmpty(request.tradeNo) || TextUtils.isEmpty(request.sign)) {
            code = "0003";
            msg = "bad request";
        } else if (Device.paid) {
            code = "0000";
            msg = "pay success";
        } else {
            code = "1001";
            msg = "pay cancelled";
        }
        Intent intent = new Intent("com.umf.pay.action.PAY").setPackage(activity.getPackageName())
                .putExtra("code", code).putExtra("msg", msg);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
