/*
 * Static helpers shared across the SDK: HTTP requests and URL-encoded parameters, hand-built JSON
 * fragments, MD5, RSA and AES wrappers, file and zip handling, SharedPreferences access, app and
 * device lookups, and the real-name type read from the signed-in user's mark2. Most methods catch
 * their own errors and return "" or null, logging through logd only while logcatEnabled is set.
 * Two pieces of state are shared: appContext, set whenever a prefs helper or getMetadata runs and
 * later used by readData, and advertisingId, the cached result of the advertising-id lookup.
 * encrypt and decrypt pair with getDeviceUuid when BeldelinLoginAppDialog stores a password.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BeldelinUtil {
	/** The platform server's RSA public key (X.509, Base64). */
	public static final String RSA_PUBLICK_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeONP7hJA1gjkSfLHq37f3J6fH6jvB/RxTxFA8qnzDnXL/s+Rr63I91ujmNrvM9QzCKlNDj79y6CuNjaD52VNt30niEQEpRpDD4IDjTrTNmJ0sn5dIPRsy8CZI3s9omg2TvfPKk5dpPILVKh6cUQaDS8jMzc+DMhlDRZkEVqAh4wIDAQAB";
	/**
	 * Off by default, so logd prints nothing until a caller sets it.
	 */
	public static boolean logcatEnabled = false;
	private static final String TAG = "BeldelinUtil";
	/** Application context kept by the Context-taking helpers, so readData needs none. */
	private static Context appContext;
	/**
	 * null until a lookup ends; "" afterwards means the lookup found no id.
	 */
	private static String advertisingId;

	public static void logd(String tag, String msg) {
		if (logcatEnabled) {
			// Concatenating with "" turns a null msg into the text "null" instead of letting Log.d
			// throw.
			Log.d(tag, "" + msg);
		}
	}

	// ---- HTTP ----

	/**
	 * GET puts params in the query, POST sends them form-encoded. The int param "Timeout" is the
	 * connect and read timeout in ms and is not sent. accept, if not empty, is the Accept header.
	 */
	public static String openUrl(String url, String method, Bundle params, String accept) throws IOException {
		// The params are copied, so removing "Timeout" never changes the caller's Bundle.
		Bundle p = params == null ? new Bundle() : new Bundle(params);
		// parseInt accepts an int or a numeric string; unparseable text gives 0, which
		// HttpURLConnection treats as no timeout at all.
		int timeout = p.containsKey("Timeout") ? parseInt(p.get("Timeout")) : 30000;
		p.remove("Timeout");
		String query = encodeUrl(p);
		boolean post = "POST".equalsIgnoreCase(method);
		if (!post && query.length() > 0) {
			// A url that already holds a query gets "&c=2" appended, one without gets "?c=2".
			url += (url.contains("?") ? "&" : "?") + query;
		}
		logd(TAG, "openUrl:" + (post ? "POST " : "GET ") + url + (post ? " " + query : ""));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(post ? "POST" : "GET");
			conn.setRequestProperty("User-Agent", System.getProperty("http.agent") + " Beldelin Android SDK Version:6.012.1617");
			if (!TextUtils.isEmpty(accept)) {
				conn.setRequestProperty("Accept", accept);
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Only POST writes a body; the form text is UTF-8 and the stream is closed before
				// the response is read.
				OutputStream os = conn.getOutputStream();
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			// Statuses outside 2xx throw before the body is read, so callers only ever get a 2xx
			// body.
			checkResponse(conn, url);
			return new String(readStreamBytes(conn.getInputStream()), "UTF-8");
		} finally {
			// disconnect runs on success and on every exception.
			conn.disconnect();
		}
	}

	public static void downloadFile(String url, String path, int connectTimeout, int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			// The status is checked before the file is opened, so an error status leaves no file
			// at path.
			checkResponse(conn, url);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(path);
			try {
				copy(in, out);
			} finally {
				// The file is closed even if copying fails, and a partly written file stays in
				// place.
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static void checkResponse(HttpURLConnection conn, String url) throws IOException {
		int code = conn.getResponseCode();
		// 404 throws FileNotFoundException; any other status outside 200-299, such as 500, throws
		// a plain IOException.
		if (code == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new FileNotFoundException(url);
		}
		if (code / 100 != 2) {
			throw new IOException("HTTP " + code + ": " + url);
		}
	}

	/** "a=1&b=2" (URL-encoded) into a Bundle of Strings. */
	public static Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		if (!TextUtils.isEmpty(s)) {
			// "a=1&&b&=x" gives a="1" and b=""; the empty pair is skipped, and "=x", whose '=' is
			// at index 0, becomes a key "=x" with "" as its value.
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.putString(urlCode(pair.substring(0, i), false), urlCode(pair.substring(i + 1), false));
				} else if (pair.length() > 0) {
					params.putString(urlCode(pair, false), "");
				}
			}
		}
		return params;
	}

	public static String encodeUrl(Bundle params) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			// Null values are sent empty, so key "k" with null gives "k="; other values go through
			// String.valueOf, and pairs come out in the Bundle's key-set order.
			sb.append(sb.length() == 0 ? "" : "&").append(urlCode(key, true)).append('=')
					.append(urlCode(value == null ? "" : String.valueOf(value), true));
		}
		return sb.toString();
	}

	private static String urlCode(String s, boolean encode) {
		try {
			return encode ? URLEncoder.encode(s, "UTF-8") : URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// On failure the text is used as it is, which in practice means malformed % escapes
			// while decoding.
			return s;
		}
	}

	// ---- JSON and text ----

	public static JSONObject parseJson(String s) throws JSONException {
		return new JSONObject(s);
	}

	/** Items are fragments such as key":"value; gives {"key":"value",...}. */
	public static String listToJson(List<?> list) {
		StringBuilder sb = new StringBuilder("{");
		if (list != null) {
			for (Object item : list) {
				// Fragments a":"1 and b":"2 give {"a":"1","b":"2"}; nothing is escaped, so each
				// fragment must already be valid inside quotes. A null or empty list gives {}.
				sb.append(sb.length() == 1 ? "" : ",").append(objectToJson(item));
			}
		}
		return sb.append("}").toString();
	}

	/** One list fragment such as key":"value as "key":"value". */
	public static String objectToJson(Object obj) {
		return "\"" + obj + "\"";
	}

	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a byte such as -1 printing as ff rather than ffffffff,
				// so the result is always 32 lowercase hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			logd(TAG, "md5:" + e.getMessage());
			return "";
		}
	}

	public static String rot13(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				// 'n' is 13 from 'a', and (13+13)%26 is 0, so it becomes 'a'; digits and other
				// characters pass through unchanged.
				c = (char) ('a' + (c - 'a' + 13) % 26);
			} else if (c >= 'A' && c <= 'Z') {
				c = (char) ('A' + (c - 'A' + 13) % 26);
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static String rot47(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Every printable ASCII char from '!' (33) to '~' (126) shifts by 47 within those 94,
			// so '!' becomes 33+47, 'P'; applying it twice gives the input back, as 47+47 is 94.
			sb.append(c >= 33 && c <= 126 ? (char) (33 + (c - 33 + 47) % 94) : c);
		}
		return sb.toString();
	}

	public static int parseInt(Object value) {
		if (value instanceof Number) {
			// Numbers are truncated, so 3.9 gives 3.
			return ((Number) value).intValue();
		}
		try {
			// Strings are trimmed first, so " 42 " gives 42; null becomes the text "null" and,
			// like any non-number, yields 0.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// ---- Base64, zlib, images ----

	public static String base64Encode(byte[] data) {
		// NO_WRAP keeps the output on one line, with no line breaks every 76 characters.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** Base64 of zlib data to UTF-8 text, or null. */
	public static String unZlib(String data) {
		try {
			Inflater inflater = new Inflater();
			inflater.setInput(Base64.decode(data, Base64.DEFAULT));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// inflate returns 0 without finishing when input ran out or a dictionary is
				// needed; without this check the loop would spin forever on cut-off data, which
				// instead ends in null.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new IOException("truncated zlib data");
				}
				out.write(buf, 0, n);
			}
			inflater.end();
			return out.toString("UTF-8");
		} catch (Exception e) {
			logd(TAG, "unZlib:" + e.getMessage());
			return null;
		}
	}

	public static Bitmap Str2Img(String base64) {
		// Bad Base64 throws IllegalArgumentException to the caller; bytes that are not an image
		// give null from BitmapFactory.
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap createQRImage(String content, int width, int height) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Set modules become opaque black and the rest opaque white, one pixel per
					// matrix cell; the matrix already has the size QRCodeWriter was asked for.
					pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			logd(TAG, "createQRImage:" + e.getMessage());
			return null;
		}
	}

	// ---- Ciphers ----

	/** RSA/ECB/PKCS1Padding with a Base64 X.509 public key, block by block; Base64 out, "" on error. */
	public static String encryptByPublic(String data, String publicKey) {
		try {
			return base64Encode(rsa(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8"), publicKey));
		} catch (Exception e) {
			logd(TAG, "encryptByPublic:" + e.getMessage());
			return "";
		}
	}

	/** Opens what the server encrypted with its private key. "" on error. */
	public static String decryptByPublic(String data, String publicKey) {
		try {
			return new String(rsa(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT), publicKey), "UTF-8");
		} catch (Exception e) {
			logd(TAG, "decryptByPublic:" + e.getMessage());
			return "";
		}
	}

	private static byte[] rsa(int mode, byte[] data, String publicKey) throws Exception {
		RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		// Key length in bytes, rounded up; a 2048-bit modulus gives 256.
		int keyBytes = (key.getModulus().bitLength() + 7) / 8;
		// PKCS#1 v1.5 padding takes 11 bytes per block, so for that key encryption takes at most
		// 245 plaintext bytes per block, while each ciphertext block to decrypt is the full 256.
		int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			// Each block is its own doFinal and the outputs are joined; 300 bytes with 245-byte
			// blocks go as 245 then 55.
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}

	/** AES-CBC with a key made from md5 of key; random IV before the text; Base64 out. */
	public static String encrypt(String data, String key) {
		try {
			// A fresh IV per call makes the same text encrypt differently each time; decrypt reads
			// it back from the first 16 bytes.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] enc = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8"));
			// Layout is 16 IV bytes then the ciphertext, and the Base64 covers both.
			byte[] out = Arrays.copyOf(iv, 16 + enc.length);
			System.arraycopy(enc, 0, out, 16, enc.length);
			return base64Encode(out);
		} catch (Exception e) {
			logd(TAG, "encrypt:" + e.getMessage());
			return "";
		}
	}

	/** Inverse of encrypt; "" for null, empty or undecryptable input. */
	public static String decrypt(String data, String key) {
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		try {
			byte[] in = Base64.decode(data, Base64.DEFAULT);
			// Input shorter than 16 bytes makes the length negative, which throws and gives ""; a
			// wrong key normally fails the padding check and ends the same way.
			return new String(aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			logd(TAG, "decrypt:" + e.getMessage());
			return "";
		}
	}

	private static Cipher aes(int mode, String key, byte[] iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// MD5 gives exactly 16 bytes, so any key string yields an AES-128 key.
		cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"),
				new IvParameterSpec(iv));
		return cipher;
	}

	// ---- Files ----

	public static byte[] readStreamBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		// Reads to the end of the stream; the caller closes both streams.
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
	}

	public static String readFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				// Any IOException, including a missing file, gives null rather than throwing.
				return new String(readStreamBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			logd(TAG, "readFile:" + e.getMessage());
			return null;
		}
	}

	public static File writeFile(String path, String content) {
		File file = new File(path);
		try {
			// FileOutputStream replaces any existing content; null is returned on failure.
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			logd(TAG, "writeFile:" + e.getMessage());
			return null;
		}
	}

	/** relPath under the app cache dir, parent dirs made; null if they cannot be. */
	public static File getCacheFile(Context context, String relPath) {
		File file = new File(context.getCacheDir(), relPath);
		File parent = file.getParentFile();
		// Creates missing parent directories; if mkdirs fails and the directory still does not
		// exist, null.
		return parent.isDirectory() || parent.mkdirs() ? file : null;
	}

	public static void unZip(File zip, File destDir) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(destDir, entry.getName());
				// Both paths end in a separator before the prefix test, so destDir /d accepts /d/x
				// but rejects an entry "../d2/x" that resolves to /d2/x, which a bare prefix test
				// against /d would let through.
				if (!(out.getCanonicalPath() + File.separator).startsWith(destDir.getCanonicalPath() + File.separator)) {
					throw new IOException("Zip entry outside destination: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Entries may come without their directory entries, so each file makes its own
				// parents.
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					copy(in, os);
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}

	public static void delete(File file) {
		// listFiles is null for a plain file, so recursion stops there, and children are removed
		// before their directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	// ---- Preferences and stored data ----

	private static void keepContext(Context context) {
		Context app = context.getApplicationContext();
		// The application context is kept rather than the caller's, so an activity passed in is
		// not retained; the context itself is kept only if it has no application context.
		appContext = app != null ? app : context;
	}

	private static SharedPreferences prefs(Context context, String file) {
		keepContext(context);
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void savePrefs(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static String readPrefs(Context context, String file, String key) {
		// Missing keys read as "", never null.
		return prefs(context, file).getString(key, "");
	}

	public static void removePrefs(Context context, String file, String key) {
		prefs(context, file).edit().remove(key).commit();
	}

	public static void saveData(Context context, String key, String value) {
		savePrefs(context, "beldelin_data", key, value);
	}

	/** What saveData stored, read through the context the prefs helpers kept; null before any. */
	public static String readData(String key) {
		// Before any prefs helper or getMetadata has run there is no context, and this gives null
		// rather than "".
		return appContext == null ? null : readPrefs(appContext, "beldelin_data", key);
	}

	// ---- Application ----

	/** Meta-data value as text, null if absent. */
	public static String getMetadata(Context context, String key) {
		keepContext(context);
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Non-string values come back as their text, so an integer 10 gives "10".
			return metaData == null || !metaData.containsKey(key) ? null : String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getResourcesString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		// getIdentifier returns 0 when no such string resource exists.
		return id == 0 ? null : context.getString(id);
	}

	public static String getApplicationName(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.getApplicationLabel(context.getApplicationInfo()).toString();
	}

	public static String getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getApplicationVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getApplicationIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	/** Explicit intent for an activity of this app, or null if it is not declared. */
	public static Intent getIntent(Context context, String className) {
		Intent intent = new Intent().setClassName(context, className);
		// resolveActivity is null when no activity with that class name is declared in the
		// manifest.
		return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
	}

	public static Intent getLauncherIntent(Context context) {
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	public static Class<?> getMainClass(Activity activity) {
		try {
			// A missing launcher intent or an unloadable class ends up as an exception here and
			// gives null.
			return Class.forName(getLauncherIntent(activity).getComponent().getClassName());
		} catch (Exception e) {
			logd(TAG, "getMainClass:" + e.getMessage());
			return null;
		}
	}

	public static String getProcessName(Context context) {
		// API 28 offers a static lookup; earlier versions scan the running processes for this pid.
		if (Build.VERSION.SDK_INT >= 28) {
			return Application.getProcessName();
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == android.os.Process.myPid()) {
					return info.processName;
				}
			}
		}
		return null;
	}

	public static boolean isRunForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the process named exactly as the package counts, so other processes of the
				// app are not considered.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	// ---- Device ----

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getLocalNetwordTypeName(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		String name = info == null ? null : info.getTypeName();
		return name == null ? "" : name;
	}

	/** Guest-login id of this device: the md5 open UDID. */
	public static String getAutoId(Context context) {
		return Beldelin.getOpenUDID(context);
	}

	/** Random UUID made once and kept in the app's prefs. */
	public static String getDeviceUuid(Context context) {
		// The UUID keys the AES encryption of the stored password, so clearing app data makes a
		// new one and passwords saved before no longer decrypt.
		String uuid = readPrefs(context, "beldelin_device", "uuid");
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			savePrefs(context, "beldelin_device", "uuid", uuid);
		}
		return uuid;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** IMEI; "" without the permission or a phone. */
	public static String getLocalDeviceId(Context context) {
		try {
			// Without the phone-state permission this throws SecurityException, caught here to
			// give "".
			String id = telephony(context).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			logd(TAG, "getLocalDeviceId:" + e.getMessage());
			return "";
		}
	}

	public static String getLocalAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getLocalMacAddress(Context context) {
		try {
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			logd(TAG, "getLocalMacAddress:" + e.getMessage());
			return "";
		}
	}

	/** First global IPv6 address of the device's interfaces, "" if none. */
	public static String getLocalIpV6() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Loopback and link-local addresses are skipped; the first remaining IPv6
					// address wins.
					if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
						String host = address.getHostAddress();
						int scope = host.indexOf('%');
						// The scope suffix after %, such as %wlan0, is cut off.
						return scope < 0 ? host : host.substring(0, scope);
					}
				}
			}
		} catch (Exception e) {
			logd(TAG, "getLocalIpV6:" + e.getMessage());
		}
		return "";
	}

	/** MCC+MNC of the SIM, "" if none. */
	public static String getLocalSimOperator(Context context) {
		String operator = telephony(context).getSimOperator();
		return operator == null ? "" : operator;
	}

	public static String getNetworkCountryIso(Context context) {
		String iso = telephony(context).getNetworkCountryIso();
		return iso == null ? "" : iso;
	}

	public static String getImsi(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			logd(TAG, "getImsi:" + e.getMessage());
			return "";
		}
	}

	/** 0 none or other, 1 China Mobile, 2 China Unicom, 3 China Telecom, from the SIM operator. */
	public static int getSimType(Context context) {
		return getSimTypeByImsi(getLocalSimOperator(context));
	}

	/** Same codes from the MCC+MNC that starts an IMSI. */
	public static int getSimTypeByImsi(String imsi) {
		// Fewer than 5 characters cannot hold MCC and MNC, so 0.
		if (imsi == null || imsi.length() < 5) {
			return 0;
		}
		String mccMnc = imsi.substring(0, 5);
		// An IMSI starting "46001" gives 2.
		if (Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(mccMnc)) {
			return 1;
		}
		if (Arrays.asList("46001", "46006", "46009").contains(mccMnc)) {
			return 2;
		}
		if (Arrays.asList("46003", "46005", "46011").contains(mccMnc)) {
			return 3;
		}
		return 0;
	}

	/** Province code from a China Mobile ICCID (898600MFSS...), "00" where it is not known. */
	public static String getSimProvince(Context context) {
		try {
			String iccid = telephony(context).getSimSerialNumber();
			// Characters 8 and 9 of the ICCID are returned, so "8986001234..." gives "34".
			if (iccid != null && iccid.length() >= 10 && (iccid.startsWith("898600") || iccid.startsWith("898602"))) {
				return iccid.substring(8, 10);
			}
		} catch (Exception e) {
			logd(TAG, "getSimProvince:" + e.getMessage());
		}
		return "00";
	}

	/**
	 * Google advertising id, "" if none. The lookup blocks, so on the main thread this gives the
	 * id found so far and looks it up on a worker thread.
	 */
	public static String getGoogleAdvertisingId(final Context context) {
		// On the main thread the first call returns "" and starts a worker that stores the id, so
		// later calls get it; each call made before that worker finishes starts another.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (advertisingId == null) {
				new Thread() {
					public void run() {
						getGoogleAdvertisingId(context.getApplicationContext());
					}
				}.start();
			}
			return advertisingId == null ? "" : advertisingId;
		}
		try {
			// The API class is loaded by reflection, so without it the lookup ends with "" instead
			// of failing at class load.
			Class<?> api = Class.forName("com.beldelin.platform.android.google.GoogleAdvertisingApi");
			String id = (String) api.getMethod("getId", Context.class).invoke(null, context);
			advertisingId = id == null ? "" : id;
		} catch (Throwable e) {
			logd(TAG, "getGoogleAdvertisingId:" + e);
			advertisingId = "";
		}
		return advertisingId;
	}

	// ---- Real-name type of the signed-in user ----

	/** Digit of mark2 at the place of divisor, e.g. 5123 with 1000 gives "5". */
	public static String getTypeFromMark2(int divisor) {
		BeldelinEntity user = Beldelin.getUserEntity();
		// No user, or a mark2 that does not parse, gives 0 and so "0"; a negative mark2 such as
		// -5123 gives "-5".
		return String.valueOf(parseInt(user == null ? null : user.getMark2()) / divisor % 10);
	}

	/**
	 * Whether login must go through the real-name dialog: thousands digit of mark2 1 (required),
	 * 2, 6 or 7 (may be skipped) or 8 (with face check), where real-name checks apply (location
	 * contains "cn" or "test", as in the purchase gate).
	 */
	public static boolean isNeedRealName() {
		String location = Beldelin.getLocation();
		// mark2 2040 gives digit "2", so real-name is needed in a location containing "cn"; digits
		// 0, 3, 4, 5 and 9 never need it, and "-5" matches nothing.
		return "12678".contains(getTypeFromMark2(1000)) && (location.contains("cn") || location.contains("test"));
	}
}
