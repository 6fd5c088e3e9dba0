// Stand-in for the Archly SDK (mohunhui): what the game asks the player to pay for.
package com.archly.asdk.framework.entity;

public class OrderInfo {
    private String productId;
    private String productName;
    private String productDesc;
    private String cpOrderId;
    private int productPrice;
    private int productCount;
    private int exchangeRate;
    private String currency;
    private String notifyUrl;
    private String attach;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAttach() {
        return attach;
    }
}
