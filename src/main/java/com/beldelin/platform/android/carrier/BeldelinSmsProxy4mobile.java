/*
 * Routes purchases through the mm purchase SDK held in the purchase field, which init sets up with
 * an app id and key read from string resources before either payment path can use it. Offline
 * purchases build an order id from the clock, while online purchases first fetch one from the
 * server with Beldelin.getOrder; both end in mmPay, whose SDK billing callback becomes code 0 or 1
 * for the caller's listener. Initialisation reports once through initCallback, either when the SDK
 * finishes or after a ten-second timer, whichever comes first. onResume and onPause pass lifecycle
 * events to MobileAgent.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.chinaMobile.MobileAgent;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class BeldelinSmsProxy4mobile extends BeldelinSmsProxy {

	/**
	 * Set only in init; mmPay calls order on it, so paying before init hits a null that mmPay's
	 * catch turns into code 1.
	 */
	Purchase purchase;
	/**
	 * Shared by onInitFinish and the timeout runnable; whichever runs first reports and sets it to
	 * null, so the other does nothing.
	 */
	private Beldelin.initCallback initCallback;

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "init");
		this.initCallback = callback;
		String APP_ID = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appid");
		String APP_KEY = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appkey");
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "appid:" + APP_ID);
		purchase = Purchase.getInstance();
		try {
			// Setup errors are swallowed, so init still goes on to call purchase.init.
			purchase.setAppInfo(APP_ID, APP_KEY, 1);
			purchase.setTimeout(5000, 5000);
		}catch (Exception e) {
		}
		
		try {
			BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
			// Built with a null purchase listener, so billing callbacks here report to nobody;
			// only onInitFinish matters.
			purchase.init(activity, createPurchaseListener(null));
			// 模仿一个超时的回调，以触发尽早下一步操作
			BeldelinToastUtil.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					BeldelinToastUtil.hideProgressDialog();
					if (initCallback != null) {
						initCallback.onComplete(0, "初始化超时");
						initCallback = null;
					}
				}
			}, 10_000);
		} catch (Exception e) {
			BeldelinToastUtil.hideProgressDialog();
			// If showProgressDialog or purchase.init throws, postDelayed is never reached, so this
			// -1 report is the only one the timer path adds nothing to.
			callback.onComplete(-1, "init error:"+e.getMessage());
		}
		// Set even after a failed init, so it only records that init ran.
		hasInit = true;
	}

	private OnPurchaseListener createPurchaseListener(final Beldelin.PurchaseListener listener) {
		OnPurchaseListener purchaseListener = new OnPurchaseListener() {

			@Override
			public void onBeforeApply() {

			}

			@Override
			public void onBeforeDownload() {

			}

			@Override
			public void onAfterApply() {

			}

			@Override
			public void onAfterDownload() {

			}

			@Override
			public void onQueryFinish(String code, HashMap<String, Object> arg1) {


			}

			/**
			 * 退订回调
			 */
			@Override
			public void onUnsubscribeFinish(String code) {

			}

			// / 初始化
			@Override
			public void onInitFinish(String code) {
				BeldelinToastUtil.hideProgressDialog();
				String msg = new StringBuilder("初始化结果：").append(Purchase.getReason(code)).toString();
				// Every SDK result code is reported as 0; the outcome shows only in the reason
				// text.
				if (initCallback != null) {
					initCallback.onComplete(0, msg);
					initCallback = null;
				}
			}

			// / 支付结束回调
			@Override
			public void onBillingFinish(String code, HashMap<String, Object> arg1) {
				BeldelinUtil.logd("KunlunSmsProxy4mobile", "billing finish, status code = " + code);
				String tradeID = (String) arg1.get("TradeID");
				String orderID = (String) arg1.get("Paycode");
				BeldelinUtil.logd("KunlunSmsProxy4mobile", "billing finish, tradeID = " + tradeID + ",paycode = " + orderID);
				// These three status codes map to 0 and any other code to 1; with a null listener,
				// as in the init listener, nothing is reported.
				if ("1030000".equalsIgnoreCase(code)
					|| "1020000".equalsIgnoreCase(code)
					|| "1090003".equalsIgnoreCase(code)
						) {
					if (listener != null) {
						listener.onComplete(0, "支付成功");
					}
				} else if (listener != null) {
					listener.onComplete(1, "支付失败");
				}
			}
		};
		return purchaseListener;
	}

	@Override
	protected void danjiPay(final Activity activity, final String productName, final String productCode, final int price,
			final Beldelin.PurchaseListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Prices above 10 are sent as 1, e.g. 600 becomes 1 while 8 stays 8.
				int price1 = price > 10 ? 1 : price;
				// Formats year through milliseconds with no separators, so two offline purchases
				// in the same millisecond get the same id.
				SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSS", Locale.US);
				String orderId = sdf.format(new Date());	//单机支付以当前时间生成orderId
				mmPay(activity, productName, productCode, price1, orderId, listener);
				BeldelinToastUtil.hideProgressDialog();
			}
		});
	}

	@Override
	protected void netPay(final Activity activity, final String productName, final String productCode,
			final int price, final Beldelin.PurchaseListener listener) {
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
		// Code 0 goes on to pay with the server's order_id; a positive code is also shown as a
		// toast, and every non-zero code reaches the listener unchanged.
		Beldelin.getOrder("mmbilling", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String mag, BeldelinDataEntity orderEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = orderEntity.getData();
					JSONObject json;
					try {
						json = BeldelinUtil.parseJson(data);
						final String orderId = json.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int price1 = price > 10 ? 1 : price;
								mmPay(activity, productName, productCode, price1, orderId, listener);
							}
						});
					} catch (JSONException e) {
						String message1 = "生成订单失败，请稍后再试";
						BeldelinToastUtil.showMessage(activity, message1);
						// Unparseable data or a missing order_id ends here with code 1 and no SDK
						// call.
						listener.onComplete(1, message1);
						return;
					}
				} else {
					if (code > 0) {
						BeldelinToastUtil.showMessage(activity, mag);
					}
					listener.onComplete(code, mag);
				}
			}
		});
	}

	private void mmPay(Activity activity, String productName, String productCode, int price, String orderId, final Beldelin.PurchaseListener listener) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "mmPay:" + productName + "," + productCode + "," + price + "," + orderId);
		try {
			// Any exception from order becomes code 1; otherwise the result arrives later through
			// onBillingFinish of the listener built here.
			purchase.order(activity, productCode, price, orderId, true, createPurchaseListener(listener));
		} catch (Exception e) {
			if (listener != null)
				listener.onComplete(1, "Pay failed");
		}
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "onResume");
		try {
			// Errors are only logged, so a failing lifecycle call never propagates to the
			// activity.
			MobileAgent.onResume(activity);
		}catch(Exception e) {
			BeldelinUtil.logd("KunlunSmsProxy4mobile", "MobileAgent.onResume error:"+e.getMessage());
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "onPause");
		try {
			MobileAgent.onPause(activity);
		}catch(Exception e) {
			BeldelinUtil.logd("KunlunSmsProxy4mobile", "MobileAgent.onPause error:"+e.getMessage());
		}
	}
}
