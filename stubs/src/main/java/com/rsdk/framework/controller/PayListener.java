// Stand-in for the RSDK framework (leishen): the payment result.
package com.rsdk.framework.controller;

public interface PayListener {
    void onPaySuccess(String msg);

    void onPayFail(String msg);

    void onPayCancel(String msg);
}
