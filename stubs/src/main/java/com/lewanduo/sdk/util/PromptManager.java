// Stand-in for the Lewan SDK (lewan): its exit prompt, where the player confirms at once.
package com.lewanduo.sdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PromptManager {

    public interface ExitClickListener {
        void onExit();

        void onmore();

        void onCancer();
    }

    public static void showExitSystem(Activity activity, final ExitClickListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }
}
