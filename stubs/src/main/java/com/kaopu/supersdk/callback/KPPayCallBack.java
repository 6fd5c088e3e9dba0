// Stand-in for the KPSuperSDK (kaopu): the payment result.
package com.kaopu.supersdk.callback;

public interface KPPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
