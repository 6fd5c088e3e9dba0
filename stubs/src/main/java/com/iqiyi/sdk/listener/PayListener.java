// Stand-in for the iQiyi game platform SDK (pps): told of a payment's result (2 = paid) or that the player left
// the pay overlay.
package com.iqiyi.sdk.listener;

public interface PayListener {
    void paymentResult(int resultCode);

    void leavePlatform();
}
