// Stand-in for the Kugou game SDK (kugou): the signed-in user.
package com.kugou.game.sdk.api.common;

public class User {
    private final String accountName;
    private final String openId;
    private final long unixTime;
    private final String token;

    public User(String accountName, String openId, long unixTime, String token) {
        this.accountName = accountName;
        this.openId = openId;
        this.unixTime = unixTime;
        this.token = token;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getOpenId() {
        return openId;
    }

    public long getUnixTime() {
        return unixTime;
    }

    public String getToken() {
        return token;
    }
}
