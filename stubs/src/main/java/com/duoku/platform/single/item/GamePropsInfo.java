// Stand-in for the Baidu/Duoku single-player SDK (baidudanji): the item to pay for, with the game's order id.
package com.duoku.platform.single.item;

public class GamePropsInfo {
    private final String propsId;
    private final String price;
    private final String title;
    private final String orderId;

    public GamePropsInfo(String propsId, String price, String title, String orderId) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.orderId = orderId;
    }
}
