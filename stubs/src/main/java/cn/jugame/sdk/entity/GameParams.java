// Stand-in for the Jugame SDK (ju): the game's cp id and game id.
package cn.jugame.sdk.entity;

public class GameParams {
    private int cpId;
    private int gameId;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
