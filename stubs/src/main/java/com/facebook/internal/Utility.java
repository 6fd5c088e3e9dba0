// Stand-in for Facebook SDK: fetches the signed-in user's "/me" profile for a token.
package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import org.json.JSONObject;

public final class Utility {

    private Utility() {
    }

    /** Sent off the main thread; the callback runs on the main looper. */
    public static void getGraphMeRequestWithCacheAsync(final String accessToken,
            final GraphMeRequestWithCacheCallback callback) {
        // Nothing is cached: the SDK answers a token it has fetched before at once, in the calling
        // thread.
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                final JSONObject me = GraphRequest.answer(accessToken, "/me", null);
                main.post(() -> callback.onSuccess(me));
            } catch (final FacebookException e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }
}
