// Stand-in for the Huanju wanka pay SDK (mha): where sign-in, sign-in failure and logout are told.
package com.huanju.wanka.paysdk;

public interface ILoginCallbackListener {
    void onLoginSuccess(UserInfo userInfo, String loginData);

    void onLoginFailed(String reason, Object extra);

    void onLogout(Object extra);
}
