// Stand-in for the Yinhu SDK (yinhu): holds the game's activity and listener; init finishes at once (onResult 1).
// Lifecycle forwards have nothing to do here.
package com.yinhu.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class YHSDK {
    static final int INIT_SUCCESS = 1;

    private static final YHSDK instance = new YHSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IYHActivitySDKListener listener;
    private Activity context;

    public static YHSDK getInstance() {
        return instance;
    }

    public void setSDKListener(IYHActivitySDKListener listener) {
        this.listener = listener;
    }

    /** The listener the game set, which the plugins answer. */
    public IYHActivitySDKListener listener() {
        return listener;
    }

    public void init(Activity activity) {
        context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public void runOnMainThread(Runnable runnable) {
        main.post(runnable);
    }

    public void onCreate() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(INIT_SUCCESS, "init success");
            }
        });
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }
}
