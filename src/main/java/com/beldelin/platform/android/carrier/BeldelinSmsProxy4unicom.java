/*
 * Routes purchases through the unicom Utils SDK singleton, to which onResume and onPause forward
 * lifecycle events. Offline purchases call pay with the product code alone, while online purchases
 * first store extra order fields, fetch an order id from the server with Beldelin.getOrder, pad it
 * to 24 characters and call payOnline with it and a monthType from the response. Both paths turn
 * the SDK flag into a listener code, but a cancel gives 2 offline and 1 online.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;
import android.app.Application;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinSmsProxy4unicom extends BeldelinSmsProxy {

	public static void initSDK(Application application) {
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4unicom", "onResume");
		Utils.getInstances().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4unicom", "onPause");
		Utils.getInstances().onPause(activity);
	}

	@Override
	protected void danjiPay(final Activity activity, final String productName, final String productCode,
			final int price, final Beldelin.PurchaseListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				uniPay(activity, productName, productCode, listener);
			}
		});
	}

	@Override
	protected void netPay(final Activity activity, final String productName, final String productCode,
			final int price, final Beldelin.PurchaseListener listener) {
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
		List<String> orderExt = new ArrayList<String>();
		// Each entry holds a key and value joined by a quote, colon, quote separator with no outer
		// quotes, e.g. itemName":"Gem; the list is stored with setPayOrderExt before getOrder is
		// called.
		orderExt.add("itemName\":\"" + productName);
		orderExt.add("itemCode\":\"" + productCode);
		orderExt.add("payfee\":\"" + price);
		orderExt.add("macaddress\":\"" + BeldelinUtil.getLocalMacAddress(activity));

		// serviceid repeats the product code.
		orderExt.add("serviceid\":\"" + productCode);
		orderExt.add("channelid\":\"" + BeldelinUtil.getMetadata(activity, "UNIPAY_CHANNEL"));
		orderExt.add("imei\":\"" + BeldelinUtil.getLocalDeviceId(activity));
		orderExt.add("appversion\":\"" + BeldelinUtil.getApplicationVersion(activity));
		Beldelin.setPayOrderExt(orderExt);

		Beldelin.getOrder("unipay", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String mag, BeldelinDataEntity orderEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = orderEntity.getData();
					JSONObject json;
					try {
						json = BeldelinUtil.parseJson(data);
						String orderId = json.getString("order_id");
						// Left-pads the order id with zeros to 24 characters: a 5-character id
						// follows 19 zeros, a 24-character id is used as is, and a longer one
						// makes substring throw StringIndexOutOfBoundsException, which the
						// JSONException handler does not catch.
						final String paycode = "000000000000000000000000".substring(orderId.length()) + orderId;
						// Falls back to "0" when the response has no monthType.
						final String monthType = json.optString("monthType", "0");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The padded id, not the raw order_id, is what the SDK receives.
								doSdkPay(activity, productCode, monthType, paycode, listener);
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

	private static void uniPay(Activity activity, String productName, String productCode, final Beldelin.PurchaseListener listener) {
		BeldelinUtil.logd("KunlunSmsProxy4unicom", "uniPay:" + productName + "," + productCode);
		Utils.getInstances().pay(activity, productCode, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int flag, int flag2, String error) {
				BeldelinUtil.logd("KunlunSmsProxy4unicom", "pay.PayResult:" + paycode + "|" + flag + "|" + flag2 + "|" + error);
				// Flag 1 maps to 0, 2 to 1, 3 to 2 and any other flag to 1; flag2 and error are
				// only logged.
				switch (flag) {
				case 1: // 购买成功
					listener.onComplete(0, "Pay successful");
					break;
				case 2: // 购买失败
					listener.onComplete(1, "Pay failed");
					break;
				case 3: // 购买取消
					listener.onComplete(2, "Pay canceled");
					break;
				default:
					listener.onComplete(1, "Pay fail");
					break;
				}
			}
		});
	}

	private static void doSdkPay(Activity activity, final String number, final String monthType,
			final String orderId, final Beldelin.PurchaseListener listener) {
		BeldelinUtil.logd("KunlunSmsProxy4unicom",
				"doSdkPay:number:" + number + ":monthType:" + monthType + ":orderid:" + orderId);
		Utils.getInstances().payOnline(activity, number, monthType, orderId, new Utils.UnipayPayResultListener() {

			@Override
			public void PayResult(String paycode, int flag, int flag2, String error) {
				BeldelinUtil.logd("KunlunSmsProxy4unicom",
						"doSdkPay PayResult:paycode:" + paycode + ":flag:" + flag + ":flag2:" + flag2 + ":error:"
								+ error);
				// Same mapping as uniPay except that cancel also reports 1, so online callers
				// cannot tell a cancel from a failure by code.
				switch (flag) {
				case 1: // 购买成功
					listener.onComplete(0, "Pay successful");
					break;
				case 2: // 购买失败
					listener.onComplete(1, "Pay failed");
					break;
				case 3: // 购买取消
					listener.onComplete(1, "Pay canceled");
					break;
				default:
					listener.onComplete(1, "Pay failed");
					break;
				}
			}
		});
	}
}
