/*
 * Starts one payment through AllInSDKClient with the given server info and turns the SDK's two
 * callbacks into onComplete calls on the order listener. run builds a PayModel and calls pay. The
 * anonymous listener then reports 0 on finish or 1002 on any error. orderCallback and its listener
 * must be set before the SDK calls back, since both callbacks read them with no null check.
 */
package com.beldelin.platform.android.gamecenter.kwai;

import com.beldelin.platform.android.BeldelinUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;

/**
 * Runs on the UI thread. It hands the "data" string from payParams to AllInSDKClient.pay as server
 * info.
 */
final class PayTask implements Runnable {

    /**
     * Holds the listener that both SDK callbacks report to; it is read only inside those
     * callbacks.
     */
    final PurchaseOrderListener orderCallback;
    final String serverInfo;

    PayTask(PurchaseOrderListener orderCallback, String serverInfo) {
        this.orderCallback = orderCallback;
        this.serverInfo = serverInfo;
    }

    @Override
    public void run() {
        PayModel payModel = new PayModel();
        payModel.setServerInfo(serverInfo);
        AllInSDKClient.pay(payModel, new AllInPayListener() {
            @Override
            public void finish(PayResultModel payResultModel) {
                BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "pay success:" + payResultModel.getExtension());
                // Success reports 0 with the SDK extension as the message.
                orderCallback.listener.onComplete(0, payResultModel.getExtension());
            }

            @Override
            public void onError(int i, String s) {
                // Only the SDK error code i is logged and reported; the SDK's message s is dropped
                // from both the log line and the text given to the listener.
                BeldelinUtil.logd("KunlunProxyStubImpl4kuaishou", "pay error:" + i);
                // Every SDK pay error becomes 1002. The SDK code is kept only in the message text.
                orderCallback.listener.onComplete(1002, "pay error:" + i);
            }
        });
    }
}
