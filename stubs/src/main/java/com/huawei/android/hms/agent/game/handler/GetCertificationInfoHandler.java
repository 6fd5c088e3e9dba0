// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told the player's real-name certification.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler {
    void onResult(int rtnCode, PlayerCertificationInfo info);
}
