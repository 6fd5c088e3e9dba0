// Stand-in for the zeyu SDK (zeyu): the toolbar's account switch listener.
package com.zeyu.sdk;

import com.zeyu.sdk.object.ZeyuUserInfo;

public interface ZeyuSDKAccountSwitchListener {
    void onAccountSwitched(ZeyuUserInfo userInfo);
}
