// Stand-in for the KPSuperSDK (kaopu): the role data the game reports.
package com.kaopu.supersdk.model;

public class UpLoadData {
    private String gameRoleBalance;
    private long power;
    private String roleCTime;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private String vipLevel;

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
