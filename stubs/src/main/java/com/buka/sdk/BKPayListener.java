// Stand-in for the BK user center SDK (buka): payment callbacks.
package com.buka.sdk;

import com.buka.sdk.models.BKPayResult;

public interface BKPayListener {
    void onPaySuccess(BKPayResult result);

    void onPayFail(String message);
}
