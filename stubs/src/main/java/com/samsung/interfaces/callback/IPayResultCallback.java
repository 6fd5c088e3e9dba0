// Stand-in for the Samsung pay SDK (samsung): where the payment result goes (0 paid, 2 cancelled).
package com.samsung.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
