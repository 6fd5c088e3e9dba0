// Stand-in for the SuperSDK (yunchang): the payment results, sent to the listener as their number.
package com.hutong.libsupersdk.constants;

public enum PayAction {
    PAY_SUCCESS, PAY_WAIT_CHECK, PAY_FAIL, PAY_CANCEL;

    public static PayAction valueOf(int value) {
        return values()[value];
    }
}
