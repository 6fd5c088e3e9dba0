// Stand-in for the Weedong game SDK (meitu): the result of a sign-in (0 signed in, 2 cancelled).
package com.weedong.gamesdk.listener;

import com.weedong.gamesdk.bean.UserInfo;

public interface WdLoginListener {
    void onCallBack(int code, UserInfo userInfo);
}
