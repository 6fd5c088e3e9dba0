/*
 * Drives Google sign-in and Play Games calls through static entry points that share class-level
 * state. startSignIn checks Play services, stores the callback and reads the server client ID. It
 * then tries a silent sign-in for actions starting with "connect", or opens BeldelinActivity with
 * a new GoogleSdk as its control, whose onCreate launches the sign-in screen and whose
 * onActivityResult stores the auth code and display name and answers the stored callback. login
 * hands a successful sign-in to GoogleLoginThread, which reads those statics. The achievement and
 * leaderboard methods act on the last signed-in account once startSignIn reports code 0.
 */
package com.beldelin.platform.android.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinActivity;
import com.beldelin.platform.android.BeldelinLang;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinTrackingUtills;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

import java.lang.ref.WeakReference;

/**
 * Google sign-in and Play Games bridge. The static methods are the entry points. An instance is
 * handed to BeldelinActivity through the "callback" extra and runs the interactive sign-in there.
 */
public class GoogleSdk extends BeldelinActivityControl {

	private static GoogleSignInClient signInClient;
	/**
	 * Callback of the latest startSignIn that got past the Play services check; a later call
	 * replaces it, and onActivityResult answers whichever one is stored.
	 */
	private static Callback loginCallback;

	/**
	 * Read from app metadata in startSignIn before any sign-in starts; used to request the server
	 * auth code, and sent as clientId by GoogleLoginThread.
	 */
	static String serverClientId;

	/**
	 * Set by both sign-in paths and sent by GoogleLoginThread as authCode.
	 */
	static String serverAuthCode;
	
	/**
	 * Set only by the interactive sign-in in onActivityResult; the silent path leaves any earlier
	 * value in place.
	 */
	static String displayName;
	
	/**
	 * Set by login before sign-in starts; it adds requestId to the interactive options and is sent
	 * by GoogleLoginThread as oldLogin.
	 */
	static boolean oldLogin = false;

	private static WeakReference<Activity> activityRef;

	/**
	 * Runs when BeldelinActivity starts this control, using the inherited activity field. Builds
	 * games sign-in options with the games scope and a server auth code for serverClientId, plus
	 * the profile when the metadata flag is "true" and the user ID when oldLogin is set. It then
	 * opens the sign-in screen with request code 9001, which onActivityResult matches.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		activityRef = new WeakReference<Activity>(activity);

		GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				.requestScopes(Games.SCOPE_GAMES).requestServerAuthCode(serverClientId);
		if ("true".equalsIgnoreCase(BeldelinUtil.getMetadata(activity,
				"GoogleSdk.requestProfile"))) {
			gso.requestProfile();
		}
		if(oldLogin) {
			// Also request the user ID.
			gso.requestId();
		}
		GoogleSignInOptions gso2 = gso.build();
		GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(
				activity, gso2);

		Intent signInIntent = mGoogleSignInClient.getSignInIntent();

		activity.startActivityForResult(signInIntent, 9001);

	}

	/**
	 * Handles 9001 from onCreate and 9002, the code showAchievements and showLeaderboards use,
	 * then finishes the host activity whenever one is set, so the hosting screen lasts one round.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("beldelin.GoogleSdk", "onActivityResult:" + requestCode
				+ "|" + resultCode + "|" + data);
		if (requestCode == 9001) {
			GoogleSignInResult result = Auth.GoogleSignInApi
					.getSignInResultFromIntent(data);
			
			GoogleSignIn.getSignedInAccountFromIntent(data);

			// Success needs a non-null result and account; the auth code and display name are
			// stored before the callback runs because login's callback starts GoogleLoginThread,
			// which reads them.
			if (result != null && result.isSuccess()
					&& result.getSignInAccount() != null) {
				serverAuthCode = result.getSignInAccount().getServerAuthCode();
				displayName = result.getSignInAccount().getDisplayName();
				loginCallback.onComplete(0, "success");
			} else if (loginCallback != null) {
				// resultCode 0 is Activity.RESULT_CANCELED, such as the user backing out of the
				// picker, giving -101; any other failure gives -102.
				if (resultCode == 0) {
					loginCallback.onComplete(-101, "ggLoginCancel");
				} else {
					loginCallback.onComplete(-102, "Login error.");
				}
			}
		}
		// On 9002, a RESULT_RECONNECT_REQUIRED answer from Play Games signs the user out.
		if (requestCode == 9002 && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) 
		{
			logout(activity);
		}
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Common gate for every call that needs an account. When Play services is not usable, it shows
	 * the system error notification and answers code 1 with the notSupport text. Otherwise it
	 * builds the BeldelinActivity intent carrying the action and a new GoogleSdk registered
	 * through addCallback.
	 */
	private static void startSignIn(final Activity activity, final String action,
			final Callback callback) {
		final BeldelinTrackingUtills trackingUtills = BeldelinTrackingUtills
				.getInstance(activity);
		final String errTag = trackingUtills.getErrTag("googleLogin");

		final int googlePlayServicesAvailable = GoogleApiAvailability
				.getInstance().isGooglePlayServicesAvailable(activity);
		if (googlePlayServicesAvailable != ConnectionResult.SUCCESS) {
			GoogleApiAvailability.getInstance().showErrorNotification(activity,
					googlePlayServicesAvailable);
			callback.onComplete(1,
					BeldelinLang.getInstance().notSupport());

			return;
		}

		// Stored in the static field before any UI starts, since onActivityResult reads the
		// callback from here and not from the intent.
		GoogleSdk.loginCallback = callback;
		Intent intent = new Intent(activity, BeldelinActivity.class)
				.setAction(action).putExtra(
						"callback",
						BeldelinActivityUtil
								.addCallback(new GoogleSdk()));

		if ("true".equalsIgnoreCase(BeldelinUtil.getMetadata(activity,
				"GooglePlay.notShowConnectingPopup"))) {
		}

		// Read here, before either path starts BeldelinActivity, because onCreate builds its options
		// from this value.
		serverClientId = BeldelinUtil.getMetadata(activity,
				"com.google.android.gms.games.SERVER_CLIENTID");

		// connect, connect_true and connect_false try a silent sign-in first; login and any other
		// action go straight to the interactive screen.
		if (action.startsWith("connect")) {
			final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
					GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
					.requestScopes(Games.SCOPE_GAMES).requestServerAuthCode(serverClientId).build();

			signInClient = GoogleSignIn.getClient(activity, gso);

			signInClient.silentSignIn()
					.addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
						@Override
						public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
							// The callback hears code 0 before popup placement is set, so a
							// caller's Games request runs first; popups are then placed top-centre
							// over the activity's decor view.
							if (task.isSuccessful()) {
								GoogleSignInAccount signedInAccount = task.getResult();
								serverAuthCode = signedInAccount.getServerAuthCode();
								BeldelinUtil.logd("beldelin.GoogleSdk", "GoogleClient onConnected:" + "success");
								if(callback != null) {
									callback.onComplete(0, "success");
								}
								try {
									GoogleSignInAccount account = task.getResult(ApiException.class);
									Games.getGamesClient(activity, account).setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
									Games.getGamesClient(activity, account).setViewForPopups(activity.getWindow().getDecorView());
								} catch (ApiException apiException) {
									BeldelinUtil.logd("beldelin.GoogleSdk", "show popups err:" + apiException.getMessage());
								}
							} else {
								// A failed task is only logged and reported here; the failure
								// listener below fires for the same task and decides between code
								// 1 and the sign-in screen.
								BeldelinUtil.logd("beldelin.GoogleSdk", "GoogleClient err:" + task.getException().getMessage());
								trackingUtills.reportError(errTag, task.getException().getMessage(),
										"connectGoogleApiClient");
							}
						}
					}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					BeldelinUtil.logd("beldelin.GoogleSdk",
							"GoogleApiClient onConnectionFailed:" + e.getMessage());
					// "connect_true" reports failure with code 1 and shows no UI. "connect" and
					// "connect_false" fall back to the interactive sign-in screen in
					// BeldelinActivity.
					if ("connect_true".equals(action)) {
						callback.onComplete(1, "onConnectionFailed");
						trackingUtills.reportError(errTag, e.getMessage(),
								"connectGoogleApiClient");
					} else {
						if (callback != null) {
							activity.startActivity(intent);
						}
					}
				}
			});
		} else {
			activity.startActivity(intent);
		}
	}

	/**
	 * Records oldLogin, then runs the interactive sign-in. On code 0 it shows a loading dialog,
	 * which GoogleLoginThread hides, and starts that thread for the server login. Otherwise it
	 * passes the code and message to the listener with a null extra.
	 */
	protected static void login(final Activity activity,
			final Beldelin.LoginListener listener, final boolean oldLogin) {
		GoogleSdk.oldLogin = oldLogin;
		startSignIn(activity, "login", new Callback() {

			@Override
			public void onComplete(int code, String msg) {
				if (code == 0) {
					final Context appContext = activity;
					BeldelinToastUtil.showProgressDialog(activity, "",
							BeldelinLang.getInstance().loading());
					final BeldelinTrackingUtills tracker = BeldelinTrackingUtills
							.getInstance(appContext);
					new GoogleLoginThread(appContext, tracker, listener).start();
				} else {
					listener.onComplete(code, msg, null);
				}
			}
		});
	}

	/**
	 * Builds a client with the default games options, so signing out does not depend on a client
	 * kept from an earlier sign-in.
	 */
	public static void logout(Context context) {
		BeldelinUtil.logd("beldelin.GoogleSdk", "logout");
		GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		mGoogleSignInClient.signOut();
	}

	/**
	 * Gets an account through the connect action, then unlocks on the last signed-in account. Code
	 * 0 means the unlock was requested, since the returned task is not awaited. An exception signs
	 * out and gives code 2, and a sign-in failure passes its own code through.
	 */
	public static void unlockAchievements(Activity activity,
			 String achievementId, final Callback callback) {
		final String _achievementId = achievementId;
		startSignIn(activity, "connect", new Callback() {
			@Override
			public void onComplete(int code, String msg) {
				if (code == 0) {
					try {
						Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
								.unlock(_achievementId);
						callback.onComplete(0,
								"Achievements.unlock success:" + _achievementId);
					} catch (Exception e) {
						Log.e("beldelin.GoogleSdk", "doUnlockAchievements:"
								+ _achievementId, e);
						logout(activity);
						callback.onComplete(
								2,
								"Achievements.unlock error:" + e.getMessage());
					}
				} else {
					callback.onComplete(code, msg);
				}
			}
		});
	}

	/**
	 * Same flow as unlockAchievements, but raises the achievement by value steps; for example,
	 * value 3 on an achievement at 2 of 10 steps asks for 5.
	 */
	public static void incrementAchievements(Activity activity,
			 String achievementId, final int value, final Callback callback) {
		final String _achievementId = achievementId;
		startSignIn(activity, "connect", new Callback() {
			@Override
			public void onComplete(int code, String msg) {
				if (code == 0) {
					try {
						Games.getAchievementsClient(activity,
								GoogleSignIn.getLastSignedInAccount(activity)).increment(
								_achievementId, value);
						callback.onComplete(0,
								"Achievements.increment success:"
										+ _achievementId);
					} catch (Exception e) {
						Log.e("beldelin.GoogleSdk", "doIncrementAchievements:"
								+ _achievementId, e);
						logout(activity);
						callback.onComplete(2,
								"Achievements.increment error:" + e.getMessage());
					}
				} else {
					callback.onComplete(code, msg);
				}
			}
		});
	}

	/**
	 * Skips startSignIn and uses whatever account was last signed in; the achievements screen
	 * opens with request code 9002 only if the intent task succeeds.
	 */
	public static void showAchievements(final Activity activity) {
		Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent, 9002);
					}
				});
	}

	/**
	 * Same flow as unlockAchievements: connect, submit the score to the leaderboard of the last
	 * signed-in account, and answer code 0, code 2 on an exception, or the sign-in code.
	 */
	public static void submitScore(final Activity activity,
			 String leaderboardId, final int score, final Callback callback) {
		final String _leaderboardId = leaderboardId;
		startSignIn(activity, "connect", new Callback() {
			@Override
			public void onComplete(int code, String msg) {
				if (code == 0) {
					try {
						Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).submitScore(
								_leaderboardId, score);
						callback.onComplete(0,
								"Leaderboards.submitScore success:"
										+ _leaderboardId);
					} catch (Exception e) {
						Log.e("beldelin.GoogleSdk", "doSubmitScore:"
								+ _leaderboardId, e);
						logout(activity);
						callback.onComplete(
								2,
								"Leaderboards.submitScore error:"
										+ e.getMessage());
					}
				} else {
					callback.onComplete(code, msg);
				}
			}
		});
	}

	/**
	 * Like showAchievements, it relies on the last signed-in account and opens the leaderboard
	 * screen with code 9002.
	 */
	public static void showLeaderboards(final Activity activity, String leaderboardId) {
		Games.getLeaderboardsClient(activity,GoogleSignIn.getLastSignedInAccount(activity)).getLeaderboardIntent(leaderboardId)
				.addOnSuccessListener(new OnSuccessListener<Intent>(){
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent,9002);
					}
				});
	}


	/**
	 * reconnect true gives connect_true, which reports a failed silent sign-in as code 1 without
	 * UI; false gives connect_false, which falls back to the sign-in screen.
	 */
	public static void connectGoogle(Activity activity, boolean reconnect,
			Callback callback) {
		startSignIn(activity, "connect_" + reconnect, callback);
	}

	/**
	 * Codes produced here: 0 success, 1 Play services missing or silent failure, 2 Games call
	 * error, -101 cancelled sign-in, -102 other sign-in error.
	 */
	public static interface Callback {
		public void onComplete(int code, String msg);
	}
}
