/*
 * Opens the SDK payment view for one created order and reports the outcome. The purchase flow
 * builds an instance and posts it with runOnUiThread. A success goes to both the proxy's global
 * purchase listener and the caller's listener, while an error goes only to the caller.
 */
package com.beldelin.platform.android.gamecenter.fangmao;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.zecek.gzcubecatlib.GZCubeCat;

/**
 * Opens the payment view for a created order; meant to run on the UI thread.
 */
final class PaymentRunnable implements Runnable {
    final String orderId;
    /**
     * Used only to reach the shared proxy's purchaseListener.
     */
    final BeldelinProxyStubImpl4fangmao stub;
    final int amount;
    final String productId;
    final Beldelin.PurchaseDialogListener listener;

    PaymentRunnable(BeldelinProxyStubImpl4fangmao stub, int amount, String productId,
            Beldelin.PurchaseDialogListener listener, String orderId) {
        this.stub = stub;
        this.amount = amount;
        this.productId = productId;
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        GZCubeCat.sharedInstance().openPaymentView(orderId, amount, productId, new GZCubeCat.PaymentCallBack() {

            @Override
            public void onPaymentSucceed() {
                BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "完成充值");
                if (stub.proxy.purchaseListener != null) {
                    // The global listener gets the composite order id, while the caller's listener
                    // gets 0 and a fixed message.
                    stub.proxy.purchaseListener.onComplete(0, orderId);
                }
                listener.onComplete(0, "完成充值");
            }

            @Override
            public void onPaymentError(int errCode) {
                BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "code:" + errCode + ";msg:payError");
                // The SDK error code is only logged; the caller always sees -101.
                listener.onComplete(-101, "充值出错");
            }
        });
    }
}
