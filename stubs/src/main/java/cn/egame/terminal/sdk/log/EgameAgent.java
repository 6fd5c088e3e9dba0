// Stand-in for the egame statistics agent (egame): lifecycle forwards, nothing to report here.
package cn.egame.terminal.sdk.log;

import android.app.Activity;

public class EgameAgent {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
