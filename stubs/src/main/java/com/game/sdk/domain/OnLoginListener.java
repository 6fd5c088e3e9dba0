// Stand-in for the BBYX (YT) game SDK (bbyx): sign-in result.
package com.game.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack callBack);

    void loginError(LoginErrorMsg errorMsg);
}
