// Stand-in for the ss game SDK (duanzi, toutiao): what a payment is for.
package com.ss.android.sdk.pay;

public class PayRequestData {
    private final String orderId;

    public PayRequestData(String orderId, String subject, int amount) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
