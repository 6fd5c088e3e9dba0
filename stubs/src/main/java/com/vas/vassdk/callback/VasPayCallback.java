// Stand-in for the vas game SDK (pptv): told the payment result.
package com.vas.vassdk.callback;

public interface VasPayCallback {
    void onSuccess(String productId, String realFee, String payway);

    void onFailed(String productId, String realFee, String payway);

    void onCancel(String quit);
}
