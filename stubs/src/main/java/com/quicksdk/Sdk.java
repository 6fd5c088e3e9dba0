// Stand-in for QuickSDK (quick): init succeeds; exit is confirmed at once (the game ends itself).
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * productCode and productKey are ignored, so init succeeds with any keys.
     */
    public void init(Activity activity, String productCode, String productKey) {
        final QuickSDK sdk = QuickSDK.getInstance();
        QuickSDK.post(new Runnable() {
            @Override
            public void run() {
                sdk.initNotifier.onSuccess();
            }
        });
    }

    public void exit(Activity activity) {
        final QuickSDK sdk = QuickSDK.getInstance();
        QuickSDK.post(new Runnable() {
            @Override
            public void run() {
                sdk.exitNotifier.onSuccess();
            }
        });
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
