// Stand-in for the ss game SDK (duanzi, toutiao): the payment result.
package com.ss.android.sdk.pay;

public interface SSPayCallback {
    void onPayResult(int code, String data);
}
