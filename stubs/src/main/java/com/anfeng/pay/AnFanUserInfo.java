// Stand-in for the AnFan pay SDK (anfan): holds the game's private key.
package com.anfeng.pay;

public class AnFanUserInfo {
    private static final AnFanUserInfo INSTANCE = new AnFanUserInfo();
    private String privateKey;

    public static AnFanUserInfo getInstance() {
        return INSTANCE;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
