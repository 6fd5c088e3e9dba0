// Stand-in for the Archly SDK (mohunhui): the signed-in account.
package com.archly.asdk.framework.entity;

public class UserInfo {
    private final String cpToken;
    private final String uId;
    private final String appId;

    public UserInfo(String cpToken, String uId, String appId) {
        this.cpToken = cpToken;
        this.uId = uId;
        this.appId = appId;
    }

    public String getCpToken() {
        return cpToken;
    }

    public String getuId() {
        return uId;
    }

    public String getAppId() {
        return appId;
    }
}
