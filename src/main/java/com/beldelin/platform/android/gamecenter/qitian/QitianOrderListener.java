/*
 * Receives the server's order response for one purchase. On success it stores order_id on the stub
 * and posts a PayMoneyTask to the UI thread; otherwise it shows the error and reports it to the
 * purchase listener. Its fields carry the activity, listener, amount and product id that
 * PayMoneyTask reads.
 */
package com.beldelin.platform.android.gamecenter.qitian;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class QitianOrderListener implements Beldelin.GetOrderListener {
	QitianOrderListener(
			BeldelinProxyStubImpl4qitian qitian, Activity activity,
			Beldelin.PurchaseDialogListener purchaseDialogListener, int amount,
			String productId) {
		outer = qitian;
		this.activity = activity;
		listener = purchaseDialogListener;
		this.amount = amount;
		this.productId = productId;
	}

	@Override
	public void onComplete(int errMsg, String message,
			BeldelinDataEntity beldelinEntity) {
		// Hides the dialog that purchase showed, on every outcome.
		BeldelinToastUtil.hideProgressDialog();
		if (errMsg == 0) {
			String data = beldelinEntity.getData();
			try {
				JSONObject jsonData = BeldelinUtil.parseJson(data);
				// Data such as {"order_id":"A1"} stores "A1" on the stub; a missing order_id
				// throws JSONException and the purchase fails with -1.
				outer.orderId = jsonData.getString("order_id");
				// The payment is started on the activity's UI thread.
				activity.runOnUiThread(new PayMoneyTask(this));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		} else {
			BeldelinToastUtil.showMessage(activity, message);
			// The server's error code and message are passed on unchanged.
			listener.onComplete(errMsg, message);
		}
	}

	final BeldelinProxyStubImpl4qitian outer;

	final Activity activity;

	final Beldelin.PurchaseDialogListener listener;

	final int amount;

	final String productId;
}
