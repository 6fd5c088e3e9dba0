/*
 * Wraps a caller's login listener for automatic login. Code 4 triggers registration with the same
 * username and password, and the registration result is forwarded in place of the login result.
 * Any other code is forwarded as is. After forwarding, each outcome is reported to tracking under
 * an autoLogin success or error tag.
 */
package com.beldelin.platform.android;

import android.content.Context;

final class AutoLoginListener implements Beldelin.LoginListener {
    final Context context;
    final String username;
    final String password;
    final Beldelin.LoginListener listener;

    AutoLoginListener(Context context, String username, String password, Beldelin.LoginListener listener) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public final void onComplete(int retCode, String uname, final BeldelinEntity userData) {
        // Code 4: the account does not exist yet, so register it first
        if (retCode == 4) {
            Beldelin.regist(AutoLoginListener.this.context, username, password, new Beldelin.RegistListener() {
                         @Override
                         public final void onComplete(int retCode, String access_token, BeldelinEntity userData) {
                             // The caller hears the result before the tracking report, so an
                             // exception thrown from the caller's listener skips the report.
                             AutoLoginListener.this.listener.onComplete(retCode, access_token, userData);
                             String tag;
                             String extraInfo = access_token;
                             // On success the tracked extra is the registered user name, so
                             // userData must be non-null whenever the code is 0; on failure the
                             // access_token string is reported instead.
                             if (retCode == 0) {
                                 tag = BeldelinTrackingUtills.getInstance(context).getSuccessTag("autoLogin");
                                 extraInfo = userData.getUname();
                             } else {
                                 tag = BeldelinTrackingUtills.getInstance(AutoLoginListener.this.context).getErrTag("autoLogin");
                             }
                             BeldelinTrackingUtills.getInstance(context).reportAction(tag, extraInfo, "");
                         }
                     });
            return;
        }

        this.listener.onComplete(retCode, uname, userData);

        String tag;
        String extraInfo = uname;
        // Mirrors the registration path: code 0 reports userData's name under the success tag, and
        // any other code reports uname under the error tag.
        if (retCode == 0) {
            tag = BeldelinTrackingUtills.getInstance(context).getSuccessTag("autoLogin");
            extraInfo = userData.getUname();
        } else {
            tag = BeldelinTrackingUtills.getInstance(this.context).getErrTag("autoLogin");
        }
        BeldelinTrackingUtills.getInstance(context).reportAction(tag, extraInfo, "");
    }
}
