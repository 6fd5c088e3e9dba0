/*
 * Bridges Beldelin platform calls to the GameSdk library. init reads app settings from
 * BeldelinProxy metadata and starts GameSdk. It also keeps appId, appKey and beldelinProxy in
 * fields that login and purchase read later, so init must run first. doLogin either reuses a live
 * GameSdk session or opens the GameSdk login screen, then doBeldelinLogin trades the GameSdk uid,
 * game id and session for a Beldelin account. purchase asks Beldelin for an order id and sign,
 * then hands them to GameSdk.doPay on the UI thread.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * beldelin sdk 做支付的分发，init，login这些。
 */
public class BeldelinProxyStubImpl4nubia implements BeldelinProxyStub
{
	/**
	 * Read from metadata in init and sent in both the login extension and the pay parameters;
	 * until init runs it holds 0 and null.
	 */
	int appId;
	String appKey;
	
	/**
	 * Set in init and used later inside the login and pay callbacks, so those paths depend on init
	 * having run first.
	 */
	private BeldelinProxy beldelinProxy;
	
	@Override
    public void init(final Activity activity, final initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "init");
		
		// Marks account switching as unavailable for this channel in the shared metadata, where
		// other Beldelin code can read it.
		beldelinProxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);
		
		AppInfo appInfo = new AppInfo();
		
        // Landscape maps to 0 and portrait to 1; e.g. isLandScape true gives orientation 0.
        int orientation = 	 beldelinProxy.getMetaData().getBoolean("Beldelin.nubia.isLandScape")?0:1;
        
        boolean canUseAdjunct =   beldelinProxy.getMetaData().getBoolean("Beldelin.nubia.canUseAdjunct");
        
        appId  =    beldelinProxy.getMetaData().getInt("Beldelin.nubia.appId");
        
        appKey =   beldelinProxy.getMetaData().getString("Beldelin.nubia.appKey");
        
        appInfo.setOrientation(orientation);
        appInfo.setCanUseAdjunct(canUseAdjunct);
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        
		GameSdk.initSdk(activity, appInfo,
				new CallbackListener<Bundle>() {
					@Override
					public void callback(int code, Bundle result) {
						String msg ="";
						// Only code 0 counts as success; every other GameSdk code reaches the
						// caller as -1 with the raw code in the message.
						if (code == 0) {
							msg="初始化成功："+code;
							callback.onComplete(0, msg);
						} else {
							msg = "sdk初始化失败,errorCode:"+code;
							callback.onComplete(-1, msg);
						}
						BeldelinUtil.logd("KunlunProxyStubImpl4nubia", msg);
					}
				});
		
		
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "login");
		
		// With a live GameSdk session the login screen is skipped and the session is traded for a
		// Beldelin account at once.
		if (GameSdk.isLogined()) {
			String info = String.format("账号:%s" 
					+ " 昵称:%s 登录成功", GameSdk.getLoginGameId(),
			GameSdk.getNickName());
			doBeldelinLogin(activity, listener);
		}else{
			GameSdk.openLoginActivity(activity,
					new CallbackListener<Bundle>() {
						@Override
						public void callback(int code, Bundle result) {
							String msg ="";
							// Code 0 moves on to the Beldelin login; code 22 and any other code
							// end the login with -2 and a null entity, differing only in message.
							switch (code) {
							case 0:
								msg = String.format("账号:%s" 
										+ " 昵称:%s 登录成功", GameSdk.getLoginGameId(),
								GameSdk.getNickName());
								doBeldelinLogin(activity, listener);
								break;
							case 22:
								msg = "登录需要安装努比亚联运中心服务，无法获得安装和更新需要权限";
								listener.onComplete(-2, msg,null);
								break;
								default:
									msg="登录失败,responseCode:"
								+ code;
									listener.onComplete(-2, msg ,null);
							}
							BeldelinUtil.logd("KunlunProxyStubImpl4nubia", msg);
						}
					});
		}
	}
	
	/**
	 * Called only after GameSdk reports a login, since it reads uid, game id and session id from
	 * GameSdk.
	 */
	public void doBeldelinLogin(final Activity activity, final LoginListener listener) {
		String uid = GameSdk.getLoginUid();
		String gameId = GameSdk.getLoginGameId();
		String token = GameSdk.getSessionId();
		
		List<String> paramsList = new ArrayList<String>();
		
		// Each entry holds a key and value already joined by the quote-colon-quote separator, e.g.
		// appid":"1234 for appId 1234, which is the form BeldelinUtil.listToJson is given.
		paramsList.add("appid\":\"" + appId);
		paramsList.add("uid\":\"" + uid);
		paramsList.add("game_id\":\"" + gameId);
		paramsList.add("session_id\":\"" + token);
		String extension = BeldelinUtil.listToJson(paramsList);

		String storeCode = "nubia";

		// The dialog stays up until the Beldelin login callback hides it.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.thirdPartyLogin(activity, extension, storeCode, Beldelin.isDebug(), new Beldelin.RegistListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinEntity beldelinEntity) {
				BeldelinToastUtil.hideProgressDialog();
				listener.onComplete(code, msg, beldelinEntity);
				// A null beldelinEntity or bad third-party JSON throws here and is only logged; the
				// listener has already been told the login result by then.
				try {
					/**
					 * 设置防沉迷数据
					 */
					if (!TextUtils.isEmpty(beldelinEntity.getThirdPartyData())) {
						JSONObject jo = new JSONObject(beldelinEntity.getThirdPartyData());
						if (jo.has("indulge")) {
							// String.valueOf makes the test match both the number 3 and the string
							// "3"; any other indulge value takes the else branch, which passes the
							// entity to beldelinProxy.setIndulgeTime.
							boolean isAdult = "3".equals(String.valueOf(jo.get("indulge")));
							if (isAdult) {
								BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证成功，成年人");
							} else {
								BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "实名认证失败，成年人");
								beldelinProxy.setIndulgeTime(beldelinEntity);
							}
						}
					}
				} catch (Exception e) {
					BeldelinUtil.logd("KunlunProxyStubImpl4nubia", e.getMessage());
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		// Only logs; the listener is never called.
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "relogin");
	}

	@Override
	public void purchase(final Activity activity, final String productName, int price, int quantity,
			String cp_orderId, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "purchase:" + productName + "," + price + "," + quantity
				+ "," + cp_orderId);
		
		// Called before the progress dialog and the order request, with the caller's order id and
		// listener.
		Beldelin.prepareSingleChannelPurchase(activity, cp_orderId, listener);
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// price is divided by 100, so 650 becomes 6.5 and amount "6.5"; 100 gives "1.0" because
		// String.valueOf of a double keeps the decimal.
		double price_dou = price/100.0;
		final String amount = String.valueOf(price_dou);
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "amount:" + amount);
		
		List<String> paramsList = new ArrayList<String>();
		// Kept in a field and read again when doPay is called after the order returns; a later
		// purchase call replaces it.
		dataTimestamp = String.valueOf(System.currentTimeMillis());
		paramsList.add("app_id\":\"" + appId);
		paramsList.add("uid\":\"" + GameSdk.getLoginUid());
		paramsList.add("amount\":\"" + amount);
		paramsList.add("product_name\":\"" + productName);
		paramsList.add("product_des\":\"" + productName);
		// quantity is only logged; the order always asks for a number of 1, and productName serves
		// as both name and description.
		paramsList.add("number\":\"" + 1);
		paramsList.add("data_timestamp\":\"" + dataTimestamp);
		Beldelin.setPayOrderExt(paramsList);
		
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "argument:" + paramsList.toString());
		
		Beldelin.getOrder("nubia", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, final BeldelinDataEntity result) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String info = result.getData();
					/* 发支付 */
					try {
						// The reply's data must hold order_id and sign; if either is missing,
						// getString throws and the caller gets -1 with the order-failed message.
						JSONObject jsonObj = BeldelinUtil.parseJson(info);
						final String orderId = jsonObj.getString("order_id"); // 平台订单
						final String sign = jsonObj.getString("sign"); // SIGN
						BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "sign:" + sign);
						
						// doPay is started through runOnUiThread, so it runs on the UI thread
						// whatever thread delivered the order reply.
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run(){
								Map<String, String> params = new HashMap<String, String>();
								params.put("token_id", GameSdk.getSessionId());
								params.put("uid", GameSdk.getLoginUid());
								params.put("app_id", appId+"");
								params.put("amount", amount);
								params.put("price", amount);
								params.put("number", "1");
								params.put("product_name", productName);
								params.put("product_des", productName);
								// The Beldelin order id goes in as cp_order_id with its sign as
								// cp_order_sign, and amount fills both amount and price.
								params.put("cp_order_id", orderId);
								params.put("app_key", appKey);
								params.put("cp_order_sign", sign);
								params.put("data_timestamp", dataTimestamp);
								params.put("game_id", GameSdk.getLoginGameId());
								GameSdk.doPay(activity, params, new CallbackListener<String>() {
									@Override
									public void callback(int code, String result) {
										BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "responseCode:" + code+";msg:"+result);
										// Success reports the GameSdk result string to the
										// listener and the Beldelin order id to the proxy-wide
										// purchaseListener if one is set; 10001 maps to -1 and any
										// other code to -2.
										switch (code) {
										case 0:
											listener.onComplete(0, result);
											BeldelinToastUtil.showMessage(activity, "充值完成");
											if(beldelinProxy.purchaseListener!=null){
												beldelinProxy.purchaseListener.onComplete(0, orderId);
											}
											break;
										case 10001: // 取消支付
											listener.onComplete(-1, "支付取消：" + result);
											break;
											default:
												listener.onComplete(-2, "支付失败,responseCode:"+code+",msg:"+result);
										}
									}
								});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A failed order request passes Beldelin's code and message straight to the
					// listener.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String channelId, String productName, int price, int quantity,
			String cp_orderId, PurchaseDialogListener listener) {
		// channelId is dropped; both overloads run the same flow.
		purchase(activity, productName, price, quantity, cp_orderId, listener);
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "exit");
	
		// No exit dialog is shown; the callback is told so at once.
		callback.onNodialog();
	}
	
	@Override
	public void onCreate(Application application) {
		// This and the other lifecycle hooks, through onActivityResult, only log.
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onCreate");
	}
	
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onStop");
	}
	
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onResume");
	}
	
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onPause");
	}
	
	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onRestart");
	}
	
	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onDestroy");
	}
	
	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "onActivityResult: requestCode=" + requestCode
	  									  + ",resultCode=" + resultCode
	  									  + ",data=" + data);
	}
	
	String dataTimestamp;
}
