// Stand-in for the Xiaomi game center SDK (xiaomi): signs in standin.Device's user at once, pays only when
// standin.Device.paid says so (else the user cancels), and confirms exit; answers on the main looper.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import standin.Device;

public class MiCommplatform {
    static final int LOGIN_SUCCESS = 0;
    static final int PAY_SUCCESS = 0;
    static final int PAY_CANCEL = -18003;
    static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MiAppInfo appInfo;
    private ScreenOrientation orientation;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform(appInfo);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void updateScreenOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final MiAccountInfo account = new MiAccountInfo(Device.userId, Device.userToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(LOGIN_SUCCESS, account);
            }
        });
    }

    /** Starts the payment of the order; the result follows on the listener. */
    public int miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int result = Device.paid ? PAY_SUCCESS : PAY_CANCEL;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(result);
            }
        });
        return 0;
    }

    public void submitRoleData(Context context, RoleData data) {
    }

    /** The exit page: the user confirms. */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT_CONFIRMED);
            }
        });
    }
}
