// Stand-in for the Weedong game SDK (meitu): the SDK's record of a paid order (the game's order id).
package com.weedong.gamesdk.bean;

public class OrderInfo {
    public final String cpOrderId;

    public OrderInfo(PayInfo payInfo) {
        this.cpOrderId = payInfo.cpOrderId;
    }
}
