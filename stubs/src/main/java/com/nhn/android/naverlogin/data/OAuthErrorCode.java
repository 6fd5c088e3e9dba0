// Stand-in for the Naver login SDK: the last login error (the stand-in's logins do not fail).
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    NONE("none");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
