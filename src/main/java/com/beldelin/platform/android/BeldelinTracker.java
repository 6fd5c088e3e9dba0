/*
 * Receives payment and event callbacks as an IBeldelinTracker and turns each into one reportAction
 * call on BeldelinTrackingUtills, always posted to the main looper. The singleton keeps only the
 * application context, so the context passed to getInstance is not held.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Tracker plug-in loaded by BeldelinSdkTracker through reflection. It sends payments and events
 * as action reports of BeldelinTrackingUtills.
 */
public class BeldelinTracker implements IBeldelinTracker {
	private static final String TAG = "BeldelinTracker";
	private static BeldelinTracker instance;
	private Context context;
	// BeldelinTrackingUtills builds its handler on the thread that first asks for it, so reports
	// are sent from the main looper.
	private Handler handler = new Handler(Looper.getMainLooper());

	private BeldelinTracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized IBeldelinTracker getInstance(Context context) {
		if (instance == null) {
			instance = new BeldelinTracker(context);
		}
		return instance;
	}

	@Override
	public void init(Context context) {
		// init only logs; nothing here depends on it being called.
		BeldelinUtil.logd(TAG, "init:" + context.getPackageName());
	}

	/**
	 * Reports "orderPaySucc" with the order id as value and the price as amount.
	 */
	@Override
	public void orderPaySucc(Bundle bundle) {
		BeldelinUtil.logd(TAG, "orderPaySucc:" + bundle);
		// The price is read as a String, so a price put into the bundle as a number reads as null
		// here.
		report("orderPaySucc", bundle.getString("orderId"), bundle.getString("price"));
	}

	/**
	 * The map uses the report's own keys: "action", "action_value" and "amount".
	 */
	@Override
	public void event(Map<String, Object> paraMap) {
		BeldelinUtil.logd(TAG, "event:" + paraMap);
		// Missing keys become "" through valueOf, never null.
		report(valueOf(paraMap.get("action")), valueOf(paraMap.get("action_value")), valueOf(paraMap.get("amount")));
	}

	private void report(final String action, final String actionValue, final String amount) {
		handler.post(new Runnable() {
			public void run() {
				BeldelinTrackingUtills.getInstance(context).reportAction(action, actionValue, amount);
			}
		});
	}

	private static String valueOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
