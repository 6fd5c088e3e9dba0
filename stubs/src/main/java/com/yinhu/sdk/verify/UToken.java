// Stand-in for the Yinhu SDK (yinhu): the sign-in token the SDK's server gave the user.
package com.yinhu.sdk.verify;

public class UToken {
    private final boolean suc;
    private final int userId;
    private final String username;
    private final String token;

    public UToken(boolean suc, int userId, String username, String token) {
        this.suc = suc;
        this.userId = userId;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
