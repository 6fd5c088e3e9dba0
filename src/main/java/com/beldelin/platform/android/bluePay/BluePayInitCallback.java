/*
 * Receives the BluePay client init result and holds the purchase parameters captured by
 * BluePayIAP.purchase. On flag "200" it attaches the amount and pay type as order extras, then
 * requests an order on iap.channel with an OrderCallback that reads these same fields. Flag "404"
 * and any other flag end the purchase through purchaseClose and show a toast.
 */
package com.beldelin.platform.android.bluePay;

import android.app.Activity;

import com.bluepay.interfaceClass.BlueInitCallback;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class BluePayInitCallback implements BlueInitCallback {
	final BluePayIAP iap;
	final String amount;
	final String payType;
	final Activity activity;
	final String itemName;
	final String itemDesc;
	final String customerEmail;
	final String customerPhone;
	final String callbackUrl;

	BluePayInitCallback(BluePayIAP iap , String amount , String payType , Activity activity, String itemName,
			String itemDesc, String customerEmail, String customerPhone,
			String callbackUrl) {
		this.iap = iap;
		this.amount = amount;
		this.payType = payType;
		this.activity = activity;
		this.itemName = itemName;
		this.itemDesc = itemDesc;
		this.customerEmail = customerEmail;
		this.customerPhone = customerPhone;
		this.callbackUrl = callbackUrl;
	}

	@Override
	public void initComplete(String flag, String description) {
		// The flag arrives as a string, so it is compared with "200" as text.
		if ("200".equals(flag)) {
			BeldelinUtil.logd("com.beldelin.platform.android.bluePay.BluePay", "LOGIN_SUCCESS!");

			List<String> ext = new ArrayList<String>();
			// Each entry joins key and value with a quote-colon-quote fragment, so an amount of
			// "30" yields orderAmount":"30.
			ext.add("orderAmount\":\"" + amount);
			ext.add("channel_name\":\""+payType);
			// The extras are set before the order request is issued.
			Beldelin.setPayOrderExt(ext);
			
			/* Order fetch and callback interface OrderCallback use */
			Beldelin.getOrder(iap.channel, new OrderCallback(this));
		} else if ("404".equals(flag)) {
			BeldelinToastUtil.showMessage(activity.getBaseContext(),
					"Network or ref File Errors!");
			Beldelin.purchaseClose("Network or ref File Errors!");
		} else {
			BeldelinToastUtil.showMessage(
					activity.getBaseContext(),
					"Unknown Error!" + "Description :"
							+ description);
			Beldelin.purchaseClose(
					"Unknown Error!" + "Description :"
							+ description);
		}

	}

}
