// Stand-in for Huawei overseas pay: a payment's outcome ("0" paid, "30000" cancelled by the user).
package com.huawei.oversea.pay.api.entity;

public class PayResult {
    public String returnCode;
    public String requestId;

    public PayResult(String returnCode, String requestId) {
        this.returnCode = returnCode;
        this.requestId = requestId;
    }
}
