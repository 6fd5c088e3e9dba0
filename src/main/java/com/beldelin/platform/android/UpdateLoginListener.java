/*
 * Wraps a login listener so each login result first runs checkUpdate on the stored activity, and
 * reaches the wrapped listener unchanged only when that check calls back, whatever its code; the
 * update code and data are dropped.
 */
package com.beldelin.platform.android;

import android.app.Activity;

final class UpdateLoginListener implements Beldelin.LoginListener {
	final Activity activity;
	final Beldelin.LoginListener loginListener;

	UpdateLoginListener(Activity activity, Beldelin.LoginListener loginListener) {
		this.activity = activity;
		this.loginListener = loginListener;
	}

	@Override
	public void onComplete(final int code, final String data, final BeldelinEntity entity) {
		BeldelinUpdater.getInstance().checkUpdate(activity, new BeldelinUpdater.Callback() {

			@Override
			public void onComplete(int updateCode, String updateData) {
				loginListener.onComplete(code, data, entity);
			}

		});
	}
}
