// Stand-in for the yiyou pay SDK (yiyou): the payment result listener.
package com.yiyou.paysdk.listener;

public interface PayListener {
    void success();

    void fail();

    void cancle();
}
