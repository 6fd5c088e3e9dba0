// Stand-in for the moge SDK (moge): where sign-in ends.
package com.moge.sdk.listener;

public interface OnLoginListener {
    void onLoginSuccess(LoginResult result);

    void onLoginFailure(int code, String msg);
}
