/*
 * Handles Beldelin's answer to the third-party login. It always passes resultCode, message and
 * entity to the stub's loginListener. On success (0) it also posts the slider bar call to the UI
 * thread.
 */
package com.beldelin.platform.android.gamecenter.pps;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Last step of login: hides the progress dialog, reports the Beldelin result and opens the slider
 * bar on success.
 */
final class ThirdPartyLoginCallback implements Beldelin.RegistListener {
	
    final PpsLoginListener loginHandler;
    
    ThirdPartyLoginCallback(PpsLoginListener loginListener) {
        loginHandler = loginListener;
    }

    @Override
    public final void onComplete(final int resultCode, final String resultMessage, BeldelinEntity entity) {
        BeldelinToastUtil.hideProgressDialog();
        if (resultCode == 0) {
            loginHandler.initWrapper.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    loginHandler.initWrapper.owner.platform.initSliderBar(loginHandler.initWrapper.activity);
                }
            });
        }
        // This runs for failures too, so the listener gets every result code.
        loginHandler.initWrapper.owner.loginListener.onComplete(resultCode,resultMessage,entity);
        // When the serverId metadata is above 0, enterGame is called with the fixed code
        // "ppsmobile_s1", whatever the login result.
        if(loginHandler.initWrapper.owner.proxy.getMetaData().getInt("Beldelin.serverId")>0) {
            loginHandler.initWrapper.owner.platform.enterGame(loginHandler.initWrapper.activity,"ppsmobile_s1");
        }
        
    }

}
