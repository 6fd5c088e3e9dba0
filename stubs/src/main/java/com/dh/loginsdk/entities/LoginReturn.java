// Stand-in for the DH login SDK (dianhun2): a login result.
package com.dh.loginsdk.entities;

public class LoginReturn {
    private final String uid;
    private final String token;

    public LoginReturn(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
