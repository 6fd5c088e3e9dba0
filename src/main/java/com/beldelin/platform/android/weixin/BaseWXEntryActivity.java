/*
 * Entry activity that the WeChat SDK opens to deliver callbacks. When a payment class reports the
 * "wx" channel, the incoming intent is forwarded to that payment SDK's own entry activity.
 * Otherwise the intent goes to the shared WeixinSdk API, which calls onReq or onResp. onResp posts
 * the response to WeixinSdk's handler, and the activity finishes straight after dispatching either
 * way.
 */
package com.beldelin.platform.android.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Method;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onCreate");
		Class<?> dla = findPayEntryClass();
		if (dla != null) {
			// The original intent is reused with a new target class, so its extras reach the
			// payment entry activity unchanged.
			startActivity(getIntent().setClass(this, dla));
		} else {
			//交给微信SDK处理回调
			if (WeixinSdk.instance().wxApi != null) {
			    WeixinSdk.instance().wxApi.handleIntent(getIntent(), this);
			}
		}
		finish();
	}
	
	/**
	 * Uses reflection so the payment classes need not be present; a missing class or method, or
	 * any failure while invoking it, gives null and the WeChat SDK path is used.
	 */
	private static Class<?> findPayEntryClass() {
		try {
			Class<?> iapClass = Class.forName("com.beldelin.platform.android.umfPay.UmfIAP");
			Method m = iapClass.getDeclaredMethod("getChannel");
			String s = (String) m.invoke(iapClass);
			if ("wx".equals(s)) {
				return Class.forName("com.umf.pay.sdk.wxapi.WXPayEntryActivity");
			}
			return null;
		} catch (Exception ex) {
		}
		return null;
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onNewIntent");
        // The new intent must be set before handleIntent, which reads getIntent; otherwise the SDK
        // would parse the earlier callback again.
        setIntent(intent);
        if (WeixinSdk.instance().wxApi != null) {
            WeixinSdk.instance().wxApi.handleIntent(getIntent(), this);
        }
        finish();
    }
	
	@Override
	public void onReq(BaseReq req) {
		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onReq, BaseReq = "+req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		BeldelinUtil.logd("beldelinBaseWXEntryActivity", "onResp, errCode = "+resp.errCode
				+":type:"+resp.getType());
		if (WeixinSdk.instance().handler != null) {
			// Message.what carries the response type and arg1 the error code, so the handler can
			// branch without casting obj; nothing is sent while the handler is null.
			Message msg = new Message();
			msg.what = resp.getType();
			msg.arg1 = resp.errCode;
			msg.obj = resp;
			WeixinSdk.instance().handler.sendMessage(msg);
		}
	}

}
