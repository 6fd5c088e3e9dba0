// Stand-in for the Gionee game SDK (jinli): the quit dialog's result listener.
package com.gionee.gameservice.ui;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
