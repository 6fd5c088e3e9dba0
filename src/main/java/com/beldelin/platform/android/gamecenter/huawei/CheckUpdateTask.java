/*
 * Starts an HMSAgent update check for the ConnectCallback's activity, then reports init success to
 * that callback.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.beldelin.platform.android.BeldelinUtil;

final class CheckUpdateTask implements Runnable {
	final ConnectCallback parent;
	
	CheckUpdateTask(final ConnectCallback parent){
		this.parent = parent;
	}
	@Override
	public final void run() {
		HMSAgent.checkUpdate(parent.activity, new CheckUpdateHandler() {
			@Override
			public final void onResult(int rst) {
				BeldelinUtil.logd("KunlunProxyStubImpl4huawei",
						"CheckUpdateResult:" + rst);
			}
		});
		// Runs right after checkUpdate is called rather than from onResult, so init succeeds
		// whatever the check returns, and the check's result is only logged.
		parent.callback.onComplete(0, "init success");
	}
}
