// Stand-in for the Muzhiwan SDK (mzw): what the player pays for, in yuan, and the game's order (extern).
package com.muzhiwan.sdk.service;

public class MzwOrder {
    private String productname;
    private int money;
    private String extern;

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    @Override
    public String toString() {
        return productname + " " + money + " " + extern;
    }
}
