// Stand-in for the Meizu game SDK (meizu): the result of the exit dialog (1 exit confirmed).
package com.meizu.gamesdk.model.callback;

public interface MzExitListener {
    void callback(int status, String msg);
}
