// Stand-in for the Weedong game SDK (meitu): the signed-in user.
package com.weedong.gamesdk.bean;

public class UserInfo {
    private final String uid;
    private final String sessionid;
    private final String uname;

    public UserInfo(String uid, String sessionid, String uname) {
        this.uid = uid;
        this.sessionid = sessionid;
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUname() {
        return uname;
    }
}
