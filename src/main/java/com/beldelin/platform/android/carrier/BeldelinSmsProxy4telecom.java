/*
 * Routes purchases through the EgamePay SDK, which init starts and then reports finished at once
 * with code 0. Offline purchases send only the product code, while online purchases first fetch an
 * order id from the server with Beldelin.getOrder and also send the price and that id; both end in
 * egamePay, whose success, failure and cancel callbacks become codes 0, 1 and 2. exit either tells
 * the caller no dialog was shown or shows the SDK's own exit dialog, depending on a meta-data
 * flag.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;
import android.text.TextUtils;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BeldelinSmsProxy4telecom extends BeldelinSmsProxy {

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "init");
		EgamePay.init(activity);
		hasInit = true;
		// Completion is reported as soon as EgamePay.init returns, without waiting for any SDK
		// result.
		callback.onComplete(0, "finish");
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		// When this meta-data flag is true the SDK exit dialog is skipped and the caller gets
		// onNodialog instead.
		boolean mergeSmsSdk = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.mergeSmsSdk");
		if (mergeSmsSdk) {
			callback.onNodialog();
		} else {
			EgamePay.exit(activity, new EgameExitListener() {
				public void exit() {
					callback.onComplete();
				}

				// Cancelling the SDK dialog reports nothing, so the callback hears only of a
				// confirmed exit.
				public void cancel() {
				}
			});
		}
	}

	@Override
	protected void danjiPay(final Activity activity, final String productName, final String productCode, final int price,
			final Beldelin.PurchaseListener listener) {
		((Activity) activity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Price 0 and an empty order id make egamePay send only toolsAlias, leaving out
				// price, order and priority.
				egamePay(activity, productName, productCode, 0, "", listener);
			}
		});
	}

	@Override
	protected void netPay(final Activity activity, final String productName, final String productCode,
			final int price, final Beldelin.PurchaseListener listener) {
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
		// Code 0 parses order_id and pays with it; a positive code is also shown as a toast; every
		// non-zero code goes to the listener as is.
		Beldelin.getOrder("egame", new Beldelin.GetOrderListener() {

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
								egamePay(activity, productName, productCode, price, orderId, listener);
							}
						});
					} catch (JSONException e) {
						String message1 = "生成订单失败，请稍后再试";
						BeldelinToastUtil.showMessage(activity, message1);
						// Bad order data ends with code 1 before any SDK call.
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

	private static void egamePay(Activity activity, String productName, String productCode, int price,
			String cpOrderId, final Beldelin.PurchaseListener listener) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "egamePay:" + productName + "," + productCode);
		Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(productCode))
			map.put("toolsAlias", productCode);
		// Both a positive price and a non-empty order id are needed before price, order and
		// priority are added; otherwise only the alias, if any, is sent.
		if (price > 0 && !TextUtils.isEmpty(cpOrderId)) {
			// Divides by 100 and drops the remainder, e.g. 650 gives "6" and 99 gives "0".
			map.put("toolsPrice", String.valueOf(price / 100));
			map.put("cpParams", cpOrderId);
			// 电信计费点优先级
			String priority = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.egame.priority");
			if (!TextUtils.isEmpty(priority))
				map.put("priority", priority);
		}
		EgamePay.pay(activity, map, new EgamePayListener() {
			public void paySuccess(Map<String, String> map) {
				BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame paySuccess");
				listener.onComplete(0, "支付成功");
			}

			public void payFailed(Map<String, String> map, int arg1) {
				BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payFailed:" + arg1);
				listener.onComplete(1, "支付失败");
			}

			public void payCancel(Map<String, String> map) {
				BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payCancel");
				listener.onComplete(2, "取消支付");
			}
		});
	}
}
