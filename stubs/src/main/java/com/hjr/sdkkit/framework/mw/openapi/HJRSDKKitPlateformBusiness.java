// Stand-in for the HJR SDK kit (kmzw): the business calls (HJRSDKKitPlateformCore.Business): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.hjr.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

import standin.Device;

public class HJRSDKKitPlateformBusiness {
    private final HJRSDKKitPlateformCallBack callBack;

    HJRSDKKitPlateformBusiness(HJRSDKKitPlateformCallBack callBack) {
        this.callBack = callBack;
    }

    public void init(Activity activity) {
        post(() -> callBack.initCallBack(1, "init success"));
    }

    public void login(Activity activity) {
        final String userId = Device.userId;
        final String token = Device.userToken;
        post(() -> callBack.loginCallBack(userId, userId, token, userId, 1, "login success"));
    }

    public void logout() {
        post(() -> callBack.logoutCallBack(1, "logout success"));
    }

    /** Paid when the device switch says so; otherwise the payer cancels the pay page. */
    public void pay(ParamsContainer params) {
        final String order = params.toString();
        if (Device.paid) {
            post(() -> callBack.payCallBack(order, 1, "pay success"));
        } else {
            post(() -> callBack.payCallBack(order, 0, "pay cancel"));
        }
    }

    /** The exit dialog's "exit" is chosen at once (the game ends itself). */
    public void exitGame(Activity activity) {
        post(() -> callBack.exitGameCallBack(1, "exit"));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
