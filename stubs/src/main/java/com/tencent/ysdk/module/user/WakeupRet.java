// Stand-in for YSDK (qq, ysdk, midas): the result of a wakeup from the QQ / WeChat app.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
