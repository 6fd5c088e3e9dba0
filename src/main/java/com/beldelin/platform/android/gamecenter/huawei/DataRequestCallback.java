/*
 * Handles a data request for MessageHandler: on code 0 it shows the owner's inherit-code dialog
 * with the entity's data string, and any other code is ignored.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;

/**
 * 数据请求获取
 * 
 */
final class DataRequestCallback implements Beldelin.RequestDataListener {

	final MessageHandler parent;
	
	DataRequestCallback(final MessageHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete(int code, String msg,
			BeldelinDataEntity dataEntity) {
		if (code == 0) {
			final String entityData = dataEntity.getData();
			// The dialog is shown on the owner activity's UI thread, since Android views must be
			// touched there.
			parent.owner.activity.runOnUiThread(new Runnable() {

				@Override
				public final void run() {
					parent.owner.showInheritCodeDialog(entityData);
				}
			});
		}
	}
}
