// Stand-in for the Lewan SDK (lewan): its floating button; nothing is drawn here.
package com.lewanduo.sdk.util;

import android.app.Activity;

public class RoundView {
    private static RoundView instance;

    public static synchronized RoundView getInstance(Activity activity) {
        if (instance == null) {
            instance = new RoundView();
        }
        return instance;
    }

    public void showRoundView() {
    }

    public void dismissRoundView() {
    }

    public void removeView() {
    }
}
