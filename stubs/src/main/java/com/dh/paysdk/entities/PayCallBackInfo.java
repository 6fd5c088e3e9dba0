// Stand-in for the DH pay SDK (dianhun, dianhun2): a payment result.
package com.dh.paysdk.entities;

public class PayCallBackInfo {
    private final PayCallBackType callBackType;

    public PayCallBackInfo(PayCallBackType callBackType) {
        this.callBackType = callBackType;
    }

    public PayCallBackType getCallBackType() {
        return callBackType;
    }
}
