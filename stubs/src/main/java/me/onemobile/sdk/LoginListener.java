// Stand-in for the OneMobile SDK (onemobile): told how sign-in ended.
package me.onemobile.sdk;

import me.onemobile.sdk.bean.AuthInfo;

public interface LoginListener {
    void onSucceeded(String uid, String token);

    void onSucceeded(String uid, String token, AuthInfo authInfo);

    void onFailed(int errorCode);

    void onCanceled();
}
