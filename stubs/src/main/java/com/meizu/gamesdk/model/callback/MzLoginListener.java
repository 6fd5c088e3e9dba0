// Stand-in for the Meizu game SDK (meizu): the result of a sign-in or sign-out (0 signed in, 2 cancelled, -1 signed out).
package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAccountInfo;

public interface MzLoginListener {
    void onLoginResult(int code, MzAccountInfo info, String msg);
}
