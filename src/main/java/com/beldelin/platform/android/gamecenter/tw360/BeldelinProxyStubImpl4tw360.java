/*
 * Connects the Beldelin platform's login, purchase and lifecycle hooks to the tw360 GameClient
 * SDK. init must run first, because it stores the shared BeldelinProxy singleton that login,
 * relogin and purchase later read for metadata and listeners. Login takes the SDK's user info and
 * hands it to Beldelin.thirdPartyLogin for server validation. Purchase first obtains an order from
 * Beldelin, then opens the SDK payment on the UI thread with that order id. Results reach the
 * caller through the passed listener, with failures reported as non-zero codes.
 */
package com.beldelin.platform.android.gamecenter.tw360;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tw.tw360.sdk.GameClient;
import tw.tw360.sdk.common.LoginCallback;
import tw.tw360.sdk.common.PurchaseCallback;
import tw.tw360.sdk.entities.TW360Purchase;
import tw.tw360.sdk.entities.TW360User;

public class BeldelinProxyStubImpl4tw360 implements BeldelinProxyStub {
	/**
	 * Assigned in init; the callbacks below read the APP_CODE metadata and the logout and purchase
	 * listeners from it, so it must be set before login or purchase is called.
	 */
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "login");
		GameClient.login(activity, new LoginCallback() {
			@Override
			public void onLoginCallback(boolean loginStatus,TW360User tw360user) {
				// On SDK failure the caller gets -101 and no entity; on success the result code
				// and entity come from the Beldelin server's check rather than from the SDK.
				if(loginStatus){
					// Fields sent to the Beldelin server for third-party login validation
					List<String> list = new ArrayList<String>();
					// Each entry holds a key, a quote-colon-quote separator and a value, and
					// listToJson joins the entries into the request body; the timestamp is read
					// with optInt, so a missing one becomes 0.
					list.add("timestamp\":\"" + tw360user.getAllUserInfo().optInt("timestamp"));//時間戳記
					list.add("username\":\"" + tw360user.getAllUserInfo().optString("username"));//使用者名稱
					list.add("token\":\"" + tw360user.getAllUserInfo().optString("token"));//token名稱
					list.add("appCode\":\"" + proxy.getMetaData().getString("APP_CODE"));//AppCode名稱
					list.add("loginValidHash\":\"" + tw360user.getAllUserInfo().optString("loginValidHash"));//loginValidHash名稱

					String body = BeldelinUtil.listToJson(list);
					Beldelin.thirdPartyLogin(activity,body,"tw360", Beldelin.isDebug(), new Beldelin.RegistListener() {
						@Override
						public void onComplete(int resultCode, String msg, BeldelinEntity BeldelinEntity) {
							listener.onComplete(resultCode, msg, BeldelinEntity);
						}
					});
				}else{
					listener.onComplete(-101, "登錄失敗", null);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "logout");
		// Tells the game about the forced logout before the SDK session is dropped, then starts a
		// fresh login that reports to the same listener.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("onForceReLogin");
		}
		GameClient.logout();
		BeldelinProxyStubImpl4tw360.this.doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity,final String productId, final int amount, final int quantity,
			final String productName, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "purchase:" + productId
				+ "," + amount + "," + quantity + "," + productName);
		Beldelin.prepareSingleChannelPurchase(activity,productName,listener);
		Beldelin.getOrder("tw360", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int resultCode, String msg,
                                   BeldelinDataEntity BeldelinDataEntity) {
				// Only resultCode 0 carries an order; any other code is shown as a toast and
				// forwarded unchanged to the listener.
				if (resultCode == 0) {
					String text = BeldelinDataEntity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(text);
						// A reply without order_id throws JSONException, which is reported as -1
						// with a toast.
						final String orderId = json.getString("order_id");
						// The payment call is posted to the UI thread, so it runs there whatever
						// thread delivers the order reply.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								GameClient.payment(activity, amount, productId, orderId, productName, new PurchaseCallback() {
									@Override
									public void onPurchaseCallback(boolean purchaseStatus,
											TW360Purchase purchase) {
										// On success the proxy-wide purchase listener, if one is
										// set, receives the order id before the caller's listener
										// receives the SDK purchase's text; on failure only the
										// caller is told, with -1.
										if(purchaseStatus){
											if (proxy.purchaseListener != null) {
												proxy.purchaseListener
														.onComplete(0, orderId);
											}
											listener.onComplete(0, purchase.toString());
										}else{
											listener.onComplete(-1, purchase.toString());
										}
									}
								});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成訂單失敗，請稍後再試");
						listener.onComplete(-1, "生成訂單失敗，請稍後再試");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(resultCode, msg);
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "exit");
		// Reports that no exit dialog is shown, leaving the exit to the callback.
		callback.onNodialog();
	}
	
	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "init");
		// Reports success with code 0 as soon as GameClient.init returns.
		GameClient.init(activity);
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int responseCode, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + responseCode + ",data=" + intent);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onDestroy");
		// Ends the SDK session when the activity is destroyed.
		GameClient.logout();
	}

	@Override
	public void purchase(Activity activity, String slotNum,
			String productName, int amount, int quantity, String productId,
			Beldelin.PurchaseDialogListener listener) {
		// Delegates to the six-argument purchase above.
		purchase(activity, productName, amount, quantity, productId, listener);		
	}

}
