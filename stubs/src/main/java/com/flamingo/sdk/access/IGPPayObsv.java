// Stand-in for the guopan SDK (guopan): the payment result.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
