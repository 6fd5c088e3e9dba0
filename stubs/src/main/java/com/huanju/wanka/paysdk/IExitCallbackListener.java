// Stand-in for the Huanju wanka pay SDK (mha): told when the player confirms leaving the game.
package com.huanju.wanka.paysdk;

public interface IExitCallbackListener {
    void onExit();
}
