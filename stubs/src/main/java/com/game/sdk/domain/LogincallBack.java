// Stand-in for the BBYX (YT) game SDK (bbyx): the signed-in member and its token.
package com.game.sdk.domain;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
