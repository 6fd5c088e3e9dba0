// Stand-in for the zeyu SDK (zeyu): the signed-in user's id and session.
package com.zeyu.sdk.object;

public class ZeyuUserInfo {
    private final int id;
    private final String sessionId;

    public ZeyuUserInfo(int id, String sessionId) {
        this.id = id;
        this.sessionId = sessionId;
    }

    public int getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }
}
