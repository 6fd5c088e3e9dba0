/*
 * Turns a server reply into cached settings, and then into UI and alarms. init sends two GET
 * requests on the thread pool. Each reply is written to the BeldelinUser preferences, the fields
 * are reloaded from them, and the cached start page is shown while the start and exit page zips
 * download into cache folders named by the URL's md5. The start page and the exit dialog only open
 * a page already unpacked there, and the repeating alarm is restarted after the start page closes
 * or is skipped. PushMessageTask reads the same preferences and this object's loopCount,
 * contextRef and handler, and reportRoleInfo posts nothing until an init reply has loaded log_on
 * and log_url.
 */
package com.beldelin.platform.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.beldelin.platform.android.common.ThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * Process-wide singleton. It fetches the user-service configuration and caches it in the
 * "BeldelinUser" preferences. It also shows the cached start and exit pages, schedules the repeating
 * push poll and posts role reports.
 */
public class BeldelinUser {
	/**
	 * Bundle keys for role data: reportRoleInfo renames the first five to its own field names and
	 * sends any of the rest under these names.
	 */
	public static final String ROLE_ID = "roleId";
	public static final String ROLE_NAME = "roleName";
	public static final String ROLE_LEVEL = "roleLevel";
	public static final String ROLE_POWER = "rolePower";
	public static final String ROLE_VIP_LEVEL = "vipLevel";
	public static final String GAME_NAME = "gameName";
	public static final String REMARK = "remark";
	public static final String ROLE_BALANCE = "roleBalance";
	public static final String ZONE_NAME = "zoneName";
	public static final String ROLE_CTIME = "roleCTime";
	public static final String ROLE_UPTIME = "roleUptime";
	public static final String CODE_ID = "codeId";
	public static final String SUBMIT_TYPE = "submitType";

	/**
	 * Values a caller can put under SUBMIT_TYPE; reportRoleInfo forwards such an entry unchanged
	 * with the rest of the bundle.
	 */
	public static final String ENTER_SERVER = "enterServer";
	public static final String CREATE_ROLE = "createRole";
	public static final String LEVEL_UP = "upgrade";
	public static final String USER_LOGOUT = "logout";
	public static final String USER_EXIT = "exit";
	public static final String SUBMIT_USER_CODE = "userCode";

	/**
	 * Bound to the main looper, so dialogs posted from pool threads, here and in PushMessageTask,
	 * are built on the main thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by init and cleared by isActive or by a logout through the exit dialog; PushMessageTask
	 * shows its UI on this context while it is still live.
	 */
	WeakReference<Context> contextRef;
	/**
	 * Loaded from preferences: push_on and log_on default to 1, and the poll alarm and role posts
	 * run only when they read 0.
	 */
	private int pushOn = 1;
	private int logOn = 1;
	private String startUrl;
	private String exitUrl;
	private String pushUrl;
	private String logUrl;
	private int intervalTime;
	private int startTimes;
	private int serverTime;
	/**
	 * Successful polls since the alarm was last started: reset by startLoopBroadcast, incremented
	 * by PushMessageTask on retcode 0, and sent as its times parameter.
	 */
	int loopCount = 0;
	private int sessionCount = 0;

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static final BeldelinUser instance = new BeldelinUser();

	static BeldelinUser getInstance() {
		return instance;
	}

	private BeldelinUser() {
	}

	final void init(final Context context) {
		// Nothing runs without an init URL or a context.
		if (TextUtils.isEmpty(BeldelinConf.getConf().pushInitUrl().s()) || context == null) {
			return;
		}
		contextRef = new WeakReference<Context>(context);
		try {
			final SharedPreferences prefs = context.getSharedPreferences("BeldelinUser", Context.MODE_PRIVATE);

			// The login values are copied into preferences so PushMessageTask can read fbtoken and
			// fbappid there; the klsso put into both URLs comes from this copy, or from an earlier
			// one when not logged in.
			if (Beldelin.isLogin()) {
				prefs.edit().putString("klsso", Beldelin.getKLSSO()).putString("klperson", Beldelin.getKLPERSON())
				.putString("pid", Beldelin.getProductId()).putString("fbappid", BeldelinConf.getParam("fbappid"))
				.putString("uid", Beldelin.getUserId()).putString("fbtoken", BeldelinConf.getParam("fbtoken")).apply();
			}
			// Sends back the t the server last returned (0 before any reply), plus the stored
			// klsso and device token.
			final String initUrl = BeldelinConf.getConf().pushInitUrl().s("location,lang,pid,package,v", "&devicetype=1",
					"&deviceid=" + BeldelinUtil.getLocalAndroidId(context), "&t=" + prefs.getInt("t", 0),
					"&klsso=" + prefs.getString("klsso", ""), "&devicetoken=" + prefs.getString("devicetoken", ""));

			ThreadPool.INSTANCE.addTask(new Runnable() {

				@Override
				public void run() {
					try {
						String str = BeldelinUtil.openUrl(initUrl, "GET", null, "");
						JSONObject json = BeldelinUtil.parseJson(str);
						// getInt throws when retcode is missing, which sends control to the catch
						// that only starts the poll alarm.
						int retcode = json.getInt("retcode");
						JSONObject retdata = json.optJSONObject("data");
						// On success, push_url, log_url, interval_time and t are replaced only
						// when present, so older values survive a reply that omits them; the
						// start, exit and track URLs and start_times are always overwritten, with
						// empty or 0 when absent.
						if (retcode == 0 && retdata != null) {
							prefs.edit().putInt("push_on", retdata.optInt("push_on", 1)).apply();
							prefs.edit().putInt("log_on", retdata.optInt("log_on", 1)).apply();
							if (retdata.has("push_url")) {
								prefs.edit().putString("push_url", retdata.optString("push_url", "")).apply();
							}
							if (retdata.has("log_url")) {
								prefs.edit().putString("log_url", retdata.optString("log_url", "")).apply();
							}
							if (retdata.has("interval_time")) {
								prefs.edit().putInt("interval_time", retdata.optInt("interval_time", 0)).apply();
							}
							if (retdata.has("t")) {
								// serverTime is assigned inside the put, and time_diff stores
								// elapsedRealtime minus that returned value.
								prefs.edit().putInt("t", serverTime = retdata.optInt("t", 0)).apply();
								prefs.edit().putLong("time_diff", SystemClock.elapsedRealtime() - serverTime).apply();
							}
							prefs.edit().putString("start_url", retdata.optString("start_url", "")).apply();
							prefs.edit().putInt("start_times", retdata.optInt("start_times", 0)).apply();
							prefs.edit().putString("exit_url", retdata.optString("exit_url", "")).apply();
							prefs.edit().putString("track_url", retdata.optString("track_url", "")).apply();
						} else if (retcode != 0) {
							// Any nonzero retcode wipes every preference, including the login copy
							// and the daily show count; retcode 0 with no data object changes
							// nothing.
							prefs.edit().clear().apply();
						}
						// Fields are reloaded from preferences whatever the outcome, so an empty
						// reply falls back to values cached by an earlier run.
						startUrl = prefs.getString("start_url", "");
						startTimes =prefs.getInt("start_times", 0);
						exitUrl = prefs.getString("exit_url", "");
						logOn = prefs.getInt("log_on", 1);
						logUrl = prefs.getString("log_url", "");
						// The start page is requested before its download begins; showStartPage
						// rechecks the cache after each of up to ten one-second waits, then starts
						// the poll alarm without a page.
						showStartPage(context,startUrl, startTimes, 0);
						downloadAndUnzipPage(context, startUrl, "start");
						downloadAndUnzipPage(context, exitUrl, "exit");
					} catch (Exception e) {
						startLoopBroadcast(context);
						BeldelinUtil.logd("BeldelinUser", "init error:" + e.getMessage());
					}
				}
			});

			// A second init request, with its own parameter names and the current epoch millis as
			// t, runs alongside the first. Both update the same preferences and fields, so the
			// reply that finishes last decides the cached values, and each reply requests the
			// start page.
			final String pushInit2Url = BeldelinConf.getConf().pushInit2Url().s("location,lang,pid,package,v", "&deviceType=1",
					"&deviceId=" + BeldelinUtil.getLocalAndroidId(context), "&t=" + System.currentTimeMillis(), "&rid=",
					"&klsso=" + prefs.getString("klsso", ""), "&deviceToken=" + prefs.getString("devicetoken", ""),
					"&deviceLang=" + Beldelin.getSystemLang(context) + "&klperson=" + prefs.getString("klperson", ""), "&version=6.012.1617");

			ThreadPool.INSTANCE.addTask(new Runnable() {

				@Override
				public void run() {
					try {
						String str = BeldelinUtil.openUrl(pushInit2Url, "GET", null, "");
						JSONObject json = BeldelinUtil.parseJson(str);
						int retcode = json.getInt("retcode");
						JSONObject retdata = json.optJSONObject("data");
						BeldelinUtil.logd("push_dfp:", "retcode:" + retcode + "   retdata:" + retdata);
						if (retcode == 0 && retdata != null) {
							prefs.edit().putInt("push_on", retdata.optInt("push_on", 1)).apply();
							prefs.edit().putInt("log_on", retdata.optInt("log_on", 1)).apply();
							if (retdata.has("push_url")) {
								prefs.edit().putString("push_url", retdata.optString("push_url", "")).apply();
							}
							if (retdata.has("log_url")) {
								prefs.edit().putString("log_url", retdata.optString("log_url", "")).apply();
							}
							if (retdata.has("interval_time")) {
								prefs.edit().putInt("interval_time", retdata.optInt("interval_time", 0)).apply();
							}
							if (retdata.has("t")) {
								prefs.edit().putInt("t", serverTime = retdata.optInt("t", 0)).apply();
								prefs.edit().putLong("time_diff", SystemClock.elapsedRealtime() - serverTime).apply();
							}
							prefs.edit().putString("start_url", retdata.optString("start_url", "")).apply();
							prefs.edit().putInt("start_times", retdata.optInt("start_times", 0)).apply();
							prefs.edit().putString("exit_url", retdata.optString("exit_url", "")).apply();
							prefs.edit().putString("track_url", retdata.optString("track_url", "")).apply();
						} else if (retcode != 0) {
							prefs.edit().clear().apply();
						}
						startUrl = prefs.getString("start_url", "");
						startTimes =prefs.getInt("start_times", 0);
						exitUrl = prefs.getString("exit_url", "");
						logOn = prefs.getInt("log_on", 1);
						logUrl = prefs.getString("log_url", "");
						showStartPage(context,startUrl, startTimes, 0);
						downloadAndUnzipPage(context, startUrl, "start");
						downloadAndUnzipPage(context, exitUrl, "exit");
					} catch (Exception e) {
						startLoopBroadcast(context);
						BeldelinUtil.logd("BeldelinUser", "init error:" + e.getMessage());
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Shows the cached start page at most times per day, or every time when times is 10 or more,
	 * then hands over to startLoopBroadcast; num counts the one-second rechecks made while the
	 * page is not yet unpacked.
	 */
	final void showStartPage(final Context context, final String url, final int times, final int num) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, BeldelinReceiver.class);
		intent.setAction("com.beldelin.platform.android.UserService.GetMsg");
		intent.setPackage(context.getPackageName());
		// Same component, action and request code as the alarm set in startLoopBroadcast, so
		// cancel stops the running poll while the start page is pending; each branch below leads
		// back to startLoopBroadcast, for a shown page only once its dialog completes.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(alarmIntent);
		final SharedPreferences prefs = context.getSharedPreferences("BeldelinUser", Context.MODE_PRIVATE);
		Date today = new Date();
		// day stamp; the low digit counts how often the start page was shown that day
		int todayInt = today.getYear() * 100000 + today.getMonth() * 1000 + today.getDate() * 10;
		// With no stored value the count starts at todayInt; a value from an earlier day is lower
		// than todayInt and is raised to it, which resets the count.
		int storedStartTimes = prefs.getInt("show_start_times", todayInt);
		final int showStartTimes = storedStartTimes < todayInt ? todayInt : storedStartTimes;
		// Example: with times 3 the page shows while the stored value is todayInt, todayInt+1 or
		// todayInt+2, and is skipped at todayInt+3; a times of 10 or more skips the comparison.
		if (!TextUtils.isEmpty(url) && (showStartTimes < todayInt + times || times >= 10) && num < 10) {
			// Same path that downloadAndUnzipPage unpacks into: start/<md5 of url>/index.html.
			final File cacheFile = BeldelinUtil.getCacheFile(context, "start/" + BeldelinUtil.md5(url) + "/index.html");
			// Posts at once when the page is already cached, otherwise after one second.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (cacheFile.exists()) {
						BeldeLinLoginDialog dia = new BeldeLinLoginDialog(context, "file://" + cacheFile.getPath());
						dia.showDialog(new Beldelin.DialogListener() {

							@Override
							public void onComplete(int errorCode, String data) {
								// The count rises only when the dialog completes, from the value
								// read before the dialog opened.
								prefs.edit().putInt("show_start_times", showStartTimes + 1).apply();
								startLoopBroadcast(context);
							}

						});
					} else {
						// Not unpacked yet: retry, which cancels the alarm again and rereads the
						// count.
						showStartPage(context, url, times, num + 1);
					}
				}
			}, cacheFile == null || !cacheFile.exists() ? 1000 : 0);
		} else {
			startLoopBroadcast(context);
		}
	}

	/**
	 * Downloads url as a zip and unpacks it into dirName/<md5 of url>/ unless index.html is
	 * already there; the work runs on the thread pool.
	 */
	private void downloadAndUnzipPage(final Context context, final String url, final String dirName) {
		if (TextUtils.isEmpty(url) || context == null) {
			return;
		}
		ThreadPool.INSTANCE.addTask(new Runnable() {

			@Override
			public void run() {
				// Locking the instance runs the start and exit jobs, and the duplicate jobs from
				// the two init replies, one at a time, so a later job for the same URL finds
				// index.html and returns.
				synchronized (BeldelinUser.this) {
				// The temporary zip sits beside the dirName folder, not inside it, so deleting
				// that folder below leaves the download intact.
				File tmpZip = BeldelinUtil.getCacheFile(context, dirName + "tmp");
				File indexFile = BeldelinUtil.getCacheFile(context, dirName + "/" + BeldelinUtil.md5(url) + "/index.html");
				if (TextUtils.isEmpty(url) || indexFile == null || indexFile.exists()) {
					return;
				}
				try {
					BeldelinUtil.downloadFile(url, tmpZip.getPath(), 120000, 180000);
				} catch (IOException e) {
					// A failed download drops tmpZip, so a leftover file from an earlier attempt
					// is not unpacked.
					tmpZip = null;
					BeldelinUtil.logd("BeldelinUser", "downloadFile error:" + e.getMessage());
				}
				if (tmpZip != null && tmpZip.exists()) {
					// Removes the whole dirName folder, so pages for earlier URLs go before the
					// new one is unpacked; if the check or unzip then fails, no page remains and
					// the zip is left in place.
					BeldelinUtil.delete(indexFile.getParentFile().getParentFile());
					try {
						// Every entry is checked before anything is written, so one entry that
						// resolves outside the folder stops the whole unpack.
						checkZipEntries(tmpZip, indexFile.getParentFile());
						BeldelinUtil.unZip(tmpZip, indexFile.getParentFile());
						tmpZip.delete();
					} catch (IOException e) {
						BeldelinUtil.logd("BeldelinUser", "unZip error:" + e.getMessage());
					}
				}
				}
			}
		});
	}

	/**
	 * Throws IOException when any entry name, resolved against destDir and made canonical, falls
	 * outside destDir.
	 */
	private static void checkZipEntries(File zip, File destDir) throws IOException {
		String destPath = destDir.getCanonicalPath();
		// The trailing separator makes the prefix test exact. With destDir /c/start/ab, an entry
		// resolving to /c/start/abc/x fails, while /c/start/ab/x and /c/start/ab pass; a name such
		// as ../../x resolves above and fails.
		String basePath = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String entryPath = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
				if (!entryPath.equals(destPath) && !entryPath.startsWith(basePath)) {
					throw new IOException("zip entry outside target folder: " + entryPath);
				}
			}
		} finally {
			// Closed in finally, so the file is released even when an entry is rejected.
			zipFile.close();
		}
	}

	/**
	 * Reports onNodialog at once when no exit URL is cached or its page is not unpacked; otherwise
	 * the caller hears back only through the dialog result.
	 */
	final void showExitDialog(final Context context, final Beldelin.ExitCallback callback) {
		final SharedPreferences prefs = context.getSharedPreferences("BeldelinUser", Context.MODE_PRIVATE);
		exitUrl = prefs.getString("exit_url", "");
		if (TextUtils.isEmpty(exitUrl)) {
			callback.onNodialog();
			return;
		}
		File cacheFile = BeldelinUtil.getCacheFile(context, "exit/" + BeldelinUtil.md5(exitUrl) + "/index.html");
		if (!cacheFile.exists()) {
			callback.onNodialog();
			return;
		}
		BeldeLinLoginDialog dia = new BeldeLinLoginDialog(context, "file://" + cacheFile.getPath());
		dia.showDialog(new Beldelin.DialogListener() {

			@Override
			public void onComplete(int errorCode, String data) {
				// Only result codes -11 and -12 log out and call onComplete; any other code leaves
				// the callback uncalled.
				if (errorCode == -11 || errorCode == -12) {
					// Dropping the context makes isActive false, so later polls skip their in-app
					// messages.
					contextRef = null;
					Beldelin.logout(context);
					callback.onComplete();
				}
			}
		});
	}


	/**
	 * Starts the repeating poll from cached settings; unless push_on is 0, a push URL is cached
	 * and the interval is at least 10, it neither sets nor cancels an alarm.
	 */
	final void startLoopBroadcast(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("BeldelinUser", Context.MODE_PRIVATE);
		pushOn = prefs.getInt("push_on", 1);
		pushUrl = prefs.getString("push_url", "");
		intervalTime = prefs.getInt("interval_time", 0);
		if (pushOn == 0 && !TextUtils.isEmpty(pushUrl) && intervalTime >= 10) {
			loopCount = 0;
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, BeldelinReceiver.class);
			intent.setAction("com.beldelin.platform.android.UserService.GetMsg");
			intent.setPackage(context.getPackageName());
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmMgr.cancel(alarmIntent);
			// interval_time is in seconds, so 30 gives a repeat of 30000 ms; the first alarm is
			// due immediately and wakes the device on elapsed time.
			alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), intervalTime * 1000, alarmIntent);
			BeldelinUtil.logd("BeldelinUser", "startLoopBroadcast:" + intervalTime);
		}
	}

	/**
	 * Clears contextRef once the activity is gone or the user is logged out, so this stays false
	 * until init sets a context again, even if both later recover.
	 */
	final boolean isActive() {
		if (!BeldelinProxy.getInstance().isActivityAlive() || !Beldelin.isLogin()) {
			contextRef = null;
		}
		if (contextRef == null || contextRef.get() == null || !Beldelin.isLogin()
				|| !BeldelinProxy.getInstance().isActivityAlive()) {
			return false;
		}
		return true;
	}

	/**
	 * Posts only when log_on is 0 and init loaded a log URL. The role keys are renamed (level to
	 * role_level_1, power to role_level_2, vip to role_level_3) and removed from the bundle it
	 * gets, which is changed in place (BeldelinProxy.submitRoleInfo passes a copy).
	 */
	final void reportRoleInfo(Context context, Bundle bundle) {
		if (logOn == 0 && !TextUtils.isEmpty(logUrl)) {
			Bundle params = new Bundle();
			params.putString("product_id", Beldelin.getProductId());
			params.putString("server_id", Beldelin.getServerId());
			params.putString("user_id", Beldelin.getUserId());
			params.putString("user_name", Beldelin.getUname());
			params.putString("klsso", Beldelin.getKLSSO());
			params.putString("device_id", Beldelin.getOpenUDID(context));
			params.putString("device_type", "1");
			params.putString("device_token", "");
			params.putString("sdk_version", "6.012.1617");
			if (bundle.containsKey(ROLE_ID)) {
				// String.valueOf turns a number into its text, and a null entry into the text
				// null.
				params.putString("role_id", String.valueOf(bundle.get(ROLE_ID)));
				bundle.remove(ROLE_ID);
			} else {
				params.putString("role_id", "");
			}
			if (bundle.containsKey(ROLE_NAME)) {
				params.putString("role_name", String.valueOf(bundle.get(ROLE_NAME)));
				bundle.remove(ROLE_NAME);
			} else {
				params.putString("role_name", "");
			}
			if (bundle.containsKey(ROLE_LEVEL)) {
				params.putString("role_level_1", String.valueOf(bundle.get(ROLE_LEVEL)));
				bundle.remove(ROLE_LEVEL);
			} else {
				params.putString("role_level_1", "");
			}
			if (bundle.containsKey(ROLE_POWER)) {
				params.putString("role_level_2", String.valueOf(bundle.get(ROLE_POWER)));
				bundle.remove(ROLE_POWER);
			} else {
				params.putString("role_level_2", "");
			}
			if (bundle.containsKey(ROLE_VIP_LEVEL)) {
				params.putString("role_level_3", String.valueOf(bundle.get(ROLE_VIP_LEVEL)));
				bundle.remove(ROLE_VIP_LEVEL);
			} else {
				params.putString("role_level_3", "");
			}
			// Remaining entries keep their own keys; putAll replaces a param with the same key, so
			// a caller's key such as product_id overrides the value set above.
			params.putAll(bundle);
			// Every callback is empty, so the response and any error are ignored.
			Beldelin.asyncRequest(logUrl, params, "POST", new Beldelin.RequestListener() {

				@Override
				public void onMalformedURLException(MalformedURLException e) {

				}

				@Override
				public void onIOException(IOException e) {

				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e) {

				}

				@Override
				public void onComplete(String response) {

				}
			});
		}
	}
}
