/*
 * Adapts the Snail mobile SDK to BeldelinProxyStub. init reads the app id, app key and orientation
 * from the proxy's meta-data and starts the SDK. doLogin hands off to SnailLoginProcessListener,
 * which signs the SDK session and logs in to the platform; SnailRegistCallback then shows the SDK
 * float view. purchase asks Beldelin.getOrder for an order id, SnailOrderListener scales the
 * price, and the static pay builds a SnailBuyInfo and runs SDK payment. The proxy field, set in
 * init, is what these helpers read for meta-data and listeners.
 */
package com.beldelin.platform.android.gamecenter.snail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.snailgame.mobilesdk.OnInitCompleteListener;
import com.snailgame.mobilesdk.OnPayProcessListener;
import com.snailgame.mobilesdk.SnailCommplatform;
import com.snailgame.mobilesdk.entry.SnailAppInfo;
import com.snailgame.mobilesdk.entry.SnailBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4snail implements BeldelinProxyStub {

	/**
	 * Assigned in init; the login, order and pay helpers read meta-data and listeners through it,
	 * so init must run first.
	 */
	BeldelinProxy proxy;
	/**
	 * Built in init from the Beldelin.snail.appId and Beldelin.snail.appKey meta-data.
	 */
	public SnailAppInfo appInfo;

	public BeldelinProxyStubImpl4snail() {

	}

	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "init");

		// Orientation comes from the Beldelin.xiaomi.isLandScape meta-data key: true selects 1,
		// false selects 0.
		boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.xiaomi.isLandScape");


		appInfo = new SnailAppInfo();
		appInfo.setAppId(proxy.getMetaData().getInt("Beldelin.snail.appId"));
		appInfo.setAppKey(proxy.getMetaData().getString("Beldelin.snail.appKey"));
		int orientation = 0;
		if(isLandScape){
			orientation = 1;
		}
		// Orientation is set on the SDK before snailInit is called.
		SnailCommplatform.getInstance().snailSetScreenOrientation(orientation);
		SnailCommplatform.getInstance().snailInit(activity, appInfo,new OnInitCompleteListener(){
			@Override
			public void onComplete(int code) {
				// Only code 0 completes init. Any other code is passed to the init callback as a failure.
				switch (code) {
					case 0://初始化成功
						callback.onComplete(0, "finish");
						break;
					default:
						callback.onComplete(code, "snail init failed, code=" + code);
						break;
				}
			}
		});	

	}

	@Override
	public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "login");
		SnailCommplatform.getInstance().snailLogin(activity, new SnailLoginProcessListener(this, activity, listener));
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "relogin");
		// The SDK session is closed, and the logout listener is told when one is set, before the
		// new login starts.
		SnailCommplatform.getInstance().snailLogout(activity);
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int price, final int count,
			final String productId, final Beldelin.PurchaseDialogListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "purchase:" + productName + "," + price + "," + count + "," + productId);

		Beldelin.prepareSingleChannelPurchase(activity, productId, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// Price, name and count go to SnailOrderListener, which divides the price by 100 before
		// calling pay.
		Beldelin.getOrder("snail", new SnailOrderListener(this, activity, price, productName, count, listener));
	}

	@Override
	public void purchase(Activity activity, String role, final String productName, final int price, final int count,
			final String productId, Beldelin.PurchaseDialogListener listener) {

		purchase(activity,productName,price,count,productId,listener);
	}

	@Override
	public void exit(final Activity activity,
			final Beldelin.ExitCallback callback) {

		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "exit");

		// No SDK call is made; the caller is told through onNodialog right away.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onResume");
		// Resume and pause are forwarded to the SDK; the other lifecycle calls only log.
		SnailCommplatform.getInstance().snailOnResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onPause");
		SnailCommplatform.getInstance().snailOnPause();

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		// Removes the float view that SnailRegistCallback creates after each login.
		SnailCommplatform.getInstance().destoryFloatView(activity);
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onActivityResult: requestCode=" + requestCode + ",resultCode="
				+ resultCode + ",data=" + data);
	}

	// 拿到订单号后调起蜗牛支付
	static void pay(BeldelinProxyStubImpl4snail stub, Activity activity, String orderId, String productName,
			Integer productPrice, int count, final Beldelin.PurchaseDialogListener listener) {
		final String serial = orderId;
		final Activity currentActivity = activity;
		SnailBuyInfo buy=null;
		final BeldelinProxyStubImpl4snail proxyOwner = stub;
		buy = new SnailBuyInfo();
		buy.setSerial(serial);//设置流水号
		// The ID is the per-unit price times 100, using integer division: productPrice 6 with
		// count 1 gives 600, and with count 4 gives 100; a count of 0 throws ArithmeticException.
		int productId = productPrice/count;
		int tempId = productId*100;
		buy.setProductId(String.valueOf(tempId));//设置商品ID
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", String.valueOf(tempId)+ "productid");
		buy.setProductName(productName);//设置商品名称
		// productPrice is the value SnailOrderListener has already divided by 100.
		buy.setProductPrice(productPrice);//商品价格
		List<String> list = new ArrayList<String>();
		// The description carries the Beldelin.productId meta-data in listToJson entry form.
		list.add("productId\":\"" + String.valueOf(proxyOwner.proxy.getMetaData().getInt("Beldelin.productId")));
		String checksign = BeldelinUtil.listToJson(list);						
		buy.setPayDescription(checksign);//设置商品购买后的描述

		int payError = SnailCommplatform.getInstance().snailUniPay(buy,currentActivity,
						new OnPayProcessListener() {
							@Override
                            public void finishPayProcess(int code) {
								// Codes -2004 and -2002 both show a cancel toast, 0 reports the
								// serial to the proxy-wide purchaseListener, and any other code
								// shows a failure toast.
								switch (code) {//购买完成后的回调结果
								case -2004:
									BeldelinToastUtil.showMessage(currentActivity, "取消购买");
									break;
								case -2002:
									BeldelinToastUtil.showMessage(currentActivity, "取消购买");
									break;
								case 0:
									//购买成功
									if (proxyOwner.proxy.purchaseListener != null) {
										proxyOwner.proxy.purchaseListener.onComplete(0, serial);
									}
									BeldelinToastUtil.showMessage(currentActivity, "购买成功");
									break;
								default:
									BeldelinToastUtil.showMessage(currentActivity, "购买失败");
									break;
								}
								// The caller's listener gets code 0 for every SDK result, cancel
								// and failure included; only the toast and purchaseListener tell
								// them apart.
								listener.onComplete(0, "snail onPaymentCompleted");
                            }
                            
                      });
		// A nonzero return from snailUniPay is only logged; the caller's listener is not told.
		if(payError != 0){
			BeldelinUtil.logd("KunlunProxyStubImpl4snail", "pay failed payError is " + payError);
		}
	}

}
