/*
 * Receives the reply to the order request made by the stub's purchase. On code 0 it parses
 * order_id from the reply's data JSON. Then, on the UI thread, it stores the listener on the stub,
 * builds OrderInformation from price, rate, product name and the stub's cached role fields, and
 * opens the Douyu pay view. The payment outcome comes back later through the stub's
 * onActivityResult. A failed request or unparseable JSON is reported to the listener at once.
 */
package com.beldelin.platform.android.gamecenter.douyu;

import android.app.Activity;

import com.android.douyu.gamesdk.act.bean.OrderInformation;
import com.android.douyu.gamesdk.act.platform.DouyuPlatform;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

/**
 * Turns the Beldelin order reply into a Douyu pay view carrying the order id.
 */
final class GetOrderCallback implements GetOrderListener {
	final PurchaseDialogListener listener;
	final int price;
	final String productName;
	final int rate;
	final Activity activity;
	final BeldelinProxyStubImpl4douyu outer;

	GetOrderCallback(BeldelinProxyStubImpl4douyu outer,
			Activity activity, int price, String productName, int rate,
			PurchaseDialogListener listener) {
		this.outer = outer;
		this.activity = activity;
		this.price = price;
		this.productName = productName;
		this.rate = rate;
		this.listener = listener;
	}

	@Override
	public void onComplete(int code, String message, final BeldelinDataEntity params) {
		// Hides the dialog that purchase showed, before either branch runs.
		BeldelinToastUtil.hideProgressDialog();
		if (code == 0) {
			String orderJson = params.getData();
			try {
				String orderId = BeldelinUtil.parseJson(orderJson).getString(
						"order_id");
				BeldelinUtil.logd("beldelin", "orderId:" + orderId);
				// Despite its name, this holds the order id and becomes the first part of the
				// custom info.
				final String finalUid = orderId;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With price 600 and rate 10, money is 6.0, the pay amount is "6.0" and
						// game gold is "60.0".
						double money = (double) price / 100;
						// Set just before the pay view opens, so the payment result is reported to
						// this purchase's listener.
						outer.purchaseDialogListener = listener;
						OrderInformation payInfo = new OrderInformation();
						payInfo.setPayMoney(String.valueOf(money));
						payInfo.setRoleName(outer.roleName);
						payInfo.setZoneId(Beldelin.getServerId());
						payInfo.setUid(outer.uid);
						payInfo.setRoleLevel(outer.roleLevel);
						payInfo.setGameGold(String.valueOf(money * rate));
						payInfo.setPaySubject(productName);
						payInfo.setPayBody(productName);
						// Order id A1 with gameId 7 gives "A1___7".
						payInfo.setCustomInfo(finalUid +"___"+outer.gameId);
						
						DouyuPlatform.showPayView(activity, payInfo);
					}
				});

			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
				// A missing or malformed order_id is reported as -1.
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		} else {
			BeldelinToastUtil.showMessage(activity, message);
			// A non-zero order code and its message pass through unchanged.
			listener.onComplete(code, message);
		}
	}

}
