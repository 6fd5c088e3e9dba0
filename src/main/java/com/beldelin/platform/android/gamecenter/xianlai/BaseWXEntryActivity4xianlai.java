/*
 * Receives WeChat callbacks and finishes at once. onCreate sends the intent on to the UMF pay
 * SDK's WeChat entry activity when UmfIAP reports channel "wx"; otherwise it hands the intent to
 * the shared WeixinSdk4xianlai API, whose result reaches onResp. onResp packs the response type,
 * error code and response into a Message for the WeixinSdk4xianlai handler.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Method;

public class BaseWXEntryActivity4xianlai extends Activity implements
		IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onCreate");
		// Looked up by reflection, so the class works without the UMF library; any failure yields
		// null.
		Class<?> wxPayEntryActivity = findWxPayEntryClass();
		if (wxPayEntryActivity != null) {
			Intent intent = super.getIntent();
			// setClass keeps the intent's extras and only changes its target.
			intent = intent.setClass(this, wxPayEntryActivity);
			startActivity(intent);
		} else if (WeixinSdk4xianlai.instance().wxApi != null) {
			WeixinSdk4xianlai.instance().wxApi
					.handleIntent(getIntent(), this);
		}
		finish();
	}

	// Returns the UMF WeChat pay entry activity when the UMF channel is "wx", else null.
	private static Class<?> findWxPayEntryClass() {
		try {
			Class<?> UMFPay = Class
					.forName("com.beldelin.platform.android.umfPay.UmfIAP");
			Method method = UMFPay.getDeclaredMethod("getChannel",
					new Class[] {});
			// A static method, so the receiver argument is ignored.
			Object channel = method.invoke(UMFPay, new Object[] {});
			if (!"wx".equals(channel)) {
				return null;
			}
			return Class.forName("com.umf.pay.sdk.wxapi.WXPayEntryActivity");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onNewIntent");
		// Replaces the stored intent so getIntent returns the new one.
		setIntent(intent);

		if (WeixinSdk4xianlai.instance().wxApi != null) {
			WeixinSdk4xianlai.instance().wxApi
					.handleIntent(getIntent(), this);
		}
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onReq, BaseReq = "
				+ req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {

		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onResp, errCode = "
				+ resp.errCode + ":type:" + resp.getType());
		Message msg;
		if (WeixinSdk4xianlai.instance().handler != null) {
			msg = new Message();
			// what carries the response type and arg1 the error code, so the handler can branch
			// without unpacking obj.
			msg.what = resp.getType();
			msg.arg1 = resp.errCode;
			msg.obj = resp;
			WeixinSdk4xianlai.instance().handler.sendMessage(msg);
		}
	}
}
