// Stand-in for the China Mobile statistics agent: session starts and ends, counted.
package com.chinaMobile;

import android.content.Context;

public final class MobileAgent {
    static int resumed;

    private MobileAgent() {
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
