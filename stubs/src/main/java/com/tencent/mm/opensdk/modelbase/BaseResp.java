// Stand-in for the WeChat open SDK: WeChat's answer to a request, handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String transaction;

    public abstract int getType();

    /** Writes the response into the extras WeChat starts the app's entry activity with. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("wx.type", getType());
        bundle.putInt("wx.errCode", errCode);
        bundle.putString("wx.transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx.errCode");
        transaction = bundle.getString("wx.transaction");
    }
}
