// Stand-in for the RSDK framework (leishen): what the game reports for the SDK's statistics.
package com.rsdk.framework.controller.info;

public class AnalyticsInfo {
    private String orderID;
    private String price;
    private String productCount;
    private String coinNum;
    private String productType;
    private String currency;
    private String platformUserID;
    private String gameUserID;
    private String gameUserName;
    private String roleLevel;
    private String roleVipLevel;
    private String zoneID;
    private String zoneName;
    private String registTimestamp;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPlatformUserID(String platformUserID) {
        this.platformUserID = platformUserID;
    }

    public void setGameUserID(String gameUserID) {
        this.gameUserID = gameUserID;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRegistTimestamp(String registTimestamp) {
        this.registTimestamp = registTimestamp;
    }
}
