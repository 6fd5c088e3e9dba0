/*
 * Builds the pay intent for the purchase flow and hands it to SDKCore.pay, with a
 * PayResultListener that forwards results to the dialog listener unchanged. The amount is price in
 * hundredths, so 1200 gives "12.0". cp_order_id is the order id that PurchaseOrderListener stored
 * on the stub, and it is added only when non-empty. attach_info is sent empty and pay_code is
 * never added, because both use the same empty string. An exception thrown while starting pay
 * reports 1 at once.
 */
package com.beldelin.platform.android.gamecenter.ucpay;

import android.content.Intent;
import android.text.TextUtils;

import cn.uc.paysdk.SDKCore;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/*package*/ final class PurchaseStarter implements Runnable{
	
	final PurchaseOrderListener order;
	
	PurchaseStarter(PurchaseOrderListener order) {
		this.order = order;
	}
	
	@Override
	public void run() {
		float amount = order.price / 100.0f;
		final String subString = "";

		final Beldelin.PurchaseListener mlistener = new Beldelin.PurchaseListener() {

			@Override
			public void onComplete(final int rst, final String msg) {
				order.listener.onComplete(rst,msg);
			}
		};

		Intent data = new Intent();
		data.putExtra("app_name",BeldelinUtil.getResourcesString(order.activity, "beldelin_app_name"));
		data.putExtra("order_amount", String.valueOf(amount));
		data.putExtra("product_name", order.itemName);
		data.putExtra("attach_info", subString);
		data.putExtra("notify_url", Beldelin.getPayInterfaceUrl("/ucpay/payinterface.php"));
		
		if(!TextUtils.isEmpty(order.stub.cpOrderId)){
			data.putExtra("cp_order_id", order.stub.cpOrderId);
		}
		if(!TextUtils.isEmpty(subString)){
			data.putExtra("pay_code", subString);
		}

		BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "pay data:" + data.getExtras());

		try {
			SDKCore.pay(order.activity, data, new PayResultListener(order.stub, mlistener));
		} catch (Exception e) {
			mlistener.onComplete(1, "支付失败");
		}
	}
}
