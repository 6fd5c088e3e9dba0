package com.beldelin.platform.android;

/**
 * Holds back the login result until the update check finishes, then forwards the original code,
 * message and entity unchanged.
 */
final class LoginUpdateListener implements Beldelin.LoginListener {
    final BeldelinProxy$12 proxy;

    LoginUpdateListener(final BeldelinProxy$12 proxy1) {
        this.proxy = proxy1;
    }

    @Override public final void onComplete(final int code, final String msg, final BeldelinEntity ent) {
        BeldelinUpdater
                .getInstance()
                .checkUpdate(
                        this.proxy.activity,
                        new BeldelinUpdater.Callback() {
                            // The update status and body are ignored, so login completes whatever
                            // the check returns.
                            @Override public final void onComplete(int status, String body) {
                                LoginUpdateListener.this.proxy.listener.onComplete(code, msg, ent);
                            }
                        });
    }
}
