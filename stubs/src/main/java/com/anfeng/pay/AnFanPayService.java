// Stand-in for the AnFan pay SDK (anfan): where a paid order is reported.
package com.anfeng.pay;

public class AnFanPayService {
    static OnPaySuc onPaySuc;

    public static void setOnPaySuc(OnPaySuc listener) {
        onPaySuc = listener;
    }

    public interface OnPaySuc {
        void paySuc(String result);
    }
}
