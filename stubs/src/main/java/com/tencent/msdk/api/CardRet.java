// Stand-in for MSDK (midas): the result of adding a WeChat card.
package com.tencent.msdk.api;

public class CardRet {
    public int flag;
}
