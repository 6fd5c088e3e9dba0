// Stand-in for the WeChat open SDK: a request sent to WeChat with IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** 1 auth, 2 message, 5 pay: the type of the response WeChat gives back. */
    public abstract int getType();
}
