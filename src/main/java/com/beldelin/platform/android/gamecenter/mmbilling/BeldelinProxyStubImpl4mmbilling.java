/*
 * Connects the platform's BeldelinProxyStub calls to the mm Purchase SDK. init reads the app id
 * and key, starts the SDK, and reports once to initCallback, from whichever of onInitFinish or a
 * ten-second timer comes first. purchase asks the platform server for an order, then on the UI
 * thread either hands off to Beldelin.appPay or places the order through purchaseSdk, whose
 * listener reports success to proxy.purchaseListener. init must run first because it sets proxy
 * and purchaseSdk, which the other methods use.
 */
package com.beldelin.platform.android.gamecenter.mmbilling;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaMobile.MobileAgent;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class BeldelinProxyStubImpl4mmbilling implements BeldelinProxyStub {
	private BeldelinProxy proxy;
	/**
	 * Set in init and nulled after the first report: whichever of the SDK result and the timeout
	 * checks it first reports, and the other finds it null.
	 */
	private Beldelin.initCallback initCallback;
	Purchase purchaseSdk;
	/**
	 * Set just before an SDK order so that the failure toast in onBillingFinish has an activity to
	 * show on.
	 */
	Activity currentActivity;

	@Override
	public void init(final Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "init");
		this.initCallback = callback;
		String appid = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appid");
		// String resources take precedence; manifest metadata is read only when the resource is
		// missing.
		if(appid == null)
			appid = proxy.getMetaData().getString("Beldelin.mmbilling.APPID");
		String appkey = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appkey");
		if(appkey == null)
			appkey = proxy.getMetaData().getString("Beldelin.mmbilling.APPKEY");
		// The key is logged only as present or null.
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "appid:" + appid + ":appkey:" + (appkey == null ? "null" : "***"));
		purchaseSdk = Purchase.getInstance();
		try {
			purchaseSdk.setAppInfo(appid, appkey);		
			purchaseSdk.setTimeout(5000, 5000);
		} catch (Exception e1) {}
		try {
			BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
			// This listener has no dialog listener and no order number, so billing results through
			// it never reach proxy.purchaseListener.
			purchaseSdk.init(activity, createPurchaseListener(null, null));
			// After ten seconds the progress dialog is hidden and, if initCallback is still set,
			// it gets code 0 with a timeout message.
			BeldelinToastUtil.handler.postDelayed(new Runnable() {
				@Override 
				public void run() {
					BeldelinToastUtil.hideProgressDialog();
					if(BeldelinProxyStubImpl4mmbilling.this.initCallback != null) {
						BeldelinProxyStubImpl4mmbilling.this.initCallback.onComplete(0, "初始化超时");
						BeldelinProxyStubImpl4mmbilling.this.initCallback = null;
					}
				}
			}, 10 * 1000);
		} catch (Exception e) {
			BeldelinToastUtil.hideProgressDialog();
			callback.onComplete(-1, "init error:" + e.getMessage());
		}
	}

	/**
	 * extra is the order number passed to proxy.purchaseListener on success, and
	 * purchaseDialogListener is told whenever billing finishes.
	 */
	final OnPurchaseListener createPurchaseListener(final Beldelin.PurchaseDialogListener purchaseDialogListener, final String extra) {
		return new OnPurchaseListener() {
			public void onBillingFinish(String code, HashMap<String, Object> arg1) {
				BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "billing finish, status code = " + code);
				String tradeID = (String) arg1.get("TradeID");
				String paycode = (String) arg1.get("Paycode");
				BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "billing finish, tradeID = " + tradeID + ",paycode = " + paycode);
				// Only these three status codes count as success; any other code shows a failure
				// toast.
				if("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
						 || "1090003".equalsIgnoreCase(code)) {
					if(proxy.purchaseListener != null && extra != null)
						proxy.purchaseListener.onComplete(0, extra);
				}else{
					BeldelinToastUtil.showMessage(currentActivity, "取消购买或购买失败");
				}
				// Called with 0 whatever the status code, so the outcome reaches the game only
				// through proxy.purchaseListener.
				if(purchaseDialogListener != null)
					purchaseDialogListener.onComplete(0, "mmbilling paySuccess");
				
			}

			public void onInitFinish(String arg0) {
				BeldelinToastUtil.hideProgressDialog();
				// Purchase.getReason turns the SDK result code into the text reported to
				// initCallback.
				String ret = "初始化结果：" + Purchase.getReason(arg0);
				BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", ret);
				if(BeldelinProxyStubImpl4mmbilling.this.initCallback != null) {
					BeldelinProxyStubImpl4mmbilling.this.initCallback.onComplete(0, ret);
					BeldelinProxyStubImpl4mmbilling.this.initCallback = null;
				}
			}

			public void onQueryFinish(String arg0, HashMap<String, Object> arg1) {}
			public void onUnsubscribeFinish(String arg0) {}
			public void onAfterApply() {}
			public void onAfterDownload() {}
			public void onBeforeApply() {}
			public void onBeforeDownload() {}
		};
	}
	
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "doLogin");
		Beldelin.appLogin(activity, listener);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "relogin");
		// Logs out and notifies logoutListener before starting a fresh login with the same
		// listener.
		Beldelin.logout(activity);
		if(proxy.logoutListener != null)
			proxy.logoutListener.onLogout("success");
		this.doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int price, final int count, String gameRole,
			final Beldelin.PurchaseDialogListener dialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling",
				"purchase:" + productName + "," + price + "," + count + "," + gameRole);
		Beldelin.prepareSingleChannelPurchase(activity, gameRole, dialogListener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("mmbilling", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity order) {
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0) {
					String data = order.getData();
					final String orderNo;
					final int _price;
					final String productID;
					try {
						JSONObject result = BeldelinUtil.parseJson(data);
						// Missing fields fall back to defaults: an empty order number, the
						// requested price, and the product name as paycode.
						orderNo = result.optString("order_id", "");
						_price = result.optInt("amount", price);
						productID = result.optString("paycode", productName);
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						dialogListener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// With no order number, or with a server amount above 10 that equals
							// the requested price, payment goes to Beldelin.appPay. For price 600,
							// an amount of 600 uses appPay, while an amount of 6 or 500 goes to
							// the SDK order with that amount.
							if(TextUtils.isEmpty(orderNo) || (_price > 10
									&& _price == price)) {
								Beldelin.appPay(activity, productName, price);
							} else {
								currentActivity = activity;
								try {
									// The order number is also passed as extra, so a successful
									// bill reports it to proxy.purchaseListener.
									purchaseSdk.order(activity, productID, _price, orderNo, true, createPurchaseListener(dialogListener, orderNo));
								} catch (Exception e) {
									// An exception from the SDK order still reports code 0 to the
									// dialog listener.
									dialogListener.onComplete(0, "mmbilling purchase.order error");
								}
							}
						}		
					});
				}else{
					BeldelinToastUtil.showMessage(activity, msg);
					// A failed order request passes the server's code and message straight to the
					// dialog listener.
					dialogListener.onComplete(code, msg);
				}
			}	
		});
	}
	
	@Override
	public void purchase(Activity activity, String productID,
			String productName, int price, int count, String gameRole,
			Beldelin.PurchaseDialogListener dialogListener) {
		// productID is not used; the SDK paycode comes from the server order or falls back to the
		// product name.
		purchase(activity, productName, price, count, gameRole, dialogListener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "exit");
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onStop");
	}
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onResume");
		try {
			// MobileAgent failures are logged and not passed on, so lifecycle handling continues.
			MobileAgent.onResume(activity);
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "MobileAgent.onResume error:" + e.getMessage());
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onPause");
		try {
			MobileAgent.onPause(activity);
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "MobileAgent.onPause error:" + e.getMessage());
		}
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onDestroy");
	}

	
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling",
			"onActivityResult: requestCode=" + requestCode + ",resultCode="
					+ resultCode + ",data=" + data);
	}
}
