// Stand-in for Twitter Kit: the core of an initialised kit, holding the app's sessions.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    /** Needs the kit initialised, as Twitter.getInstance does. */
    public static synchronized TwitterCore getInstance() {
        Twitter.getInstance();
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
