// Stand-in for the DH login SDK (dianhun2): the app's login settings.
package com.dh.loginsdk.entities;

public class LoginSDKConfig {
    private int appId;
    private String appKey;
    private String regCode;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }
}
