/*
 * Keeps two static registries guarded by the class lock. One holds numbered objects waiting for a
 * started activity, and the other holds the starter of each SDK activity, keyed by class name.
 * start registers the control and puts its id in the intent, and the receiving side removes it by
 * that id.
 */
package com.beldelin.platform.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldelin.platform.android.BeldelinActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects to the activities the SDK starts (by a positive id put in the "callback" extra),
 * and remembers which activity started each SDK activity.
 */
public class BeldelinActivityUtil {
	/**
	 * Incremented before each use, so the first id is 1 and every id is positive.
	 */
	private static long lastId = 0;
	private static final Map<Long, Object> callbacks = new HashMap<Long, Object>();
	private static final Map<String, Activity> starters = new HashMap<String, Activity>();

	public static synchronized long addCallback(Object callback) {
		lastId++;
		callbacks.put(lastId, callback);
		return lastId;
	}

	public static synchronized Object removeCallback(long id) {
		return callbacks.remove(id);
	}

	/**
	 * Opens BeldelinActivity hosting the control. May be called from any thread.
	 */
	public static void start(Context context, BeldelinActivityControl control) {
		Intent intent = new Intent(context, BeldelinActivity.class);
		intent.putExtra("callback", addCallback(control));
		// A context that is not an activity has no task to launch into, so the new-task flag is
		// needed.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static synchronized void startActivity(Activity activity, Intent intent) {
		// Keyed by target class name, so a second start of the same class replaces the earlier
		// starter.
		starters.put(intent.getComponent().getClassName(), activity);
		activity.startActivity(intent);
	}

	/**
	 * Forgets the started activity and returns the activity that started it, or the activity
	 * itself when it was not started through startActivity.
	 */
	public static synchronized Activity removeActivity(Activity activity) {
		Activity starter = starters.remove(activity.getClass().getName());
		return starter != null ? starter : activity;
	}
}
