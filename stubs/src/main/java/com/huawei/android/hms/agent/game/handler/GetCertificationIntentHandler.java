// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told the screen that certifies the player.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.CertificateIntentResult;

public interface GetCertificationIntentHandler {
    void onResult(int rtnCode, CertificateIntentResult result);
}
