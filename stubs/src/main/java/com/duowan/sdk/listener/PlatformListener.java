// Stand-in for the Duowan SDK (duowan): where the SDK sends splash, login, pay, logout and exit results.
package com.duowan.sdk.listener;

public interface PlatformListener {
    void onSplashComplete();

    void onLogin(String uid, String token, String sign);

    void onBindSuccess(String uid, String token, String sign);

    void onLogout();

    void onExit();

    void onPaySuccess(String orderId);

    void onPayFail(String orderId, String msg);

    void onCancel(DuowanPage page);
}
