// Stand-in for the Baidu/Duoku single-player SDK (baidudanji): the game's name, maker and server number for game-base billing.
package com.duoku.platform.single.item;

public class DKCMGBData {
    private final String gameName;
    private final String cpName;
    private final String serverNum;

    public DKCMGBData(String gameName, String cpName, String serverNum) {
        this.gameName = gameName;
        this.cpName = cpName;
        this.serverNum = serverNum;
    }
}
