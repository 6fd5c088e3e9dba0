// Stand-in for the 360 game-center Matrix SDK (qihoo, qihoodanji): holds the callback the SDK calls the game back with.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int functionCode, String data);
    }
}
