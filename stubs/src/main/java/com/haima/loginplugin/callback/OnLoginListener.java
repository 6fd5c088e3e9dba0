// Stand-in for the HMPay SDK (hm): the sign-in result listener.
package com.haima.loginplugin.callback;

import com.haima.loginplugin.ZHErrorInfo;
import com.haima.loginplugin.ZHPayUserInfo;

public interface OnLoginListener {
    void onLoginSuccess(ZHPayUserInfo userInfo);

    void onLoginFailed(ZHErrorInfo errorInfo);

    void onLogOut();
}
