// Stand-in for the iQiyi game platform SDK (pps): the signed-in user, with the time and signature of the sign-in.
package com.iqiyi.sdk.platform;

public class GameUser {
    public String uid;
    public String timestamp;
    public String sign;
}
