// Stand-in for the Archly SDK (mohunhui): init succeeds (the app id comes from the host's ArchlySdkApplication,
// if it is one), exit is confirmed at once; notifiers are called on the main looper.
package com.archly.asdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.archly.asdk.sdk.ArchlySdkApplication;

public class Sdk {
    private static final Sdk instance = new Sdk();
    final Handler main = new Handler(Looper.getMainLooper());
    String appId = "";

    public static Sdk getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        if (activity.getApplication() instanceof ArchlySdkApplication) {
            Object id = ((ArchlySdkApplication) activity.getApplication()).getAppParam().get("app_id");
            appId = id == null ? "" : String.valueOf(id);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                ArchlySDK.getInstance().initNotifier.onSuccess();
            }
        });
    }

    public void exit(Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ArchlySDK.getInstance().exitNotifier.onSuccess();
            }
        });
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
