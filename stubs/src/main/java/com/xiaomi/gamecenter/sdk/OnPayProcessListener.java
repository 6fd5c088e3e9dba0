// Stand-in for the Xiaomi game center SDK (xiaomi): payment result (0 paid, -18003 cancelled).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
