/*
 * Takes the platform's init result and sets up the later callbacks. On success it registers a
 * PpsLoginListener and a payment listener that forwards to the stub's current purchaseListener,
 * and only then reports 0. On failure it reports -1 with the platform's message. PpsLoginListener
 * reaches the stub and the host activity through the fields.
 */
package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatformInitListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class PlatformInitListener implements GamePlatformInitListener {
    final BeldelinProxyStubImpl4pps owner;
    final Activity activity;
    final Beldelin.initCallback callback;

    PlatformInitListener(BeldelinProxyStubImpl4pps owner, final Activity hostActivity, final Beldelin.initCallback initcallback) {
        this.owner = owner;
        activity = hostActivity;
        callback = initcallback;
    }

    @Override
    public final void onSuccess() {
        // Registered before success is reported, so no login can start before the listener exists.
        owner.platform.addLoginListener(new PpsLoginListener(this));
        //注册支付回调
        owner.platform.addPaymentListener(new PayListener() {

            @Override
            public void paymentResult(int resultCode) {
                // Only result code 2 counts as success (0). Every other code becomes -1.
                if (resultCode==2) {
                    owner.purchaseListener.onComplete(0, "pps onPaymentCompleted");
                } else {
                    owner.purchaseListener.onComplete(-1, "pps onPaymentFailure");
                }
            }

            @Override
            public void leavePlatform() {
                //用户离开支付浮层，视为取消支付
                owner.purchaseListener.onComplete(-2, "pps onPaymentCancel");
            }

        });
        callback.onComplete(0, "finish");
    }

    @Override
    public final void onFail(String arg0) {
        BeldelinUtil.logd("KunlunProxyStubImpl4pps", "init error " + arg0);
        callback.onComplete(-1, "init error " + arg0);
    }
}
