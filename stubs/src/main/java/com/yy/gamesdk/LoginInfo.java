// Stand-in for the YY game SDK (yy): the signed-in account, its session id and sign-in time.
package com.yy.gamesdk;

public class LoginInfo {
    private final String sid;
    private final String time;
    private final String account;

    public LoginInfo(String sid, String time, String account) {
        this.sid = sid;
        this.time = time;
        this.account = account;
    }

    public String getSid() {
        return sid;
    }

    public String getTime() {
        return time;
    }

    public String getAccount() {
        return account;
    }
}
