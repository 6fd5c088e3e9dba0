// Stand-in for the bytedance Rocket game SDK (qianmian): told the payment result.
package com.bytedance.ugame.rocketapi.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
