// Stand-in for the 360 statistics SDK (qihoo, qihoodanji): session start and end, nothing to send here.
package com.qihoo.stat;

import android.content.Context;

public class QHStatDo {
    private QHStatDo() {
    }

    public static void init(Context context) {
    }

    public static void OnExit() {
    }
}
