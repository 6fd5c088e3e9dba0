// Stand-in for the HMPay SDK (hm): told when the player closes the sign-in screen.
package com.haima.loginplugin.callback;

public interface OnLoginCancelListener {
    void onLoginCancel();
}
