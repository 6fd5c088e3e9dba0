/*
 * Handles the result of a retried guopan SDK init and can start further retries. It reads api,
 * appId and appKey directly from the outer adapter whenever the retry button is pressed. The
 * callback and activity travel from one retry to the next through each new GuopanInitObserver.
 */
package com.beldelin.platform.android.gamecenter.guopan;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flamingo.sdk.access.GPSDKInitResult;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Applies the same result handling as the switch in BeldelinProxyStubImpl4guopan.init. It runs on
 * the handler thread.
 */
final class InitResultRunnable implements Runnable {

    /**
     * Provides the init callback, the activity and the outer adapter that every branch below uses.
     */
    final GuopanInitObserver initObserver;
    final GPSDKInitResult initResult;

    InitResultRunnable(GuopanInitObserver observer, GPSDKInitResult result) {
        this.initObserver = observer;
        this.initResult = result;
    }

    @Override
    public void run() {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "mInitErrCode:" + initResult.mInitErrCode);
        // Code 0 completes, 1 prompts again, 3 ends without a callback, and anything else reports
        // its own code. Each retry creates a new GuopanInitObserver, so repeated failures keep
        // producing new dialogs, with no limit on the number of retries.
        switch (initResult.mInitErrCode) {
            case 0:
                initObserver.callback.onComplete(0, "init finish");
                break;
            case 1:
                new AlertDialog.Builder(initObserver.activity)
                        .setTitle("网络异常，请检查网络后重试")
                        .setPositiveButton("重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        initObserver.outer.api.initSdk(initObserver.activity, initObserver.outer.appId,
                                                initObserver.outer.appKey, new GuopanInitObserver(initObserver.outer, initObserver.callback, initObserver.activity));
                                    }
                                })
                        .setNegativeButton("退出",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The negative button finishes the activity first, then
                                        // reports code 1 with "init error".
                                        initObserver.activity.finish();
                                        initObserver.callback.onComplete(initResult.mInitErrCode, "init error");
                                    }
                                }).create().show();
                break;
            case 3:
                break;
            default:
                initObserver.callback.onComplete(initResult.mInitErrCode, "init error");
                break;
        }
    }
}
