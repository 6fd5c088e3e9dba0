// Stand-in for the Yinhu SDK (yinhu): the role data the game reports.
package com.yinhu.sdk;

public class UserExtraData {
    private int dataType;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int moneyNum;
    private String others;
    private String gameName;
    private String roleGameName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }
}
