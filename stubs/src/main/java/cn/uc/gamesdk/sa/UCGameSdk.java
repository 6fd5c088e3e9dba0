// Stand-in for the UC single-game SDK (ucpay): init succeeds and tells the game's init callback, the exit page's "exit" is chosen at once.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
    /** The code the exit page sends when the player chooses to exit. */
    private static final int EXIT_CONFIRMED = 10;

    private static final UCGameSdk instance = new UCGameSdk();
    /** The game's callbacks by kind: 0 init, 1 pay. */
    private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();
    private ActivityLifeCycle state;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void setCallback(int type, Object callback) {
        callbacks.put(type, callback);
    }

    @SuppressWarnings("unchecked")
    public void init(Activity activity, Bundle params) {
        final UCCallbackListener<String> listener = (UCCallbackListener<String>) callbacks.get(0);
        if (listener != null) {
            post(() -> listener.callback(0, "init success"));
        }
    }

    public void lifeCycle(Activity activity, ActivityLifeCycle lifeCycle) {
        state = lifeCycle;
    }

    public void exit(Activity activity, final UCCallbackListener<String> listener) {
        post(() -> listener.callback(EXIT_CONFIRMED, "exit"));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
