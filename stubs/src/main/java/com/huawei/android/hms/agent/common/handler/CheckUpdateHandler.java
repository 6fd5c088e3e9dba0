// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told the result of the update check.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
