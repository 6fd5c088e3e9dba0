// Stand-in for the LINE game SDK LGCoreLite (line): the result of a sign-in (0 signed in).
package com.linecorp.lgcorelite.state;

public enum LGLoginState {
    SUCCESS(0);

    private final int code;

    LGLoginState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
