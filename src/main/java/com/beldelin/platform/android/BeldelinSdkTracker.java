/*
 * Sends install and login reports to the configured landing-page server and forwards paid orders
 * to an optional tracker. startTracker, called with times 0, loads the tracker by reflection. It
 * and userLogin then build a device and app parameter bundle on a shared cached thread pool and
 * issue a GET. Each retries by calling itself with times+1 until retcode is 0 or three attempts
 * are made. A success records tracker_uuid in private preferences, and the start reply can copy a
 * token and login-hiding flags into BeldelinConf.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BeldelinSdkTracker {
	/**
	 * Set only by startTracker on its first attempt; stays null if the reflective load fails.
	 */
	static IBeldelinTracker tracker;
	/**
	 * Created lazily by whichever report runs first, and shared by both report methods.
	 */
	private static ExecutorService executor;

	/**
	 * No-op until the tracker is loaded. It reports the price as given, with a fixed item name
	 * "kcoins" and count "1".
	 */
	static final void reportPaySuccess(String money, String orderId,
			String channel) {
		if (tracker != null) {
			Bundle payInfo = new Bundle();
			payInfo.putString("price", money);
			payInfo.putString("name", "kcoins");
			payInfo.putString("count", "1");
			payInfo.putString("orderId", orderId);
			payInfo.putString("channel", channel);
			payInfo.putString("account", Beldelin.getUserId());
			tracker.orderPaySucc(payInfo);
		}
	}

	static void startTracker(final Context context,final int times) {
		if (context == null) {
			return;
		}
		// Only the first attempt loads the tracker, so retries, which pass times+1, do not
		// re-create or re-init it.
		if(times == 0) {
			try {
				Class<?> trackerClass = Class.forName("com.beldelin.platform.android.BeldelinTracker");
				Method getInstanceMethod = trackerClass.getDeclaredMethod("getInstance", Context.class);
				tracker = (IBeldelinTracker) getInstanceMethod.invoke(trackerClass, context);
				tracker.init(context);
			} catch (Exception ex) {}
		}

		// An empty landing-page URL skips the network report, but the tracker loaded above stays
		// in place.
		if ("".equals(BeldelinConf.getConf().landingPageUrl().s())) {
			return;
		}
		// Attempts run with times 0, 1 and 2. A retry call with 3 does nothing, so at most three
		// requests go out.
		if(times < 3) {
			if (executor == null)
				executor = Executors.newCachedThreadPool();
			executor.execute(new Runnable() {
				public void run() {
					try {
						int first_start = 0;
						SharedPreferences sp = context.getSharedPreferences("BeldelinSdkTracker", Context.MODE_PRIVATE);
						// first_start stays 1 until some reply with retcode 0 writes tracker_uuid.
						if(!sp.contains("tracker_uuid"))
						{
							first_start = 1;
						}
						Bundle bundle = new Bundle();
						bundle.putString("location", Beldelin.getLocation());
						bundle.putString("lang", Beldelin.getLang());
						bundle.putString("u1", BeldelinConf.getParam("u"));
						bundle.putString("u2", BeldelinConf.getParam("u2"));
						bundle.putString("product_id", Beldelin.getProductId());
						bundle.putString("package_name", context.getPackageName());
						bundle.putString("product_version", BeldelinUtil.getApplicationVersion(context));
						bundle.putString("idfa", "");
						bundle.putString("mac", BeldelinUtil.getLocalMacAddress(context));
						bundle.putString("openudid", Beldelin.getOpenUDID(context));
						bundle.putString("aid", BeldelinUtil.getLocalAndroidId(context));
						bundle.putString("imei", BeldelinUtil.getLocalDeviceId(context));
						bundle.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
						// Seconds since the epoch, sent as a string.
						bundle.putString("time", "" + System.currentTimeMillis() / 1000L);
						bundle.putString("os", "android");
						bundle.putString("type", Build.BRAND);
						bundle.putString("model", Build.MODEL);
						bundle.putString("os_version", Build.VERSION.RELEASE);
						bundle.putString("resolution", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
						bundle.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
						bundle.putString("operator", BeldelinUtil.getLocalSimOperator(context));
						bundle.putString("version", "6.012.1617");
						bundle.putString("first_start", String.valueOf(first_start));
						bundle.putString("times", "" + times);
						JSONObject jsonValue = BeldelinUtil.parseJson(BeldelinUtil.openUrl(BeldelinConf.getConf().landingPageUrl().s("start.php"), "GET", bundle, ""));
						// optInt with -1 as default, so a missing or non-numeric retcode counts as
						// failure.
						if ((jsonValue.has("retcode")) && (jsonValue.optInt("retcode", -1) == 0)) {
							sp.edit().putString("tracker_uuid", Beldelin.getOpenUDID(context)).commit();
						}
						// Retries at once by submitting a new task to the pool, and returns so the
						// data block is not read from a failed reply.
						if ((times < 3) && ((jsonValue == null) || (!jsonValue.has("retcode")) || (jsonValue.optInt("retcode", -1) != 0))) {
							BeldelinSdkTracker.startTracker(context, times + 1);
							return;
						}
						// data is read as a string and parsed again. Each value is copied only
						// when present and non-empty, so earlier settings remain otherwise.
						if (jsonValue.has("data")) {
							JSONObject jsonData = BeldelinUtil.parseJson(jsonValue.getString("data"));
							if ((jsonData.has("token")) && (!TextUtils.isEmpty(jsonData.getString("token")))) {
								BeldelinConf.setParam("token", jsonData.getString("token"));
							}
							if ((jsonData.has("hideFacebookLogin")) && (!TextUtils.isEmpty(jsonData.getString("hideFacebookLogin")))) {
								BeldelinConf.setParam("hideFacebookLogin", jsonData.getString("hideFacebookLogin"));
							}
							if ((jsonData.has("hideRegist")) && (!TextUtils.isEmpty(jsonData.getString("hideRegist")))) {
								BeldelinConf.setParam("hideRegist", jsonData.getString("hideRegist"));
							}
							if ((jsonData.has("hideGoogleLogin")) && (!TextUtils.isEmpty(jsonData.getString("hideGoogleLogin")))) {
								BeldelinConf.setParam("hideGoogleLogin", jsonData.getString("hideGoogleLogin"));
							}
							if ((jsonData.has("hideQqLogin")) && (!TextUtils.isEmpty(jsonData.getString("hideQqLogin")))) {
								BeldelinConf.setParam("hideQqLogin", jsonData.getString("hideQqLogin"));
							}
							if ((jsonData.has("hideAutoLogin")) && (!TextUtils.isEmpty(jsonData.getString("hideAutoLogin")))) {
								BeldelinConf.setParam("hideAutoLogin", jsonData.getString("hideAutoLogin"));
							}
							if ((jsonData.has("hideYahooLogin")) && (!TextUtils.isEmpty(jsonData.getString("hideYahooLogin")))) {
								BeldelinConf.setParam("hideYahooLogin", jsonData.getString("hideYahooLogin"));
							}
						}
					} catch (Exception e) {
						// Any exception, including a failed parse or request, also triggers the
						// next attempt while times is below 3.
						if (times < 3) {
							BeldelinSdkTracker.startTracker(context, times + 1);
						}
						BeldelinUtil.logd("BeldelinSdkTracker", ":beldelinStartTracker:" + e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Sends the login report only for a logged-in user with a non-empty landing-page URL. It uses
	 * the same three-attempt retry as startTracker, with logType passed on to each retry.
	 */
	public static final void userLogin(final Context context, final String logType, final int times) {
		if (!Beldelin.isLogin()) {
			return;
		}
		if ("".equals(BeldelinConf.getConf().landingPageUrl().s())) {
			return;
		}
		if(times < 3) {
			if (executor == null) {
				executor = Executors.newCachedThreadPool();
			}
			executor.execute(new Runnable() {
				public void run() {
					try {
						Bundle bundle = new Bundle();
						bundle.putString("location", Beldelin.getLocation());
						bundle.putString("lang", Beldelin.getLang());
						bundle.putString("u1", BeldelinConf.getParam("u"));
						bundle.putString("u2", BeldelinConf.getParam("u2"));
						bundle.putString("product_id", Beldelin.getProductId());
						bundle.putString("package_name", context.getPackageName());
						bundle.putString("product_version", BeldelinUtil.getApplicationVersion(context));
						bundle.putString("idfa", "");
						bundle.putString("mac", BeldelinUtil.getLocalMacAddress(context));
						bundle.putString("openudid", Beldelin.getOpenUDID(context));
						bundle.putString("aid", BeldelinUtil.getLocalAndroidId(context));
						bundle.putString("imei", BeldelinUtil.getLocalDeviceId(context));
						bundle.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
						bundle.putString("time", "" + System.currentTimeMillis() / 1000L);
						bundle.putString("os", "android");
						bundle.putString("type", Build.BRAND);
						bundle.putString("model", Build.MODEL);
						bundle.putString("os_version", Build.VERSION.RELEASE);
						bundle.putString("resolution", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
						bundle.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
						bundle.putString("operator", BeldelinUtil.getLocalSimOperator(context));
						bundle.putString("version", "6.012.1617");
						bundle.putString("user_id", Beldelin.getUserId());
						bundle.putString("user_name", Beldelin.getUname());
						bundle.putString("log_type", logType);
						bundle.putString("times", "" + times);
						JSONObject jsonValue = BeldelinUtil.parseJson(BeldelinUtil.openUrl(BeldelinConf.getConf().landingPageUrl().s("regist.php"), "GET", bundle, ""));
						if ((jsonValue.has("retcode")) && (jsonValue.optInt("retcode") == 0)) {
							// Mode 0 is MODE_PRIVATE, and this is the same preferences file that
							// startTracker uses.
							SharedPreferences sp = context.getSharedPreferences("BeldelinSdkTracker", 0);
							sp.edit().putString("tracker_uuid", Beldelin.getOpenUDID(context)).commit();
						}
						// optInt without a default yields 0 for a missing or non-numeric retcode,
						// but the has check above still counts a missing key as failure.
						if ((times < 3) && ((jsonValue == null) || (!jsonValue.has("retcode")) || (jsonValue.optInt("retcode") != 0))) {
							BeldelinSdkTracker.userLogin(context, logType, times + 1);
							return;
						}
					} catch (Exception e) {
						if (times < 3) {
							BeldelinSdkTracker.userLogin(context, logType, times + 1);
						}
						BeldelinUtil.logd("BeldelinSdkTracker", ":beldelinRegistTracker:" + e.getMessage());
					}
				}
			});
		}
	}
}
