// Stand-in for the nearme game-center SDK (oppo, oppoOversea): told when the player confirms the exit page.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
