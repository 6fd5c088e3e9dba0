/*
 * Lazily created singleton that sets up the Twitter SDK from manifest meta-data and logs users in
 * either through the installed Twitter client or a web login dialog. Construction initializes
 * Twitter only when both the consumer key and the secret are present and Beldelin reports the SDK.
 * login uses TwitterAuthClient when it can, which needs the hosting activity to forward
 * onActivityResult here. On success it stores the active session and hands off to
 * TwitterLoginThread; otherwise it shows a BeldeLinLoginDialog for the configured web login URL.
 */
package com.beldelin.platform.android.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.BeldeLinLoginDialog;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinConf;
import com.beldelin.platform.android.BeldelinLang;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;
import java.util.List;

public class TwitterSdk {
	/**
	 * Created on the first getInstance call; the context passed then is the one used to initialize
	 * Twitter, and contexts passed later are ignored.
	 */
	private static TwitterSdk instance = null;
	private boolean initialized = false;
	private TwitterAuthClient authClient;
	TwitterSession session;

	private TwitterSdk(Context context) {
		Bundle bundle = BeldelinProxy.getInstance().getMetaData();
		String CONSUMER_KEY = bundle.getString("Beldelin.Twitter.CONSUMER_KEY");
		// A missing key or secret leaves initialized false, so login falls back to the web dialog.
		if (TextUtils.isEmpty(CONSUMER_KEY)) {
			BeldelinUtil.logd("beldelin.TwitterSdk", "Beldelin.Twitter.CONSUMER_KEY is null");
			initialized = false;
			return;
		}
		String CONSUMER_SECRET = bundle
				.getString("Beldelin.Twitter.CONSUMER_SECRET");
		if (TextUtils.isEmpty(CONSUMER_SECRET)) {
			BeldelinUtil.logd("beldelin.TwitterSdk", "Beldelin.Twitter.CONSUMER_SECRET is null");
			initialized = false;
			return;
		}
		
		if (Beldelin.hasTwitterSdk()) {
			Twitter.initialize(new TwitterConfig.Builder(context)
							.logger(new DefaultLogger(Log.DEBUG))
							.twitterAuthConfig(new TwitterAuthConfig(CONSUMER_KEY, CONSUMER_SECRET))
							.debug(Beldelin.isDebug())
							.build());
			initialized = true;
		}
	}

	public static TwitterSdk getInstance(Context context) {
		if (instance == null) {
			instance = new TwitterSdk(context);
		}
		return instance;
	}

	public void login(final Activity authActivity, final Beldelin.LoginListener loginListener) {
		// Native authorization is used only when the SDK is present, initialization succeeded and
		// the com.twitter.android package is installed; every other case goes to the web login.
		boolean hasTwitterPackage = false;
		if (Beldelin.hasTwitterSdk()) {
			if (!initialized) {
				BeldelinUtil.logd("beldelin.TwitterSdk", "Twitter core is not initialized,please check CONSUMER_KEY and CONSUMER_SECRET");
				hasTwitterPackage = initialized;
			} else {
				PackageManager pkgManager = authActivity.getPackageManager();
				List<PackageInfo> packageInfos = pkgManager.getInstalledPackages(0);
				List<String> pkgList = new ArrayList<String>();
				if (packageInfos != null) {
					for (int i = 0; i < packageInfos.size(); i++) {
						pkgList.add(packageInfos.get(i).packageName);
					}
				}
				hasTwitterPackage = pkgList.contains("com.twitter.android");
				if (!hasTwitterPackage) {
					BeldelinUtil.logd("beldelin.TwitterSdk", "Twitter client is not installed");
				} 
			}
		}
		
		if (hasTwitterPackage) {
			TwitterAuthClient mTwitterAuthClient = getAuthClient();
			// Cancels any authorization still pending on the shared client before starting a new
			// one.
			mTwitterAuthClient.cancelAuthorize();
			mTwitterAuthClient.authorize(authActivity, new Callback<TwitterSession>() {
				@Override
				public void success(Result<TwitterSession> twitterSessionResult) {
					final Context context = authActivity;
					// The session is read from the session manager, not from the result;
					// TwitterLoginThread reads this field, so it must be set before that thread
					// starts.
					TwitterSdk.this.session = TwitterCore.getInstance().getSessionManager().getActiveSession();
					BeldelinToastUtil.showProgressDialog(context, "",BeldelinLang.getInstance().loading());
					new TwitterLoginThread(TwitterSdk.this, context, loginListener).start();
				}

				@Override
				public void failure(TwitterException e) {
					// Failures report -1 with the SDK's message and no entity.
					loginListener.onComplete(-1, e.getMessage(), null);
				}
			});
		} else {
			try {
				// Appends the product id as a pid parameter to the configured web login URL; an
				// exception while building it reports -2 to the listener.
				final String url = BeldelinConf.getConf().twitterWebLoginUrl().s("&pid=" + Beldelin.getProductId());
				Log.i("beldelin.TwitterSdk", url);
				// The dialog is built inside a Runnable posted to BeldelinToastUtil.handler, so
				// exceptions thrown there happen later and are not caught by this try.
				BeldelinToastUtil.handler.post(new Runnable() {
					@Override
					public void run() {
						BeldeLinLoginDialog beldelinTwitterWebLogin = new BeldeLinLoginDialog(authActivity, url);
						beldelinTwitterWebLogin.showLogin(loginListener);
					}
				});
			} catch (Exception e) {
				loginListener.onComplete(-2, "start WebLogin failed",null);
				BeldelinUtil.logd("beldelin.TwitterSdk","start WebLogin failed");
			}
		}
	}
	
	public void logout(Context context) {
		if (Beldelin.hasTwitterSdk()) {
			TwitterAuthClient mTwitterAuthClient = getAuthClient();
			mTwitterAuthClient.cancelAuthorize(); 
		}
	}

	/**
	 * Double-checked lazy creation shared by login, logout and onActivityResult; if the
	 * constructor throws, the trace is printed, null is returned and the next call tries again.
	 */
	private TwitterAuthClient getAuthClient() {
		if (authClient == null) {
			synchronized (TwitterSdk.class) {
				if (authClient == null) {
					try {
						authClient = new TwitterAuthClient();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return authClient;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results whose request code matches the auth client's are forwarded; all others are
		// ignored.
		if (requestCode == getAuthClient().getRequestCode()) {
			getAuthClient().onActivityResult(requestCode, resultCode, data);
		}
	}
}
