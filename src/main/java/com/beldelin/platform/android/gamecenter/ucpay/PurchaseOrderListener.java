/*
 * Handles the server's answer to the ucpay order request made by purchase. It hides the progress
 * dialog first. On success it stores order_id in stub.cpOrderId and runs PurchaseStarter on the UI
 * thread, and that starter reads its price, item name, activity and listener from this object. A
 * missing order_id or bad JSON shows a toast and reports -1. A failed request shows its message
 * and forwards its own code.
 */
package com.beldelin.platform.android.gamecenter.ucpay;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ final class PurchaseOrderListener implements Beldelin.GetOrderListener{				

	final Activity activity;
	final int price;
	final String itemName;
	final BeldelinProxyStubImpl4ucpay stub;
	final Beldelin.PurchaseDialogListener listener;
	PurchaseOrderListener(BeldelinProxyStubImpl4ucpay stub,Activity activity,int price,String itemName,Beldelin.PurchaseDialogListener listener) {
		this.stub = stub;
		this.activity = activity;
		this.price = price;
		this.itemName = itemName;
		this.listener = listener;
	}
	
	@Override
	public void onComplete(int rst, String error, BeldelinDataEntity data) {
		BeldelinToastUtil.hideProgressDialog();
		if(rst==0){
			String res = data.getData();
			try {
				JSONObject json = BeldelinUtil.parseJson(res);
				stub.cpOrderId = json.getString("order_id");
				activity.runOnUiThread(new PurchaseStarter(this));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		}else{
			BeldelinToastUtil.showMessage(activity, error);
			listener.onComplete(rst, error);
		}
	}
}
