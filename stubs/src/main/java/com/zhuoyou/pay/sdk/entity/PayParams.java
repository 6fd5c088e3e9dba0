// Stand-in for the zhuoyou pay SDK (zygame): the order handed to pay and back to its listener.
package com.zhuoyou.pay.sdk.entity;

public class PayParams {
    private int amount;
    private String orderId;
    private String propsName;
    private String extraParam;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
