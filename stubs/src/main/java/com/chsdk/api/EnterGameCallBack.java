// Stand-in for the Caohua game SDK (caohua): result of reporting that a role entered the game.
package com.chsdk.api;

public interface EnterGameCallBack {
    void success();

    void failed(String message);
}
