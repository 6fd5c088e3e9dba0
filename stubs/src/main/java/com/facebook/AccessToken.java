// Stand-in for Facebook SDK: the signed-in user's access token, and the token current on this device.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import standin.Device;

public final class AccessToken {
    /** Facebook's long-lived tokens last 60 days. */
    static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final long expires;

    AccessToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    /** A token just issued to the device user (the login manager's). */
    public static AccessToken issue(String token, String userId) {
        return new AccessToken(token, userId, System.currentTimeMillis() + LIFETIME_MILLIS);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Trackers hear of the change only when the token is another one. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = accessToken;
        }
        // Compared by identity and kept in memory only; the SDK compares tokens by value and also
        // saves the current one on disk.
        if (old != accessToken) {
            AccessTokenTracker.changed(old, accessToken);
        }
    }

    /** Facebook extends the current token while its user is still signed in; the callback runs on the main looper. */
    public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
        final AccessToken old = getCurrentAccessToken();
        new Handler(Looper.getMainLooper()).post(() -> {
            // No server is asked: the refresh works only while the token still belongs to the
            // device user.
            if (old != null && old.token.equals(Device.userToken) && old.userId.equals(Device.userId)) {
                AccessToken fresh = issue(old.token, old.userId);
                setCurrentAccessToken(fresh);
                callback.OnTokenRefreshed(fresh);
            } else {
                callback.OnTokenRefreshFailed(new FacebookException("Failed to refresh access token"));
            }
        });
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
