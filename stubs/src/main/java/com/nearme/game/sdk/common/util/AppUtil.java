// Stand-in for the nearme game-center SDK (oppo, oppoOversea): the game-process helper; the stand-in never ends the process.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;

public class AppUtil {
    private AppUtil() {
    }

    /** Closes the game's activity; the process itself is left running here. */
    public static void exitGameProcess(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
