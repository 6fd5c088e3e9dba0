/*
 * Static facade of an Android game-platform SDK: it copies the app's manifest meta-data into the
 * shared parameter store BeldelinConf, then offers login, registration, account binding, server
 * list, role reporting, purchase and social-network calls that build their URLs and request bodies
 * from that store. Most network calls go through asyncRequest, which runs BeldelinUtil.openUrl on
 * a new thread and maps the outcome onto one of four RequestListener callbacks. Login and
 * registration results pass through wrapLoginListener or wrapRegistListener, which store the
 * returned user and start post-login work on success. Optional channel libraries are reached by
 * reflection, so a missing library ends as a logged failure or an error code rather than a crash.
 * loadMetaData must run before loadLocationThenRun and initSdk, because both read metaData and
 * would otherwise see an empty Bundle.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.platform.android.common.download.BeldelinDownloadManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Beldelin
{
	/**
	 * Holds the application's manifest meta-data. loadMetaData fills it only while it is empty, so
	 * later changes to the manifest values are not picked up in the same process.
	 */
	static Bundle metaData = new Bundle();

	/**
	 * Last user handed to setUser. setUser replaces null with a fresh entity, so isLogin decides
	 * login state from the klsso parameter, not from this field being null.
	 */
	static BeldelinEntity userEntity = new BeldelinEntity();

	/**
	 * Receives purchaseClose results. Each purchase or prepareSingleChannelPurchase call
	 * overwrites it, so only the most recent caller hears the outcome.
	 */
	static PurchaseDialogListener purchaseDialogListener = null;
	static PurchaseListener purchaseListener = null;
	static BeldelinOrderListUtil orderListUtil = null;
	/**
	 * When true, wrapped login and registration listeners skip onLoginSuccess. initSdk sets it
	 * back to false.
	 */
	static boolean skipPostLoginInit = false;

	/**
	 * Created on the first getUserCode call and reused afterwards, so captcha downloads share one
	 * cached thread pool.
	 */
	private static ExecutorService executor;
	/**
	 * Set by getServerList and cleared by initSdk. initServer sends its User.login request and
	 * sendRoleInfo posts anything only once this is true, so the server list has to be requested
	 * first.
	 */
	private static boolean serverListRequested = false;
	/**
	 * Read from the "Beldelin.sendRoleInfo" meta-data in initSdk. It is sent to the server list
	 * request as send_info and also gates sendRoleInfo.
	 */
	private static boolean sendRoleInfoEnabled = false;

	/**
	 * Passes the caller's code through BeldelinLocationsMap before storing it. setBeldelinLocation
	 * stores its argument unchanged, for callers that already hold a platform location code.
	 */
	public static void setLocation(String str) {
		BeldelinConf.setParam("location", BeldelinLocationsMap.getInstance().getBeldelinLocationCode(str));
	}

	public static void setBeldelinLocation(String str) {
		BeldelinConf.setParam("location", str);
	}

	public static String getLocation() {
		return BeldelinConf.getParam("location");
	}

	public static void setLang(String str) {
		// Stores the code produced by BeldelinLangsMap, not the raw argument, and then calls
		// BeldelinLang.getInstance once the new code is in place.
		BeldelinConf.setParam("lang", BeldelinLangsMap.getInstance().getBeldelinLangCode(str));
		BeldelinLang.getInstance();
	}

	public static String getLang() {
		return BeldelinConf.getParam("lang");
	}

	/**
	 * Builds a language code from the device locale. Chinese is split into "zh-cn" and "zh-tw" by
	 * country, and the legacy Java codes in, iw and ji become id, he and yi. Example: language
	 * "zh" with country "TW" gives "zh-tw", and language "in" gives "id".
	 */
	public static String getSystemLang(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if ("zh".equals(language)) {
			if ("CN".equals(country) || "SG".endsWith(country)) {
				language = "zh-cn";
			} else {
				language = "zh-tw";
			}
		}
		if ("in".equals(language)) {
			language = "id";
		}
		if ("iw".equals(language)) {
			language = "he";
		}
		if ("ji".equals(language)) {
			language = "yi";
		}
		return language;
	}

	/**
	 * Prefers the network country ISO, upper-cased with the English locale so the result does not
	 * depend on the device language. For example "th" becomes "TH". When that value is empty, the
	 * locale's country is returned as it is.
	 */
	public static String getSystemLocation(Context context) {
		String str;
		if (TextUtils.isEmpty(str = BeldelinUtil.getNetworkCountryIso(context))) {
			str = context.getResources().getConfiguration().locale.getCountry();
		} else {
			str = str.toUpperCase(Locale.ENGLISH);
		}
		return str;
	}

	public static void setCompany(String company) {
		BeldelinConf.setParam("company", company);
	}

	public static String getDomain() {
		return BeldelinConf.getParam("domain");
	}

	public static String getProductId() {
		return BeldelinConf.getParam("pid");
	}

	public static String getServerId() {
		return BeldelinConf.getParam("rid");
	}

	/**
	 * Copies the entity's fields into BeldelinConf so that URL builders filtering by name (uid,
	 * uname, klsso, klperson, mark2) pick them up. A null entity is replaced by a fresh one whose
	 * values overwrite the stored ones, which is how logout clears the user.
	 */
	public static void setUser(BeldelinEntity entity) {
		if (entity == null) {
			entity = new BeldelinEntity();
		}
		BeldelinConf.setParam("uid", entity.getUserId());
		BeldelinConf.setParam("uname", entity.getUname());
		BeldelinConf.setParam("klsso", entity.getKLSSO());
		BeldelinConf.setParam("klperson", entity.getKLPERSON());
		BeldelinConf.setParam("mark2", entity.getMark2());
		userEntity = entity;
	}

	public static void setGamecode(String gamecode) {
		// Null or empty becomes "", so the gamecode parameter always holds a string.
		if (TextUtils.isEmpty(gamecode)) {
			gamecode = "";
		}
		BeldelinConf.setParam("gamecode", gamecode);
	}

	public static void setGoogelLoginText(String googleLoginText) {
		// An empty argument falls back to the fixed English label, so the googleText parameter is
		// never left empty.
		if (TextUtils.isEmpty(googleLoginText)) {
			googleLoginText = "Sign in with Google";
		}
		BeldelinConf.setParam("googleText", googleLoginText);
	}

	public static String getUserId() {
		return BeldelinConf.getParam("uid");
	}

	public static String getUname() {
		return BeldelinConf.getParam("uname");
	}

	public static String getKLSSO() {
		return BeldelinConf.getParam("klsso");
	}

	public static String getKLPERSON() {
		return BeldelinConf.getParam("klperson");
	}
	
	public static BeldelinEntity getUserEntity() {
		return userEntity;
	}

	/**
	 * Returns 0 unless the stored value is non-empty and made only of digits. For example "120"
	 * gives 120 and "-5" gives 0. A digit string too large for an int makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static int getIndulgeTime() {
		String str;
		if (!TextUtils.isEmpty(str = BeldelinConf.getParam("indulgeTime")) && TextUtils.isDigitsOnly(str)) {
			return Integer.valueOf(str);
		}
		return 0;
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any case. A missing or null value reads
	 * as false.
	 */
	public static boolean isDebug() {
		return Boolean.parseBoolean(BeldelinConf.getParam("debug"));
	}

	public static String getPayInterfaceUrl(String... argv) {
		BeldelinConf conf = BeldelinConf.getConf();
		return conf.payProxyUrl().s(argv);
	}

	/**
	 * Runs only while metaData is empty. An exception is logged and leaves metaData empty, so a
	 * later call tries again.
	 */
	static void loadMetaData(Context context) {
		if (metaData.isEmpty()) {
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null && !appInfo.metaData.isEmpty()) {
					metaData.putAll(appInfo.metaData);
				}
			} catch (Exception e) {
				Log.i("Beldelin", "initMetaData Exception:" + e.getMessage());
			}
		}
	}

	/**
	 * Fixes the "location" parameter and then runs the runnable exactly once on the UI thread.
	 * When the meta-data location is "projectb" the location comes from a remote table fetched on
	 * a background thread. Otherwise the runnable is posted straight away.
	 */
	static void loadLocationThenRun(final Activity activity, final Runnable runnable) {
		Log.i("Beldelin", "6.012.1617");

		// Logging is switched on or off from the debug meta-data before anything else here logs.
		BeldelinUtil.logcatEnabled = Beldelin.metaData.getBoolean("Beldelin.debugMode");

		// 加载国家码信息
		if ("projectb".equals(Beldelin.metaData.get("Beldelin.location"))) {
			// The lookup is a network request, so it runs on its own thread; Android rejects
			// network access on the main thread.
			Thread thread = new Thread() {
				public void run() {
					try {
						String ROM_PATH_PROJECTB = "https://cdn.gameplatform.example/cfg/locationForProduct.js";

						Bundle param = new Bundle();
						// A 5 second timeout and a fresh timestamp value on each call.
						param.putInt("Timeout", 5000);
						param.putString("t",System.currentTimeMillis()+"");

						JSONObject jsonContent = BeldelinUtil.parseJson(BeldelinUtil.openUrl(ROM_PATH_PROJECTB,"GET",param,""));
						JSONObject proJson;
						String nation = Beldelin.getSystemLocation(activity);
						Log.d("Beldelin", "国家码：" + nation);

						SharedPreferences shared = activity.getSharedPreferences("BELDELIN_LOCATION", Context.MODE_PRIVATE);

						// The product's own section is used when the table has one keyed by the
						// product id from meta-data; otherwise the "default" section is used. If
						// neither exists, getJSONObject throws and the catch block restores the
						// meta-data location.
						if (jsonContent.has(String.valueOf(metaData.get("Beldelin.productId")))) {
							Log.d("Beldelin", "解析：Beldelin.productId");
							proJson = jsonContent.getJSONObject(String.valueOf(metaData.get("Beldelin.productId")));
						} else {
							proJson = jsonContent.getJSONObject("default");
						}
						Log.d("Beldelin", "解析：proJson结束：" + proJson.toString());


						// Example: if the nation is "TH" and the section maps it to "th", the
						// location becomes "projectb-th" and is cached in the BELDELIN_LOCATION
						// preferences under "TH". If the country is missing, a cached value is
						// used instead; a cached empty string falls back to the meta-data
						// location. If there is no cache entry either, the location is left
						// untouched.
						if (proJson.has(nation)) {
							String locationTmp = "projectb-" + proJson.getString(nation);
							BeldelinConf.setParam("location", locationTmp);
							shared.edit().putString(nation,locationTmp).apply();
						} else if (shared.contains(nation)){
							if ("".equals(shared.getString(nation,""))) {
								BeldelinConf.setParam("location",Beldelin.metaData.get("Beldelin.location"));
							} else {
								BeldelinConf.setParam("location",shared.getString(nation, ""));
							}
						}
					} catch (Exception e) {
						Log.d("Beldelin", "getLocationConf Exception: " + e.getMessage());
						// Any network or parse failure resets the location to the manifest value.
						BeldelinConf.setParam("location",Beldelin.metaData.get("Beldelin.location"));
					}
					// Called after the try and catch, so the runnable runs whether the lookup
					// succeeded or not.
					activity.runOnUiThread(runnable);
				}
			};
			thread.start();
		} else {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Rebuilds the whole parameter store from meta-data, device values and display metrics, then
	 * starts tracking, the delayed developer notices, the optional phone-rules download and the
	 * host latency test.
	 */
	static void initSdk(final Context context) {
		// Location and language are read before the store is cleared, so values the caller set
		// earlier survive the reset and take precedence over meta-data defaults.
		String location = getLocation();
		String lang = getLang();
		BeldelinConf.filterParams("").clear();
		BeldelinConf.setParam("v", "6.012.1617");
		BeldelinConf.setParam("location", TextUtils.isEmpty(location) ? metaData.get("Beldelin.location") : location);
		BeldelinConf.setParam("debug", metaData.getBoolean("Beldelin.debugMode"));
		BeldelinConf.setParam("pid", metaData.get("Beldelin.productId"));
		BeldelinConf.setParam("u", metaData.get("Beldelin.unionId"));
		BeldelinConf.setParam("u2", metaData.get("Beldelin.unionSid"));
		BeldelinConf.setParam("gamecode", metaData.get("Beldelin.gameCode"));
		BeldelinConf.setParam("payChannel", metaData.get("Beldelin.payChannel"));
		BeldelinConf.setParam("autoUpdate", metaData.get("Beldelin.autoUpdate"));
		BeldelinConf.setParam("fbappid", metaData.get("com.facebook.sdk.ApplicationId"));
		BeldelinConf.setParam("notifyIcon", metaData.get("Beldelin.Notification.icon"));
		BeldelinConf.setParam("openUDID",getOpenUDID(context));
		BeldelinConf.setParam("package", context.getPackageName());	
		BeldelinConf.setParam("width", context.getResources().getDisplayMetrics().widthPixels);
		BeldelinConf.setParam("height", context.getResources().getDisplayMetrics().heightPixels);
		BeldelinConf.setParam("density", context.getResources().getDisplayMetrics().density);
		BeldelinConf.setParam("mac", BeldelinUtil.getLocalMacAddress(context));
		BeldelinConf.setParam("imei", BeldelinUtil.getLocalDeviceId(context));
		// initConf runs after every raw parameter is set, because getConf() is used from here on
		// for the default locale and host.
		BeldelinConf.initConf();
		// The language is set after initConf because its default comes from the conf's locale.
		BeldelinConf.setParam("lang", TextUtils.isEmpty(lang) ? BeldelinConf.getConf().getLocale() : lang);
		orderListUtil = BeldelinOrderListUtil.getInstance(context);
		BeldelinSdkTracker.startTracker(context,0);
		// Developer notices are delayed by 500 ms on the toast handler. They are skipped when
		// "Beldelin.notShowConfigNotice" is true, but the push token is refreshed and logged
		// either way.
		BeldelinToastUtil.handler.postDelayed(new Runnable() {			
			public void run() {		
				if(!metaData.getBoolean("Beldelin.notShowConfigNotice")) {
					if (isDebug()) {
						BeldelinToastUtil.showMessage(context, "您正在使用DEBUG模式");
					}

					List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(new Intent(context,BeldelinActivity.class), PackageManager.MATCH_DEFAULT_ONLY);
                    // An empty list means BeldelinActivity is not declared in the manifest, so the
                    // toast tells the developer how to declare it.
                    if (resolveInfo != null && resolveInfo.size() <= 0) {
						// 通用：配置KunlunActivity提示信息
						BeldelinToastUtil.showMessage(context, 
						"请在AndroidManifest.xml中添加配置\n<activity android:name=\"com.beldelin.platform.android.BeldelinActivity\"\n" +
						"android:configChanges=\"orientation|screenSize|locale|layoutDirection\"\n" +
						"android:theme=\"@style/android:Theme.Translucent.NoTitleBar.Fullscreen\"/>");
					}
					// The Google meta-data checks only run when isGooglePlayAvailable is true, so
					// apps without Google games support never see them.
					if (isGooglePlayAvailable(context)) {
						if (!metaData.containsKey("com.google.android.gms.games.SERVER_CLIENTID")) {
							BeldelinToastUtil.showMessage(context,
									"请在AndroidManifest.xml中添加配置\n<meta-data android:name=\"com.google.android.gms.games.SERVER_CLIENTID\"\n" +
											" android:value=\"@string/server_clientid\"/>\n用于GoogleSdk的登录");
						}
						if (!metaData.containsKey("GoogleSdk.loginType")) {
							BeldelinToastUtil.showMessage(context,
									"请在AndroidManifest.xml中添加配置\n<meta-data android:name=\"GoogleSdk.loginType\" android:value=\"new|old|two\"/>\n用于设置GoogleSdk的登录方式");
						}
					}
				}

				BeldelinUtil.logd("Beldelin", "Fcm token:" + BeldelinNoticeUtil.refreshToken(context));
			}
		}, 500);

		// Per-init state reset: role reporting is reread from meta-data, and the server-list and
		// post-login flags start cleared.
		sendRoleInfoEnabled = metaData.getBoolean("Beldelin.sendRoleInfo");
		serverListRequested = false;
		skipPostLoginInit = false;

		BeldelinUtil.logd("Beldelin", "beldelin init complate:" + BeldelinConf.filterParams(""));

		// Outside the "cn" location, phone rules for the location are downloaded and saved to the
		// "beldelin_phone_rules" preferences on a background thread.
		if (!"cn".equals(Beldelin.getLocation())){
			final Context appContext = context;
			BeldelinUtil.logd("beldelin_phone_resp:","begin");
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						String ROM_PATH_BASE = BeldelinConf.getConf().phoneRulesUrl().s("");

						// The file path is the base URL plus the location and a fixed file name.
						// For example location "th" gives base + "th/phoneRules.js".
						String ROM_PATH_PHONE = ROM_PATH_BASE + Beldelin.getLocation() +"/phoneRules.js";
						BeldelinUtil.logd("beldelin_phone_resp:",ROM_PATH_PHONE);
						Bundle param = new Bundle();
						param.putInt("Timeout", 5000);
						param.putString("t", System.currentTimeMillis()+"");
						String respStr = BeldelinUtil.openUrl(ROM_PATH_PHONE, "GET", param, "");
						BeldelinUtil.logd("beldelin_phone_resp:",respStr);
						JSONObject jsonObject = BeldelinUtil.parseJson(respStr);
						// The "default" section must exist or the request fails. A
						// product-specific section replaces it as a whole; the two are not merged.
						JSONObject phoneRulesJosn = jsonObject.getJSONObject("default");
						String pid = Beldelin.getProductId();
						if (jsonObject.has(pid)) {
							phoneRulesJosn = jsonObject.getJSONObject(pid);
						}
						Iterator<String> iterator = phoneRulesJosn.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							String value = phoneRulesJosn.optString(key);
							// Each key is saved separately. Keys saved by an earlier run and
							// absent now stay in the preferences.
							BeldelinUtil.savePrefs(appContext, "beldelin_phone_rules", key, value);
						}
						// isSave is written only after every key has been saved, so a run that
						// throws part-way through does not write it.
						BeldelinUtil.savePrefs(appContext, "beldelin_phone_rules", "isSave", "true");

					} catch (Exception e) {
						Log.d("beldelin_phone:", "getLocationConf Exception: " + e.getMessage());
					}
				}
			};
			thread.start();
		}

		// "url" and "baseUrl" both start as the conf host. asyncRequest retries against baseUrl,
		// and the latency test may later move "url" to a faster host.
		BeldelinConf.setParam("url", BeldelinConf.getConf().getHost());
		BeldelinConf.setParam("baseUrl", BeldelinConf.getConf().getHost());

		BeldelinTrackingUtills.init(context);
		// contains() matches substrings, so any location containing "th" or "world-sgp" starts the
		// latency test.
		if (getLocation().contains("th") || getLocation().contains("world-sgp")) {
			Beldelin.startUrlLatencyTest();
		}
	}

	/**
	 * Stores the server id and reports an enterGame action while the proxy's activity is alive.
	 * When the server list has been fetched, the user is logged in and the id is non-empty, it
	 * also sends User.login and reports a success or error tag on the UI thread.
	 */
	public static void initServer(String serverId) {
		BeldelinConf.setParam("rid", serverId);
		final String server = serverId;
		BeldelinUtil.logd("Beldelin", ":INIT_SERVER_ID:" + server);
		if (BeldelinProxy.getInstance().isActivityAlive()) {
			BeldelinTrackingUtills.getInstance(BeldelinProxy.getInstance().activityRef.get()).reportAction("enterGame", server, "");
		}
		if (serverListRequested && isLogin() && !TextUtils.isEmpty(server)) {
			// Only the named parameters are copied from the store into the request, so rid must be
			// stored before this line.
			Bundle param = BeldelinConf.filterParams("location,lang,pid,rid,uid,uname,klsso,package");
			param.putString("act", "User.login");
			param.putString("timestamp", String.valueOf(System.currentTimeMillis()/1000));
			param.putString("unionid", BeldelinConf.getParam("u"));
			param.putString("unionsid", BeldelinConf.getParam("u2"));
			asyncRequest(BeldelinConf.getConf().userApiUrl().s(), param, "GET", new RequestListener(){
				@Override
				public void onComplete(final String response) {
					BeldelinUtil.logd("Beldelin", ":initServer:onComplete:" + response);
					if (BeldelinProxy.getInstance().isActivityAlive()) {
						final Activity activity = BeldelinProxy.getInstance().activityRef.get();
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								String successClass = BeldelinTrackingUtills.getInstance(activity).getSuccessTag("enterGame");
								// A non-zero retcode in the response switches the report to the
								// error tag.
								if (new BeldelinDataEntity(response).getRetCode() != 0) {
									successClass = BeldelinTrackingUtills.getInstance(activity).getErrTag("enterGame");
								}
								BeldelinTrackingUtills.getInstance(activity).reportAction(successClass, server , "");
							}
						});
					}
				}

				@Override
				public void onIOException(final IOException e) {
					BeldelinUtil.logd("Beldelin", ":initServer:" + e.getMessage());
					if (BeldelinProxy.getInstance().isActivityAlive()) {
						final Activity activity = BeldelinProxy.getInstance().activityRef.get();
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								String successClass = BeldelinTrackingUtills.getInstance(activity).getSuccessTag("enterGame");
								// This condition always holds, so the IOException path reports the
								// error tag with the exception message.
								if ("err".contains("err")) {
									successClass = BeldelinTrackingUtills.getInstance(activity).getErrTag("enterGame");
								}
								BeldelinTrackingUtills.getInstance(activity).reportAction(successClass, ":initServer:" + e.getMessage() , "");
							}
						});
					}
				}

				@Override
				public void onFileNotFoundException(final FileNotFoundException e) {
					BeldelinUtil.logd("Beldelin", ":initServer:" + e.getMessage());
					if (BeldelinProxy.getInstance().isActivityAlive()) {
						final Activity activity = BeldelinProxy.getInstance().activityRef.get();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String successClass = BeldelinTrackingUtills.getInstance(activity).getSuccessTag("enterGame");
								// As in the IOException path, the error tag is always used here,
								// with the exception message.
								if ("err".contains("err")) {
									successClass = BeldelinTrackingUtills.getInstance(activity).getErrTag("enterGame");
								}
								BeldelinTrackingUtills.getInstance(activity).reportAction(successClass, ":initServer:" + e.getMessage() , "");
							}
						});
					}
				}

				@Override
				public void onMalformedURLException(final MalformedURLException e) {
					BeldelinUtil.logd("Beldelin", ":initServer:" + e.getMessage());
					if (BeldelinProxy.getInstance().isActivityAlive()) {
						final Activity activity = BeldelinProxy.getInstance().activityRef.get();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String successClass = BeldelinTrackingUtills.getInstance(activity).getSuccessTag("enterGame");
								if ("err".contains("err")) {
									successClass = BeldelinTrackingUtills.getInstance(activity).getErrTag("enterGame");
								}
								BeldelinTrackingUtills.getInstance(activity).reportAction(successClass, ":initServer:" + e.getMessage() , "");
							}
						});
					}
				}
			});
		}
	}

	public interface GetServerListListener {
		public void onComplete(int retCode, String retMsg, ArrayList<BeldelinServerListEntity> entities, String data);
	}

	/**
	 * Requests the server list and passes it to the listener on the request thread. The
	 * serverListRequested flag is set before the request, so initServer and sendRoleInfo are
	 * unblocked even if the request fails.
	 */
	public static void getServerList(Context context, final GetServerListListener listener, final boolean parseData) {
		serverListRequested = true;
		Bundle param = BeldelinConf.filterParams("location,lang,pid,uid,klsso,package");
		param.putString("act", "User.getServersLista");
		param.putString("send_info", sendRoleInfoEnabled + "");
		param.putString("version_code", String.valueOf(BeldelinUtil.getApplicationVersionCode(context)));
		param.putString("klperson", getKLPERSON());
		param.putString("version_name", BeldelinUtil.getApplicationVersion(context));
		asyncRequest(BeldelinConf.getConf().userApiUrl().s(), param, "GET", new RequestListener(){
			@Override
			public void onComplete(final String response) {
				String retMsg = "success";
				int retCode = 0;
				BeldelinServerListEntity serverListEntity = new BeldelinServerListEntity();
				ArrayList<BeldelinServerListEntity> list = new ArrayList<BeldelinServerListEntity>();
				String data = "";
				try {
					// If the body cannot be parsed, the initial values reach the listener: code 0,
					// "success", an empty list and empty data. A parse failure after retcode was
					// read keeps the real code and message.
					JSONObject jsonObj = BeldelinUtil.parseJson(response);
					retCode = jsonObj.getInt("retcode");
					retMsg =jsonObj.getString("retmsg");
					if (retCode == 0) {
						// The data field is decompressed with unZlib. It is parsed into entities
						// only when parseData is true; otherwise callers get the raw text in data.
						data = BeldelinUtil.unZlib(jsonObj.optString("data"));
						if (data != null) {
							if (parseData) {
								list = serverListEntity.parse(data);
							}
						}
					}
				} catch (Exception e) {
					BeldelinUtil.logd("Beldelin", ":getServerList error:" + e.getMessage());
				}
				listener.onComplete(retCode, retMsg, list, data);
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("Beldelin", ":getServerList:" + e.getMessage());
				// Network failures use the same codes as the rest of this class: -2 for
				// IOException, -3 for FileNotFoundException and -4 for MalformedURLException, with
				// a null list.
				listener.onComplete(-2, "Connect network failure. Please try again.", null, "");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("Beldelin", ":getServerList:" + e.getMessage());
				listener.onComplete(-3, "Connect network failure. Please try again.", null, "");
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("Beldelin", ":getServerList:" + e.getMessage());
				listener.onComplete(-4, "Connect network failure. Please try again.", null, "");
			}
		});
	}	

	/**
	 * Stores a user built from the three values before the request, so uid, uname and klsso are in
	 * the store when the query is filtered. The other fields of the stored user come from a fresh
	 * entity.
	 */
	public static void getServerList(Context context, final GetServerListListener listener,
			final boolean parseData, String userId, String uname, String sso) {
		BeldelinEntity entity = new BeldelinEntity();
		entity.setUserId(userId);
		entity.setUname(uname);
		entity.setKLSSO(sso);
		setUser(entity);
		getServerList(context, listener, parseData);
	}

	/**
	 * Posts role data only after the server list has been requested and role reporting is enabled;
	 * otherwise the call does nothing. roleInfo is merged last, so its keys override the defaults
	 * set above. The result is ignored, because every callback is empty.
	 */
	public static void sendRoleInfo(Context context, Bundle roleInfo) {
		String url = BeldelinConf.getConf().userApiUrl().s("?act=User.submitRoleInfo");
		if(serverListRequested && sendRoleInfoEnabled) {
			Bundle param = new Bundle();
			param.putString("product_id", getProductId());
			param.putString("server_id", getServerId());
			param.putString("user_id", getUserId());
			param.putString("user_name", getUname());
			param.putString("klsso", getKLSSO());
			param.putString("device_id", getOpenUDID(context));
			param.putString("device_type", "1");
			param.putString("device_token", "");		
			param.putString("sdk_version", "6.012.1617");
			param.putAll(roleInfo);

			asyncRequest(url, param, "POST", new RequestListener(){
				@Override
				public void onComplete(String response) {}

				@Override
				public void onIOException(IOException e) {}

				@Override
				public void onFileNotFoundException(FileNotFoundException e) {}

				@Override
				public void onMalformedURLException(MalformedURLException e) {}
			});
		}
	}

	/**
	 * Wraps a login listener. setUser runs before the caller's callback, so the caller already
	 * sees the new user through the getters, and post-login work starts after it returns. It runs
	 * only when retCode is 0 and skipPostLoginInit is false.
	 */
	static LoginListener wrapLoginListener(final Context context, final LoginListener listener) {
		return new LoginListener() {

			@Override
			public void onComplete(int retCode, String retMsg, BeldelinEntity entity) {
				setUser(entity);
				listener.onComplete(retCode, retMsg, entity);
				if (retCode == 0 && !skipPostLoginInit) {
					onLoginSuccess(context, entity.getIsNewUser());
				}
			}
		};
	}

	/**
	 * Same sequence as wrapLoginListener, for registration results.
	 */
	static RegistListener wrapRegistListener(final Context context, final RegistListener listener) {
		return new RegistListener() {

			@Override
			public void onComplete(int retCode, String retMsg, BeldelinEntity entity) {
				setUser(entity);
				listener.onComplete(retCode, retMsg, entity);
				if (retCode == 0 && !skipPostLoginInit) {
					onLoginSuccess(context, entity.getIsNewUser());
				}
			}
		};
	}

	/**
	 * Uses the proxy's live activity when there is one, so the user and tracker calls get an
	 * Activity rather than the caller's context. It then reports "reg" or "login" and retries
	 * purchases that did not finish.
	 */
	static void onLoginSuccess(Context context, boolean isRegist) {	
		if (BeldelinProxy.getInstance().isActivityAlive()) {
			context = BeldelinProxy.getInstance().activityRef.get();
		}
		BeldelinUser.getInstance().init(context);
		BeldelinSdkTracker.userLogin(context, (isRegist ? "reg" : "login"),0);
		BeldelinOrderListUtil.getInstance(context).doUnFinishedPurchase();
	}

	/**
	 * The password is sent as an MD5 hash, and the auto id is encrypted with the RSA public key
	 * before being sent as deviceId.
	 */
	public static void login(Context context, String userName,
			String userPassword, String code, final LoginListener listener) {
		Bundle param = new Bundle();
		param.putString("username", userName);
		param.putString("userpass", BeldelinUtil.md5(userPassword));
		param.putString("usercode", code);
		param.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.RSA_PUBLICK_KEY));

		loginRequst(context,param, listener);
	}

	/**
	 * Adds u, u2 and udid to the caller's own Bundle, and asyncRequest later adds mac and imei
	 * too. On a response the result goes through wrapLoginListener; network failures go straight
	 * to the caller's listener with -2, -3 or -4 and a null entity.
	 */
	public static void loginRequst(Context context,final Bundle param, final LoginListener listener) {
		String url = BeldelinConf.getConf().phoneLoginUrl().s("location,lang,pid,package");
		param.putAll(BeldelinConf.filterParams("u,u2"));
		param.putString("udid", BeldelinUtil.getDeviceUuid(context));
		asyncRequest(url, param, "POST", new RequestListener(){
			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				wrapLoginListener(context, listener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	/**
	 * Exceptions from building or showing the dialog are swallowed, and in that case the listener
	 * is never called.
	 */
	public static void entrance(Context context, final LoginListener listener) {
		String regUrl = BeldelinConf.getConf().entranceUrl().s("location,lang,pid,u,u2");
		try {
			BeldeLinLoginDialog registDialog = new BeldeLinLoginDialog(context, regUrl);
			registDialog.showLogin(wrapLoginListener(context, listener));
		} catch (Exception e) {}
	}

	/**
	 * Adds query flags to the passport URL for what the device supports: fbapp when the Facebook
	 * activity resolves, the stored kl_utmp value for this location, and googleplus when Google
	 * games support is present.
	 */
	public static void doLogin(Context context, final LoginListener listener) {
		String url = BeldelinConf.getConf().webPassportUrl().s("location,lang,pid,u,u2,width,height,v,package");
		url += (getFacebookIntent(context) == null ? "" : "&fbapp=true");
		String kl_utmp = BeldelinUtil.readData("kl_utmp_"+getLocation());
		if (kl_utmp != null && !"".equals(kl_utmp)) {
			url += "&kl_utmp="+kl_utmp;
		}
		if (isGooglePlayAvailable(context)) {
			url += "&googleplus=true";
		}
		try {
			BeldeLinLoginDialog loginDialog = new BeldeLinLoginDialog(context, url);
			loginDialog.showLogin(wrapLoginListener(context, listener));
		} catch (Exception e) {}
	}

	/**
	 * Login state depends only on a non-empty klsso value. The userEntity null check is a guard,
	 * because setUser never stores null.
	 */
	public static boolean isLogin() {
		if(userEntity == null || TextUtils.isEmpty(getKLSSO())) return false;
		else {
			return true;
		}
	}

	public static void redirectUrl(final Context context, String ref) {
		redirectUrl(context, ref, null);
	}

	public static void redirectUrl(final Context context, String ref, DialogListener listener) {
		String baseUrl = BeldelinConf.getConf().mobileGoUrl().s("location,lang,pid,klsso,v", "&ref=", ref);
		try {
			BeldeLinLoginDialog loginDialog = new BeldeLinLoginDialog(context, baseUrl);
			loginDialog.showWeb(listener);
		} catch (Exception e) {}		
	}

	/**
	 * Returns -1 when no user-center URL is configured and -10 when there is no session. Otherwise
	 * it shows the page on the toast handler's thread, with the session passed as sso.
	 */
	public static void showUserCenter(final Context context, final DialogListener listener) {
		if (TextUtils.isEmpty(BeldelinConf.getConf().userCenterUrl().s())) {
			listener.onComplete(-1, "User center url not found");
			return;
		}
		if (TextUtils.isEmpty(getKLSSO())) {
			listener.onComplete(-10, "Please login first");
			return;
		}
		final String baseUrl = BeldelinConf.getConf().userCenterUrl().s("location,lang,pid,rid,package,v", "&sso=", getKLSSO());
		BeldelinToastUtil.handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					BeldeLinLoginDialog userCenterDialog = new BeldeLinLoginDialog(context, baseUrl);
					userCenterDialog.showWeb(listener);
				} catch (Exception e) {}
			}
		});
	}

	public static void regist(Context context, String userName,
			String userPassword, final RegistListener listener) {
		Bundle param = new Bundle();
		param.putString("user_name", userName);
		param.putString("password", BeldelinUtil.md5(userPassword));
		registRequest(context,param, listener);
	}

	/**
	 * Follows the same order as loginRequst: it adds u, u2 and udid to the caller's Bundle and
	 * maps failures to -2, -3 or -4. Successful responses go through wrapRegistListener.
	 */
	public static void registRequest(Context context,
			final Bundle param, final RegistListener listener) {
		String url = BeldelinConf.getConf().phoneRegistUrl().s("location,lang,pid,package");
		param.putAll(BeldelinConf.filterParams("u,u2"));
		param.putString("udid", BeldelinUtil.getDeviceUuid(context));
		asyncRequest(url, param, "POST", new RequestListener(){
			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				wrapRegistListener(context, listener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}	

	/**
	 * Sends the third-party id as checkSign in a GET request. A response goes through
	 * wrapRegistListener, so a successful call stores the user and starts post-login work like a
	 * registration.
	 */
	public static void thirdPartyLogin(Context context, String uid, String suffix, boolean isDebug, 
			final RegistListener listener) {
		Bundle param = new Bundle();
		param.putString("checkSign", uid);
		param.putString("suffix", suffix);
		param.putString("isDebug", String.valueOf(isDebug));
		String url = BeldelinConf.getConf().thirdPartyLoginUrl().s("location,lang,pid,u,u2,package");
		asyncRequest(url, param, "GET", new RequestListener(){
			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				wrapRegistListener(context, listener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("Beldelin", ":thirdPartyLogin:" + e.getMessage());
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("Beldelin", ":thirdPartyLogin:" + e.getMessage());
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("Beldelin", ":thirdPartyLogin:" + e.getMessage());
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	/**
	 * Identical to thirdPartyLogin except that the URL comes from klThirdPartyLoginUrl.
	 */
	public static void thirdPartyLogin4Beldelin(Context context, String uid, String suffix, boolean isDebug,
												final RegistListener listener) {
		Bundle param = new Bundle();
		param.putString("checkSign", uid);
		param.putString("suffix", suffix);
		param.putString("isDebug", String.valueOf(isDebug));
		String url = BeldelinConf.getConf().klThirdPartyLoginUrl().s("location,lang,pid,u,u2,package");
		asyncRequest(url, param, "GET", new RequestListener(){
			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				wrapRegistListener(context, listener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("Beldelin", ":thirdPartyLogin:" + e.getMessage());
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("Beldelin", ":thirdPartyLogin:" + e.getMessage());
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("Beldelin", ":thirdPartyLogin:" + e.getMessage());
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}
	
	public static void autoRegist(final Context context, final RegistListener listener) {
		String deviceId = getOpenUDID(context);
		if (getLocation().contains("projectb")) {
			String autoId = BeldelinUtil.readPrefs(context, "auto_id_" + getProductId(), "autoId");
			BeldelinUtil.logd("Beldelin", "file_auto_id:" + autoId);
			if (!TextUtils.isEmpty(autoId)) {
				deviceId = autoId;
			} else {
				BeldelinUtil.savePrefs(context, "auto_id_" + getProductId(), "autoId", deviceId);
			}
		}
		BeldelinUtil.logd("Beldelin", "file_uniqueId:" + deviceId);
		// getOpenUDID returns "" when no id is available, so this reports 110 with the localized
		// not-supported message.
		if (TextUtils.isEmpty(deviceId)) {
			listener.onComplete(110, BeldelinLang.getInstance().notSupport(), null);
			return;
		}
		final String userName = deviceId + "@mobile";
		// substring needs at least ten characters in the id.
		final String userPass = deviceId.substring(0, 10);
		login(context,userName, userPass, "", new LoginListener() {

			@Override
			public void onComplete(int rc, String msg, BeldelinEntity entity) {
				// Code 4 from login leads to registration, whose result goes straight to the
				// caller's listener. Every other code, including success, is passed through
				// unchanged.
				if (rc == 4) {
					regist(context,userName, userPass, listener);
				} else {
					listener.onComplete(rc, msg, entity);	
				}
			}
		});
	}

	/**
	 * Converts the guest account into a named one. The old credentials are rebuilt from
	 * getOpenUDID the same way autoRegist builds them outside projectb locations, and both
	 * passwords are sent as MD5 hashes. Only a 0 result replaces the stored user.
	 */
	public static void bind(final Context context, String username, String userPwd,
			final BindListener listener) {
		String uniId = getOpenUDID(context);
		String old_username = uniId + "@mobile";
		String old_userPwd = uniId.substring(0, 10);

		Bundle param = new Bundle();
		param.putString("user_name", old_username);
		param.putString("new_user_name", username);
		param.putString("password", BeldelinUtil.md5(old_userPwd));
		param.putString("new_password", BeldelinUtil.md5(userPwd));
		param.putString("klsso", getKLSSO());
		param.putString("klperson", getKLPERSON());
		String regUrl = BeldelinConf.getConf().phoneConversionUrl().s("location,lang,pid");
		asyncRequest(regUrl, param, "POST", new RequestListener(){
			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				int retCode = entity.getRetCode();
				String retMsg = entity.getRetMsg();
				if (retCode == 0) {
					setUser(entity);
				}
				listener.onComplete(retCode, retMsg, entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}			
		});
	}

	/**
	 * Returns -1 with a null entity when nobody is logged in. Otherwise the app login dialog is
	 * shown and switched to its bind view.
	 */
	public static void showBeldelinBindDialog(final Activity activity, final BindListener listener) {
		if (!isLogin()) {
			listener.onComplete(-1, "bind error", null);
		} else {
			BeldelinLoginAppDialog loginAppDialog = new BeldelinLoginAppDialog(activity, null);
			loginAppDialog.show();
			loginAppDialog.showBindDialog(listener);
		}
	}

	/**
	 * Both passwords are sent as MD5 hashes, and an empty code is sent as "". Only a 0 result
	 * replaces the stored user with the returned entity.
	 */
	public static void changePassword(final Context context, final String userName, final String oldPass,
			final String newPass,String code,final ChangePwdListener listener) {
		Bundle param = new Bundle();
		param.putString("user_name", userName);
		param.putString("password", BeldelinUtil.md5(oldPass));
		param.putString("new_password", BeldelinUtil.md5(newPass));
		param.putString("klsso", getKLSSO());
		param.putString("klperson", getKLPERSON());
		param.putString("udid", BeldelinUtil.getDeviceUuid(context));
		param.putString("usercode",TextUtils.isEmpty(code)?"":code);
		param.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.RSA_PUBLICK_KEY));

		String url = BeldelinConf.getConf().phoneChangePwdUrl().s("location,lang,pid");
		asyncRequest(url, param, "POST", new RequestListener(){

			@Override
			public void onComplete(String s) {
				BeldelinEntity entity = new BeldelinEntity(s);
				int retCode = entity.getRetCode(); 
				String retMsg = entity.getRetMsg();
				if (retCode == 0) {
					setUser(entity);
				}
				listener.onComplete(retCode,retMsg,entity);					
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);							
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);		
			}
		});
	}

	public static void initAd(Context context, String appid) {
		String referrer = BeldelinReceiver.getReferrer(context);
		// The IMEI and Android id go through rot47 and then rot13 before being sent; the other ids
		// are sent as they are.
		String imei = BeldelinUtil.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalDeviceId(context)));
		String and_id = BeldelinUtil.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalAndroidId(context)));
		String openUdid = getOpenUDID(context);
		String mac = BeldelinUtil.getLocalMacAddress(context);
		Bundle param = new Bundle();
		param.putString("udid", imei);
		param.putString("udid2", and_id);
		param.putString("openudid", openUdid);
		param.putString("mac", mac);
		param.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
		param.putString("referrer", referrer);
		param.putString("appid", appid);
		param.putString("act", "User.getAdReport");

		String url = BeldelinConf.getConf().madUrl().s();
		asyncRequest(url, param, "GET", new AdInitListener());
	}

	/**
	 * productId goes to tStroePurchaseV13 as appId and order goes as productId.
	 */
	public static void tStorePurchase(Context context, String productId, String order) {
		tStroePurchaseV13(context,productId,order);
	}

	/**
	 * If the bridge class is missing, a toast is shown and purchaseClose reports code 0. If the
	 * activity does not resolve, nothing is launched and no callback is made.
	 */
	public static void twMobilePurchase(Context context, String productId) {
		Class<?> twMobile = null;
		try {
			twMobile = Class.forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("Beldelin", "TaiWanMobile lib not available");
			BeldelinToastUtil.showMessage(context, "Please add TaiwanMobile SDK.");
			purchaseClose("twMobilePurchase");
		}
		if (twMobile != null) {
			Bundle param = new Bundle();
			param.putString("goodsId", productId);
			Intent intent = new Intent();
			intent.setClass(context, twMobile);
			if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(param);
				// isLandscape is true when the display is wider than it is tall.
				intent.putExtra("isLandscape", context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels);

				context.startActivity(intent);
			}
		}
	}

	/**
	 * Same pattern as twMobilePurchase for the KT bridge, with the app id and item id passed as
	 * extras.
	 */
	public static void kTPurchase(Context context, String appId, String diId)
	{
		Class<?> ktPurchase = null;
		try {
			ktPurchase = Class.forName("com.beldelin.platform.android.kt.KTIAPActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("Beldelin", "KT lib not available");
			BeldelinToastUtil.showMessage(context, "Please add KT SDK.");
			purchaseClose("kTPurchase");
		}
		if (ktPurchase != null) {
			Bundle param = new Bundle();
			param.putString("app_id", appId);
			param.putString("di_id", diId);
			Intent intent = new Intent();
			intent.setClass(context, ktPurchase);
			if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(param);
				intent.putExtra("isLandscape", context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels);

				context.startActivity(intent);
			}
		}
	}


	/**
	 * Runs the age-gate step on the toast handler. Its listener receives a result code and a
	 * number, and any exception from the gate is swallowed.
	 */
	private static void postPurchaseDialog(final Context context,
			final DialogListener listener) {
		BeldelinToastUtil.handler.post(new Runnable() {

			public void run() {
				try {
					new AgeGateRunnable(listener, context).run();
				} catch (Exception e) {}
			}
		});
	}
	
	public static void googlePlayPurchase(Activity activity, String productId) {
		googleSdkPurchase(activity, productId, "inapp");
	}

	public static void googlePlaySubsPurchase(Activity activity, String productId) {
		googleSdkPurchase(activity, productId, "subs");
	}

	/**
	 * The age gate runs first. On result 0, GooglePlaySdk.getInstance().purchase is called by
	 * reflection with the number parsed as an int and the type "inapp" or "subs". Any other result
	 * reports "userSelectAge faild" through purchaseClose with code 0.
	 */
	private static void googleSdkPurchase(final Activity activity, final String productId, final String type) {

		postPurchaseDialog(activity, new DialogListener() {
			@Override
			public void onComplete(int resultCode, String number) {
				if (resultCode == 0) {
					try {
						String className = "com.beldelin.platform.android.google.GooglePlaySdk";
						Class<?> googleSdkCls = Class.forName(className);
						Method getInstanceMethod = googleSdkCls.getDeclaredMethod("getInstance");
						Method purchaseMethod = googleSdkCls.getDeclaredMethod("purchase", Activity.class, String.class, int.class, String.class);
						purchaseMethod.setAccessible(true);
						// Integer.valueOf throws on a non-numeric number, and that exception is
						// caught and logged like a missing library.
						purchaseMethod.invoke(getInstanceMethod.invoke(googleSdkCls), activity, productId, Integer.valueOf(number), type);
					} catch (Exception e) {
						Log.e("Beldelin", "alipayPurchase", e);
					}
				} else {
					purchaseClose("userSelectAge faild");
				}
			}
		});
	}

	/**
	 * True only when both classes load: the payment SDK class, named by a char array, and the
	 * Alipay bridge class.
	 */
	static boolean isAlipayAvailable() {
		try {
			Class<?> clazz = Class.forName(new String(new char[] { 'c', 'o', 'm', '.',
					'a', 'l', 'i', 'p', 'a', 'y', '.', 's', 'd', 'k', '.', 'a', 'p', 'p',
			'.', 'P', 'a', 'y', 'T', 'a', 's', 'k' }));
			clazz = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A new bridge instance is made on each call. Its purchase method takes an Activity, so a
	 * non-Activity context makes invoke throw, and that is caught and logged.
	 */
	public static void alipayPurchase(Context context, String orderId,
			String productId) {
		try {
			if (isAlipayAvailable()) {
				String className = "com.beldelin.platform.android.alipay.AlipayIAP";
				Class<?> clazz = Class.forName(className);
				Method purchaseMethod = clazz.getDeclaredMethod("purchase", Activity.class, String.class,
                    String.class);

				Object object=clazz.newInstance();
				purchaseMethod.invoke(object, context, orderId,productId);
			}
		} catch (Exception e) {
			Log.e("Beldelin", "alipayPurchase", e);
		}
	}

	public static void alipayGateway(Context context, String orderId,
			String productId) {
		try {
			if (isAlipayAvailable()) {
				String className = "com.beldelin.platform.android.alipay.AlipayIAP";
				Class<?> clazz = Class.forName(className);
				Method purchaseMethod = clazz.getDeclaredMethod("gateway", Activity.class, String.class,
                    String.class);

				Object object=clazz.newInstance();
				purchaseMethod.invoke(object, context, orderId,productId);
			}
		} catch (Exception e) {
			Log.e("Beldelin", "alipayPurchase", e);
		}
	}

	public static void tStroePurchaseV13(Context context, String appId, String productId){
		try{
			String className = "com.beldelin.platform.android.tstorev13.TStoreIAP";
			Class<?> clazz = Class.forName(className);
			Method m = clazz.getDeclaredMethod("purchase", Context.class,String.class,String.class);
			// The Class object is passed as the receiver, which only works when the bridge method
			// is static.
			m.invoke(clazz, context,appId,productId);
		}catch (Exception e){
			Log.e("Beldelin", "TStoreIAP:" + e.getMessage() + ":", e);
		}
	}

	/**
	 * amazonPurchase
	 * 
	 * @param context
	 * @param productId
	 */
	public static void amazonPurchase(final Context context, final String productId) {
		postPurchaseDialog(context, new DialogListener() {
			@Override
			public void onComplete(int result, String number) {
				if (result == 0) {
					try {
						String className = "com.beldelin.platform.android.amazon.AmazonIAP";
						Class<?> clazz = Class.forName(className);

						// The bridge's instance(Context) factory is called first, and purchase is
						// invoked on what it returns.
						Method instanceMethod = clazz.getMethod("instance",Context.class);
						Object amazonIAP = instanceMethod.invoke(clazz, context);

						Method purchaseMethod = clazz.getDeclaredMethod("purchase", Context.class, String.class, int.class);

						purchaseMethod.invoke(amazonIAP, context, productId,Integer.valueOf(number));
					} catch (Exception e) {
						Log.e("Beldelin", "amazonPurchase:"+e.getMessage()+":", e);
					}
				} else {
					purchaseClose("userSelectAge faild");
				}
			}
		});
	}

	public static void hwPayPurchase(Activity activity,String identifier,int number){
		try{
			String className = "com.beldelin.platform.android.hwpay.HwIAP";
			Class<?> clazz = Class.forName(className);
			Method m = clazz.getDeclaredMethod("purchase", Activity.class,String.class,String.class);
			// The quantity is passed as a string.
			m.invoke(clazz,activity,identifier,String.valueOf(number));
		}catch(Exception e){
			Log.e("Beldelin", "hwpayPurchase:" + e.getMessage() + ":", e);
		}

	}

	/**
	 * BluePay
	 */
	public static void bluePayPurchase(Activity activity,
                                       String itemName,
                                       String email,
                                       String productDesc,
                                       String productPrice,
                                       String mobile,
                                       String payType){
		try{
			Class<?> clazz = Class.forName("com.beldelin.platform.android.bluePay.BluePayIAP");
			Method m = clazz.getDeclaredMethod("purchase", Activity.class,String.class,String.class, String.class,String.class,String.class,String.class);
			// A new bridge instance is made on each call, and all six strings are passed through
			// in order.
			m.invoke(clazz.newInstance(),activity,itemName,email,productDesc,productPrice,mobile,payType);
		}catch(Exception e){
			Log.e("Beldelin", "bluePayPurchase", e);
		}

	}

	static boolean isQqPayAvailable() {
		try {
			Class.forName("com.tencent.mobileqq.openpay.api.IOpenApi");
			Class.forName("com.beldelin.platform.android.opensdk.PayByQQIAP");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean isBluePayAvailable() {
		try {
			Class.forName("com.bluepay.pay.BluePay");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * PayByQQ
	 */
	public static void qqPurchase(Context context, String productid,String productname, String producttype) {
		// Class.forName throws when the QQ SDK is missing, so that case ends in the catch block
		// with only a log entry.
		try {
			Class<?> clazz = Class.forName("com.tencent.mobileqq.openpay.api.IOpenApi");
			if (null != clazz) {
				String className = "com.beldelin.platform.android.opensdk.PayByQQIAP";
				clazz = Class.forName(className);
				Method payByQQMehod = clazz.getDeclaredMethod("purchase", Context.class, String.class,
						String.class,String.class);

				Object object = clazz.newInstance();
				payByQQMehod.invoke(object, context, productid,productname,producttype);
			}
		} catch (Exception e) {
			Log.e("Beldelin", "QQPurchase",e);
		}
	}
	/**
	 * The "h5" pay type counts as available without the native SDK; any other value needs the SDK
	 * class to load.
	 */
	private static boolean isUmfAvailable() {
		try {
			return "h5".equals(metaData.getString("Beldelin.umf_paytype"))
					? true : Class.forName("com.umf.pay.sdk.UmfPay") != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void umfPurchase(Context context, String code, int money, String orderID) {	
		try {
			if (isUmfAvailable()) {
				String className = "com.beldelin.platform.android.umfPay.UmfIAP";	
				Class<?> clazz = Class.forName(className);
				Method purchaseMethod = clazz.getDeclaredMethod("purchase", 
						Context.class, String.class, String.class, String.class);
				// The amount is passed as a string, and the Class object is the receiver, which
				// requires a static purchase method.
				purchaseMethod.invoke(clazz, context, code, String.valueOf(money), orderID);
			}
		} catch (Exception e) {
			Log.e("Beldelin", "umfPurchase Error", e);
		}
	}

	/**
	 * Needs both the SDK class and a non-empty "Beldelin.weixin_appid" meta-data value.
	 */
	static boolean isWeixinAvailable() {
		try {
			Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
			return !TextUtils.isEmpty(metaData.getString("Beldelin.weixin_appid"));
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * wxPurchase
	 */
	public static void weixinPurchase(Context context, String productId, int quantity) {	
		try {
			if (isWeixinAvailable()) {
				String className = "com.beldelin.platform.android.weixin.WeixinSdk";
				Class<?> clazz = Class.forName(className);
				// The bridge is a singleton reached through instance(), and purchase is called on
				// it with the quantity as an int.
				Method instanceMethod = clazz.getMethod("instance");
				Object object = instanceMethod.invoke(clazz);
                
                Method purchaseMethod = clazz.getMethod("purchase", 
						new Class[] { Context.class, String.class, int.class });
				purchaseMethod.invoke(object, context, productId, quantity);
			}
		} catch (Exception e) {
			Log.e("Beldelin", "wxPurchase Error", e);
		}
	}

	/**
	 * Naver
	 */
	public static void naverPurchase(Context context,String goodsId){
		// The context is cast to Activity when the activity starts, outside the try, so callers
		// must pass an Activity.
		Class<?> cls = null;
		try{
			cls = Class.forName("com.beldelin.platform.android.naver.NaverIAPActivity");
		}catch(ClassNotFoundException e){
			BeldelinUtil.logd("Beldelin","naver lib not available");
			BeldelinToastUtil.showMessage(context,"Please add naver SDK.");
			purchaseClose("naverPurchase");
		}
		if (cls != null){
			Intent intent = new Intent();
			intent.setClass(context,cls);
			if (context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("goodsId",goodsId);
				intent.putExtra("isLandscape", context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels);
				BeldelinActivityUtil.startActivity((Activity)context,intent);
			}
		}
	}

	/**
	 * kakao
	 */
	public static void kakaoPurchase(Context context,String goodsId){
		// Same flow as naverPurchase, with the goods id sent as the "itemCode" extra.
		Class<?> cls = null;
		try{
			cls = Class.forName("com.beldelin.platform.android.kakao.KakaoIAPActivity");
		}catch(ClassNotFoundException e){
			BeldelinUtil.logd("Beldelin","kakao lib not available");
			BeldelinToastUtil.showMessage(context,"Please add kakao SDK.");
			purchaseClose("kakaoPurchase");
		}
		if (cls != null){
			Intent intent = new Intent();
			intent.setClass(context,cls);
			if (context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("itemCode",goodsId);
				intent.putExtra("isLandscape", context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels);
				BeldelinActivityUtil.startActivity((Activity)context,intent);
			}
		}
	}

	public static void tiantianzhuanPurchase(Activity activity, String productId){
		try{
		    String checkName = "com.twm.login.LoginActivity";
			// The third-party login activity class must load before the bridge is used; if it is
			// missing, the call is only logged.
			Class<?> clazzCheck = Class.forName(checkName);
			if (null != clazzCheck) {
				String className = "com.beldelin.platform.android.payBytiantianzhuan.PayByTiantianzhuanIAP";
				Class<?> clazz = Class.forName(className);
				Method purchaseMethod = clazz.getDeclaredMethod("purchase", Activity.class, String.class);

				Object object=clazz.newInstance();
				purchaseMethod.invoke(object, activity, productId);
			}
		} catch (Exception e){
			Log.e("Beldelin", "Tiantianzhuan Purchase", e);
		}
	}

	public static void upayPurchase(Activity activity, String productId){
		try {
			// Checks that the payment SDK's activity class is present before using the bridge.
			String checkName = "com.up" + "ay.billing.U" + "payActivity";
			Class<?> clazzCheck = Class.forName(checkName);
			if (null != clazzCheck) {
				String className = "com.beldelin.platform.android.payByUpay.PayByUpayIAP";
				Class<?> clazz = Class.forName(className);
				Method purchaseMethod =  clazz.getDeclaredMethod("purchase", Activity.class, String.class);

				Object object=clazz.newInstance();
				purchaseMethod.invoke(object, activity, productId);
			}
		} catch (Exception e) {
			Log.e("Beldelin", "upay Purchase", e);
		}
	}
	
	/**
	 * 准备购买
	 * @param productId 游戏中的产品ID
	 */
	public static void prepareSingleChannelPurchase(Context context, String productId, PurchaseDialogListener dialogListener) {
		BeldelinOrderListUtil.getInstance(context).doUnFinishedPurchase();
		setPartenersOrderId(productId);
		purchaseDialogListener = dialogListener;
	}
	
	/**
	 * 设置购买成功时的回调函数
	 */
	public static void setPurchaseSuccessListener(PurchaseListener listener) {
		purchaseListener = listener;
	}
	
	/**
	 * 调起购买对话框
	 * @param context
	 * @param productId 游戏中的产品ID
	 */
	public static void purchase(Context context, String productId) {
		purchase(context, productId, null);
	}
	
	/**
	 * 调起购买对话框
	 * @param context
	 * @param productId 游戏中的产品ID
	 * @param listener 
	 */
	public static void purchase(Context context, String productId, PurchaseDialogListener listener) {
		purchaseInternal(context, 0, productId, listener);
	}
	
	/**
	 * Retries unfinished orders, stores the order id and listener, builds the payment page URL and
	 * shows it on the toast handler's thread. price is always 0 when called through purchase.
	 */
	static void purchaseInternal(final Context context, int price, String productId, PurchaseDialogListener listener)
	{
		BeldelinOrderListUtil.getInstance(context).doUnFinishedPurchase();
		setPartenersOrderId(productId);
		purchaseDialogListener = listener;

		// The first argument names the stored parameters to include; the rest are appended as they
		// are. The order id goes in as partnersOrderId and the session as token.
		String url = BeldelinConf.getConf().mainUrl().s("debug,gamecode,location,lang,pid,rid,width,height,v,uname", 
				"&price=" + price,
				"&partnersOrderId=" + productId,
				"&token=" + BeldelinConf.getParam("klsso"),
				"&simOperator="+BeldelinUtil.getLocalSimOperator(context),
				"&typeName="+BeldelinUtil.getLocalNetwordTypeName(context),
				"&networkCountryIso="+BeldelinUtil.getNetworkCountryIso(context));
		
		// Each channel whose SDK is present adds a flag. For example, with Alipay and WeChat
		// present and nothing else, the URL ends in "&alipay=true&weixinpay=true".
		if (Beldelin.isAlipayAvailable()) {
			url += "&alipay=true";
		}
		if (Beldelin.isQqPayAvailable()) {
			url += "&qpay=true";
		}
		if (Beldelin.isWeixinAvailable()) {
			url += "&weixinpay=true";
		}
		// Upay is offered whenever its appkey meta-data is set; its classes are not checked here.
		if (!TextUtils.isEmpty(metaData.getString("Upay.appkey"))) {
			url += "&upay=true";
		}
		if (Beldelin.isBluePayAvailable()) {
			url += "&bluepay=true";
		}
		BeldelinUtil.logd("Beldelin", ":PAYMENT_URL:" + url);
		final String finalUrl = url;
		BeldelinToastUtil.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					new BeldeLinPaymentDialog(context, finalUrl).show();
				} catch (Exception e) {}
			}
		});

	}

	public static void showPurchaseHistory(final Context context) {
		// The history page receives the ids of locally recorded orders for the current user and
		// server.
		String ids = BeldelinOrderListUtil.getInstance(context).collectOrderIds(getUserId(), getServerId());
		String url = BeldelinConf.getConf().payHistoryUrl().s("debug,location,lang,pid,rid,width,height,v", 
				"&token=", BeldelinConf.getParam("klsso")) + "&ids=" + ids;
		BeldelinUtil.logd("Beldelin", ":HISTORY_URL:" + url);
		final String finalUrl = url;
		BeldelinToastUtil.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					new BeldeLinPaymentDialog(context, finalUrl, false).show();
				} catch (Exception e) {}
			}
		});
	}

	public static void purchaseClose(String message) {
		purchaseClose(0, message);
	}

	/**
	 * Code 88888 reopens the payment dialog with the saved order id and listener. Code 999 starts
	 * Alipay. Other codes go to purchaseDialogListener when one is set and are dropped otherwise.
	 * If there is no live activity, 88888 and 999 also fall through to the listener.
	 */
	public static void purchaseClose(int code, final String message)
	{
		BeldelinUtil.logd("Beldelin", ":retCode:" + code + ":purchaseClose:" + message);
		if (code == 88888 && BeldelinProxy.getInstance().isActivityAlive()) {
			final Activity activity = BeldelinProxy.getInstance().activityRef.get();
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						purchase(activity, getPartenersOrderId(), purchaseDialogListener); 
					}
				});
			}
		} else if (code == 999 && BeldelinProxy.getInstance().isActivityAlive()) {
			final Activity activity = BeldelinProxy.getInstance().activityRef.get();
			if (activity != null && message != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The message is "orderId/amountInCents". For example "A1/650" calls
						// alipayPurchase with "A1" and "6.5". A message without a slash or with a
						// non-numeric amount throws on the UI thread.
						String[] params = message.split("/");
						alipayPurchase(activity, params[0], String.valueOf(Integer.parseInt(params[1]) / 100f));
					}
				});
			}
		} else if (purchaseDialogListener != null) {
			purchaseDialogListener.onComplete(code, message);
		}
	}
	
	public interface PurchaseDialogListener {
		void onComplete(int retCode, String purchaseInfo);
	}

	public interface PurchaseListener {
		void onComplete(int retCode, String purchaseInfo);
	}

	/**
	 * Each entry holds a key, the quote-colon-quote separator and the value, for
	 * BeldelinUtil.listToJson to join into one JSON object. Values are inserted without escaping.
	 */
	private static String buildCustomData()
	{
		List<String> data = new ArrayList<String>();
		data.add("uid\":\"" + getUserId());
		data.add("uname\":\"" + getUname());
		data.add("pid\":\"" + getProductId());
		data.add("rid\":\"" + getServerId());
		data.add("ac_id\":\"" + BeldelinConf.getParam("acid"));
		data.add("package\":\"" + BeldelinConf.getParam("package"));
		data.add("platform_domain\":\"" + BeldelinConf.getParam("domain"));
		data.add("pay_partners_order_id\":\"" + getPartenersOrderId());
		return BeldelinUtil.listToJson(data);
	}	

	public static void setPartenersOrderId(String partenersOrderId) {
		BeldelinConf.setParam("partnersOrderId", partenersOrderId);
	}

	public static String getPartenersOrderId() {
		return BeldelinConf.getParam("partnersOrderId");
	}

	public static void setPayOrderExt(List<?> data) {
		BeldelinConf.setParam("payOrderExt", BeldelinUtil.listToJson(data));
	}
	
	/**
	 * Blocks on the network, so it must not be called on the main thread; the listener overload
	 * runs it on a new thread. Errors come back as the syncRequest fallback with retcode -1.
	 */
	public static BeldelinDataEntity getOrder(String channel) {
		BeldelinConf.setParam("payChannel", channel);
		String role = channel;
		// The "googleplay" channel is replaced by the conf's channel for the URL role.
		if ("googleplay".equals(channel)) {
			role = BeldelinConf.getConf().getChannel();
		}
		String getOrderidUrl = getPayInterfaceUrl(role, "/getorderid.php", "location,lang,pid,fromweb");

		// For world-ru with a googleplay role, a different URL shape is used, and the channel is
		// sent as a stored parameter.
		if ("googleplay".equals(role) && "world-ru".equals(getLocation())) {
			BeldelinConf.setParam("channel", role);
			getOrderidUrl = getPayInterfaceUrl("getorderid.php", "location,lang,pid,fromweb,channel");
		}		

		// fromweb is cleared once the URL is built, so it only affects one order request.
		BeldelinConf.setParam("fromweb", null);
		Bundle param = new Bundle();
		param.putString("customData", buildCustomData());
		param.putString("customDataExt1", BeldelinConf.getParam("payOrderExt"));
		param.putString("uniqueIdentifier", BeldelinConf.getParam("openUDID"));
		param.putString("klsso", BeldelinConf.getParam("klsso"));
		param.putString("klperson", BeldelinConf.getParam("klperson"));
		return new BeldelinDataEntity(syncRequest(getOrderidUrl, param, "POST"));
	}

	public interface RequestDataListener {
		public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity);
	}

	/**
	 * Sends the subscription purchase token in the same custom-data envelope as getOrder. The
	 * response is discarded, and the call blocks, so it must run off the main thread.
	 */
	public static void getGoogleSubsOrder(Activity activity, String channel, String sign) {
		BeldelinConf.setParam("payChannel", channel);
		String getOrderidUrl = BeldelinConf.getConf().googleSubscriptionUrl().s("location,lang,pid,fromweb");
		BeldelinConf.setParam("fromweb", null);
		Bundle param = new Bundle();
		param.putString("customData", buildCustomData());
		param.putString("customDataExt1", BeldelinConf.getParam("payOrderExt"));
		param.putString("uniqueIdentifier", BeldelinConf.getParam("openUDID"));
		param.putString("klsso", BeldelinConf.getParam("klsso"));
		param.putString("klperson", BeldelinConf.getParam("klperson"));
		param.putString("purchaseToken", sign);
		param.putString("package", BeldelinConf.getParam("package"));
		param.putString("deviceid", BeldelinUtil.getDeviceUuid(activity));
		param.putString("subscription", "yes");
		syncRequest(getOrderidUrl, param, "POST");
	}

	public interface GetOrderListener {
		public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity);
	}
	
	/**
	 * The listener is called on the new thread, not the UI thread.
	 */
	public static void getOrder(final String channel, final GetOrderListener listener) {
		new Thread() {
			@Override
			public void run() {
				BeldelinDataEntity order = getOrder(channel);
				int retCode = order.getRetCode();
				String retMsg = order.getRetMsg();
				listener.onComplete(retCode, retMsg, order);
			}
		}.start();
	}

	public interface ExitCallback {
		public void onComplete();
		public void onNodialog();
	}

	/**
	 * Sends the request on a background thread; on an IOException it retries once against the base url.
	 */
	public static void asyncRequest(final String url, final Bundle param, final String method, final RequestListener listener) {
		// An empty URL is reported through onComplete with an error text, synchronously on the
		// caller's thread and before any thread is started.
		if (url.equals("")) {
			BeldelinUtil.logd("Beldelin", ":Async Request Error:request url is empty.");
			listener.onComplete("Error:requestUrl is empty.");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// mac and imei from the store are added to the caller's Bundle, which is then
					// sent.
					param.putAll(BeldelinConf.filterParams("mac,imei"));
					String rs = BeldelinUtil.openUrl(url, method, param, "");
					listener.onComplete(rs);
				} catch (FileNotFoundException e) {
					BeldelinUtil.logd("Beldelin", ":onFileNotFoundException:" + e.getMessage());
					listener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					BeldelinUtil.logd("Beldelin", ":MalformedURLException:" + e.getMessage());
					listener.onMalformedURLException(e);
				} catch (IOException e) {
					BeldelinUtil.logd("Beldelin", ":IOException:" + e.getMessage());
					// Without a stored "url" there is nothing to swap, and the IOException goes
					// straight to the listener.
					if (TextUtils.isEmpty(BeldelinConf.getParam("url"))) {
						listener.onIOException(e);
					} else {
						try {
							String retryUrl = url.replace(BeldelinConf.getParam("url"), BeldelinConf.getParam("baseUrl"));
							BeldelinConf.setParam("url", BeldelinConf.getParam("baseUrl"));
							String rss = BeldelinUtil.openUrl(retryUrl, method, param, "");
							listener.onComplete(rss);
						} catch (Exception e1) {
							listener.onIOException((IOException) e1);
						}
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Starts from a JSON failure body with retcode -1 and the localized network message, so
	 * callers always get parseable text. Any exception, or an empty URL, returns that fallback.
	 */
	private static String syncRequest(String url, Bundle param, String method) {
		String result = "{\"retcode\":-1,\"retmsg\":\"" + BeldelinLang.getInstance().getNetworkErrorMessage() + "\"}";
		if (url.equals("")) {
			BeldelinUtil.logd("Beldelin", ":Sync Request Error: request url is empty.");
		} else {
			try {

				param.putAll(BeldelinConf.filterParams("mac,imei"));
				String rs = BeldelinUtil.openUrl(url, method, param, "");
				result = rs;
			} catch (MalformedURLException e) {
				BeldelinUtil.logd("Beldelin", ":MalformedURLException:" + e.getMessage());
			} catch (IOException e) {
				BeldelinUtil.logd("Beldelin", ":IOException:" + e.getMessage());
			} catch (Exception e) {
				BeldelinUtil.logd("Beldelin", e.getClass().getName() + ":" + e.getMessage());			    
			}
		}
		return result;
	}

	/**
	 * Callbacks from asyncRequest run on its worker thread, so implementations that touch views
	 * must switch to the UI thread.
	 */
	public interface RequestListener {
		public void onComplete(String rs);
		public void onIOException(IOException e);
		public void onFileNotFoundException(FileNotFoundException e);
		public void onMalformedURLException(MalformedURLException e);
	}

	public interface DialogListener {
		public void onComplete(int retCode, String retMsg);
	}

	public interface LoginListener
    {
        public void onComplete(int retCode, String retMsg, BeldelinEntity acEntity);
    }
	
	public interface RegistListener
    {
        public void onComplete(int retCode, String retMsg, BeldelinEntity acEntity);
    }
	
	public interface BindListener
    {
        public void onComplete(int retCode, String retMsg, BeldelinEntity acEntity);
    }
	
	public interface ChangePwdListener
    {
        public void onComplete(int retCode, String retMsg, BeldelinEntity acEntity);
    }

	public interface GetAdShowListener {
		public void onComplete(int retCode, String retMsg, BeldelinDataEntity adEntity);
	}

	/**
	 * Tries the device id (skipped for cn-supercell), then the Android id, then the device UUID,
	 * which is also used when the id is empty or one of two fixed values. The chosen id is
	 * MD5-hashed. Exceptions are swallowed, and a null id gives "".
	 */
	public static String getOpenUDID(Context context) {
		String openUDID = null;
		try {
			if(!"cn-supercell".equals(Beldelin.getLocation())){
				openUDID = BeldelinUtil.getLocalDeviceId(context);
			}
			if (openUDID == null || openUDID.equals("")) {
				openUDID = BeldelinUtil.getLocalAndroidId(context);
			}
	    	if (openUDID == null || "".equals(openUDID) || "9774d56d682e549c".equals(openUDID) || "00499901064000".equals(openUDID)) {
	        	openUDID = BeldelinUtil.getDeviceUuid(context);
	        }
		} catch (Exception e) {}
		return openUDID == null ? "" : BeldelinUtil.md5(openUDID);
	}

	/**
	 * Clears the stored user and saved credentials, removes WebView cookies, then calls every
	 * channel's logout. Each channel logout catches its own errors, so a missing library does not
	 * stop the rest.
	 */
	public static void logout(Context context) {
		setUser(null);
		BeldelinLoginAppDialog.saveCredentials(context, "", "");
		try {
			CookieSyncManager.createInstance(context);
	        CookieManager cookieManager = CookieManager.getInstance();
	        cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin", "logout:"+e.getMessage());
		}
		
		facebookLogout(context);
		googlePlusLogout(context);
		naverLogout(context);
		vmgLogout(context);
		weixinLogout(context);
		qqLogout(context);
		
		if(hasTwitterSdk()) {
			try {
				Class<?> twitterClass = Class.forName("com.beldelin.platform.android.twitter.TwitterSdk");
				Method instance = twitterClass.getMethod("getInstance", Context.class);
				Object object = instance.invoke(twitterClass, context);
				Method logout = twitterClass.getMethod("logout", Context.class);
				logout.invoke(object, context);
			} catch (Exception e) {
				BeldelinUtil.logd("Beldelin", "TwitterSdk is not available");
			}
		}
	}

	/**
	 * Returns null when no Facebook app id is configured or the Facebook SDK classes are missing.
	 * Otherwise it returns the intent for the bridge activity.
	 */
	static Intent getFacebookIntent(Context context) {
		if (BeldelinConf.getParam("fbappid").equals("")) {
			return null;
		}
		try {
			Class.forName("com.facebook.AccessToken");
		} catch (Exception e) {
			return null;
		}
		return BeldelinUtil.getIntent(context, "com.beldelin.platform.android.facebook.FBActivity");
	}

	/**
	 * TwitterSdk
	 */
	public static void twitterLogin(Activity activity, LoginListener listener) {
		try {
			Class<?> twitterSdkClass = Class.forName("com.beldelin.platform.android.twitter.TwitterSdk");
			Method instance = twitterSdkClass.getMethod("getInstance", Context.class);
			Object object = instance.invoke(twitterSdkClass, activity);
			Method login = twitterSdkClass.getMethod("login", Activity.class, LoginListener.class);
			login.invoke(object, activity, listener);
		} catch (Exception e) {
			listener.onComplete(-10, "twitterLogin: TwitterSdk not available",null);
			BeldelinUtil.logd("Beldelin", "TwitterSdk is not available");
		}
		
	}
	
	public static boolean hasTwitterSdk() {
		try {
			Class.forName("com.twitter.sdk.android.core.Twitter");
			return true;
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin", "com.twitter.sdk.android:twitter-core is not exist");
			return false;
		}
		
	}

	/**
	 * Returns 110 on API levels below 15 and 100 when the Facebook intent is not available,
	 * reporting the error to the tracker in both cases. Otherwise the bridge activity starts with
	 * a registered callback id.
	 */
	public static void facebookAppLogin(final Context context, final LoginListener listener) {
		final BeldelinTrackingUtills tracker = BeldelinTrackingUtills.getInstance(context);
		String event = tracker.getErrTag("fbLogin");
		String reason;
		if (Build.VERSION.SDK_INT < 15) {
			reason = BeldelinLang.getInstance().notSupport();
			listener.onComplete(110, reason, null);
			tracker.reportError(event, reason, "facebookAppLogin");
			return;
		}
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			reason = "facebookSDK not available";
			BeldelinUtil.logd("Beldelin", reason);
			listener.onComplete(100, "Please add facebookSDK.", null);
			tracker.reportError(event, reason, "facebookAppLogin");
			return;
		} else {
			intent.putExtra("act", "login");
			// addCallback registers the listener and returns a value carried in the intent, which
			// the bridge activity uses to reach it.
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(new FacebookTokenDialogListener(listener, context, tracker)));
			context.startActivity(intent);
		}
	}

	public static void facebookPublishFeed(Context context, String link,
			DialogListener listener) {
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			Bundle param = new Bundle();
			param.putString("share_link", link);
			intent.putExtra("act", "feed");
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("params", param);
			context.startActivity(intent);
		}
	}
	
	@Deprecated
	public static void facebookPublishFeed(Context context,
			String name,
			String description, String link, String pictureUrl,
			DialogListener listener) {
		// Only the link is forwarded; name, description and picture are ignored.
		facebookPublishFeed(context, link, listener);
	}

	public static void facebookSendRequest(Context context, String message,
			String title, FbInviteListener listener) {
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			Bundle param = new Bundle();
			param.putString("request_message", message);
			param.putString("request_title", title);
			intent.putExtra("act", "request");
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("params", param);
			context.startActivity(intent);
		}
	}

	public static void facebookSendRequestByIds(Context context, String message,
			String title, List<String> ids, FbInviteListener listener) {
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			Bundle param = new Bundle();
			param.putString("request_message", message);
			param.putString("request_title", title);
			String idsStr = "";
			// Joins the ids with commas and no trailing separator. For example ["a","b","c"] gives
			// "a,b,c", and an empty list gives "".
			for(int i = 0; i < ids.size(); i++) {
				idsStr += i == ids.size() - 1 ? ids.get(i) : ids.get(i) + ",";
			}
			param.putString("request_to", idsStr);
			intent.putExtra("act", "request");
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("params", param);
			context.startActivity(intent);
		}
	}

	public static void facebookGetInvitableFriends(Context context,
			RequestListener listener, int limit, String after, String before) {

		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			Bundle param = new Bundle();
			// A limit of -1 leaves the key out, and empty cursors are not sent.
			if(limit != -1)
				param.putInt("limit", limit);
			if(!TextUtils.isEmpty(before))
				param.putString("before", before);
			if(!TextUtils.isEmpty(after))
				param.putString("after", after);
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("act", "getInvitableFriends");
			intent.putExtra("params", param);
			context.startActivity(intent);
		}
	}

	public static void facebookGetFriends(Context context, RequestListener listener,
			int limit, String after, String before) {

		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			Bundle param = new Bundle();
			if(limit != -1)
				param.putInt("limit", limit);
			if(!TextUtils.isEmpty(before))
				param.putString("before", before);
			if(!TextUtils.isEmpty(after))
				param.putString("after", after);
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("act", "getFriends");
			intent.putExtra("params", param);
			context.startActivity(intent);
		}
	}

	public static void facebookGetFriendsByNamePrefix(Context context,
			RequestListener listener, String namePrefix, int limit, int offset) {
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			Bundle param = new Bundle();
			param.putString("namePrefix", namePrefix);
			param.putInt("limit", limit);
			param.putInt("offset", offset);
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("act", "getFriendsByNamePrefix");
			intent.putExtra("params", param);
			context.startActivity(intent);
		}
	}

	public static void facebookGetUserInfos(Context context,
			RequestListener listener) {
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		} else {
			intent.putExtra("callback", BeldelinActivityUtil.addCallback(listener));
			intent.putExtra("act", "getUserInfos");
			context.startActivity(intent);
		}
	}

	public static void facebookLogout(Context context) {
		try {
			Class<?> accessTokenClass = Class.forName("com.facebook.AccessToken");
			Class<?> fbSdkClass = Class.forName("com.beldelin.platform.android.facebook.BeldelinFbSdk");
			if (fbSdkClass != null && accessTokenClass != null) {
				Method method = fbSdkClass.getDeclaredMethod("fbLogout");
				method.invoke(fbSdkClass);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin", "FBActivity not available");			
		}
	}

	public interface FbInviteListener {
		public void onSuccess(Bundle data);
		public void onError(String desc);
		public void onCancel();
	}

	public interface DownloadListener {
		public void onChangeStat(int status, final String desc);
	}

	/**
	 * The context must be an Activity, because the download starts through runOnUiThread. The next
	 * version code is passed as the installed code plus one; for example 41 gives "42".
	 */
	public static void downloadApk(final Context context, final String downloadUrl,
									final String buildVersion, final boolean autoInstall, final DownloadListener listener) {

		final String appName = BeldelinUtil.getApplicationName(context);
		final String packageName = context.getPackageName();
		final int versionCode = BeldelinUtil.getApplicationVersionCode(context);

		((Activity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				BeldelinDownloadManager.getInstance()
					.init(autoInstall,false,false,listener)
					.start(context, appName, packageName, (versionCode + 1) + "", buildVersion + "", downloadUrl);
			}
		});
	}

	public static interface CheckVersionListListener {
		public void onComplete(int retCode, String retMsg, BeldelinVersionEntity entity);
	}

	/**
	 * Needs the games APP_ID meta-data and the GoogleApiClient class; either one missing gives
	 * false.
	 */
	static boolean isGooglePlayAvailable(Context context) {

	    String appId = BeldelinUtil.getMetadata(context, "com.google.android.gms.games.APP_ID");
	    if (appId == null) {
	        return false;
        }

		try {
			Class.forName("com.google.android.gms.common.api.GoogleApiClient");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void googlePlusLogin(Activity activity, LoginListener listener) {
		// The "old" login type selects the old flow; any other value, including a missing key,
		// uses the new one.
		googleAppLogin(activity, listener, "old".equals(metaData.get("GoogleSdk.loginType")));
	}

	public static void googleAppLogin(Activity activity, LoginListener listener, boolean old) {
		try
		{
			// login is a static bridge method, invoked with the Class as receiver and a wrapped
			// listener so that success stores the user.
			Class<?> clazz = Class.forName("com.beldelin.platform.android.google.GoogleSdk");
			Method loginMethod = clazz.getDeclaredMethod("login", Activity.class, LoginListener.class,
					boolean.class);
			loginMethod.setAccessible(true);
			loginMethod.invoke(clazz, activity, wrapLoginListener(activity, listener), old);
		}
		catch (Exception e)
		{
			Log.e("Beldelin", e.getMessage(), e);
			listener.onComplete(100, "GoogleSdk not available", null);
			BeldelinUtil.logd("Beldelin", "GoogleSdk not available");
		}
	}

	public static void googlePlusLogout(Context context) {
		try {
			if (isGooglePlayAvailable(context)) {
				Class<?> clazz = Class.forName("com.beldelin.platform.android.google.GoogleSdk");
				Method logout =clazz.getDeclaredMethod("logout", Context.class);
				logout.invoke(clazz, context);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin", "GoogleSdk not available:"+e.getMessage());
		}
	}

	/**
	 * Signs in with inheritance credentials: the password is sent as an MD5 hash together with the
	 * device id. The result goes through wrapLoginListener.
	 */
	public static void inheritLogin(Context context, String userName, String userPwd, final LoginListener listener) {
		Bundle param = BeldelinConf.filterParams("pid");
		param.putString("deviceId", getOpenUDID(context));
		param.putString("uname", userName);
		param.putString("pass", BeldelinUtil.md5(userPwd));
		String url = BeldelinConf.getConf().setInheritAltUrl().s("location,lang,pid");
		asyncRequest(url, param, "POST", new RequestListener(){

			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				wrapLoginListener(context, listener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);

			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);

			}
		});
	}

	/**
	 * Returns -100 when nobody is logged in. Both passwords are sent as MD5 hashes, and the raw
	 * response is handed back as a BeldelinDataEntity.
	 */
	public static void setInherit(Context context, String pwd, String newpwd, final RequestDataListener listener) {
		
		if (!isLogin()) {
			listener.onComplete(-100, "User not login", null);
			return;
		}

		Bundle param = BeldelinConf.filterParams("pid,klsso");
		param.putString("pass", BeldelinUtil.md5(pwd));
		param.putString("rpass", BeldelinUtil.md5(newpwd));
		String url = BeldelinConf.getConf().setInheritUrl().s("location,lang,pid");
		asyncRequest(url, param, "POST", new RequestListener(){

			@Override
			public void onComplete(String rs) {
				BeldelinDataEntity entity = new BeldelinDataEntity(rs);
				int retCode = entity.getRetCode(); 
				String retMsg = entity.getRetMsg();
				listener.onComplete(retCode,retMsg,entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	public static void autoPlay(final Context context, String suffix, final LoginListener listener) {
		// Returns -100 for a null context or empty suffix and -110 when no auto id exists.
		if (context == null || suffix == null || suffix.equals("")) {
			listener.onComplete(-100, "Error params.", null);
			String event = BeldelinTrackingUtills.getInstance(context).getErrTag("autoLogin");
			BeldelinTrackingUtills.getInstance(context).reportAction(event, "Error params", "");
			return;
		}
		final String deviceId = BeldelinUtil.getAutoId(context);
		if (deviceId == null || deviceId.equals("")) {
			listener.onComplete(-110, BeldelinLang.getInstance().notSupport(), null);
			String event = BeldelinTrackingUtills.getInstance(context).getErrTag("autoLogin");
			String reason = BeldelinLang.getInstance().notSupport();
			BeldelinTrackingUtills.getInstance(context).reportAction(event, reason, "");
			return;
		}
		final String username = deviceId + "_" + suffix + "@auto";
		final String password = deviceId.substring(0, 10);

		login(context, username, password, "", new LoginListener() {

			@Override
			public void onComplete(final int retCode, final String retMsg, final BeldelinEntity entity) {
				final String event = BeldelinTrackingUtills.getInstance(context).getErrTag("autoLogin");
				// Code 4 is reported as an error here even though registration follows.
				if(retCode != 0) {
					BeldelinTrackingUtills.getInstance(context).reportError(event, "finish autoLogin retCode:"+retCode, "login");
				} else {
					BeldelinTrackingUtills.getInstance(context).reportAction(BeldelinTrackingUtills.getInstance(context).getSuccessTag("autoLogin"), "login: "+retCode + ": login Success...", "");
				}
				if(retCode == 4) {
					regist(context, username, password, new RegistListener() {

						@Override
						public void onComplete(final int retCode1, final String retMsg1, final BeldelinEntity entity1) {
							if(retCode1 != 0) {
								BeldelinTrackingUtills.getInstance(context).reportError(event, 
										"finish autoLogin retCode:"+retCode1, "regist");
							} else {
								BeldelinTrackingUtills.getInstance(context).reportAction(BeldelinTrackingUtills.getInstance(context).getSuccessTag("autoLogin"), "regist: "+retCode1 + ": regist Success...", "");
							}
							listener.onComplete(retCode1, retMsg1, entity1);
						}
					});
				} else {
					listener.onComplete(retCode, retMsg, entity);	
				}
			}
		});
	}

	public static void getInheritPwd(Context context, RequestDataListener listener) {
		getInheritPwd(context, "", listener);
	}

	/**
	 * Returns -100 when nobody is logged in. The code and the encrypted auto id are posted, and on
	 * success the entity's data holds the decrypted password.
	 */
	public static void getInheritPwd(Context context, String code, final RequestDataListener listener) {
		if (!isLogin()) {
			listener.onComplete(-100, "User not login", null);
			return;
		}
		Bundle param = BeldelinConf.filterParams("pid,klsso");
		param.putString("usercode", code);
		param.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.RSA_PUBLICK_KEY));
		String url = BeldelinConf.getConf().newSetInheritUrl().s("location,lang,pid");
		asyncRequest(url, param, "POST", new RequestListener(){

			@Override
			public void onComplete(String rs) {
				int retCode = -1;
				BeldelinDataEntity entity = new BeldelinDataEntity();
				String retMsg;
				try {
					JSONObject json = BeldelinUtil.parseJson(rs);
					retCode = json.getInt("retcode");
					retMsg = json.getString("retmsg");
					entity.setRetCode(retCode);
					entity.setRetMsg(retMsg);
					if (retCode == 0) {
						// the generated password arrives encrypted
						entity.setData(BeldelinUtil.decryptByPublic(json.getJSONObject("data").optString("randpwd"),
								BeldelinUtil.RSA_PUBLICK_KEY));
					}
				} catch (Exception e) {
					// A parse failure keeps any retcode already read and replaces the message with
					// "Error data".
					retMsg = "Error data";
					BeldelinUtil.logd("Beldelin", ":Parse Json error:" + e.getMessage());
				}
				listener.onComplete(retCode, retMsg, entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	public static void setInheritByPwd(Context context, String pwd, LoginListener listener) {
		setInheritByPwd(context, pwd, "", listener);
	}

	/**
	 * With a code and a configured code URL, the auto id is sent encrypted to newInheritUrl;
	 * otherwise it is sent in plain form to setInheritUrl. The password is always encrypted. The
	 * result goes through wrapLoginListener.
	 */
	public static void setInheritByPwd(Context context, String pwd, String code, final LoginListener listener) {
		Bundle param = BeldelinConf.filterParams("pid");
		String url;
		if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(BeldelinConf.getConf().getCodeUrl().s())) {
			param.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.RSA_PUBLICK_KEY));
			url = BeldelinConf.getConf().newInheritUrl().s("location,lang,pid,u,u2");
		} else {
			param.putString("deviceId", BeldelinUtil.getAutoId(context));
			url = BeldelinConf.getConf().setInheritUrl().s("location,lang,pid,u,u2");
		}
		param.putString("pass", BeldelinUtil.encryptByPublic(pwd, BeldelinUtil.RSA_PUBLICK_KEY));
		param.putString("usercode", code);
		param.putString("deviceType", "android");
		param.putString("klsso", getUserEntity().getKLSSO());
		asyncRequest(url, param, "POST", new RequestListener(){

			@Override
			public void onComplete(String rs) {
				BeldelinEntity entity = new BeldelinEntity(rs);
				wrapLoginListener(context, listener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	/**
	 * Most recent captcha image, shared by all getUserCode calls.
	 */
	private static Bitmap captchaBitmap = null;
	/**
	 * Downloads the captcha on the shared pool and calls the listener on that pool thread. An
	 * image body gives code 0 with the bitmap, and any other body is read as a JSON retcode and
	 * retmsg. Any exception gives -1.
	 */
	public static void getUserCode(Context context,final GetUserCodeListener listener) {
		final String codeUrl = BeldelinConf.getConf().getCodeUrl().s("&r=",
				BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.RSA_PUBLICK_KEY));
		BeldelinUtil.logd("Beldelin","codeUrl:"+codeUrl);

		if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
			captchaBitmap = null;
		}

		if(executor == null) {
			executor = Executors.newCachedThreadPool();
		}

		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					URL url = new URL(codeUrl);
					URLConnection conn = url.openConnection();
					// Connect and read timeouts are 120 and 180 seconds.
					conn.setConnectTimeout(120000);
					conn.setReadTimeout(180000);
					conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")+" Beldelin Android SDK Version:6.012.1617");

					conn.connect();
					InputStream is = conn.getInputStream();
					byte[] imgData = null;
					if(is != null)
						imgData = BeldelinUtil.readStreamBytes(is);
					if(imgData != null)
						captchaBitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
					if(captchaBitmap != null) {
						listener.onComplete(0, "Success", captchaBitmap);
					} else if(imgData != null){
						// not an image: the server answered with a JSON error
						final String rs = new String(imgData);
						JSONObject jsonData = BeldelinUtil.parseJson(rs);
						int retCode = jsonData.getInt("retcode");
						String retMsg = jsonData.getString("retmsg");
						listener.onComplete(retCode, retMsg, null);
					} else {
						listener.onComplete(0, "Success", captchaBitmap);
					}
				} catch (Exception e) {
					BeldelinUtil.logd("Beldelin", "getUserCode IOException:"+e.getMessage());
					listener.onComplete(-1, "Connect network failure. Please try again.", null);
				}
			}
		});
	}


	public static void appLogin(final Activity activity,final LoginListener listener)
    {
        // The dialog is built on the toast handler's thread, and any exception is swallowed, so
        // the listener is not called in that case.
        BeldelinToastUtil.handler.post(new Runnable() {

            public void run() {
                try {
					BeldelinTrackingUtills.getInstance(activity).reportAction("loginDialogOpen", "", "");
					BeldelinLoginAppDialog loginAppDialog = new BeldelinLoginAppDialog(activity, listener);
					loginAppDialog.show();
                } catch (Exception e) {}
            }
        });
    }
	
	/**
	 * Credentials are stored per location in "BeldelinAppLogin.<location>" and decrypted with the
	 * device UUID as the key.
	 */
	public static String getPsw(Context context) {
		SharedPreferences shared = context.getSharedPreferences("BeldelinAppLogin." + getLocation(), Context.MODE_PRIVATE);
		String uuid = BeldelinUtil.getDeviceUuid(context);
		return BeldelinUtil.decrypt(shared.getString("password", null), uuid);
	}
	
	public static interface GetUserCodeListener {
		public void onComplete(int retCode, String retMsg, Bitmap image);
	}

	public static interface LogoutListener {
		public void onLogout(Object object);
	}

	public static void weiboLogin(Context context, LoginListener listener) {
		try {
			Class<?> weiboControlClas = Class.forName("com.beldelin.platform.android.weibo.WeiboControl");
			// The bridge must have a constructor that takes a LoginListener. It is given a wrapped
			// listener and started through BeldelinActivityUtil.
			Constructor<?> constructor = weiboControlClas.getConstructor(LoginListener.class);
			BeldelinActivityControl control = (BeldelinActivityControl) constructor
					.newInstance(wrapLoginListener(context, listener));
			BeldelinActivityUtil.start(context, control);
		} catch (Exception e) {
			listener.onComplete(-10,"Weibo Sdk not available",null);
			BeldelinUtil.logd("Beldelin", "weibo SDK not available");
			e.printStackTrace();
		}
	}

	public static void qqLogin(Context context, LoginListener listener) {
		try {
			// Class.forName throws rather than returning null, so a missing SDK reaches the catch
			// block and reports -10.
			boolean qqOpenSdkIsExists = (Class.forName("com.tencent.tauth.Tencent") != null) ? true : false;
			if (qqOpenSdkIsExists) {
				Class<?> qqControl = Class.forName("com.beldelin.platform.android.opensdk.QQSdkIAP");
				Constructor<?> constructor = qqControl.getConstructor(LoginListener.class);
				BeldelinActivityControl control = (BeldelinActivityControl) constructor
						.newInstance(wrapLoginListener(context, listener));
				BeldelinActivityUtil.start(context, control);
			}
		} catch (Exception e) {
			listener.onComplete(-10,"QQ open Sdk not available",null);
			BeldelinUtil.logd("Beldelin", "QQ open SDK not available."+e.getMessage());
		}
	}

	public static void qqLogout(Context context) {
		try {
			boolean qqOpenSdkIsExists = (Class.forName("com.tencent.tauth.Tencent") != null) ? true : false;
			if (qqOpenSdkIsExists) {
				Class<?> qqSdk = Class.forName("com.beldelin.platform.android.opensdk.QQSdkIAP");
				Method logout = qqSdk.getMethod("logout", new Class[] { Activity.class });
				// The context is cast to Activity inside the try, so a non-Activity context is
				// only logged.
				logout.invoke(qqSdk, new Object[] { (Activity) context });		
			}
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin", "qq sdk not available. " + e.toString());
		}
	}

	/**
	 * Without a login it shows a toast and reports code 0 through purchaseClose. Otherwise the app
	 * payment dialog is shown on the toast handler's thread.
	 */
	public static void appPay(final Context context, final String suffix, final int price) {
		if (!isLogin()) {
			BeldelinToastUtil.showMessage(context, "请登录账号");
			purchaseClose("用户未登录");
		} else {
			BeldelinToastUtil.handler.post(new Runnable() {
				public void run() {
					try {
						new BeldelinPaymentAppDialog(context, suffix, price).show();
					} catch (Exception e) {}
				}
			});
		}
	}

	static boolean isNaverAvailable(Context context)
	{
        // Needs the client id meta-data, the SDK's OAuth activity class and a manifest entry that
        // resolves for it.
        String CLIENT_ID = BeldelinUtil.getMetadata(context, "naver.client_id");
        if (CLIENT_ID == null) return false;
        try {
            String classactivityName = "com.nhn.android.naverlogin.ui.OAuthLoginActivity";
            Class<?> naverLoginCls = Class.forName(classactivityName);
            Intent intent = new Intent(context, naverLoginCls);
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 65536);
            if(resInfo.size() > 0){
            	return true;
            } else {
            	return false;
            }
        }catch (ClassNotFoundException e){
            BeldelinUtil.logd("Beldelin",e.getMessage());
            return false;
        }
    }
	
	/**
	 * naverLoginIAP
	 * 
	 * @param context
	 */
	public static void naverLogin(Context context, LoginListener listener) {		
		try {
			// naverLogin is a static bridge method that takes an Activity, so the context must be
			// one.
			Class<?> naverLoginClass = Class.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
			Method naverLoginMethod = naverLoginClass.getDeclaredMethod("naverLogin",
					Activity.class, LoginListener.class);
			naverLoginMethod.setAccessible(true);
			naverLoginMethod.invoke(naverLoginClass, (Activity) context, wrapLoginListener(context, listener));
		} catch (Exception e) {
			listener.onComplete(-10,"Naver Sdk not available",null);
			BeldelinUtil.logd("Beldelin","NaverLoginSdk not available" + e.getMessage());
		}
	}
	
	public static void naverLogout(Context context) {
		try {
			if (isNaverAvailable(context)) {
				Class.forName("com.nhn.android.naverlogin.OAuthLogin");
				Class<?> clazz = Class.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
				Method method = clazz.getDeclaredMethod("naverLogout", Context.class);
				method.invoke(clazz, context);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin","NaverLoginSdk not available");
		}
	}

	static boolean isVmgAvailable(Context context) {
		
		// Needs the client id meta-data and the bridge class; a missing class is caught and gives
		// false.
		String CLIENT_ID = BeldelinUtil.getMetadata(context, "Beldelin.vmg.clientId");
		if (CLIENT_ID == null) return false;
		
		try {
			String className = "com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg";
			Class<?> vmgLoginClass = Class.forName(className);
			if (vmgLoginClass == null) {
				return false;
			}
			return true;
		}catch (ClassNotFoundException e){
            BeldelinUtil.logd("Beldelin",e.getMessage());
            return false;
        }
	}
	
	/**
	 * vmgLogin
	 * 
	 * @param context
	 */
	public static void vmgLogin(final Context context, final LoginListener listener) {
		try {
			// The proxy stub is initialized first, and doLogin runs inside its callback whatever
			// code init reports.
			final BeldelinProxyStub proxyStub = (BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg").newInstance();
			
			proxyStub.init((Activity)context, new initCallback() {
				
				@Override
				public void onComplete(int code, Object object) {
					proxyStub.doLogin((Activity) context, wrapLoginListener(context, listener));

				}
			});

		} catch (Exception e) {
			listener.onComplete(-10,"VMG Sdk not available",null);
			BeldelinUtil.logd("Beldelin","VMGLoginSdk not available" + e.getMessage());
		}
	}
	
	public static void vmgLogout(Context context) {
		try {
			if (isVmgAvailable(context)) {
				String className = "com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg";
				Class<?> clazz = Class.forName(className);
				Method method = clazz.getDeclaredMethod("logout", Context.class);
				Object newInstance = clazz.newInstance();
				method.invoke(newInstance, context);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin","VMGLoginSdk not available");
		}
	}
	
	/**
	 * Dianhun
	 * 
	 * @param context
	 * @param listener
	 */
	public static void dianhunLogin(final Context context, final LoginListener listener) {
		try {
			// Same init-then-login sequence as vmgLogin, using the dianhun bridge.
			final BeldelinProxyStub proxyStub = (BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter.dianhun.BeldelinProxyStubImpl4dianhun").newInstance();
			
			proxyStub.init((Activity)context, new initCallback() {
				
				@Override
				public void onComplete(int code, Object object) {
					proxyStub.doLogin((Activity) context, wrapLoginListener(context, listener));
				}
			});
			
		} catch (Exception e) {
			listener.onComplete(-10,"dianhun jar not available",null);
			BeldelinUtil.logd("Beldelin","dianhun jar not available" + e.getMessage());
		}
	}
	
	public static void dianhun2Login(final Context context, final LoginListener listener) {
		try {
			// Same sequence again, with the dianhun2 bridge.
			final BeldelinProxyStub proxyStub = (BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter.dianhun2.BeldelinProxyStubImpl4dianhun2").newInstance();
			
			proxyStub.init((Activity)context, new initCallback() {
				
				@Override
				public void onComplete(int code, Object object) {
					proxyStub.doLogin((Activity) context, wrapLoginListener(context, listener));
				}
			});
			
		} catch (Exception e) {
			listener.onComplete(-10,"dianhun2 jar not available",null);
			BeldelinUtil.logd("Beldelin","dianhun2 jar not available" + e.getMessage());
		}
	}
	
	public interface initCallback {
		public void onComplete(int code, Object object);
	}
	
	public static void vkWebLogin(final Context context, final LoginListener listener) {
		String baseUrl = "http://connect.";
		// Locations containing "ru" use the connect.ru host prefix.
		if (getLocation().contains("ru")) {
			baseUrl = "http://connect.ru.";
		}

		// The passport URL with the vk flag is URL-encoded into ref.
		final String url = baseUrl + BeldelinConf.getParam("domain")+"/?act=login.vkontakte&u="+BeldelinConf.getParam("u") +"&u2="+BeldelinConf.getParam("u2")
							+ "&ref=" + URLEncoder.encode(BeldelinConf.getConf().webPassportUrl().s("location,lang,pid,u,u2,width,height,v", "&vk=true"));		

		BeldelinToastUtil.handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					BeldeLinLoginDialog loginDialog = new BeldeLinLoginDialog(context, url);
					loginDialog.showLogin(wrapLoginListener(context, listener));
				} catch (Exception e) {}
			}
		});
	}

	public static void twitterWebLogin(final Context context, final LoginListener listener) {
		// Same construction as vkWebLogin, always with the plain connect host and the twitter and
		// direct_enter flags in ref.
		final String url = "http://connect." + BeldelinConf.getParam("domain")+"/?act=login.twitter&u="+BeldelinConf.getParam("u") +"&u2="+BeldelinConf.getParam("u2")
				+ "&ref=" + URLEncoder.encode(BeldelinConf.getConf().webPassportUrl().s("location,lang,pid,u,u2,width,height,v", "&twitter=true&direct_enter=1"));

		BeldelinToastUtil.handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					BeldeLinLoginDialog loginDialog = new BeldeLinLoginDialog(context, url);
					loginDialog.showLogin(wrapLoginListener(context, listener));
				} catch (Exception e) {}
			}
		});
	}

	public static void weiboWebLogin(final Context context, final LoginListener listener) {
		// Goes through the domain's sinaweibo path, with the weibo flags in ref.
		final String url = "http://www."+ BeldelinConf.getParam("domain")+"/login/sinaweibo/?ref="+
				URLEncoder.encode(BeldelinConf.getConf().webPassportUrl().s("location,lang,pid,u,u2,width,height,v", "&sinaweibo=true&direct_enter=1"));
		BeldelinToastUtil.handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					BeldeLinLoginDialog loginDialog = new BeldeLinLoginDialog(context, url);
					loginDialog.showLogin(wrapLoginListener(context, listener));
				} catch (Exception e) {}
			}
		});
	}

	public static void weixinLogin(Context context, LoginListener listener) {
		try {
			Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
			Class<?> clazz = Class.forName("com.beldelin.platform.android.weixin.WeixinSdk");
			Method instance = clazz.getMethod("instance");
			Object weixinSdk = instance.invoke(clazz);
			Method login = clazz.getMethod("doLogin", Context.class, LoginListener.class);
			// doLogin is called on the singleton from instance() with a wrapped listener, so
			// success stores the user.
			login.invoke(weixinSdk, context, wrapLoginListener(context, listener));
		} catch (Exception e) {
			listener.onComplete(-10,"IWXAPI not available",null);
			BeldelinUtil.logd("Beldelin","weixin sdk not available" + e.getMessage());
			e.printStackTrace();
		}
        return;
	}

	public static void weixinLogin4xl(Context context, LoginListener listener) {
		try {
			Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
			// Same flow as weixinLogin, through the xianlai bridge.
			Class<?> clazz = Class.forName("com.beldelin.platform.android.gamecenter.xianlai.WeixinSdk4xianlai");
			Method instance = clazz.getMethod("instance");
			Object weixinSdk = instance.invoke(clazz);
			Method login = clazz.getMethod("doLogin", Context.class, LoginListener.class);
			login.invoke(weixinSdk, context, wrapLoginListener(context, listener));
		} catch (Exception e) {
			listener.onComplete(-10,"IWXAPI not available",null);
			BeldelinUtil.logd("Beldelin","weixin sdk not available" + e.getMessage());
		}
		return;
	}

	public static void weixinLogout(Context context) {
        try {
    		Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
    		Class<?> clazz = Class.forName("com.beldelin.platform.android.weixin.WeixinSdk");
    		Method instance = clazz.getMethod("instance");
    		Object weixinSdk = instance.invoke(clazz);
    		Method login = clazz.getMethod("logout", Context.class);
    		login.invoke(weixinSdk, context);
        } catch (Exception e) {
        	BeldelinUtil.logd("Beldelin","weixin sdk not available" + e.getMessage());
        }
        return;
    }
	
	public static void setTencentCapture(TencentCapturer capturer) {
		try {
			Class<?> clazz = Class.forName("com.beldelin.platform.android.gamecenter.qq.QQYsdk");
			Method setCapture = clazz.getDeclaredMethod("setCapturer", TencentCapturer.class);
			// The capturer is handed to a static setter on the QQ bridge; a missing bridge is only
			// logged.
			setCapture.invoke(clazz, capturer);
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin","qq sdk not available:"+e.getMessage());
		}
	}
	
	public interface TencentCapturer {
		public byte[] onCapturer();
	}

	/**
	 * Requests an SMS code on a new thread and calls the listener there. Any exception, including
	 * a missing retcode, gives -1 "network error".
	 */
	public static void getMobileCode(final Context context, String phone, final DialogListener listener)
	{
		BeldelinUtil.logd("Beldelin", "getMobileCode");
		final Bundle param = new Bundle();
		param.putString("klsso", getKLSSO());
		param.putString("mobile", phone);
		param.putString("deviceType", "android");
		param.putString("pid", getProductId());
		param.putString("klperson", getKLPERSON());

		param.putString("mac", BeldelinUtil.getLocalMacAddress(context));
		param.putString("imei",BeldelinUtil.getLocalDeviceId(context));

		String uniqueId = BeldelinUtil.getAutoId(context);
		param.putString("deviceId", uniqueId);
		// Signed text is "phone|deviceId|millis", for example "P|D|T", encrypted with the RSA
		// public key and sent alongside the plain fields.
		String sendStr = phone + "|" + uniqueId + "|" + System.currentTimeMillis();
		param.putString("signature", BeldelinUtil.encryptByPublic(sendStr, BeldelinUtil.RSA_PUBLICK_KEY));

		Thread thread = new Thread()
		{
			public void run()
			{
				try
				{
					String url = BeldelinConf.getConf().mobileLoginUrl().s("location,lang,pid");
					String rs = BeldelinUtil.openUrl(url, "POST", param, "");
					BeldelinToastUtil.hideProgressDialog();
					JSONObject json = new JSONObject(rs);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					listener.onComplete(retCode,retMsg);
				}
				catch (Exception e)
				{
					BeldelinUtil.logd("Beldelin",e.getMessage());
					listener.onComplete(-1,"network error");
				}
			}
		};
		thread.start();
	}

	/**
	 * Binds a phone number on a new thread and calls the listener there. Exceptions give -1
	 * "network errors".
	 */
	public static void bindMobilephone(final String phoneNo,final String authCode,
                                       final DialogListener listener)
	{
		BeldelinUtil.logd("Beldelin", "BindMobobilephone");
		final Bundle param = new Bundle();
		param.putString("klsso",Beldelin.getKLSSO());
		param.putString("mobile",phoneNo);
		param.putString("mobilecode",authCode);
		param.putString("deviceType","android");
		param.putString("pid",Beldelin.getProductId());
		param.putString("klperson",Beldelin.getKLPERSON());
		param.putString("username",Beldelin.getUname());

		String secureUrl = BeldelinConf.getConf().bindMobileSecureUrl().s("location,lang,pid");
		BeldelinUtil.logd("beldelin_dfp:",secureUrl);
		Thread thread = new Thread()
		{
			public void run()
			{
				try
				{
					String url = BeldelinConf.getConf().bindMobileUrl().s("location,lang,pid");
					// The "cn" location uses the secure bind URL.
					if ("cn".equals(Beldelin.getLocation())) {
						url = BeldelinConf.getConf().bindMobileSecureUrl().s("location,lang,pid");
					}
					String rs = BeldelinUtil.openUrl(url,"POST",param,"");
					// on success the bound mobile number is passed back as the message
					JSONObject json = new JSONObject(rs);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					if (retCode == 0 && json.has("data")) {
						JSONObject data = json.getJSONObject("data");
						BeldelinUtil.logd("Beldelin",data.toString());
						retMsg = data.optString("mobile", "");
						// mark2 is updated on the stored user entity only; the "mark2" parameter
						// in BeldelinConf keeps its old value.
						Beldelin.getUserEntity().setMark2(data.optString("mark2", ""));
					}

					listener.onComplete(retCode,retMsg);
				}
				catch (Exception e)
				{
					BeldelinUtil.logd("Beldelin",e.getMessage());
					listener.onComplete(-1,"network errors");
				}
			}
		};
		thread.start();
	}

	/**
	 * 实名认证
	 * */
	public static void verifyRealName(final String idCard, final String name,
			final DialogListener listener) {
		// Sends the real name and ID number on a new thread. Code 0 replaces the stored user with
		// the response, and other codes reach the listener prefixed with "realName err:".
		final Bundle param = new Bundle();
		param.putString("deviceType", "android");
		param.putString("real_name", name);
		param.putString("credits", idCard);
		param.putString("pid", Beldelin.getProductId());
		param.putString("klsso", Beldelin.getKLSSO());
		param.putString("klperson",Beldelin.getKLPERSON());
		Thread thread = new Thread() {
			public void run() {
				try {
					String url = BeldelinConf.getConf().realNameUrl().s("");
					String rs = BeldelinUtil.openUrl(url, "POST", param, "");
					JSONObject json = new JSONObject(rs);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					BeldelinToastUtil.hideProgressDialog();
					if (retCode == 0) {
						BeldelinEntity entity = new BeldelinEntity(rs);
						setUser(entity);
						listener.onComplete(0, "success");
					} else {
						if (retCode < 0) {
							listener.onComplete(retCode, "realName err:"+retMsg);
						} else {
							listener.onComplete(retCode, "realName err:"+retMsg);
						}
					}
				} catch (Exception e) {
					BeldelinUtil.logd("Beldelin", e.getMessage());
					BeldelinToastUtil.hideProgressDialog();
					listener.onComplete(-1, "network error");
				}
			}
		};
		thread.start();
	}

	// 发送验证码API
	public static void getEmailCode(String email, final DialogListener listener) {
		// Requests an email code on a new thread; the progress dialog is hidden before the reply
		// is parsed.
		BeldelinUtil.logd("Beldelin", "getEmailCode");
		final Bundle param = new Bundle();
		param.putString("klsso",Beldelin.getKLSSO());
		param.putString("email",email);
		param.putString("deviceType","android");
		param.putString("pid",Beldelin.getProductId());
		param.putString("klperson",Beldelin.getKLPERSON());

		Thread thread = new Thread()
		{
			public void run()
			{
				try
				{
					String url = BeldelinConf.getConf().getEmailCodeUrl().s("location,lang,pid");
					String rs = BeldelinUtil.openUrl(url, "POST", param, "");
					BeldelinToastUtil.hideProgressDialog();
					JSONObject json = new JSONObject(rs);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					listener.onComplete(retCode,retMsg);
				}
				catch (Exception e)
				{
					BeldelinUtil.logd("Beldelin",e.getMessage());
					listener.onComplete(-1,"network error");
				}
			}
		};
		thread.start();
	}

	/**
	 * Mirrors bindMobilephone: on success retMsg becomes data.email and the entity's mark2 is
	 * updated.
	 */
	public static void bindEmail(final String email,final String emailcode,final DialogListener listener)
	{
		BeldelinUtil.logd("Beldelin", "bindEmail");
		final Bundle param = new Bundle();
		param.putString("klsso",Beldelin.getKLSSO());
		param.putString("email",email);
		param.putString("emailcode",emailcode);
		param.putString("deviceType","android");
		param.putString("pid",Beldelin.getProductId());
		param.putString("klperson",Beldelin.getKLPERSON());
		param.putString("username",Beldelin.getUname());

		BeldelinUtil.logd("beldelin_dfp:", BeldelinConf.getConf().bindEmailUrl().s("location,lang,pid"));
		Thread thread = new Thread()
		{
			public void run()
			{
				try
				{
					String url = BeldelinConf.getConf().bindEmailUrl().s("location,lang,pid");
					String rs = BeldelinUtil.openUrl(url, "POST", param, "");

					JSONObject json = new JSONObject(rs);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					if (retCode == 0 && json.has("data")) {
						JSONObject data = json.getJSONObject("data");
						BeldelinUtil.logd("Beldelin",data.toString());
						retMsg = data.optString("email", "");
						Beldelin.getUserEntity().setMark2(data.optString("mark2", ""));
					}

					listener.onComplete(retCode,retMsg);
				}
				catch (Exception e)
				{
					BeldelinUtil.logd("Beldelin",e.getMessage());
					listener.onComplete(-1,"network errors");
				}
			}
		};
		thread.start();
	}

	/**
	 * The goods id is stored in a static on BeldelinProxy before the purchase is handed to the
	 * proxy.
	 */
	public static void purchase4YC(Activity activity, String goodsId, String orderID, int goodsNum, int money, String beldelinUid, PurchaseDialogListener dialogListener) {
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		BeldelinProxy.goodsID = goodsId;
		proxy.purchase(activity, orderID, money, goodsNum, beldelinUid, dialogListener);
	}

	/**
	 * Maps each host to a latency string in milliseconds. The handler parses these with
	 * Long.parseLong and skips empty values.
	 */
	static Map<String,String> urlLatencies = new HashMap<String, String>();
	/**
	 * Starting host for the selection, read from the store when the class loads.
	 */
	static String currentUrl = BeldelinConf.getParam("url");
	/**
	 * Lowest latency seen. It keeps its value between handler runs.
	 */
	static long fastestTime= Long.MAX_VALUE;
	// picks the host with the lowest measured latency as the request url
	static Handler urlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Host selection is skipped when the tracked action is "1" or "3". The value from the
			// "beldelinTrack" preferences replaces the store's value whenever an activity is
			// alive.
			String action = BeldelinConf.getParam("action");
			if (BeldelinProxy.getInstance().isActivityAlive()){
				Activity activity = BeldelinProxy.getInstance().activityRef.get();
				action = BeldelinUtil.readPrefs(activity,"beldelinTrack","action");
			}
			if ("3".equals(action) || "1".equals(action)) {
				return;
			}

			// The current host's latency seeds the minimum, and hosts with equal or lower latency
			// replace it. Example: current A 300, B 120, C 120 leaves whichever of B and C the
			// HashMap iterates last.
			if (!TextUtils.isEmpty(urlLatencies.get(currentUrl))) {
				fastestTime = Long.parseLong(urlLatencies.get(currentUrl));
			}
			for (String url : urlLatencies.keySet()) {
				if (!TextUtils.isEmpty(urlLatencies.get(url))){
					long lat = Long.parseLong(urlLatencies.get(url));
					if (lat<=fastestTime ){
						currentUrl = url;
						fastestTime = lat;
					}
				}
			}
			BeldelinConf.setParam("url", currentUrl);
			BeldelinUtil.logd("Beldelin",BeldelinConf.getParam("url"));
		}
	};
	/**
	 * Probes every host in parallel and runs the selection once, 2 seconds later, so only results
	 * recorded by then are used.
	 */
	private static void startUrlLatencyTest() {
		urlLatencies = BeldelinConf.getConf().getHostMap();
		urlHandler.sendEmptyMessageDelayed(0,2000);
		for (String url : urlLatencies.keySet()) {

			final String testUrl = url;
			Thread thread = new Thread(){
				public void run(){
					try {
						String actApi = "/?act=user.phonelogin&deviceType=android";
						String urlStr = "https://"+testUrl+actApi;

						// The elapsed time is measured with elapsedRealtime, which is not affected
						// by wall-clock changes, and is stored as a string in milliseconds.
						long start = SystemClock.elapsedRealtime();
						String result = BeldelinUtil.openUrl(urlStr,"POST",new Bundle(),"");
						long end = SystemClock.elapsedRealtime();

						JSONObject json = new JSONObject(result);
						if (json.getInt("retcode") != 0 ) {
							urlLatencies.put(testUrl,String.valueOf(end-start));
							BeldelinUtil.logd("Beldelin", "URL:"+testUrl+"  time:"+(end-start));
						}
					}catch (Exception e){
						BeldelinUtil.logd("Beldelin", e.getMessage());
					}
				}
			};
			thread.start();
		}
	}

}
