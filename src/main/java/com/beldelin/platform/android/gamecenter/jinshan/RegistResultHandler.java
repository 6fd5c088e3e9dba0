/*
 * Finishes the login chain: it hides the progress dialog opened in onLoginResult and forwards the
 * platform's result to the stored login listener. When the KS_GAME_TYPE metadata value is 1, it
 * then tells the SDK to enter the game on the UI thread.
 */
package com.beldelin.platform.android.gamecenter.jinshan;

import com.ijinshan.ksmglogin.manager.KSGameSdkManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

final class RegistResultHandler implements Beldelin.RegistListener {
	final JinshanSdkCallback loginCallback;

	RegistResultHandler(JinshanSdkCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void onComplete(int resultCode, String message,
			BeldelinEntity userInfo) {
		BeldelinToastUtil.hideProgressDialog();
		if (loginCallback.owner.loginListener != null) {
			loginCallback.owner.loginListener
					.onComplete(resultCode, message, userInfo);
		}

		// entryGame depends only on KS_GAME_TYPE being 1 and runs even when resultCode reports a
		// failed platform login.
		if (loginCallback.owner.proxy.getMetaData().getInt("KS_GAME_TYPE") == 1) {
			/*
			 * KS_GAME_TYPE 为 1 时，平台登录完成后调用 entryGame() 进入游戏
			 */
			loginCallback.owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					KSGameSdkManager.getInstance().entryGame(
							loginCallback.owner.activity);
				}
			});

		}
	}

}
