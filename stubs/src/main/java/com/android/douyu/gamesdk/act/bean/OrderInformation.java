// Stand-in for the Douyu platform SDK (douyu): the payment request.
package com.android.douyu.gamesdk.act.bean;

public class OrderInformation {
    private String payMoney;
    private String roleName;
    private String zoneId;
    private String uid;
    private String roleLevel;
    private String gameGold;
    private String paySubject;
    private String payBody;
    private String customInfo;

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setPaySubject(String paySubject) {
        this.paySubject = paySubject;
    }

    public void setPayBody(String payBody) {
        this.payBody = payBody;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
