// Stand-in for the 360 game-center Matrix SDK (qihoo, qihoodanji): told a screen's answer (JSON text).
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
