// Stand-in for the ss game SDK (duanzi, toutiao): the sign-out result.
package com.ss.android.login.sdk;

public interface LogoutCallback {
    void onSuccess(boolean loggedOut);
}
