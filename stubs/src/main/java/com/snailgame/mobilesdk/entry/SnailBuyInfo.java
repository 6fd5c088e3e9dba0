// Stand-in for the Snail mobile SDK (snail): the order handed to snailUniPay.
package com.snailgame.mobilesdk.entry;

public class SnailBuyInfo {
    private String serial;
    private String productId;
    private String productName;
    private int productPrice;
    private String payDescription;

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setPayDescription(String payDescription) {
        this.payDescription = payDescription;
    }
}
