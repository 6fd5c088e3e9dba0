/*
 * Receives the SDK's events and routes them to the listeners stored on the owning
 * BeldelinProxyStubImpl4jinshan or on its proxy. A successful login is exchanged with the platform
 * through Beldelin.thirdPartyLogin, and RegistResultHandler finishes that exchange.
 */
package com.beldelin.platform.android.gamecenter.jinshan;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class JinshanSdkCallback implements IKSGameSdkCallback {
	final BeldelinProxyStubImpl4jinshan owner;

	JinshanSdkCallback(BeldelinProxyStubImpl4jinshan owner) {
		this.owner = owner;
	}

	// 游戏退出时回调
	@Override
	public void onQuitGame() {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "回调：退出游戏");
		if (owner.exitCallback != null) {
			owner.exitCallback.onComplete();
		}
	}

	// 支付结果回调
	@Override
	public void onPayResult(boolean success) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onPayResult:" + success);
		if (success) {
			// Only success is reported, with code 0 and the order id saved by purchase; a failed
			// payment produces no callback here.
			if (owner.proxy.purchaseListener != null) {
				owner.proxy.purchaseListener.onComplete(0,
						owner.orderId);
			}
		}
	}

	@Override
	public void onLoginResult(boolean success, String mUid, String mUname,
			String mToken) {
		if (success) {
			List<String> pAry = new ArrayList<String>();
			// appid comes from the KS_SUPPLY_ID metadata entry, while uid and token are the values
			// the SDK just returned.
			pAry.add("appid\":\""
					+ owner.proxy.getMetaData().get("KS_SUPPLY_ID"));
			pAry.add("uid\":\"" + mUid);
			pAry.add("token\":\"" + mToken);
			String pdatas = BeldelinUtil.listToJson(pAry);
			String pluginId = "jinshan";
			// RegistResultHandler hides this dialog when the platform login answers.
			BeldelinToastUtil.showProgressDialog(owner.activity, "", "加载中……");
			Beldelin.thirdPartyLogin(owner.activity, pdatas, pluginId,
					Beldelin.isDebug(), new RegistResultHandler(JinshanSdkCallback.this));
		} else {
			if (null != owner.loginListener) { // 登录失败回调
				// SDK login failure maps to -100 with no user info.
				owner.loginListener.onComplete(
						-100, "登录失败", null);
			}
		}

	}

	/**
	 * 账号注销后回调
	 */
	@Override
	public void onLogout() {
		if (null != owner.proxy.logoutListener) {
			owner.proxy.logoutListener.onLogout("onLogout");
		}
	}
}
