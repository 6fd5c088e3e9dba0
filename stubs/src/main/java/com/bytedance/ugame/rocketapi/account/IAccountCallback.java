// Stand-in for the bytedance Rocket game SDK (qianmian): told the sign-in result.
package com.bytedance.ugame.rocketapi.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
