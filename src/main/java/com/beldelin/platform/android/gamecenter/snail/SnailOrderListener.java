/*
 * Receives the platform's answer to a Snail order request and, when an order id comes back, scales
 * the price and starts SDK payment; any error goes to the purchase listener instead.
 */
package com.beldelin.platform.android.gamecenter.snail;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

final class SnailOrderListener implements Beldelin.GetOrderListener {
    final Activity activity;
    final int price;
    final String productName;
    final int count;
    final Beldelin.PurchaseDialogListener listener;
    final BeldelinProxyStubImpl4snail owner;

    SnailOrderListener(BeldelinProxyStubImpl4snail owner, Activity activity, int i, String str, int i2, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.owner = owner;
        this.activity = activity;
        this.price = i;
        this.productName = str;
        this.count = i2;
        this.listener = purchaseDialogListener;
    }

    @Override
    public void onComplete(int error, String msg, BeldelinDataEntity data) {
        // Hiding the dialog first closes the one opened in purchase on every path.
        BeldelinToastUtil.hideProgressDialog();
        if (error == 0) {
            String str = data.getData();
            try {
                // A parse error or a missing order_id key throws JSONException and is reported as
                // -1.
                final String orderId = BeldelinUtil.parseJson(str).getString("order_id");
                // pay runs on the activity's UI thread, whatever thread delivered this callback.
                this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run(){
					    // Integer division by 100: price 600 gives 6, and 650 also gives 6 because
					    // the remainder is dropped.
					    int productPrice = price/100;
					    BeldelinProxyStubImpl4snail.pay(owner, activity, orderId, productName, productPrice, count, listener);
		    		    }
		    	    });

            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
                this.listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            BeldelinToastUtil.showMessage(this.activity, msg);
            // A server error keeps its own code and message.
            this.listener.onComplete(error, msg);
        }
    }
}
