// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told whether the player info was saved.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int rtnCode);
}
