/*
 * Turns the token from a login dialog into a third-party login. A non-zero dialog code goes
 * straight to the caller. Otherwise the product id, app id and token are sent as JSON, with a
 * progress dialog shown until the reply arrives. The reply is delivered through
 * Beldelin.wrapLoginListener, and failures are also reported to tracking.
 */
package com.beldelin.platform.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class FacebookTokenDialogListener implements Beldelin.DialogListener {
    final Context context;
    final Beldelin.LoginListener listener;
    final BeldelinTrackingUtills trackingUtils;

    FacebookTokenDialogListener(Beldelin.LoginListener listener, Context context, BeldelinTrackingUtills trackingUtils) {
        this.listener = listener;
        this.context = context;
        this.trackingUtils = trackingUtils;
    }
    @Override
    public final void onComplete(int retCode, String token) {
        if (retCode != 0) {
            // The failure code and the dialog's string reach the caller with no user data.
            this.listener.onComplete(retCode, token, null);
            return;
        }
        List<String> userDatas = new ArrayList();
        // Each entry holds a key and its value joined by the quote-colon-quote separator, the form
        // BeldelinUtil.listToJson receives here.
        userDatas.add("pid\":\"" + Beldelin.getProductId());
        userDatas.add("fb_app_id\":\"" + BeldelinConf.getParam("fbappid"));
        userDatas.add("access_token\":\"" + token);
        BeldelinToastUtil.showProgressDialog(context, "", BeldelinLang.getInstance().loading());
        String channel = "facebook";
        Beldelin.thirdPartyLogin(context, BeldelinUtil.listToJson(userDatas), channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
            @Override
            public final void onComplete(int retCode, String retMsg, BeldelinEntity userData) {
                // Hidden before any other step, so the dialog closes on success and failure alike.
                BeldelinToastUtil.hideProgressDialog();
                if (retCode == 0) {
                    // The token is cached only when the server accepted the login, meaning the
                    // code is 0.
                    BeldelinConf.setParam("fbtoken", token);
                }
                // userData is null when the request failed; the codes come from the callback.
                Beldelin.wrapLoginListener(context, FacebookTokenDialogListener.this.listener).onComplete(retCode, retMsg, userData);

                if (retCode != 0) {
                    trackingUtils.reportError("facebook_thirdPartyLogin", retMsg, "facebookAppLogin");
                }
            }
        });
    }
}
