// Stand-in for the xiao7 SM SDK (xiao7): sign-in results, and the logout that follows loginOut.
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public interface SMLoginListener {
    void onLoginSuccess(SMUserInfo userInfo);

    void onLoginFailed(String message);

    void onLoginCancell(String message);

    void onLogoutSuccess();
}
