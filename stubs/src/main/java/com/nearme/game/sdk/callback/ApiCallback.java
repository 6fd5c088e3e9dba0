// Stand-in for the nearme game-center SDK (oppo, oppoOversea): the result of an SDK call.
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
