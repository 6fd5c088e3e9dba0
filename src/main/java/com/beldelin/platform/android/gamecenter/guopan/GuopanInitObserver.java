package com.beldelin.platform.android.gamecenter.guopan;

import android.app.Activity;

import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Used for retried inits. It hands the result to InitResultRunnable on BeldelinToastUtil.handler, so
 * a retry is handled the same way as the first attempt.
 */
final class GuopanInitObserver implements IGPSDKInitObsv {

	final BeldelinProxyStubImpl4guopan outer;
	final Beldelin.initCallback callback;
	final Activity activity;

	GuopanInitObserver(BeldelinProxyStubImpl4guopan outer, Beldelin.initCallback callback, Activity activity) {
		this.outer = outer;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onInitFinish(GPSDKInitResult initResult) {
		BeldelinToastUtil.handler.post(new InitResultRunnable(this, initResult));
	}
}
