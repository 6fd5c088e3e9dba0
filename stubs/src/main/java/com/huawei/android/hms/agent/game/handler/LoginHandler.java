// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told the sign-in result and account changes.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}
