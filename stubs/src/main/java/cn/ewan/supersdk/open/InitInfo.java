// Stand-in for the ewan super SDK (ewan): the app's keys for init.
package cn.ewan.supersdk.open;

public class InitInfo {
    private String appId;
    private String signKey;
    private String packetId;
    private int debugMode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketid(String packetId) {
        this.packetId = packetId;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }
}
