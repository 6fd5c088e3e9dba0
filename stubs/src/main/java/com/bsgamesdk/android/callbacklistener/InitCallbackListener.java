// Stand-in for the BSGameSdk (bili): init result callback.
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
