// Stand-in for the Huanju wanka pay SDK (mha): the product a payment is for, and the order it belongs to.
package com.huanju.wanka.paysdk;

public class ProductInfo {
    private final String name;
    private final String amount;
    private final String orderId;

    public ProductInfo(String name, String description, String amount, int number, String company, String goodsId,
            String orderId, String cpInfo, String param1, String param2, String param3) {
        this.name = name;
        this.amount = amount;
        this.orderId = orderId;
    }

    public String getOrderid() {
        return orderId;
    }

    @Override
    public String toString() {
        return name + " " + amount + " " + orderId;
    }
}
