// Stand-in for the Kugou game SDK (kugou): the game's SDK settings.
package com.kugou.game.sdk.api.online;

public class OnlineConfig {
    private int merchantId;
    private int appId;
    private String appKey;
    private int gameId;
    private int channelId;
    private String code;
    private int activityOrientation;
    private boolean fullScreen;
    private boolean needRestartWhenAccountChanged;
    private boolean needHidePayModule;
    private boolean needHideGameCenter;
    private boolean pushMessage;
    private boolean supportForceUpdate;

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setNeedRestartWhenAccountChanged(boolean needRestartWhenAccountChanged) {
        this.needRestartWhenAccountChanged = needRestartWhenAccountChanged;
    }

    public void setNeedHidePayModule(boolean needHidePayModule) {
        this.needHidePayModule = needHidePayModule;
    }

    public void setNeedHideGameCenter(boolean needHideGameCenter) {
        this.needHideGameCenter = needHideGameCenter;
    }

    public void setPushMessage(boolean pushMessage) {
        this.pushMessage = pushMessage;
    }

    public void setSupportForceUpdate(boolean supportForceUpdate) {
        this.supportForceUpdate = supportForceUpdate;
    }
}
