// Stand-in for the xxwan SDK (xxwan): what the login page is opened for.
package cn.xxwan.sdkall.frame.eneity;

public class XXWanSDKLoginInfo {
    private String gameId;
    private String serverId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
