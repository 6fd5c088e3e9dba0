// Stand-in for the SuperSDK (yunchang): the account results, sent to the listener as their number.
package com.hutong.libsupersdk.constants;

public enum UserAction {
    INIT_SUCCESS, INIT_FAIL, LOGIN_SUCCESS, LOGIN_CANCEL, LOGIN_FAIL, LOGOUT_SUCCESS, EXIT_PAGE,
    ACCOUNTSWITCH_SUCCESS, ACCOUNTSWITCH_FAIL;

    public static UserAction valueOf(int value) {
        return values()[value];
    }
}
