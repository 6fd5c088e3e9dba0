// Stand-in for the BBYX (YT) game SDK (bbyx): why a sign-in failed.
package com.game.sdk.domain;

public class LoginErrorMsg {
    public int code;
    public String msg;
}
