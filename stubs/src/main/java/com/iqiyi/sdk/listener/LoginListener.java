// Stand-in for the iQiyi game platform SDK (pps): told of sign-in (1 = signed in), logout and exit.
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
    void loginResult(int resultCode, GameUser user);

    void logout();

    void exitGame();
}
