// Stand-in for the zhuoyou pay SDK (zygame): the init result listener.
package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.account.UserInfo;

public interface ZYInitListener {
    void iniSuccess(UserInfo userInfo);

    void iniFail(String msg);
}
