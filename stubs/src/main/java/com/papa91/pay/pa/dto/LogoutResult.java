// Stand-in for the papa pay-center SDK (papa): the sign-out result.
package com.papa91.pay.pa.dto;

public class LogoutResult {
    private final int code;

    public LogoutResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
