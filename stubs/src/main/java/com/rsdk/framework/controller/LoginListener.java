// Stand-in for the RSDK framework (leishen): where the SDK sends sign-in and account-switch results.
package com.rsdk.framework.controller;

import com.rsdk.framework.controller.info.UserInfo;

public interface LoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail(String msg);

    void onLoginCancel(String msg);

    void onAccountSwitchSuccess(String msg);

    void onAccountSwitchFail(String msg);

    void onAccountSwitchCancel(String msg);
}
