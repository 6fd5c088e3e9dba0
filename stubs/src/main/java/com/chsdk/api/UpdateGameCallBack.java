// Stand-in for the Caohua game SDK (caohua): the game-update prompt was closed.
package com.chsdk.api;

public interface UpdateGameCallBack {
    void dismiss();
}
