/*
 * Receives the platform's account events. A successful platform login is turned into a signed
 * extra payload and sent on to Beldelin.thirdPartyLogin. The platform's exit and logout events go
 * to the stub's exitCallback and to the proxy's logoutListener.
 */
package com.beldelin.platform.android.gamecenter.pps;

import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.platform.GameUser;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles platform account events and passes a successful platform login on to
 * Beldelin.thirdPartyLogin.
 */
final class PpsLoginListener implements LoginListener {
    final PlatformInitListener initWrapper;

    PpsLoginListener(PlatformInitListener initWrapper) {
        this.initWrapper = initWrapper;
    }

    @Override
    public final void exitGame() {
        initWrapper.owner.exitCallback.onComplete();
    }

    @Override
    public final void logout() {
        // the platform logged the user out
        initWrapper.owner.proxy.logoutListener.onLogout("onForceReLogin");
    }

    @Override
    public final void loginResult(int resultCode, GameUser user) {

        // Any other result, or a null user, is ignored: no dialog is shown and loginListener is
        // never called.
        if (resultCode == 1 && user!= null) {
            List<String> extraParams = new ArrayList<String>();
            // Each entry is key, then \":\", then value, so uid 42 gives uid\":\"42.
            // BeldelinUtil.listToJson then combines the entries into the extra string.
            extraParams.add("appid\":\""+String.valueOf(initWrapper.owner.proxy.getMetaData().get("Beldelin.pps.appid")));
            extraParams.add("uid\":\""+user.uid);
            extraParams.add("time\":\""+user.timestamp);
            extraParams.add("sign\":\""+user.sign);
        
            String extra = BeldelinUtil.listToJson(extraParams);
            String productCode = "pps";
            // ThirdPartyLoginCallback hides this dialog whatever the login result.
            BeldelinToastUtil.showProgressDialog(initWrapper.activity,"","加载中……");
            Beldelin.thirdPartyLogin(initWrapper.activity, extra, productCode, Beldelin.isDebug(), new ThirdPartyLoginCallback(this));
        }

    }
}
