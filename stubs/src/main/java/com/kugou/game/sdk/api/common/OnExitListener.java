// Stand-in for the Kugou game SDK (kugou): the exit dialog's result.
package com.kugou.game.sdk.api.common;

public interface OnExitListener {
    void exitGame(int code);

    void onDialogDismiss();
}
