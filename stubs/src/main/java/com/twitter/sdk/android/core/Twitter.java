// Stand-in for Twitter Kit: the kit, once initialised with the app's config.
package com.twitter.sdk.android.core;

public class Twitter {
    private static volatile Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(TwitterConfig config) {
        instance = new Twitter(config);
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        return config.authConfig;
    }

    /** Debug messages go to the log only in debug mode. */
    public void log(String message) {
        if (config.debug && config.logger != null) {
            config.logger.d("Twitter", message);
        }
    }
}
