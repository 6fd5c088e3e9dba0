// Stand-in for the moge SDK (moge): where a payment ends.
package com.moge.sdk.listener;

public interface OnPaymentListener {
    void onPaySuccess(PaymentResult result);

    void onPayFailure(int code, String orderId, String msg);
}
