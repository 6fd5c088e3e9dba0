// Stand-in for YSDK (qq, ysdk): where a recharge result goes.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
