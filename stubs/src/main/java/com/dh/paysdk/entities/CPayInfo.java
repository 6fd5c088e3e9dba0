// Stand-in for the DH pay SDK (dianhun, dianhun2): the payment request.
package com.dh.paysdk.entities;

public class CPayInfo {
    private int appId;
    private String uid;
    private int amount;
    private String cpOrderId;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
