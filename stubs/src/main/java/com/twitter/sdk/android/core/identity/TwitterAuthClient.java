// Stand-in for Twitter Kit: single sign-on through the Twitter app, which signs the device user (standin.Device) in at once.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import standin.Device;

public class TwitterAuthClient {
    /** The request code the kit opens the Twitter app's sign-on screen with. */
    static final int REQUEST_CODE = 140;

    private final Twitter twitter;
    private Callback<TwitterSession> pending;

    /** Needs the kit initialised. */
    public TwitterAuthClient() {
        this.twitter = Twitter.getInstance();
    }

    public void cancelAuthorize() {
        pending = null;
    }

    /** Opens the Twitter app's sign-on screen; its Intent already holds what it gives back, the user's token. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        TwitterAuthConfig config = twitter.getTwitterAuthConfig();
        twitter.log("Using SSO");
        // This stub always takes the single sign-on path through the Twitter app; Twitter Kit
        // falls back to a web OAuth sign-in when that app is not installed.
        Intent sso = new Intent().setClassName("com.twitter.android", "com.twitter.android.SingleSignOnActivity")
                .putExtra("ck", config.getConsumerKey()).putExtra("tk", Device.userToken)
                .putExtra("ts", Integer.toHexString((config.getConsumerSecret() + Device.userToken).hashCode()));
        activity.startActivityForResult(sso, REQUEST_CODE);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /** A signed-on result becomes the active session before the callback hears it; anything else is a failure. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = pending;
        if (callback == null || requestCode != REQUEST_CODE) {
            return;
        }
        pending = null;
        String token = data == null ? null : data.getStringExtra("tk");
        if (resultCode == Activity.RESULT_OK && token != null) {
            TwitterSession session = new TwitterSession(new TwitterAuthToken(token, data.getStringExtra("ts")));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
