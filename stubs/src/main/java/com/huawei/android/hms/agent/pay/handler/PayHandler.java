// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told the payment result.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int retCode, PayResultInfo result);
}
