// Stand-in for the papa pay-center SDK (papa): the sign-in result.
package com.papa91.pay.pa.business;

public class LoginResult {
    private final int code;
    private final String token;
    private final int openUid;

    LoginResult(int code, String token, int openUid) {
        this.code = code;
        this.token = token;
        this.openUid = openUid;
    }

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public int getOpenUid() {
        return openUid;
    }
}
