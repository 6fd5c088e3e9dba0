/*
 * Runs the server-side login step on a background thread after a Google sign-in has succeeded. It
 * packs the Play Games app ID with the static values GoogleSdk captured (server auth code, client
 * ID, oldLogin flag) into the payload for Beldelin.thirdPartyLogin under the "google" type. The
 * RegistListener then hides the progress dialog that GoogleSdk.login showed, and forwards the
 * outcome to the caller's LoginListener.
 */
package com.beldelin.platform.android.google;

import android.content.Context;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinTrackingUtills;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class GoogleLoginThread extends Thread {
    final Context context;
    final BeldelinTrackingUtills tracker;
    final Beldelin.LoginListener listener;

    GoogleLoginThread(Context context, BeldelinTrackingUtills tracker,
                      Beldelin.LoginListener listener) {
        this.context = context;
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public final void run() {

        List<String> tmp = new ArrayList<String>();

        String appId = BeldelinUtil.getMetadata(context,
                "com.google.android.gms.games.APP_ID");

        // Each entry is a key and its value joined by the quote-colon-quote separator, the form
        // these entries take before BeldelinUtil.listToJson turns the list into the login payload.
        tmp.add("appId\":\"" + appId);
        tmp.add("authCode\":\"" + GoogleSdk.serverAuthCode);
        tmp.add("clientId\":\"" + GoogleSdk.serverClientId);
        tmp.add("oldLogin\":\""+GoogleSdk.oldLogin);

        String loginData = BeldelinUtil.listToJson(tmp);
        boolean debug = Beldelin.isDebug();
        Beldelin.thirdPartyLogin(context, loginData, "google", debug, new Beldelin.RegistListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinEntity extra) {
                BeldelinToastUtil.hideProgressDialog();
                // On a nonzero code the Google session is signed out and the error is reported
                // under the doBeldelinLogin step before the listener hears the code.
                if (code != 0) {
                    GoogleSdk.logout(context);
                    tracker.reportError("google_thirdPartyLogin", msg,
                            "doBeldelinLogin");
                } else {
                    // With a display name such as Player1, extra receives
                    // {"displayName":"Player1"} as its third-party data; extra is touched only on
                    // code 0.
                    if (!TextUtils.isEmpty(GoogleSdk.displayName)) {
                        String thirdPartyData = "{\"displayName\":\""
                                + GoogleSdk.displayName + "\"}";
                        extra.setThirdPartyData(thirdPartyData);
                    }
                }
                // Reached from both branches, so the listener hears failures as well as successes.
                listener.onComplete(code, msg, extra);
            }
        });
    }
}
