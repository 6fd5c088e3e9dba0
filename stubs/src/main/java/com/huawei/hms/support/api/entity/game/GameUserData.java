// Stand-in for HMS Agent / HMS game and pay APIs (huawei): the signed-in player.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String playerId;
    private final Integer playerLevel;
    private final String gameAuthSign;
    private final String ts;
    private final Integer isAuth;

    public GameUserData(String playerId, Integer playerLevel, String gameAuthSign, String ts, Integer isAuth) {
        this.playerId = playerId;
        this.playerLevel = playerLevel;
        this.gameAuthSign = gameAuthSign;
        this.ts = ts;
        this.isAuth = isAuth;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }

    public String getTs() {
        return ts;
    }

    public Integer getIsAuth() {
        return isAuth;
    }
}
