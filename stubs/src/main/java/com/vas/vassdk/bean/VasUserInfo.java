// Stand-in for the vas game SDK (pptv): the signed-in user.
package com.vas.vassdk.bean;

public class VasUserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private final String extra;

    public VasUserInfo(String uid, String userName, String token, String extra) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.extra = extra;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
