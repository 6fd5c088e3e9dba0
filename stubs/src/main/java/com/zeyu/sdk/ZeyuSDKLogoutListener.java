// Stand-in for the zeyu SDK (zeyu): the sign-out result listener.
package com.zeyu.sdk;

public interface ZeyuSDKLogoutListener {
    void onLogoutSuccess();

    void onLogoutFail(int code, String msg);
}
