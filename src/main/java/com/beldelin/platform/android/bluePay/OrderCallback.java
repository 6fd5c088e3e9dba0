/*
 * Handles Beldelin's order response for a BluePay purchase. It hides the progress dialog, reads
 * order_id from the response data, and hands it to purchaseBluePay together with the parameters
 * stored in the init callback. A JSON error or a nonzero status ends the purchase through
 * purchaseClose.
 */
package com.beldelin.platform.android.bluePay;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements Beldelin.GetOrderListener {
	final BluePayInitCallback initCallback;

	OrderCallback(BluePayInitCallback callback) {
		this.initCallback = callback;
	}

	@Override
	public final void onComplete(int statusCode, String message,
			BeldelinDataEntity orderInfo) {
		// Hidden before branching, so the dialog closes on success and on every failure path.
		BeldelinToastUtil.hideProgressDialog();
		if (statusCode == 0) {
			String data = orderInfo.getData();
			try {
				final JSONObject jso = BeldelinUtil.parseJson(data);
				// getString throws JSONException when order_id is absent, which sends control to
				// the catch block.
				final String orderId = jso.getString("order_id");

				// Posts to the UI thread because purchaseBluePay may build an AlertDialog,
				// whichever thread delivers this callback.
				initCallback.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initCallback.iap.purchaseBluePay(orderId,
								initCallback.itemName, initCallback.itemDesc,
								initCallback.amount, initCallback.customerEmail,
								initCallback.customerPhone,
								initCallback.callbackUrl, initCallback.payType);
					}
				});
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(initCallback.activity,
						"生成订单失败，请稍后再试");
				Beldelin.purchaseClose("bluePayPurchase create order error");
			}
		} else {
			// A nonzero status shows the server's message unchanged.
			BeldelinToastUtil.showMessage(initCallback.activity, message);
			Beldelin.purchaseClose("bluePayPurchase create order error");
		}
	}
}
