// Stand-in for the KPSuperSDK (kaopu): the signed-in user as the SDK hands it to the game.
package com.kaopu.supersdk.model;

public class UserInfo {
    private final String appid;
    private final String version;
    private final String imei;
    private final String channelKey;
    private final String devicetype;
    private final String token;
    private final String openid;
    private final String verifyurl;

    public UserInfo(String appid, String version, String imei, String channelKey, String devicetype, String token,
            String openid, String verifyurl) {
        this.appid = appid;
        this.version = version;
        this.imei = imei;
        this.channelKey = channelKey;
        this.devicetype = devicetype;
        this.token = token;
        this.openid = openid;
        this.verifyurl = verifyurl;
    }

    public String getAppid() {
        return appid;
    }

    public String getVersion() {
        return version;
    }

    public String getImei() {
        return imei;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getVerifyurl() {
        return verifyurl;
    }
}
