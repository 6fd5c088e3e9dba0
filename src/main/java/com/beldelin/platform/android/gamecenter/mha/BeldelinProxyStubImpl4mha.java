/*
 * Connects the platform's channel proxy interface to the PaySdkProxy pay SDK. init registers SDK
 * login and logout callbacks, and doLogin or reLogin then start the SDK login. A successful SDK
 * login is exchanged with the platform through thirdPartyLogin, and that result goes to the stored
 * LoginListener. purchase asks the platform for an order, adds user fields taken from the saved
 * login data, builds a ProductInfo and calls the SDK pay on the UI thread. The fields are shared
 * across callbacks, so purchase depends on loginData from an earlier successful login, and the
 * lifecycle methods forward straight to the SDK.
 */
package com.beldelin.platform.android.gamecenter.mha;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.huanju.wanka.paysdk.IExitCallbackListener;
import com.huanju.wanka.paysdk.ILoginCallbackListener;
import com.huanju.wanka.paysdk.IPayCallbackListener;
import com.huanju.wanka.paysdk.PaySdkProxy;
import com.huanju.wanka.paysdk.ProductInfo;
import com.huanju.wanka.paysdk.UserInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入mha 实现的类接口
 * 
 */
public class BeldelinProxyStubImpl4mha implements BeldelinProxyStub {
	/**
	 * Set in init; its logoutListener and purchaseListener receive SDK logout and payment results
	 * alongside the per-call listeners.
	 */
	BeldelinProxy proxy;
	Activity activity;
	/**
	 * Raw login string from the SDK's onLoginSuccess; purchase sends it base64-encoded in the
	 * order ext and parses it as JSON for channel user fields.
	 */
	String loginData;
	/**
	 * Filled from the access_token key of the platform's third-party data after login; purchase
	 * uses it only for the coolpad channel.
	 */
	String accessToken;
	/**
	 * Replaced by each doLogin or reLogin and notified from the SDK callbacks registered in init,
	 * so only the latest caller hears login results.
	 */
	LoginListener loginListener;

	@Override
	public void init(Activity act, initCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "init");
		proxy = BeldelinProxy.getInstance();
		activity = act;
		PaySdkProxy.getInstance().onCreate(act);
		PaySdkProxy.getInstance().setUserListener(act, new ILoginCallbackListener() {

			@Override
			public void onLogout(Object arg0) {
				BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onLogout:" + arg0);
				if(proxy.logoutListener!=null)
					proxy.logoutListener.onLogout(arg0);
			}

			@Override
			public void onLoginSuccess(UserInfo arg0, String arg1) {
				BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onLoginSuccess");
				loginData=arg1;
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				// Sends the SDK login string to the platform under the channel tag mha, and the
				// platform's result is what the game's listener receives.
				Beldelin.thirdPartyLogin(activity, loginData, "mha", Beldelin.isDebug(), new Beldelin.RegistListener() {
					public void onComplete(int error, String message, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						if(loginListener!=null)loginListener.onComplete(error, message, entity);
						String third=null;
						// A missing or unparsable third-party payload is ignored, so accessToken
						// keeps whatever value it held before.
						if(entity!=null&&!TextUtils.isEmpty(third=entity.getThirdPartyData())) {
							try {JSONObject d=new JSONObject(third);if(d.has("access_token"))accessToken=d.getString("access_token");} catch(Exception e) {}
						}
					}
				});
			}

			@Override
			public void onLoginFailed(String arg0, Object arg1) {
				BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onLoginFailed:" + arg0);
				// SDK login failures are reported with code -100 and a null entity.
				if(loginListener!=null)loginListener.onComplete(-100, "登录失败:"+arg0, null);
			}
		});
		callback.onComplete(0, "init finish");
	}

	@Override
	public void doLogin(Activity act, LoginListener _loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "login");
		activity = act;
		loginListener=_loginListener;
		// The outcome arrives through the listener registered in init, so init must have run
		// first.
		PaySdkProxy.getInstance().login(activity, null);
	}

	@Override
	public void reLogin(final Activity act, LoginListener _loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "relogin");
		activity = act;
		loginListener=_loginListener;
		// Logs out in the SDK and notifies the platform logout listener before switching accounts;
		// the new login result reaches loginListener through the init callbacks.
		PaySdkProxy.getInstance().logout(activity, null);
		if(proxy.logoutListener!=null) proxy.logoutListener.onLogout("logout");
		PaySdkProxy.getInstance().loginSwitch(activity, null);
	}

	@Override
	public void purchase(final Activity act,final String productName,final int price,final int amount,final String cpOrderID, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "purchase:" + productName+","+price+","+amount+","+cpOrderID);
		// Registers cpOrderID and listener with the platform before the order is requested.
		Beldelin.prepareSingleChannelPurchase(act, cpOrderID, listener);
		BeldelinToastUtil.showProgressDialog(act, "", "加载中……");
		List<String> ext=new ArrayList<String>();
		// Each ext entry joins a key and value with a quote-colon-quote sequence, so a price of
		// 600 gives price\":\"600.
		ext.add("login_info\":\"" + BeldelinUtil.base64Encode(loginData.getBytes()));
		ext.add("price\":\"" + price);
		Beldelin.setPayOrderExt(ext);
		Beldelin.getOrder("mha", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int error, String message, BeldelinDataEntity entity){
				BeldelinToastUtil.hideProgressDialog();
				if(error==0){
					String data = entity.getData();
					try {
						JSONObject req = BeldelinUtil.parseJson(data);
						// fill in the user fields the pay SDK needs from the login data
						JSONObject llog = BeldelinUtil.parseJson(loginData);
						// The channel-specific blocks run before the generic fallbacks below.
						// Those fallbacks only fill keys still missing, so the vivo and
						// jinli/gionee values win.
						String channel=llog.optString("channel","");
						if("vivo".equals(channel)) {//vivo need username
							req.put("username", llog.optString("username", ""));
						}
						if("jinli".equals(channel)||"gionee".equals(channel)) {//need openid
							req.put("username", llog.optString("username", ""));
							req.put("openid", llog.optString("openid", ""));
						}
						if(!req.has("username")) {//username
							req.put("username", llog.optString("user_name", ""));
						}
						if(!req.has("openid")) {
							req.put("openid", llog.optString("open_id", ""));
						}
						if(!req.has("access_token")) { //access_token
							String at = llog.optString("access_token", "");
							// For coolpad, the token from the platform login replaces the one in
							// the SDK login data, even when that token is null.
							if("coolpad".equals(channel)) {
								at = accessToken;
							}
							req.put("access_token", at);
						}
						
						// order_id is required; getString throws JSONException when it is absent,
						// which the catch below reports as -1.
						String serialNo = req.getString("order_id");
						// Each SDK field is read with a default and then removed, so payInfo
						// carries only the order keys not mapped into ProductInfo.
						String mProductName = req.optString("product_name", productName);
						req.remove("product_name");
						String mProductDec =req.optString("description", productName);
						req.remove("description");
						// The default treats price as hundredths, so price 600 becomes "6.00".
						String amount_ = req.optString("amount", String.format("%.2f", price/100f));
						req.remove("amount");
						int number = req.optInt("number", 1);
						req.remove("number");
						String mCompanyName = req.optString("company", "示例公司");
						req.remove("company");
						// Without goods_id the price is used as the goods id, so 600 becomes
						// "600".
						String goodsid  = req.optString("goods_id", price+"");
						req.remove("goods_id");
						String cpinfo  = req.optString("cp_info", Beldelin.getProductId());
						req.remove("cp_info");
						String param1  = req.optString("param1", "");
						req.remove("param1");
						String param2 = req.optString("param2", "");
						req.remove("param2");
						String param3 = req.optString("param3", "");
						req.remove("param3");
						
						final ProductInfo productInfo = new ProductInfo(mProductName, mProductDec,
								amount_, number, mCompanyName,
								goodsid,
								serialNo,
								cpinfo,
								param1,
								param2,
								param3
								);
						final String payInfo = req.toString();
						BeldelinUtil.logd("KunlunProxyStubImpl4mha", "pay:" + productInfo);
						// The SDK pay call is posted to act's UI thread rather than run inside the
						// order callback.
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								PaySdkProxy.getInstance().pay(act, productInfo, payInfo.toString(), new IPayCallbackListener() {
									@Override
									public void onSuccess(ProductInfo productInfo) {
										// The platform purchase listener is told only when the SDK
										// returns a non-empty order id, but the caller's listener
										// always gets code 0.
										String post_serial=productInfo!=null?productInfo.getOrderid():"";
										BeldelinUtil.logd("KunlunProxyStubImpl4mha", "pay onSuccess:" + post_serial);
										if(proxy.purchaseListener != null&&!TextUtils.isEmpty(post_serial))	proxy.purchaseListener.onComplete(0, post_serial);
										listener.onComplete(0, "pay onSuccess");
									}
									@Override
									public void onFail(ProductInfo productInfo, String msg) {
										BeldelinUtil.logd("KunlunProxyStubImpl4mha", "pay onFail:" + productInfo);
										// Any SDK pay failure reaches the caller as code 1,
										// without the SDK's message.
										listener.onComplete(1, "pay onFail");
									}
								});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(act, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}

				} else {
					// A non-zero platform error code and its message are passed to the caller
					// unchanged.
					BeldelinToastUtil.showMessage(act, message);
					listener.onComplete(error, message);
				}
			}
		});
	}

	@Override
	public void purchase(final Activity act, String _productID,final String productName,final int price,final int amount, final String cpOrderID, final PurchaseDialogListener listener) {
		// The product id is not used; the order is built from name and price only.
		purchase(act, productName, price, amount,cpOrderID,listener);
	}


	@Override
	public void exit(Activity act, final ExitCallback callback)
	{
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "exit");
		// callback fires only when the SDK invokes onExit, so the game's exit flow waits on the
		// SDK.
		PaySdkProxy.getInstance().exit(act, new IExitCallbackListener(){
			@Override
			public void onExit() {
				callback.onComplete();
			}
		});
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onCreate");
		// Application-level SDK initialisation; it runs separately from init, which needs an
		// Activity.
		PaySdkProxy.getInstance().onApplicationInit(app);
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onStart");
		PaySdkProxy.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onStop");
		PaySdkProxy.getInstance().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onResume");
		PaySdkProxy.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onPause");
		PaySdkProxy.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onRestart");
		PaySdkProxy.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onDestroy");
		PaySdkProxy.getInstance().onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mha", "onActivityResult: requestCode=" + requestCode + ",resultCode="
				+ resultCode + ",data=" + data);
		// Like the other lifecycle methods, this forwards to the SDK unchanged so its screens see
		// activity results.
		PaySdkProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
}
