/*
 * Carries pay SDK results back to a Beldelin purchase listener on the main thread through the
 * stub's handler, which exists only after init has run. A type 101 response is parsed by
 * stub.handlePayResponse, which also records the purchase, and reports 0 when that call returns
 * non-null. Any other type reports 1, and so does an error after it is logged. PurchaseStarter
 * uses it for the purchase flow.
 */
package com.beldelin.platform.android.gamecenter.ucpay;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/*package*/ final class PayResultListener implements SDKCallbackListener {

	final Beldelin.PurchaseListener listener;
	final BeldelinProxyStubImpl4ucpay stub;

	PayResultListener(BeldelinProxyStubImpl4ucpay stub, Beldelin.PurchaseListener listener) {
		this.stub = stub;
		this.listener = listener;
	}

	@Override
	public void onSuccessful(int errorCode, final Response response) {
		if (response.getType()==101) {
			response.setMessage("00");
			stub.handler.post(new Runnable() {

				@Override
				public void run() {
					if(stub.handlePayResponse(response)!=null){
						listener.onComplete(0,"支付成功");
					}else{
						listener.onComplete(1,"支付失败");
					}
				}
			});
		}else{
			stub.handler.post(new Runnable() {

				@Override
				public void run() {
					listener.onComplete(1, "系统错误");
				}
			});
		}
	}

	@Override
	public void onErrorResponse(SDKError error) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "pay error:" + error.getMessage());
		stub.handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onComplete(1, "支付取消或失败");
			}
		});
	}
}
