// Stand-in for the BSGameSdk (bili): payment result callback.
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String orderId, String message);

    void onFailed(String orderId, BSGameSdkError error);

    void onError(String orderId, BSGameSdkError error);
}
