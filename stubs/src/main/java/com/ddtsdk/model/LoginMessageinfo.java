// Stand-in for the KLSDK (dadatu): a login result.
package com.ddtsdk.model;

public class LoginMessageinfo {
    private final String result;
    private final String msg;
    private final String gametoken;
    private final String sessid;
    private final String uid;

    public LoginMessageinfo(String result, String msg, String gametoken, String sessid, String uid) {
        this.result = result;
        this.msg = msg;
        this.gametoken = gametoken;
        this.sessid = sessid;
        this.uid = uid;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getSessid() {
        return sessid;
    }

    public String getUid() {
        return uid;
    }
}
