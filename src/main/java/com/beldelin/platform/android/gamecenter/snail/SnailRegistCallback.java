/*
 * Finishes a Snail login once the platform login answers: it hides the progress dialog, shows the
 * SDK float view on the UI thread and passes the result to the game's login listener.
 */
package com.beldelin.platform.android.gamecenter.snail;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.snailgame.mobilesdk.SnailCommplatform;

final class SnailRegistCallback implements Beldelin.RegistListener {
    final SnailLoginProcessListener loginProcess;

    SnailRegistCallback(SnailLoginProcessListener loginProcess) {
        this.loginProcess = loginProcess;
    }

    @Override
    public void onComplete(int error, String msg, BeldelinEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        // The float view is created whatever the error code.
        this.loginProcess.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SnailCommplatform.getInstance().createFloatView(loginProcess.activity, true);
            }
        });
        // The result is forwarded as received; loginProcess supplies both the activity and the
        // listener from the original doLogin.
        this.loginProcess.listener.onComplete(error, msg, data);
    }
}
