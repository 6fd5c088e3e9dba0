// Stand-in for the Caohua game SDK (caohua): the user confirmed leaving the game.
package com.chsdk.api;

public interface ExitCallBack {
    void exit();
}
