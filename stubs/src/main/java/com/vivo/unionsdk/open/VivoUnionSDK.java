// Stand-in for the vivo union SDK (vivo): signs in the shared stand-in user at once, reports the user's age, pays only when the switch says paid, confirms the exit dialog at once.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class VivoUnionSDK {
    /** onVivoPayResult: paid. */
    private static final int PAY_SUCCESS = 0;
    /** onVivoPayResult: the payer closed the pay page. */
    private static final int PAY_CANCEL = -1;

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static VivoRoleInfo roleInfo;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Signs the user in; the account callback registered last is told. */
    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        final String uid = Device.userId;
        final String token = Device.userToken;
        post(() -> callback.onVivoAccountLogin(uid, uid, token));
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        final int age = Device.age;
        post(() -> callback.onGetRealNameInfoSucc(true, age));
    }

    /** Paid when the device switch says so; otherwise the payer closes the pay page. */
    public static void payV2(Activity activity, VivoPayInfo info, final VivoPayCallback callback) {
        final int code = Device.paid ? PAY_SUCCESS : PAY_CANCEL;
        final OrderResultInfo result = new OrderResultInfo(info.getCpOrderNo(), info.getOrderAmount());
        post(() -> callback.onVivoPayResult(code, result));
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(() -> callback.onExitConfirm());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
