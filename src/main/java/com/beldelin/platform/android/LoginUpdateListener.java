/*
 * Wraps a login listener so that a finished login first triggers an update check for the held
 * activity. Only when that check calls back are the original code, message and entity passed on to
 * the wrapped listener.
 */
package com.beldelin.platform.android;

import android.app.Activity;

final class LoginUpdateListener implements Beldelin.LoginListener {
    final Activity activity;
    final Beldelin.LoginListener listener;

    LoginUpdateListener(final Activity activity, final Beldelin.LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override public final void onComplete(final int code, final String msg, final BeldelinEntity ent) {
        BeldelinUpdater
                .getInstance()
                .checkUpdate(
                        this.activity,
                        new BeldelinUpdater.Callback() {
                            @Override public final void onComplete(int status, String body) {
                                // The update check's status and body are ignored, so the caller
                                // receives the login result unchanged whatever the check returned.
                                LoginUpdateListener.this.listener.onComplete(code, msg, ent);
                            }
                        });
    }
}
