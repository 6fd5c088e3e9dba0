// Stand-in for the Baidu game SDK (baidu): the user confirmed leaving the game.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
