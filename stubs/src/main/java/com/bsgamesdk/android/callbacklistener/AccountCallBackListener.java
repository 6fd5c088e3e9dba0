// Stand-in for the BSGameSdk (bili): account state callback.
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
