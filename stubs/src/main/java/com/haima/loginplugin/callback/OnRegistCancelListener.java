// Stand-in for the HMPay SDK (hm): told when the player closes the sign-up screen.
package com.haima.loginplugin.callback;

public interface OnRegistCancelListener {
    void onRegistCancel();
}
