// Stand-in for the Xunlei Niux mobile game SDK (xunlei): inits at once (200), signs in standin.Device's user,
// and runs the charge center, where the user pays only when standin.Device.paid says so; events go to the
// game's listener on the main looper.
package com.xunlei.niux.mobilegame.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.vo.User;

import standin.Device;

public class NiuxMobileGame {
    static final int INIT_SUCCESS = 200;
    static final int LOGIN_SUCCESS = 0;
    static final int CHARGE_SUCCESS = 0;
    static final int CHARGE_CANCEL = -1;

    private static final NiuxMobileGame instance = new NiuxMobileGame();
    private final Handler main = new Handler(Looper.getMainLooper());
    private NiuxMobileGameListener listener;
    private User user;

    public static NiuxMobileGame getInstance() {
        return instance;
    }

    public void initMobileGame(String gameId, String gameName, double exchangeRate, String exchangeUnit,
            String channelId, String appKey, final NiuxMobileGameListener listener, Activity activity) {
        this.listener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSDKInitialized(INIT_SUCCESS);
            }
        });
    }

    /** Hides the SDK's wait spinner (none is shown here). */
    public void hideWaiting() {
    }

    public void login(Activity activity) {
        final User signedIn = new User(Device.userId, Device.userToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                user = signedIn;
                listener.onLoginFinish(LOGIN_SUCCESS, signedIn);
            }
        });
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getLoginUser() {
        return user;
    }

    public void logout(Activity activity) {
        user = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    /** The account page: the user signs out and signs in again. */
    public void changeUser(Activity activity) {
        logout(activity);
        login(activity);
    }

    /** The charge center for the game's order; it reports when the user closes it. */
    public void chargeCenter(Activity activity, String roleId, String serverId, int money, final String cpOrder) {
        final boolean paid = Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onChargeStart(CHARGE_SUCCESS, cpOrder, "");
                listener.onChargeFinish(paid ? CHARGE_SUCCESS : CHARGE_CANCEL, cpOrder, "");
            }
        });
    }

    public void createFloatView(Activity activity) {
    }

    public void destoryFloatView(Activity activity) {
    }
}
