// Stand-in for the Ledi SDK (qitian): where a payment result goes.
package com.ledi.util;

public interface PayCallBack {
    void paySuccess(String orderInfo, int amount);

    void payFail(String reason);
}
