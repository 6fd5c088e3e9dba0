// Stand-in for Twitter Kit: keeps the session of the user signed in to the app.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * Kept in memory only here; Twitter Kit persists sessions across app restarts.
     */
    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
