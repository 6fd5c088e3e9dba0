package com.beldelin.platform.android;

/**
 * Runs the update check after login. The original login result is then forwarded whatever the
 * update outcome was.
 */
final class UpdateLoginListener implements Beldelin.LoginListener {
	final BeldelinProxy$11 proxy;

	UpdateLoginListener(BeldelinProxy$11 proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onComplete(final int code, final String data, final BeldelinEntity entity) {
		BeldelinUpdater.getInstance().checkUpdate(proxy.activity, new BeldelinUpdater.Callback() {

			@Override
			public void onComplete(int updateCode, String updateData) {
				proxy.loginListener.onComplete(code, data, entity);
			}

		});
	}
}
