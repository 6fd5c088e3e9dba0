// Stand-in for the YY game SDK (yy): init succeeds, sign-in at once as standin.Device's user, payment paid only
// when standin.Device.paid (cancelled otherwise), exit confirmed at once; every event goes to the refresh listener
// on the main looper.
package com.yy.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yy.gamesdk.common.RefreshEventManager;

import standin.Device;

public class YYGame {
    private static final YYGame instance = new YYGame();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RefreshEventManager.YYRefreshEventListener listener;
    private boolean signedIn;

    public static YYGame getInstance() {
        return instance;
    }

    /** The game's listener; a later init's listener takes the place of the earlier one. */
    public void addYYRefreshListener(RefreshEventManager.YYRefreshEventListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity, AppInfo info) {
        signedIn = false;
        send(RefreshEventManager.RefreshType.YY_INIT_SUCCESS, null);
    }

    public void login(Activity activity) {
        signedIn = true;
        send(RefreshEventManager.RefreshType.YY_LOGIN_SUCCESS,
                new LoginInfo(Device.userToken, String.valueOf(System.currentTimeMillis() / 1000), Device.userId));
    }

    public void logout(Activity activity) {
        signedIn = false;
        send(RefreshEventManager.RefreshType.YY_LOGOUT_SUCCESS, null);
    }

    public void pay(Activity activity, PayInfo info) {
        send(signedIn && Device.paid ? RefreshEventManager.RefreshType.YY_PAY_SUCCESS
                : RefreshEventManager.RefreshType.YY_PAY_CANCEL, info);
    }

    public void exitGame(Activity activity) {
        send(RefreshEventManager.RefreshType.YY_EXIT_GAME, null);
    }

    public void enterGameServer(String serverId, String serverName, String roleId) {
    }

    public void OnCreateNewRole(String roleName) {
    }

    public void OnRoleLevelChanged(String roleName, int level) {
    }

    public void showFloatMenu(Activity activity) {
    }

    public void hideFloatMenu(Activity activity) {
    }

    private void send(final RefreshEventManager.RefreshType type, final Object result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onYYRefreshed(type, result);
            }
        });
    }
}
