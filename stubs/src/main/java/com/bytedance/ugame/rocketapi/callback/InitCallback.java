// Stand-in for the bytedance Rocket game SDK (qianmian): told the init result.
package com.bytedance.ugame.rocketapi.callback;

public interface InitCallback {
    void onSuccess(InitResult result);

    void onFailed(String message);
}
