// Stand-in for the Weibo game SDK (sina): the signed-in user.
package com.weibo.game.sdk.callback;

public class SinaUser {
    private final String appKey;
    private final String deviceId;
    private final String suid;
    private final String token;

    public SinaUser(String appKey, String deviceId, String suid, String token) {
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.suid = suid;
        this.token = token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSuid() {
        return suid;
    }

    public String getToken() {
        return token;
    }
}
