// Stand-in for the ss game SDK (duanzi, toutiao): the sign-in result.
package com.ss.android.login.sdk;

public interface StatusCallback {
    void onSuccess(String accessToken, long uid);

    void onException(Exception e);
}
