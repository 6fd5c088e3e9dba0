// Stand-in for MSDK (midas): the result of a wakeup from the QQ / WeChat app.
package com.tencent.msdk.api;

public class WakeupRet {
    public int flag;
}
