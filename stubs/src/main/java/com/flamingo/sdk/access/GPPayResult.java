// Stand-in for the guopan SDK (guopan): the payment result (0 paid, 4 cancelled by the user).
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
