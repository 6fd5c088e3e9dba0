package com.beldelin.platform.android.gamecenter.huawei;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;

/**
 * 数据请求获取
 * 
 */
final class DataRequestCallback implements Beldelin.RequestDataListener {

	final BeldelinProxyStubImpl4huawei$1 parent;
	
	DataRequestCallback(final BeldelinProxyStubImpl4huawei$1 parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete(int code, String msg,
			BeldelinDataEntity dataEntity) {
		if (code == 0) {
			final String entityData = dataEntity.getData();
			parent.this$0.activity.runOnUiThread(new Runnable() {

				@Override
				public final void run() {
					BeldelinProxyStubImpl4huawei.access$200(parent.this$0, entityData);
				}
			});
		}
	}
}
