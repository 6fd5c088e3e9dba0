/*
 * Receives the platform's answer to a Sina order request and, when an order id comes back, starts
 * SDK payment with the product name and price captured in purchase; any error goes to the purchase
 * listener instead.
 */
package com.beldelin.platform.android.gamecenter.sina;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

/**
 * Holds the purchase details from purchase until the order answer arrives.
 */
final class SinaOrderListener implements Beldelin.GetOrderListener {
    final Activity activity;
    final String productName;
    final int price;
    final Beldelin.PurchaseDialogListener listener;
    final BeldelinProxyStubImpl4sina owner;

    SinaOrderListener(BeldelinProxyStubImpl4sina owner, Activity activity, String str, int i, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.owner = owner;
        this.activity = activity;
        this.productName = str;
        this.price = i;
        this.listener = purchaseDialogListener;
    }

    @Override
    public void onComplete(int error, String msg, BeldelinDataEntity data) {
        // Hiding the dialog first closes it on success, on a parse failure and on a server error
        // alike.
        BeldelinToastUtil.hideProgressDialog();
        if (error == 0) {
            String str = data.getData();
            try {
                // The data must parse as JSON with an order_id key; a parse error or a missing key
                // throws JSONException and becomes -1.
                final String orderId = BeldelinUtil.parseJson(str).getString("order_id");
                // pay runs on the activity's UI thread, whatever thread delivered this callback.
                activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BeldelinProxyStubImpl4sina.pay(owner, activity, orderId, productName, price, listener);
		    		}
		    });

            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
                this.listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            BeldelinToastUtil.showMessage(this.activity, msg);
            // A server error is shown as a toast and passed on with its own code and message.
            this.listener.onComplete(error, msg);
        }
    }
}
