// Stand-in for the BSGameSdk (bili): exit callback.
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
