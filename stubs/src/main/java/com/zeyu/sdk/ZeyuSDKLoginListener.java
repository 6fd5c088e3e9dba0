// Stand-in for the zeyu SDK (zeyu): the sign-in result listener.
package com.zeyu.sdk;

import com.zeyu.sdk.object.ZeyuUserInfo;

public interface ZeyuSDKLoginListener {
    void onLoginSuccess(ZeyuUserInfo userInfo);

    void onLoginFail(int code, String error);

    void onLoginCanceled();
}
