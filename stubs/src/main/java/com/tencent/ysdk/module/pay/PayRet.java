// Stand-in for YSDK (qq, ysdk): a recharge result (ret 0 with payState 0 paid / 1 cancelled, or ret 1 with an error flag).
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int flag;
}
