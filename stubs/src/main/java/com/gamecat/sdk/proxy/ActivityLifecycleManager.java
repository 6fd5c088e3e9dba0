// Stand-in for the GameCat SDK (yxm): the lifecycle callbacks the SDK registers; the stand-in registers none.
package com.gamecat.sdk.proxy;

public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager instance = new ActivityLifecycleManager();
    private Callbacks callbacks;

    public static ActivityLifecycleManager getInstance() {
        return instance;
    }

    public Callbacks getActivityLifecycleCallbacks() {
        return callbacks;
    }

    public interface Callbacks {
        void onStart();

        void onPause();
    }
}
