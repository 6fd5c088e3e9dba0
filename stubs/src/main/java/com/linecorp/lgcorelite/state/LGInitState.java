// Stand-in for the LINE game SDK LGCoreLite (line): the result of init.
package com.linecorp.lgcorelite.state;

public enum LGInitState {
    UNKNOWN(-1), SUCCESS(0);

    private final int code;

    LGInitState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
