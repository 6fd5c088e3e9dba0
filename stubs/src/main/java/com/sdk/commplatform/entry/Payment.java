// Stand-in for the Commplatform SDK (intouch): the payment the game asks for.
package com.sdk.commplatform.entry;

public class Payment {
    private String subject;
    private String desc;
    private double amount;
    private String tradeNo;
    private String productId;
    private String note;
    private String notifyURL;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }
}
