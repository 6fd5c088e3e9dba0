// Stand-in for the KPSuperSDK (kaopu): what a payment is for.
package com.kaopu.supersdk.model.params;

public class PayParams {
    private double amount;
    private String gamename;
    private String gameServerid;
    private String gameserver;
    private String roleId;
    private String rolename;
    private int userlevel;
    private String orderid;
    private String currencyname;
    private int proportion;
    private boolean customPrice;
    private String customText;
    private String goodsId;
    private int goodsCount;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGameServerid(String gameServerid) {
        this.gameServerid = gameServerid;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public void setCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}
