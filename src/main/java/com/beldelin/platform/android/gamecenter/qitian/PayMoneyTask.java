/*
 * Runnable that QitianOrderListener posts to the UI thread once an order id arrives. It hands the
 * purchase listener to the stub, then starts the SDK payment with the zone, order and user values
 * stored on the stub and the server id, amount and product id. The SDK's PayCallBack then reports
 * success or failure through that same listener.
 */
package com.beldelin.platform.android.gamecenter.qitian;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.ledi.util.Operate;
import com.ledi.util.PayCallBack;

final class PayMoneyTask implements Runnable {
	PayMoneyTask(QitianOrderListener getOrderListener) {
		orderCallback = getOrderListener;
	}

	@Override
	public final void run() {
		// Storing the listener on the stub lets the stub's isPayBack cancel path reach this
		// purchase's listener.
		orderCallback.outer.purchaseListener = orderCallback.listener;
		String sid = Beldelin.getServerId();
		// The server id must be decimal text, or Integer.valueOf throws NumberFormatException.
		int sidn = Integer.valueOf(sid);
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "sid:" + sidn);
		Operate.payMoney(orderCallback.outer.zoneName,
				orderCallback.activity,
				sidn,
				orderCallback.amount / 100,
				orderCallback.outer.orderId + "___"
						+ Beldelin.getProductId(),
				orderCallback.outer.userId, orderCallback.productId,
				new PayCallBack() { // 支付回调

					public final void paySuccess(String arg0,
							int arg1) {
						// On success the proxy's purchase listener gets the order id first, then
						// this purchase's listener gets code 0.
						if (orderCallback.outer.proxy.purchaseListener != null) {
							orderCallback.outer.proxy.purchaseListener
									.onComplete(0, orderCallback.outer.orderId);
						}
						orderCallback.listener.onComplete(0,
								"qitian onPaymentCompleted");
					}

					public final void payFail(String arg) {
						BeldelinUtil.logd("KunlunProxyStubImpl4qitian",
								"支付失败 : " + arg);
						orderCallback.listener.onComplete(
								-1, "qitian pay error");
					}
				});
	}

	final QitianOrderListener orderCallback;
}
