// Stand-in for the zhangyue pay SDK (zhangyue): the payment error listener.
package com.zhangyue.pay;

public interface PayListener {
    void onPayError(int errorCode, String msg);
}
