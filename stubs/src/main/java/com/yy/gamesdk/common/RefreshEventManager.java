// Stand-in for the YY game SDK (yy): the event listener and the event types.
package com.yy.gamesdk.common;

public class RefreshEventManager {
    public interface YYRefreshEventListener {
        void onYYRefreshed(RefreshType type, Object result);
    }

    public enum RefreshType {
        YY_INIT_SUCCESS, YY_INIT_FAILED, YY_LOGIN_SUCCESS, YY_LOGIN_CANCEL, YY_LOGOUT_SUCCESS, YY_PAY_SUCCESS,
        YY_PAY_CANCEL, YY_EXIT_GAME
    }
}
