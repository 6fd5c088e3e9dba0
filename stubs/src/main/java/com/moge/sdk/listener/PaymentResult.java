// Stand-in for the moge SDK (moge): a payment's result message.
package com.moge.sdk.listener;

public class PaymentResult {
    public String msg;
}
