// Stand-in for the LeGame SDK (letv): the signed-in account it hands to the login callback.
package com.le.accountoauth.utils;

public class LeUserInfo {
    private final String userId;
    private final String userName;
    private final String accessToken;

    public LeUserInfo(String userId, String userName, String accessToken) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
