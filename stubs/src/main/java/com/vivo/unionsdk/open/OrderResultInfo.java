// Stand-in for the vivo union SDK (vivo): the order a payment was for.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNo;
    private final String orderAmount;

    public OrderResultInfo(String cpOrderNo, String orderAmount) {
        this.cpOrderNo = cpOrderNo;
        this.orderAmount = orderAmount;
    }
}
