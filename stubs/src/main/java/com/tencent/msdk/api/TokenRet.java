// Stand-in for MSDK (midas): one token of a login record (1 QQ access, 2 QQ pay, 3 WeChat access, 5 WeChat refresh).
package com.tencent.msdk.api;

public class TokenRet {
    public int type;
    public String value;

    public TokenRet(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
