// Stand-in for the AnGuo xsdk (kuaiyong): where the SDK sends sign-in and logout results.
package com.anguotech.xsdk.listener;

import com.anguotech.xsdk.bean.AGUserInfo;

public interface AGUserListener {
    void onLoginSuccess(AGUserInfo userInfo);

    void onLoginFailed(String reason);

    void onLoginCancel();

    void onLogout();
}
