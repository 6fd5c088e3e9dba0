// Stand-in for QuickSDK (quick): the channel's extra functions; the stand-in channel offers none.
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int function) {
        return false;
    }

    public void callFunction(Activity activity, int function) {
    }
}
