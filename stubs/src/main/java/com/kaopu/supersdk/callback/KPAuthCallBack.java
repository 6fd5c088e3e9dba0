// Stand-in for the KPSuperSDK (kaopu): the auth result.
package com.kaopu.supersdk.callback;

public interface KPAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
