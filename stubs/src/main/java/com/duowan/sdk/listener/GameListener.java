// Stand-in for the Duowan SDK (duowan): the SDK asks the game for its role here.
package com.duowan.sdk.listener;

import com.duowan.sdk.RoleInfo;

public interface GameListener {
    RoleInfo getRoleInfo();
}
