// Stand-in for the AppChina (YYH) game SDK (appchina): the game's credentials and orientation for init.
package com.yyh.sdk;

public class CPInfo {
    public boolean needAccount;
    public int loginId;
    public String loginKey;
    public String appid;
    public String privateKey;
    public String publicKey;
    public int orientation;
}
