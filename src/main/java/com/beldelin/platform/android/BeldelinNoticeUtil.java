/*
 * Turns push payloads into status-bar notifications and reports each payload's delivery state to a
 * push-report endpoint, with helpers for notices, device tokens, notification permission, the app
 * settings screen and event tracking. A payload Bundle enters showNotification, which builds the
 * tap Intent and, when an image path is given, downloads it on a worker thread into the shared
 * largeIcon before handing off to showNewNotification. Payload strings kept in the push_data
 * preferences are parsed by getPushData and sent by reportMsg; initPush, reportMsgOpened and
 * reportMsgClosed wrap that pair on their own threads with states 1, 2 and 3. All members are
 * static, and notifyCounter is shared by both posting paths.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

public class BeldelinNoticeUtil {

	/**
	 * Set only by the attachPath download in showNotification. showNewNotification attaches it
	 * whenever it is non-null, then clears it.
	 */
	static Bitmap largeIcon;
	/**
	 * Next notification id and PendingIntent request code, advanced after each post by both
	 * showNotification(Intent) and showNewNotification, so their ids interleave.
	 */
	private static int notifyCounter = 0;

	private static boolean pushInitialized = false;

	public static PushCallback callback;

	public interface PushCallback {
		public void onMessageRecived(String title, String content, String ext);
	}

	public interface GetNoticeListener {
		public void onComplete(int code, String msg, String data);
	}

	/**
	 * An empty ext opens the launcher activity; otherwise ext is parsed as a URI and opened with
	 * ACTION_VIEW. The bundle's ext, batchId and appEvent entries become Intent extras for the
	 * opened activity. Returns silently on an empty message or null context.
	 */
	public static void showNotification(Context context, String message,
			String ext, String title, Bundle bundle) {
		if (TextUtils.isEmpty(message) || context == null) {
			return;
		}

		Intent intent;
		if (TextUtils.isEmpty(ext)) {
			intent = BeldelinUtil.getLauncherIntent(context);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ext));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		System.out.println("push_dfp_show:" + bundle);

		if (bundle != null && bundle.containsKey("ext")) {
			intent.putExtra("ext", bundle.getString("ext"));
		}
		if (bundle != null && bundle.containsKey("batchId")) {
			intent.putExtra("batchId", bundle.getString("batchId"));
		}
		if (bundle != null && bundle.containsKey("appEvent")) {
			intent.putExtra("appEvent", bundle.getString("appEvent"));
		}
		// The image fetch blocks, so it and the post both run on a new thread; largeIcon is
		// assigned just before showNewNotification on that same thread, which consumes it, and a
		// null icon just means no large image.
		if (bundle != null && bundle.containsKey("attachPath")
				&& !TextUtils.isEmpty(bundle.getString("attachPath"))) {
			final String attachPath = bundle.getString("attachPath");
			System.out.println("dfp_pic_url:" + attachPath);
			new Thread(new Runnable() {
				@Override
				public void run() {
					largeIcon = BeldelinShare.getImageBitmap(attachPath);
					showNewNotification(context, message, intent, title);
				}
			}).start();
		} else {
			showNewNotification(context, message, intent, title);
		}
	}

	/**
	 * Posts a plain notification from buildNotification, then cancels the id five below the
	 * counter, so with sequential posts at most five stay: after posting id 7 the counter is 8 and
	 * id 3 is cancelled.
	 */
	public static void showNotification(Context context, String message,
			Intent intent, String title) {
		if (TextUtils.isEmpty(message) || context == null) {
			return;
		}
		// The counter as request code gives each notification its own PendingIntent; with a shared
		// code, FLAG_UPDATE_CURRENT would rewrite the extras of earlier notifications whose
		// Intents match.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyCounter,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = buildNotification(context, message, title,
				pendingIntent);
		if (notification != null) {
			try {
				manager.notify(notifyCounter++, notification);
			} catch (Exception e) {
				BeldelinUtil.logd("BeldelinNoticeUtil", e.getMessage());
			}
		}
		if (notifyCounter >= 5) {
			manager.cancel(notifyCounter - 5);
		}
	}

	/**
	 * Posts on the channel "klpush." plus the package name. A message over 120 characters, say
	 * 150, uses BigTextStyle so the full text shows when expanded; shorter ones set title and text
	 * directly.
	 */
	public static void showNewNotification(Context context, String message,
			Intent intent, String title) {
		if (TextUtils.isEmpty(message) || context == null) {
			return;
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyCounter,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		int icon = BeldelinUtil.getApplicationIcon(context);
		// A numeric notifyIcon config value replaces the app icon as the small-icon resource id;
		// one that fails to parse leaves the app icon.
		if (!TextUtils.isEmpty(BeldelinConf.getParam("notifyIcon"))) {
			try {
				icon = Integer.valueOf(BeldelinConf
						.getParam("notifyIcon"));
			} catch (Exception e) {
				BeldelinUtil.logd("BeldelinNoticeUtil", e.getMessage());
			}
		}

		String text = message;

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.setBigContentTitle(title);
		bigTextStyle.bigText(message);

		NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(
				context, "klpush." + context.getPackageName())
				.setSmallIcon(icon)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setTicker(title)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent);

		// Clearing after use keeps a later notification without an image from reusing this bitmap.
		if (largeIcon != null) {
			BeldelinUtil.logd("dfp", "bigIcon is not null");
			notificationbuilder.setLargeIcon(largeIcon);
			largeIcon = null;
		} else {
			BeldelinUtil.logd("dfp", "pic is null");
		}

		if (text.length() > 120) {
			notificationbuilder.setStyle(bigTextStyle);
		} else {
			notificationbuilder.setContentTitle(title);
			notificationbuilder.setContentText(text);
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// From API 26 a notification is shown only on an existing channel, so the channel id here
		// must stay identical to the one given to the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(
					"klpush." + context.getPackageName(), "example push",
					NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(channel);
		}

		// Keeps a window of 100 ids for this path: posting id 120 makes the counter 121 and
		// cancels id 21.
		manager.notify(notifyCounter++, notificationbuilder.build());

		if (notifyCounter >= 100) {
			manager.cancel(notifyCounter - 100);
		}

	}

	/**
	 * An empty title falls back to the application name and the icon follows the same notifyIcon
	 * rule as showNewNotification. Below API 11 the fields are filled through a reflective
	 * setLatestEventInfo call whose failure is only logged; both branches then get lights,
	 * auto-cancel, all defaults and the current time.
	 */
	private static Notification buildNotification(Context context,
			String message, String title, PendingIntent pendingIntent) {
		if (TextUtils.isEmpty(title)) {
			title = BeldelinUtil.getApplicationName(context);
		}

		int icon = BeldelinUtil.getApplicationIcon(context);
		if (!TextUtils.isEmpty(BeldelinConf.getParam("notifyIcon"))) {
			try {
				icon = Integer.valueOf(BeldelinConf
						.getParam("notifyIcon"));
			} catch (Exception e) {
				BeldelinUtil.logd("BeldelinNoticeUtil", e.getMessage());
			}
		}
		Notification nf = null;
		if (Build.VERSION.SDK_INT >= 11) {
			Notification.Builder builder = new Notification.Builder(context)
					.setContentText(message).setContentTitle(title)
					.setContentIntent(pendingIntent).setSmallIcon(icon);
			nf = builder.getNotification();
		} else {
			nf = new Notification();
			try {
				Method method = Notification.class.getDeclaredMethod(
						"setLatestEventInfo", Context.class, CharSequence.class,
						CharSequence.class, PendingIntent.class);
				method.setAccessible(true);
				method.invoke(nf, context, title, message, pendingIntent);
			} catch (Exception e) {
				BeldelinUtil.logd("BeldelinNoticeUtil", e.getMessage());
			}
			nf.icon = icon;
		}
		if (nf != null) {
			nf.flags |= Notification.FLAG_SHOW_LIGHTS;
			nf.flags |= Notification.FLAG_AUTO_CANCEL;
			nf.defaults = Notification.DEFAULT_ALL;
			nf.when = System.currentTimeMillis();
		}
		return nf;
	}

	/**
	 * Re-reports with status "1" every payload MessagingService stored in the push_data
	 * preferences. Runs on a new thread because reportMsg blocks.
	 */
	public static void initPush(final Context context) {
		Thread initThread = new Thread() {
			@Override
			public void run() {

				SharedPreferences sp = context.getSharedPreferences(
						"push_data", 0);
				Set<String> set = sp.getAll().keySet();
				String key;
				System.out.println("dfp:key size:" + sp.getAll().size());
				System.out.println("dfp::"
						+ BeldelinUtil.readPrefs(context, "push_delay", "0"));
				// Each key names one stored payload; its value is read back as a string, parsed
				// with status "1" and reported in turn.
				for (Iterator<String> it = set.iterator(); it.hasNext();) {
					key = it.next().toString();

					String pushData = BeldelinUtil.readPrefs(context,
							"push_data", key);
					Bundle bundle = getPushData(context, pushData, "1");
					reportMsg(context, bundle);
				}

			}

		};
		initThread.start();
	}

	/**
	 * status is the delivery state sent to the server: "1" from initPush, "2" on open, "3" on
	 * close. pushData must be non-null and at least two characters long, or substring throws.
	 */
	public static Bundle getPushData(Context context, String pushData,
			String status) {
		// Strip the enclosing brackets and parse comma-separated key=value pairs
		String data = pushData.substring(1, pushData.length() - 1);
		Bundle bundle = new Bundle();
		// Example: "{batch_id=7, sign=ab}" becomes "batch_id=7, sign=ab" and splits into
		// "batch_id=7" and " sign=ab"; keys are trimmed, values are not, and a piece without
		// exactly one "=" and a non-empty value, such as "t=", is skipped.
		String[] gcgustr = data.split(",");
		for (int m = 0; m < gcgustr.length; m++) {
			if (gcgustr[m].split("=").length == 2) {
				bundle.putString(gcgustr[m].split("=")[0].trim(),
						gcgustr[m].split("=")[1]);
			}
		}
		// Server names are renamed (batch_id to batchId, app_event to appEvent, is_test to
		// isTest); missing keys are stored as null, except t, whose concatenation turns a missing
		// value into "null".
		Bundle push_data = new Bundle();

		push_data.putString("batchId", bundle.getString("batch_id"));
		push_data.putString("sign", bundle.getString("sign"));
		push_data.putString("appEvent", bundle.getString("app_event"));
		push_data.putString("isTest", bundle.getString("is_test"));
		push_data.putString("ext", bundle.getString("ext"));
		push_data.putString("t", "" + bundle.getString("t"));
		push_data.putString("deviceId", BeldelinUtil.getLocalAndroidId(context));
		push_data.putString("package", context.getPackageName());
		push_data.putString("status", status);

		push_data.putString("pid", Beldelin.getProductId());

		System.out.println("push_report_dfp:push_data:" + push_data);
		return push_data;
	}

	/**
	 * Sends the bundle as GET parameters to the push-report URL with deviceType=1 appended and
	 * blocks for the response, so callers here run it on worker threads. An IOException is logged
	 * and swallowed; other exceptions reach the caller's thread.
	 */
	public static void reportMsg(final Context context, final Bundle bundle) {

		System.out.println("push_report_dfp:start");

		try {
			String url = BeldelinConf.getConf().pushReportUrl()
					.s("&deviceType=1");
			String result = BeldelinUtil.openUrl(url, "GET", bundle, "");

			BeldelinUtil.logd("push_dfp", "resp:" + result);

			System.out.println("push_report_dfp:resp:" + result);
		} catch (IOException e) {

			BeldelinUtil.logd("BeldelinNoticeUtil",
					"request track error:" + e.getMessage());

			System.out.println("push_report_dfp:error:" + e.getMessage());

		}

		System.out.println("push_report_dfp:end");
	}

	/**
	 * Reports state "2" but leaves the payload in push_data, so a later initPush reports it again
	 * with "1"; an empty entry skips the report.
	 */
	public static void reportMsgOpened(final Context context, final String key) {
		Thread reportThread = new Thread() {
			@Override
			public void run() {
				String pushData = BeldelinUtil.readPrefs(context, "push_data",
						key);
				System.out.println("push_report_dfp:laocal_data:" + pushData);

				if (TextUtils.isEmpty(pushData)) {
					return;
				}
				Bundle bundle = getPushData(context, pushData, "2");
				System.out.println("push_report_dfp:cur_data:" + bundle);
				reportMsg(context, bundle);

			}

		};
		reportThread.start();
	}

	/**
	 * The payload is reported with state "3" before it is removed, so the report is built from
	 * stored data and initPush no longer sees it afterwards.
	 */
	public static void reportMsgClosed(final Context context, final String key) {
		Thread reportThread = new Thread() {
			@Override
			public void run() {
				String pushData = BeldelinUtil.readPrefs(context, "push_data",
						key);
				if (TextUtils.isEmpty(pushData)) {
					return;
				}
				Bundle bundle = getPushData(context, pushData, "3");
				reportMsg(context, bundle);
				BeldelinUtil.removePrefs(context, "push_data", key);
			}

		};
		reportThread.start();
	}

	/**
	 * Fetches the product's notice file on a worker thread and calls listener there with 0 and the
	 * body, or -1, the localized network message and null on IOException. listener is called
	 * without a null check.
	 */
	public static void getNotice(final Context context,
			final GetNoticeListener listener) {
		Thread requestThread = new Thread() {
			@Override
			public void run() {
				try {
					String url = BeldelinConf
							.getConf()
							.mcenterUrl()
							.s(
									"/notice/" + Beldelin.getProductId() + ".dat");
					String result = BeldelinUtil.openUrl(url, "GET",
							BeldelinConf.filterParams("location,lang"), "");
					listener.onComplete(0, "success", result);
				} catch (IOException e) {
					BeldelinUtil.logd("BeldelinNoticeUtil",
							"request track error:" + e.getMessage());
					listener.onComplete(-1, BeldelinLang.getInstance()
							.getNetworkErrorMessage(), null);
				}

			}

		};
		requestThread.start();
	}

	public static void setOnMessageRecived(PushCallback callback) {
		BeldelinNoticeUtil.callback = callback;
	}

	/**
	 * Reaches the Firebase instance-ID class only through reflection: getInstance is static, so
	 * its receiver argument is ignored, and getToken is called on the result. The token is saved
	 * as devicetoken in BeldelinUser; any failure, such as the class being absent, is logged and
	 * null is returned.
	 */
	public static String refreshToken(final Context context) {
		String token = null;
		try {
			Class<?> aClass = Class
					.forName("com.google.firebase.iid.FirebaseInstanceId");
			Method getInstanceMethod = aClass.getDeclaredMethod("getInstance");
			Method getTokenMethod = aClass.getDeclaredMethod("getToken");
			getTokenMethod.setAccessible(true);
			token = (String) getTokenMethod.invoke(getInstanceMethod
					.invoke(aClass));

			context.getSharedPreferences("BeldelinUser", 0).edit()
					.putString("devicetoken", token).apply();
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinNoticeUtil", "refreshToken:" + e.getMessage());
		}

		return token;
	}

	/**
	 * Reads the OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection for this
	 * app's uid and package, true only for MODE_ALLOWED; any reflection failure gives false, and
	 * below API 19 it returns true unchecked.
	 */
	public static boolean isNotificationEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= 19) {
			String CHECK_OP_NO_THROW = "checkOpNoThrow";
			String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
			AppOpsManager mAppOps = (AppOpsManager) context
					.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			Class appOpsClass = null;
			try {
				appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod(
						CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
						String.class);
				Field opPostNotificationValue = appOpsClass
						.getDeclaredField(OP_POST_NOTIFICATION);
				int value = (Integer) opPostNotificationValue
						.get(Integer.class);
				return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value,
						uid, pkg) == AppOpsManager.MODE_ALLOWED);
			} catch (Exception e) {
				BeldelinUtil.logd("BeldelinNoticeUtil", e.getMessage());
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Opens this app's details page in system settings in a new task; from API 9 through the
	 * details action with a package: URI, otherwise through the settings app's InstalledAppDetails
	 * activity.
	 */
	public static void goToAppSetting(final Activity activity) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package",
					activity.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(
					"com.android.settings.ApplicationPkgName",
					activity.getPackageName());
		}
		activity.startActivity(intent);
	}

	/**
	 * Returns without sending when taskId, the saved track_url or the saved pid is empty.
	 * Parameters are gathered on the caller's thread; only the POST runs on a worker thread, and
	 * an IOException is logged.
	 */
	public static void track(final Context context, final String type,
			final String taskId) {
		if (TextUtils.isEmpty(taskId))
			return;
		SharedPreferences prefs = context.getSharedPreferences("BeldelinUser", 0);
		final String trackUrl = prefs.getString("track_url", "");
		if (TextUtils.isEmpty(trackUrl))
			return;
		final String pid = prefs.getString("pid", "");
		if (TextUtils.isEmpty(pid))
			return;
		final String uid = prefs.getString("uid", "");
		final Bundle params = new Bundle();
		params.putString("type", type);
		params.putString("productId", pid);
		params.putString("packageName", context.getPackageName());
		params.putString("taskId", taskId);
		params.putString("udid", Beldelin.getOpenUDID(context));
		params.putString("uid", uid);
		params.putString("osVersion", "android" + Build.VERSION.RELEASE);
		params.putString("sdkVersion", "6.012.1617");
		params.putString("appVersion",
				BeldelinUtil.getApplicationVersion(context));
		Thread requestThread = new Thread() {
			@Override
			public void run() {
				try {
					BeldelinUtil.openUrl(trackUrl, "POST", params, "");
				} catch (IOException e) {
					BeldelinUtil.logd("BeldelinNoticeUtil",
							"request track error:" + e.getMessage());
				}
			}
		};
		requestThread.start();
	}
}
