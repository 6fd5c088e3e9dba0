/*
 * Performs one push poll. It POSTs session, device and loop-count parameters to the cached
 * push_url and, on retcode 0, counts the poll and acts on each message in the data array by its
 * type. Type 1 always posts a notification; types 2 and 3 act only while isActive holds, showing a
 * toast for non-empty text and opening href in a dialog (2) or a web view (3) through the
 * main-looper handler.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class PushMessageTask implements Runnable {
	final BeldelinUser user;
	final Context context;

	PushMessageTask(BeldelinUser user, Context context) {
		this.user = user;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			SharedPreferences prefs = context.getSharedPreferences("BeldelinUser", Context.MODE_PRIVATE);
			Bundle params = new Bundle();
			params.putString("location", Beldelin.getLocation());
			params.putString("pid", Beldelin.getProductId());
			params.putString("rid", Beldelin.getServerId());
			params.putString("package", context.getPackageName());
			params.putString("version", "6.012.1617");
			params.putString("deviceid", BeldelinUtil.getLocalAndroidId(context));
			params.putString("devicetype", "1");
			params.putString("klsso", Beldelin.getKLSSO());
			params.putString("klperson", Beldelin.getKLPERSON());
			params.putString("fbtoken", prefs.getString("fbtoken", ""));
			params.putString("fbappid", prefs.getString("fbappid", ""));
			// The number of successful polls since the alarm was last started, so the first
			// request sends 0.
			params.putString("times", String.valueOf(user.loopCount));
			params.putString("status", user.isActive() ? "1" : "0");
			String pushUrl = prefs.getString("push_url", "");
			// With no push URL the poll ends silently and is not counted.
			if (TextUtils.isEmpty(pushUrl)) {
				return;
			}
			String str = BeldelinUtil.openUrl(pushUrl, "POST", params, "");
			JSONObject json = BeldelinUtil.parseJson(str);
			int retcode = json.getInt("retcode");
			JSONArray retdata = json.optJSONArray("data");
			// A nonzero retcode leaves loopCount unchanged, so the same times value is sent on the
			// next poll.
			if (retcode == 0) {
				user.loopCount++;
				if (retdata != null && retdata.length() > 0) {
					for (int index = 0; index < retdata.length(); index++) {
						JSONObject data = retdata.getJSONObject(index);
						// A non-object entry makes getJSONObject throw, which ends the loop and is
						// only logged below.
						if (data == null) {
							continue;
						}
						// Uses the context saved by init while it is live, falling back to the one
						// this task was given.
						final Context contextLoc = user.contextRef != null && user.contextRef.get() != null ? user.contextRef.get() : context;
						int type = data.optInt("type");
						final String text = data.optString("text");
						final String href = data.optString("href");
						String title = data.optString("title");
						if (type == 1) {
							BeldelinNoticeUtil.showNotification(contextLoc, text, href, title, new Bundle());
						}
						if (type == 2 && user.isActive()) {
							if (!TextUtils.isEmpty(text)) {
								BeldelinToastUtil.showMessage(contextLoc, text);
							}
							if (!TextUtils.isEmpty(href) && user.isActive()) {
								// Posted to the main thread through the handler; errors building
								// or showing the dialog are swallowed.
								user.handler.post(new Runnable() {
									public void run() {
										try {
											BeldeLinLoginDialog dialog = new BeldeLinLoginDialog(contextLoc, href);
											dialog.showDialog(null);
										} catch (Exception e) {
										}
									}
								});
							}
						}
						if (type == 3 && user.isActive()) {
							if (!TextUtils.isEmpty(text)) {
								BeldelinToastUtil.showMessage(contextLoc, text);
							}
							if (!TextUtils.isEmpty(href) && user.isActive()) {
								user.handler.post(new Runnable() {
									public void run() {
										try {
											BeldeLinLoginDialog dialog = new BeldeLinLoginDialog(contextLoc, href);
											dialog.showWeb(null);
										} catch (Exception e) {
										}
									}
								});
							}
						}
					}
				}
			}
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinUser", "getPushMsg error:" + e.getMessage());
		}
	}
}
