// Stand-in for the Weedong game SDK (meitu): the result of the exit dialog (0 exit confirmed).
package com.weedong.gamesdk.listener;

public interface WdExitListener {
    void onCallBack(int code, String msg);
}
