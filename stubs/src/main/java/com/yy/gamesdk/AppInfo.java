// Stand-in for the YY game SDK (yy): the game's settings handed to init.
package com.yy.gamesdk;

public class AppInfo {
    private String appId;
    private boolean debug;
    private int screenOrientation;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
