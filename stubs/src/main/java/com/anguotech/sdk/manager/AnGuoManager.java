// Stand-in for the AnGuo SDK (kuaiyong): the floating bubble, which has nothing to show here.
package com.anguotech.sdk.manager;

import android.app.Activity;

public class AnGuoManager {
    private static final AnGuoManager instance = new AnGuoManager();

    public static AnGuoManager Instance() {
        return instance;
    }

    public void isShowBobble(Activity activity, boolean show) {
    }
}
