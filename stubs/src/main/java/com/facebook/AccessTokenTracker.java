// Stand-in for Facebook SDK: hears when the current access token changes, while it is tracking.
package com.facebook;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AccessTokenTracker {
    private static final Set<AccessTokenTracker> tracking = new CopyOnWriteArraySet<>();

    /** Starts tracking at once, as the SDK's tracker does. */
    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        tracking.add(this);
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    /** Every tracking tracker hears the change, in the thread that made it. */
    static void changed(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenTracker tracker : tracking) {
            // The SDK's trackers hear of a change later, by local broadcast on the main thread.
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
