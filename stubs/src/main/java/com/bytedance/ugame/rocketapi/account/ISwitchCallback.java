// Stand-in for the bytedance Rocket game SDK (qianmian): told what the account-switch page did.
package com.bytedance.ugame.rocketapi.account;

public interface ISwitchCallback<T> {
    void onSuccess(T result);

    void onLogout(T result);

    void onFailed(T result);
}
