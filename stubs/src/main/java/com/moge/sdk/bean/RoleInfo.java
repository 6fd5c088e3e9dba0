// Stand-in for the moge SDK (moge): the role the game reports.
package com.moge.sdk.bean;

public class RoleInfo {
    private String serverId;
    private String roleId;
    private String roleBalance;
    private String roleLevel;
    private String roleName;
    private String serverName;
    private String vipLevel;
    private String partyName;
    private String roleCreateTime;
    private boolean createRole;

    public void setServerID(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setCreateRole(boolean createRole) {
        this.createRole = createRole;
    }
}
