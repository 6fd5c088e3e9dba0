// Stand-in for the BluePay SDK: a payment's outcome (200/201 paid, 603 cancelled).
package com.bluepay.pay;

public class BlueMessage {
    private final int code;
    private final String desc;

    BlueMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
