// Stand-in for the Umipay SDK (umi): sign-in and sign-out of the account.
package net.ouwan.umipay.android.api;

public interface AccountCallbackListener {
    void onLogin(int code, GameUserInfo userInfo);

    void onLogout(int code, Object params);
}
