// Stand-in for YSDK (qq): told when the real-name window is closed.
package com.tencent.ysdk.module.AntiAddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
