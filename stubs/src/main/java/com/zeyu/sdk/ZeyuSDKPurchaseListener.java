// Stand-in for the zeyu SDK (zeyu): the payment result listener.
package com.zeyu.sdk;

public interface ZeyuSDKPurchaseListener {
    void onTransactionFinished();

    void onTransactionError(int code, String message);

    void onPurchaseCanceled();
}
