// Stand-in for Facebook SDK: hears when the current profile changes, while it is tracking.
package com.facebook;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ProfileTracker {
    private static final Set<ProfileTracker> tracking = new CopyOnWriteArraySet<>();

    /** Starts tracking at once, as the SDK's tracker does. */
    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        tracking.add(this);
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    /** Every tracking tracker hears the change, in the thread that made it. */
    static void changed(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker tracker : tracking) {
            // The SDK's trackers hear of a change later, by local broadcast on the main thread.
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
