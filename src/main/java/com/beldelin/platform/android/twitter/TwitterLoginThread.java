/*
 * Runs after a successful Twitter authorization on its own thread. It packs the app's consumer key
 * and the session's OAuth token and secret into a token string and passes it to
 * Beldelin.thirdPartyLogin under the name "twitter".
 */
package com.beldelin.platform.android.twitter;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.twitter.sdk.android.core.Twitter;

import java.util.ArrayList;
import java.util.List;

final class TwitterLoginThread extends Thread {
	final TwitterSdk sdk;
	final Context context;
	final Beldelin.LoginListener listener;

	TwitterLoginThread(TwitterSdk sdk, Context context, Beldelin.LoginListener listener) {
		this.sdk = sdk;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		List<String> extras = new ArrayList<String>();
		String CONSUMER_KEY = Twitter.getInstance().getTwitterAuthConfig().getConsumerKey();
		// Each entry holds a key and a value joined by the separator ":" with no outer quotes;
		// this is the form handed to BeldelinUtil.listToJson.
		extras.add("oauth_consumer_key\":\"" + CONSUMER_KEY);
		// sdk.session must already be set, which TwitterSdk's authorize success callback does
		// before starting this thread.
		extras.add("oauth_token\":\"" + sdk.session.getAuthToken().token);
		extras.add("oauth_token_secret\":\"" + sdk.session.getAuthToken().secret);
		String thirdPartyToken = BeldelinUtil.listToJson(extras);
		Beldelin.thirdPartyLogin(context, thirdPartyToken, "twitter", Beldelin.isDebug(), new Beldelin.RegistListener() {
			@Override
			public void onComplete(int code, String message, BeldelinEntity entity) {
				// Closes the progress dialog that TwitterSdk showed before starting this thread,
				// then passes the result through unchanged.
				BeldelinToastUtil.hideProgressDialog();
				listener.onComplete(code, message, entity);
			}
		});
	}
}
