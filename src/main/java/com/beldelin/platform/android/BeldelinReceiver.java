/*
 * Receives the app's broadcasts. It first passes each intent to every receiver named by class in
 * this receiver's manifest metadata, then handles a few actions itself. A non-empty install
 * referrer is kept in a static field for getReferrer, and purchasing notifications are relayed to
 * that SDK's ResponseReceiver. A package-added URI goes to the download manager, a GetMsg action
 * queues a push task on the shared pool, and boot starts the user's loop broadcast. Errors in the
 * relays are swallowed.
 */
package com.beldelin.platform.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.beldelin.platform.android.common.ThreadPool;

import java.lang.reflect.Method;

public class BeldelinReceiver extends BroadcastReceiver {
	/**
	 * Held in memory only, so it is empty until a referrer broadcast arrives in the current
	 * process.
	 */
	private static String referrer = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();

		// Starts empty; if the receiver's info can't be found, the fan-out below is skipped.
		Bundle metaData = new Bundle();
		try {
			ComponentName componentName = new ComponentName(context,
					BeldelinReceiver.class);
			ActivityInfo activityInfo = context.getPackageManager()
					.getReceiverInfo(componentName,
							PackageManager.GET_META_DATA);
			if (activityInfo.metaData != null) {
				metaData.putAll(activityInfo.metaData);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (!metaData.isEmpty()) {
			// Each metadata key is taken as a class name, created through its no-arg constructor
			// and given the same context and intent. A failure skips that key, and the log line is
			// written only after a successful call.
			for (String key : metaData.keySet()) {
				try {
					((BroadcastReceiver) Class.forName(key).newInstance())
							.onReceive(context, intent);
					Log.i("BeldelinReceiver", "Call " + key);
				} catch (Exception ex) {
				}
			}
		}
		
		if (action.equals("com.android.vending.INSTALL_REFERRER")) {
			if (intent.hasExtra("referrer")) {
				String str = intent.getExtras().getString("referrer");
				Log.i("BeldelinReceiver", "Referrer is: " + str);
				if ((str != null) && (!str.equals(""))) {
					referrer = str;
				}
			}
		}

		if (action.equals("com.amazon.inapp.purchasing.NOTIFY")) {
			Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relaying");
			try {
				((BroadcastReceiver) Class
						.forName("com.amazon.inapp.purchasing.ResponseReceiver")
						.newInstance()).onReceive(context, intent);
				Log.i("BeldelinReceiver",
						"The Action of amazon inapp purchasing relayed");
			} catch (Exception ex) {
			}
		}

		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			Uri uri = intent.getData();
			Log.i("BeldelinReceiver", String.valueOf(uri));
			if (uri != null) {
				try {
					Class<?> downloadHelperClass = Class.forName("com.beldelin.platform.android.common.download.BeldelinDownloadManager");
					Method setupCompleteMethod = downloadHelperClass.getDeclaredMethod("setupComplete", Context.class, Uri.class);
					// setupComplete is invoked as a static method, so the class object passed as
					// receiver is ignored.
					setupCompleteMethod.invoke(downloadHelperClass, context, uri);
				} catch (Exception ex) {
				}
			}
		}
		if("com.beldelin.platform.android.UserService.GetMsg".equals(action)) {
			Log.i("BeldelinReceiver", "UserService GetMsg");
			BeldelinUser mBeldelin = BeldelinUser.getInstance();
			ThreadPool.INSTANCE.addTask(new PushMessageTask(mBeldelin, context));
		}
		if(action.equals("android.intent.action.BOOT_COMPLETED"))
		{
			BeldelinUser mBeldelin = BeldelinUser.getInstance();
			mBeldelin.startLoopBroadcast(context);
			Log.i("BeldelinReceiver", "BOOT_COMPLETED:" + BeldelinNoticeUtil.refreshToken(context));
		}
		
	}

	/**
	 * The context argument is not used; the stored value is returned as is.
	 */
	public static String getReferrer(Context context) {
		return referrer;
	}
}
