// Stand-in for the Weedong game SDK (meitu): the result of an account switch (0 switched, 2 cancelled).
package com.weedong.gamesdk.listener;

import com.weedong.gamesdk.bean.UserInfo;

public interface WdSwitchListener {
    void onCallBack(int code, UserInfo userInfo);
}
