// Stand-in for the Umipay SDK (umi): the game's keys for init.
package net.ouwan.umipay.android.api;

public class GameParamInfo {
    private String appId;
    private String appSecret;
    private boolean testMode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    String getAppId() {
        return appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
