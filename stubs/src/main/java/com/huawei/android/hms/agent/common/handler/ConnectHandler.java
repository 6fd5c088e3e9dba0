// Stand-in for HMS Agent / HMS game and pay APIs (huawei): told the result of connecting to HMS.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
