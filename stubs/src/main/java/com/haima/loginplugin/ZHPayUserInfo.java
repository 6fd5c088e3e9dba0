// Stand-in for the HMPay SDK (hm): the signed-in user.
package com.haima.loginplugin;

public class ZHPayUserInfo {
    private final String userId;
    public String loginToken;

    public ZHPayUserInfo(String userId, String loginToken) {
        this.userId = userId;
        this.loginToken = loginToken;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "ZHPayUserInfo{userId=" + userId + "}";
    }
}
