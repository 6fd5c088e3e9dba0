// Stand-in for the AnGuo xsdk (kuaiyong): the signed-in user's session token.
package com.anguotech.xsdk.bean;

public class AGUserInfo {
    private final String token;

    public AGUserInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
