/*
 * Persists each purchase request to disk before posting it to a channel-specific pay endpoint, and
 * replays stored requests from a background looper until the server returns a final code. One
 * shared instance owns the order directory and a Handler whose messages count through retryDelays;
 * message 0 resets the schedule and each later message rescans every stored file. A file
 * disappears on a final reply or once it is too old, so its presence marks an order still pending.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Stores each purchase as a file under files/beldelin_order_list and resubmits pending files on a
 * backoff schedule until the server returns a final code.
 */
public class BeldelinOrderListUtil {

	private static BeldelinOrderListUtil instance;

	/**
	 * orderDir is set from the first call whose context has a files directory and is never moved
	 * by later contexts; until then handleMessage does nothing.
	 */
	public synchronized static BeldelinOrderListUtil getInstance(Context context) {
		if (instance == null) {
			instance = new BeldelinOrderListUtil();
		}
		if (instance.orderDir == null && context != null
				&& context.getFilesDir() != null) {
			instance.orderDir = new File(context.getFilesDir()
					+ "/beldelin_order_list/");
			instance.orderDir.mkdirs();
		}
		return instance;
	}

	private File orderDir;

	private BeldelinOrderListUtil() {

	}

	private Handler handler;

	// Delays in milliseconds between successive retries of pending orders
	private static final int[] retryDelays = { 2000, 5000, 5000, 10000, 10000,
			10000, 20000, 20000, 40000, 60000, 120000, 300000, 600000, 1200000,
			1800000 };

	/**
	 * Message n from 1 up rescans all stored orders, then while n is below the 15 delays schedules
	 * n+1 after retryDelays[n]; message 0 first drops queued messages. From a reset, scans run at
	 * 2 s, 7 s, 12 s and so on, the last about 70 minutes (4,202,000 ms) later.
	 */
	private Handler.Callback handlerCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (handler == null || orderDir == null)
				return false;

			BeldelinUtil.logd("BeldelinOrderListUtil", "callback:" + msg.what);
			if (msg.what == 0) {
				handler.removeCallbacksAndMessages(null);
			} else {
				File[] files = orderDir.listFiles();
				if (files != null) {
					for (File file : files) {
						Bundle params = BeldelinUtil.decodeUrl(BeldelinUtil
								.readFile(file));
						// filePath makes prepareOrderFile reuse this file instead of writing a new
						// one, since the stored params already carry time.
						params.putString("filePath", file.getPath());
						platFormPurchase(params);
					}
				}
				BeldelinUtil.logd("BeldelinOrderListUtil", "handleList:"
						+ (files == null ? 0 : files.length));
			}

			if (msg.what < retryDelays.length) {
				handler.sendEmptyMessageDelayed(msg.what + 1,
						retryDelays[msg.what]);
			}

			return true;
		}
	};

	/**
	 * The first call starts a looper thread that creates the handler and posts message 0; later
	 * calls post 0 again, restarting the schedule from the 2-second delay.
	 */
	public synchronized void doUnFinishedPurchase() {
		if (handler == null) {
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					handler = new Handler(Looper.myLooper(), handlerCallback);
					handler.sendEmptyMessage(0);
					Looper.loop();
				}
			}.start();
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Returns the comma-joined order_id (or oid, as BeldelinProxy stores it) of every stored order
	 * matching userId and rid, e.g. "a,b".
	 * An empty userId or rid matches all orders.
	 */
	final String collectOrderIds(String userId, String rid) {
		StringBuilder sb = new StringBuilder();
		File[] files = orderDir.listFiles();
		if (files != null)
			for (File file : files) {
				Bundle params = BeldelinUtil.decodeUrl(BeldelinUtil
						.readFile(file));
				if (!(TextUtils.isEmpty(userId) || userId.equals(params
						.get("user_id")))) {
					continue;
				}
				if (!(TextUtils.isEmpty(rid) || rid.equals(params.get("rid")))) {
					continue;
				}
				sb.append(params.containsKey("order_id") ? params.get("order_id") : params.get("oid")).append(",");
			}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Submits on a worker thread, restarts the retry schedule, then hands the parsed reply to
	 * listener there. A minus sign fails isDigitsOnly, so "-5:Error:IOException.Please wait."
	 * splits on ":" into -1 and "Error".
	 */
	public void platFormPurchase(final Bundle params,
			final Beldelin.PurchaseListener listener) {
		new Thread() {
			@Override
			public void run() {
				String reply = platFormPurchase(params);
				String[] replyKeys = reply.split(":");
				doUnFinishedPurchase();
				if (listener != null) {
					int errorCode = -1;
					String errorMessage = "Error data.";
					if (TextUtils.isDigitsOnly(replyKeys[0])) {
						errorCode = Integer.valueOf(replyKeys[0]);
					}
					if (replyKeys.length > 1) {
						errorMessage = replyKeys[1];
					}
					listener.onComplete(errorCode, errorMessage);
				}
			}
		}.start();
	}

	/**
	 * Returns "code:message" from local checks or the server's retcode and retmsg. The URL stays
	 * the checkorder address when no rule matches; huaweimobiletw wins over a configured
	 * payInterfaceUrl, which in turn overrides every later channel rule.
	 */
	public String platFormPurchase(Bundle params) {
		if (params == null) {
			return "-1:Parameters is null.";
		}
		String channel = params.getString("channel");
		if (TextUtils.isEmpty(channel)) {
			return "-2:Channel is null.";
		}
		// Channel payments skip the global purchase listener and the success report below.
		boolean isChannelPay = ("ucpay".equals(channel) || channel
				.equals(BeldelinSmsProxy.getChannel()));
		String payInterfaceUrl = BeldelinConf.getConf().payInterfaceUrl()
				.s("location");
		String url = "https://pay-region.example/checkorder.php";

		if ("huaweimobiletw".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if (!"".equals(payInterfaceUrl)) {
			url = payInterfaceUrl + "&channel=" + channel;
		} else if ("googleplay".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(BeldelinConf.getConf()
					.getChannel(), "/payinterfacev3.php");
		} else if ("naver".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if ("kt".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface2047.php");
		} else if ("kakao".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if ("tstore".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if ("twmobile".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterfacev11816.php");
		} else if ("amazon".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if ("ucpay".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if ("qihoodanji".equals(channel)) {
			url = Beldelin.getPayInterfaceUrl(channel, "/payinterface.php");
		} else if (channel.equals(BeldelinSmsProxy.getChannel())) {
			url = Beldelin.getPayInterfaceUrl("/sms/payinterface.php");
		}

		if (TextUtils.isEmpty(url)) {
			return "-4:Url is empty.";
		}

		// Writing or reusing the file before the request lets a failed submission be retried from
		// disk.
		File orderFile = prepareOrderFile(params);
		// Only on the fallback URL, an order older than two hours (7,200,000 ms) loses its file,
		// making this attempt its last.
		if (url.equals("https://pay-region.example/checkorder.php")
				&& orderFile != null && orderFile.exists()) {
			try {
				long time = Long.parseLong(params.getString("time"));
				if (System.currentTimeMillis() - time > 2 * 3600 * 1000) {
					orderFile.delete();
				}
			} catch (Exception e) {
			}
		}

		try {
			String result = BeldelinUtil.openUrl(url, "POST", params, "");
			JSONObject json = BeldelinUtil.parseJson(result);
			int retcode = json.getInt("retcode");
			String msg = json.getString("retmsg");
			JSONObject data = json.optJSONObject("data");
			// These codes are final, so the file is deleted and retries stop; any other code or an
			// exception keeps it for the next scan.
			if (retcode == 0 || retcode == 205 || retcode == 400
					|| retcode == 603) {
				if (orderFile != null && orderFile.exists()) {
					orderFile.delete();
					BeldelinUtil.logd("BeldelinOrderListUtil", ":delete file:"
							+ orderFile);
				}
			}
			if (retcode == 0 && data != null && !isChannelPay) {
				if (Beldelin.purchaseListener != null) {
					Beldelin.purchaseListener.onComplete(0, result);
				}
				BeldelinSdkTracker.reportPaySuccess(data.optString("pay_coins"),
						data.optString("history_id"), channel);
			}
			return "" + retcode + ":" + msg;
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinOrderListUtil", ":platFormPurchase error:"
					+ e.getMessage());
			return "-5:" + "Error:" + e.getClass().getSimpleName()
					+ ".Please wait.";
		}
	}

	/**
	 * Empty user_id, user_name and rid are filled from the current session before saving. A new
	 * order (no time key) is stamped and stored under the MD5 of its encoded content; a replay
	 * drops filePath and loses its file once older than seven days (604,800,000 ms), though this
	 * request still goes out.
	 */
	private synchronized File prepareOrderFile(Bundle params) {
		if (TextUtils.isEmpty(params.getString("user_id"))) {
			params.putString("user_id", Beldelin.getUserId());
		}
		if (TextUtils.isEmpty(params.getString("user_name"))) {
			params.putString("user_name", Beldelin.getUname());
		}
		if (TextUtils.isEmpty(params.getString("rid"))) {
			params.putString("rid", Beldelin.getServerId());
		}
		File file = null;
		if (params.containsKey("filePath")) {
			file = new File(params.getString("filePath"));
		}

		if (!params.containsKey("time")) {
			params.putString("time", System.currentTimeMillis() + "");
			String content = BeldelinUtil.encodeUrl(params);
			file = BeldelinUtil.writeFile(
					orderDir + "/" + BeldelinUtil.md5(content), content);
			BeldelinUtil.logd("BeldelinOrderListUtil", ":writeFile:" + file
					+ params);
		} else if (file != null && file.exists()) {
			params.remove("filePath");
			long file_delete_timeout = 24 * 3600 * 1000 * 7;
			long time = 0;
			try {
				time = Long.parseLong(params.getString("time"));
			} catch (Exception e) {
			}
			if (System.currentTimeMillis() - time > file_delete_timeout) {
				file.delete();
			}
		}

		// Added after the file is written, so these config values are never stored and are read
		// fresh on each submission.
		params.putString("ac_id", BeldelinConf.getParam("acid"));
		params.putString("pid", BeldelinConf.getParam("pid"));
		params.putString("package", BeldelinConf.getParam("package"));
		params.putString("pay_platform", BeldelinConf.getParam("domain"));
		params.putString("uniqueIdentifier", BeldelinConf.getParam("openUDID"));
		return file;
	}

}
