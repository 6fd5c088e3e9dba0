// Stand-in for the SuperSDK (yunchang): the order handed to SuperSDK.pay.
package com.hutong.libsupersdk.model;

public class SSDKPayInfo {
    private String appData;
    private String uid;
    private String gameUid;
    private String serverId;
    private String roleName;
    private String roleId;
    private String roleGrade;
    private String roleBalance;
    private String currency;
    private String noticeUrl;
    private String cpOrderId;
    private String productName;
    private String productCount;
    private String orderAmount;
    private String productId;

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleGrade(String roleGrade) {
        this.roleGrade = roleGrade;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }
}
