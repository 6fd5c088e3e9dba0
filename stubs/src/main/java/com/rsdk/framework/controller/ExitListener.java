// Stand-in for the RSDK framework (leishen): the SDK's exit dialog was confirmed, or the game is to show its own.
package com.rsdk.framework.controller;

public interface ExitListener {
    void onSdkExit();

    void onGameExit();
}
