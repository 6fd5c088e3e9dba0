// Stand-in for the BluePay SDK: the caller's payment callback.
package com.bluepay.pay;

public abstract class IPayCallback {
    public IPayCallback() {
    }

    /** Asked for the transaction id before the payment starts. */
    public abstract String onPrepared();

    public abstract void onFinished(BlueMessage message);
}
