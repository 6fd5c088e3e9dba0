// Stand-in for Midas pay (midas): a payment result (0 paid, 2 cancelled).
package com.tencent.midas.api;

public class APMidasResponse {
    private final int resultCode;

    public APMidasResponse(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
