// Stand-in for the xxwan SDK (xxwan): inits at once, its login page signs in standin.Device's user, its pay
// page pays only when standin.Device.paid says so, and its exit page confirms; answers go to the listeners
// the game set, on the main looper.
package cn.xxwan.sdkall.mx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.xxwan.sdkall.frame.eneity.XXLoginCallbackInfo;
import cn.xxwan.sdkall.frame.eneity.XXSdkQuitInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKLoginInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKPayInfo;
import cn.xxwan.sdkall.frame.listener.OnXXwanAPiListener;

import standin.Device;

public class XXwanSdkAllManager {
    static final int QUIT_EXIT = 2;

    private static final XXwanSdkAllManager instance = new XXwanSdkAllManager();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private OnXXwanAPiListener logoutListener;
    private OnXXwanAPiListener loginListener;
    private OnXXwanAPiListener exitListener;
    private OnXXwanAPiListener paymentListener;

    public static void initSdk(Activity activity, int platformId, final OnXXwanAPiListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(null, 0);
            }
        });
    }

    public static XXwanSdkAllManager getInstance(Context context) {
        return instance;
    }

    public void setMLogoutListener(OnXXwanAPiListener listener) {
        logoutListener = listener;
    }

    public void setMloginListener(OnXXwanAPiListener listener) {
        loginListener = listener;
    }

    public void setMexitListener(OnXXwanAPiListener listener) {
        exitListener = listener;
    }

    public void setMpaymentListener(OnXXwanAPiListener listener) {
        paymentListener = listener;
    }

    public void showLoginView(Activity activity, XXWanSDKLoginInfo info) {
        final OnXXwanAPiListener listener = loginListener;
        final XXLoginCallbackInfo result = new XXLoginCallbackInfo();
        result.statusCode = 0;
        result.userId = Device.userId;
        result.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        result.sign = Device.userToken;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result, 0);
            }
        });
    }

    public void showPayView(Activity activity, final XXWanSDKPayInfo info) {
        final OnXXwanAPiListener listener = paymentListener;
        final boolean paid = Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onSuccess(info, 0);
                } else {
                    listener.onFial("pay cancelled", -1);
                }
            }
        });
    }

    /** The exit page: the user chooses to exit. */
    public void showExitView(Activity activity) {
        final OnXXwanAPiListener listener = exitListener;
        final XXSdkQuitInfo quit = new XXSdkQuitInfo();
        quit.which = QUIT_EXIT;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(quit, 0);
            }
        });
    }

    /** Shows or hides the SDK's floating tool button (none is drawn here). */
    public void handlerToolFloat(Activity activity, boolean show) {
    }

    public void doDestoryOut(Activity activity) {
    }
}
