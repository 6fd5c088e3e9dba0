// Stand-in for the U8 SDK (maowan): the SDK has no exit page and leaves the exit to the game.
package com.u8.sdk.platform;

public interface U8ExitListener {
    void onGameExit();
}
