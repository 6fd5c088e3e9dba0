// Stand-in for the Baidu/Duoku single-player SDK (baidudanji): the game's MM billing app id and key.
package com.duoku.platform.single.item;

public class DKCMMMData {
    private final String appId;
    private final String appKey;

    public DKCMMMData(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
