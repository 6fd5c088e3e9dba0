/*
 * Activity control that hands a prepared UmfRequest to the UMF payment plugin when its activity is
 * created, then turns the plugin's result into a Beldelin purchase outcome. On any result the
 * activity finishes and the shared UmfIAP channel is cleared.
 */
package com.beldelin.platform.android.umfPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.umf.pay.plugin.UmfPayment;
import com.umf.pay.sdk.UmfRequest;

final class UmfPayControl extends BeldelinActivityControl {
	//订单描述
	private String description;
	//订单ID
	private String orderId;
	//调试模式
	private boolean debugMode;
	//请求参数
	private UmfRequest request;

	UmfPayControl(String merId, String description, String orderId, String tradeNo, String amount, String sign, boolean debugMode) {
		this.description = description;
		this.orderId = orderId;
		this.debugMode = debugMode;
		request = new UmfRequest();
		request.merId = merId;
		request.tradeNo = tradeNo;
		request.amount = amount;
		request.sign = sign;
		request.channel = UmfIAP.getChannel();
		// Channels other than wx and alipay, including the empty string left after a reset, are
		// sent as upay.
		if (!request.channel.equals("wx") && !request.channel.equals("alipay")) {
			request.channel = "upay";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置debug模式是否打开
		UmfPayment.setDebug(debugMode);

		UmfPayment.init(activity.getApplication());

		BeldelinUtil.logd("beldelinUmfControl", "request:" + request);
		UmfPayment.pay(activity, request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("beldelinUmfControl", "onActivityResult:" + requestCode + ":resultCode:" + resultCode + ":data:" + data);

		String payCode = "";
		String payMsg = "";
		// The code and msg extras are read only for request code 6568 with non-null data;
		// otherwise payCode stays empty and the purchase closes with 1.
		if (requestCode == 6568 && data != null) {
			payCode = data.getStringExtra("code");
			payMsg = data.getStringExtra("msg");
			BeldelinUtil.logd("beldelinUmfControl", "payCode:" + payCode + ":payMsg:" + payMsg);
		}
		UmfIAP.setChannel("");

		activity.finish();
		// Plugin code 040406 closes with 999 and the order description.
		if ("040406".equals(payCode)) {
			Beldelin.purchaseClose(999, description);
		} else if ("0000".equals(payCode)) {
			if (!TextUtils.isEmpty(payMsg)) {
				BeldelinToastUtil.showMessage(activity, payMsg);
			}
			// On success the purchase listener gets the order id only when both the listener and
			// the id are non-null; the purchase then closes with 0.
			if (BeldelinProxy.getInstance().purchaseListener != null && orderId != null) {
				BeldelinProxy.getInstance().purchaseListener.onComplete(0, orderId);
			}
			Beldelin.purchaseClose(0, "umf purchase success");
		} else {
			Beldelin.purchaseClose(1, "umf purchase finish");
		}
	}
}
