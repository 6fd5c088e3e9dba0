// Stand-in for the Duowan SDK (duowan): what a payment is for.
package com.duowan.sdk;

public class OrderInfo {
    private final String orderId;

    public OrderInfo(int gameMoney, float yuan, String productName, String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
