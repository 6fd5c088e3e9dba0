// Stand-in for the Weedong game SDK (meitu): the order a payment is made for.
package com.weedong.gamesdk.bean;

public class PayInfo {
    String cpOrderId;
    String cpServerId;
    int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
