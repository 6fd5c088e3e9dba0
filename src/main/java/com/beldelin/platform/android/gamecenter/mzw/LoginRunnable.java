/*
 * Starts the Mzw SDK login on whatever thread runs it, carrying the stub, activity and listener
 * that MzwLoginResultHandler reads back when the result arrives.
 */
package com.beldelin.platform.android.gamecenter.mzw;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.muzhiwan.sdk.core.MzwSdkController;

final class LoginRunnable implements Runnable {

    final BeldelinProxyStubImpl4mzw stub;
    final Activity activity;
    final Beldelin.LoginListener listener;

    LoginRunnable(BeldelinProxyStubImpl4mzw stub, Activity activity,
            Beldelin.LoginListener listener) {
        this.stub = stub;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        MzwSdkController.getInstance().doLogin(
                new MzwLoginResultHandler(this));
    }

}
