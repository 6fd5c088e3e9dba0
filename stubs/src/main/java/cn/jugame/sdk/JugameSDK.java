// Stand-in for the Jugame SDK (ju): inits at once, signs in the shared stand-in user at once (its session id is the user's token), pays only when the switch says paid; sign-out and payment need init and a signed-in user.
package cn.jugame.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.jugame.sdk.entity.GameParams;
import cn.jugame.sdk.entity.PayParams;
import cn.jugame.sdk.entity.vo.OrderInfo;

import standin.Device;

public class JugameSDK {
    private static final int SUCCESS = 0;
    private static final int NOT_INITIALIZED = 3;
    private static final int NOT_LOGGED_IN = 4;
    private static final int PAY_FAILED = 5;

    private static final JugameSDK instance = new JugameSDK();

    private boolean initialized;
    private String sid;

    public static JugameSDK getInstance() {
        return instance;
    }

    public void initSDK(Activity activity, boolean debug, SDKOrientation orientation, GameParams params,
            final ISDKCallbackListener<String> listener) {
        initialized = true;
        sid = null;
        post(() -> listener.callback(SUCCESS, "init success"));
    }

    public void login(Activity activity, final ISDKCallbackListener<String> listener) {
        if (!initialized) {
            post(() -> listener.callback(NOT_INITIALIZED, "not initialized"));
            return;
        }
        sid = Device.userToken;
        post(() -> listener.callback(SUCCESS, "login success"));
    }

    public String getSid() {
        return sid;
    }

    public void logout(Activity activity, final ISDKCallbackListener<String> listener) {
        final int status = !initialized ? NOT_INITIALIZED : sid == null ? NOT_LOGGED_IN : SUCCESS;
        sid = null;
        post(() -> listener.callback(status, "logout"));
    }

    public void pay(Activity activity, PayParams params, final ISDKCallbackListener<OrderInfo> listener) {
        final int status = !initialized ? NOT_INITIALIZED : sid == null ? NOT_LOGGED_IN
                : Device.paid ? SUCCESS : PAY_FAILED;
        post(() -> listener.callback(status, status == SUCCESS ? new OrderInfo() : null));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
