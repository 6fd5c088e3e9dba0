// Stand-in for the bytedance Rocket game SDK (qianmian): inits at once, signs in the shared stand-in user at once, pays only when the switch says paid.
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ugame.framework.module.spi.IService;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;

import java.util.UUID;

import standin.Device;

public class RocketCn {
    private static final RocketCn instance = new RocketCn();
    private String deviceId = "";

    private RocketCn() {
    }

    public static RocketCn getInstance() {
        return instance;
    }

    /** Registers the device (an id kept for the process) and reports success. */
    public void init(Application application, final InitCallback callback, IService... services) {
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        post(() -> callback.onSuccess(new InitResult()));
    }

    /** Nothing signs the stand-in user out from outside the game, so this is never called back. */
    public void setLogoutCallback(LogoutCallback callback) {
    }

    /** The id init registered; empty before init. */
    public String getDeviceID(Context context) {
        return deviceId;
    }

    public void login(Activity activity, final IAccountCallback<UserInfoResult> callback) {
        final UserInfoResult user = new UserInfoResult(0, "success", new UserInfoResult.Data(Device.userToken));
        post(() -> callback.onSuccess(user));
    }

    /** The switch page: the current user signs out, then the stand-in user signs in. */
    public void switchLogin(Activity activity, final ISwitchCallback<UserInfoResult> callback) {
        final UserInfoResult user = new UserInfoResult(0, "success", new UserInfoResult.Data(Device.userToken));
        post(() -> {
            callback.onLogout(new UserInfoResult(0, "logout", null));
            callback.onSuccess(user);
        });
    }

    public void showFloatingView(Activity activity) {
    }

    /** The stand-in user is a verified adult. */
    public int getAgeType() {
        return 18;
    }

    public void unionPay(Activity activity, UnionPayInfo info, final IPayCallback<RocketPayResult> callback) {
        final boolean paid = Device.paid;
        post(() -> {
            if (paid) {
                callback.onSuccess(new RocketPayResult());
            } else {
                callback.onFailed(new RocketPayResult());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
