// Stand-in for the Xiaomi game center SDK (xiaomi): the exit page's answer (10001 exit confirmed).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
