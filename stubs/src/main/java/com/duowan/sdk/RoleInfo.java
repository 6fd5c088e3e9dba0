// Stand-in for the Duowan SDK (duowan): the role the SDK asks the game for.
package com.duowan.sdk;

public class RoleInfo {
    private String playerId;
    private String nickName;
    private int level;
    private String zone;
    private String zoneName;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
