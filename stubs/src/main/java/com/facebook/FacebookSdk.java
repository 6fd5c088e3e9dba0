// Stand-in for Facebook SDK: initialisation and log switches.
package com.facebook;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    private static volatile Context applicationContext;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    /** A null context leaves the SDK uninitialised, so the next caller initialises it again. */
    public static void sdkInitialize(Context context) {
        // The SDK throws on a null context and ignores calls once it is initialised.
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
