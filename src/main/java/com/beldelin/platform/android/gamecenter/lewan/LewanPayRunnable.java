/*
 * Runs a Lewan YBAL payment when executed and turns the SDK's answer into Beldelin listener calls.
 * run hands the stored payParams to stubOwner.owner.api.goToYBALPay. On cancel or failure,
 * stubOwner.listener gets -1. On success or submit, the proxy's purchaseListener (if set) gets 0
 * with productId, a toast is shown on stubOwner.activity, and stubOwner.listener gets 0.
 */
package com.beldelin.platform.android.gamecenter.lewan;

import com.beldelin.platform.android.BeldelinToastUtil;
import com.lewanduo.sdk.activity.ILewanPayCallBack;

import java.util.HashMap;
import java.util.TreeMap;

final class LewanPayRunnable implements Runnable {
    final HashMap payParams;
    final String productId;
    /**
     * Carries the api, the proxy, the activity and the purchase listener that the payment
     * callbacks use.
     */
    final BeldelinProxyStubImpl4lewan$2 stubOwner;

    LewanPayRunnable(BeldelinProxyStubImpl4lewan$2 stubOwner, HashMap payParams, String productId) {
        this.stubOwner = stubOwner;
        this.payParams = payParams;
        this.productId = productId;
    }

    @Override
    public final void run() {
        this.stubOwner.owner.api.goToYBALPay(this.payParams, new ILewanPayCallBack() {
            final LewanPayRunnable runnable;

            {
                // Keeps the enclosing runnable so that every callback can reach stubOwner and
                // productId.
                this.runnable = LewanPayRunnable.this;
            }

            public final void onCancel() {
                this.runnable.stubOwner.listener.onComplete(-1, "支付取消");
            }

            public final void onPayFail(TreeMap<String, String> payResult) {
                this.runnable.stubOwner.listener.onComplete(-1, "lewan purchaseError");
            }

            public final void onPaySuccess(TreeMap<String, String> payResult) {
                // The success path reports productId, not an order id, to purchaseListener.
                if (this.runnable.stubOwner.owner.proxy.purchaseListener != null) {
                    this.runnable.stubOwner.owner.proxy.purchaseListener.onComplete(0, this.runnable.productId);
                }
                BeldelinToastUtil.showMessage(this.runnable.stubOwner.activity, "支付完成");
                this.runnable.stubOwner.listener.onComplete(0, "Lewan onPaymentCompleted");
            }

            // Submit is handled exactly like success; only the message text passed to the listener
            // differs.
            public final void onSubmint(TreeMap<String, String> payResult) {
                if (this.runnable.stubOwner.owner.proxy.purchaseListener != null) {
                    this.runnable.stubOwner.owner.proxy.purchaseListener.onComplete(0, this.runnable.productId);
                }
                BeldelinToastUtil.showMessage(this.runnable.stubOwner.activity, "支付完成");
                this.runnable.stubOwner.listener.onComplete(0, "lewan onPaymentCompleted");
            }
        });
    }
}
