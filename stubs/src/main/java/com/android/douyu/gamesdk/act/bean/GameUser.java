// Stand-in for the Douyu platform SDK (douyu): the player's role as reported to the SDK.
package com.android.douyu.gamesdk.act.bean;

public class GameUser {
    private String uid;
    private String roleName;
    private String zoneID;
    private String roleLevel;
    private String loginTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
