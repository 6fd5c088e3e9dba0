/*
 * Handles the SDK callbacks registered by a single init call. The init result goes to the init
 * callback as 0 or -1. A login success is exchanged for a Beldelin account through
 * thirdPartyLogin, and the back key during login is reported as a cancel. It writes userId on the
 * stub and reads the stub's loginListener only when a callback fires, so the listener from the
 * latest doLogin gets the result.
 */
package com.beldelin.platform.android.gamecenter.qitian;

import android.app.Activity;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.ledi.util.CallbackListener;
import com.ledi.util.Operate;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the SDK's init result and login events and forwards them to Beldelin callbacks.
 */
final class QitianCallbackListener implements CallbackListener {
	QitianCallbackListener(
			BeldelinProxyStubImpl4qitian qitian, final Activity activity,
			final Beldelin.initCallback callback) {
		outer = qitian;
		this.activity = activity;
		this.callback = callback;
	}

	public final void loginReback(String sessionID, String uid) { // 登录回调
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian",
				"session_id:" + sessionID + ";uid:" + uid);
		outer.userId = uid;
		// The float view is shown only for a non-empty uid, but the server login below runs either
		// way.
		if (!TextUtils.isEmpty(outer.userId)) {
			Operate.showFloatView(activity, 0, 0, false);
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian",
				"loginReback");
		List<String> params = new ArrayList<String>();
		// Each entry is written as key":"value text, the form that BeldelinUtil.listToJson
		// receives.
		params.add("appid\":\""
				+ outer.proxy.getMetaData().get(
						"Beldelin.qitian.gameId"));
		params.add("uid\":\"" + uid);
		params.add("token\":\"" + sessionID);
		String paramsJson = BeldelinUtil.listToJson(params);
		String Channel = "qitian";
		// RegistListener.onComplete hides this dialog before forwarding the result.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.thirdPartyLogin(activity, paramsJson, Channel,
				Beldelin.isDebug(), new Beldelin.RegistListener() {
					@Override
					public void onComplete(int errMsg,
							String message, BeldelinEntity beldelinEntity) {
						BeldelinToastUtil.hideProgressDialog();
						if (outer.loginListener != null) {
							outer.loginListener.onComplete(errMsg,
									message, beldelinEntity);
						}
					}
				});
	}

	public final void loginBackKey(boolean flag) {
		if (outer.loginListener != null) {
			outer.loginListener.onComplete(-100, "取消登录", null);
		}
	}

	public final boolean init(boolean arg0) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", String.valueOf(arg0));
		if (arg0) {
			callback.onComplete(0, "finish");
		} else {
			callback.onComplete(-1, "qitian init error");
		}
		// The SDK gets back the same flag it passed in.
		return arg0;
	}

	final BeldelinProxyStubImpl4qitian outer;

	private final Activity activity;

	private final Beldelin.initCallback callback;
}
