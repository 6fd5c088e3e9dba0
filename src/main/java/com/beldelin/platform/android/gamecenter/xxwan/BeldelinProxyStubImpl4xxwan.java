/*
 * Adapts the xxwan SDK to the BeldelinProxyStub contract that the Beldelin platform calls for
 * initialization, login, payment, exit and activity lifecycle events. init must run first because
 * it assigns the shared proxy field that every later method and PaymentStarter read for metadata,
 * listeners and role data. Each SDK action follows the same pattern: register an
 * OnXXwanAPiListener on the XXwanSdkAllManager instance, then open the matching SDK view, so
 * results arrive asynchronously through that listener. Login results go through
 * Beldelin.thirdPartyLogin, and purchases first fetch an order from Beldelin.getOrder before
 * PaymentStarter opens the SDK pay view on the UI thread.
 */
package com.beldelin.platform.android.gamecenter.xxwan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.xxwan.sdkall.frame.eneity.XXLoginCallbackInfo;
import cn.xxwan.sdkall.frame.eneity.XXSdkQuitInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKLoginInfo;
import cn.xxwan.sdkall.frame.listener.OnXXwanAPiListener;
import cn.xxwan.sdkall.mx.XXwanSdkAllManager;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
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

public class BeldelinProxyStubImpl4xxwan implements BeldelinProxyStub {

	/**
	 * Left package-private so PaymentStarter can reach the proxy's purchase listener and role
	 * info; it is null until init runs.
	 */
	BeldelinProxy proxy;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback initCallback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "init");
		final Bundle metaData = proxy.getMetaData();
		// The platform id read from the manifest metadata is also resent as appid in the login
		// session, so both uses must match.
		XXwanSdkAllManager.initSdk(activity, metaData.getInt("Beldelin.xxwan.platfromId"), new OnXXwanAPiListener() {
			@Override
			public void onSuccess(Object result, int code) {
				// The logout listener is registered only after the SDK reports a successful init,
				// so SDK-side logouts are forwarded to the proxy's logoutListener only if init
				// succeeded.
				XXwanSdkAllManager.getInstance(activity).setMLogoutListener(new OnXXwanAPiListener() {

					@Override
					public void onSuccess(Object result, int code) {
						if (proxy.logoutListener != null) {
							proxy.logoutListener.onLogout("logout");
						}
					}

					@Override
					public void onFial(String msg, int code) {
					}
				});
				initCallback.onComplete(0, "finish");
			}

			@Override
			public void onFial(String msg, int code) {
				// A failed init shows a toast and finishes the activity, and initCallback is never
				// called on this path.
				BeldelinToastUtil.showMessage(activity, "初始化失败");
				activity.finish();
			}
		});
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "login");
		// The login listener is registered before showLoginView so that the result from the login
		// view has somewhere to go.
		XXwanSdkAllManager.getInstance(activity).setMloginListener(new OnXXwanAPiListener() {
			@Override
			public void onSuccess(Object result, int code) {
				XXLoginCallbackInfo callbackInfo = (XXLoginCallbackInfo) result;
				// A null callback info or any non-zero statusCode is reported as -100, which is
				// distinct from the -101 used when the SDK itself calls onFial.
				if (callbackInfo != null && callbackInfo.statusCode == 0) {
					// Each entry is a preformatted key and value fragment with the
					// quote-colon-quote already embedded, which BeldelinUtil.listToJson then
					// assembles into the session string sent to the Beldelin server.
					List<String> sList = new ArrayList<String>();
					sList.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.xxwan.platfromId"));
					sList.add("uid\":\"" + callbackInfo.userId);
					sList.add("time\":\"" + callbackInfo.timestamp);
					sList.add("token\":\"" + callbackInfo.sign);
					String session = BeldelinUtil.listToJson(sList);
					String channelName = "xxwan";
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, session, channelName,
							Beldelin.isDebug(), new Beldelin.RegistListener() {
						@Override
						public void onComplete(int code, String msg,
								BeldelinEntity entity) {
							// The progress dialog opened before thirdPartyLogin is closed here on
							// every outcome, and the server's code, message and entity are passed
							// through unchanged.
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(code, msg, entity);
						}
					});
				} else {
					listener.onComplete(-100, "登陆失败", null);
				}
			}

			@Override
			public void onFial(String msg, int code) {
				listener.onComplete(-101, "登陆失败", null);
			}
		});
		XXWanSDKLoginInfo loginInfo = new XXWanSDKLoginInfo();
		// XXWAN_GAME_ID is read with the untyped get and converted with String.valueOf, so a
		// missing key becomes the text "null" rather than throwing.
		loginInfo.setGameId(String.valueOf(proxy.getMetaData().get("XXWAN_GAME_ID")));
		loginInfo.setServerId(String.valueOf(proxy.getMetaData().getInt("Beldelin.xxwan.serverId")));
		XXwanSdkAllManager.getInstance(activity).showLoginView(activity, loginInfo);
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "relogin");
		// Notifies the game of a logout before starting a fresh login, so the game can drop the
		// old session first.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, String unitName,
			final int amount, int level, String area, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "purchase:" + unitName + "," + amount + "," + level + "," + area);
		// Prepares the purchase through Beldelin.prepareSingleChannelPurchase before the order
		// request; unitName and level are only logged.
		Beldelin.prepareSingleChannelPurchase(activity, area, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("xxwan", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					// The order payload is parsed as JSON and must contain order_id, or the
					// JSONException path reports -1 to the listener.
					String base64orderid = data.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(base64orderid);
						String orderId = jsonObject.getString("order_id");
						// The SDK pay view is opened from the UI thread, because this order
						// callback is not assumed to run on it.
						activity.runOnUiThread(new PaymentStarter(BeldelinProxyStubImpl4xxwan.this, orderId, activity, listener, amount));
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}
	
	@Override
	public void purchase(Activity activity, String unitId,  String orderid,
			int amount, int quantity, String unitName, PurchaseDialogListener listener) {
		// Delegates to the six-argument overload, which requests its own order from
		// Beldelin.getOrder; orderid is passed as unitName, quantity as level and unitName as
		// area.
		purchase(activity, orderid, amount, quantity, unitName, listener);
	}
	
	@Override
	public void exit(final Activity activity, final ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "exit");
		XXwanSdkAllManager.getInstance(activity).setMexitListener(new OnXXwanAPiListener() {
			
			@Override
			public void onSuccess(Object result, int code) {
				XXSdkQuitInfo quitInfo = (XXSdkQuitInfo) result;
				BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", quitInfo + " ,code = " + code);
				// The exit callback fires only when which equals 2; a null info or any other value
				// leaves the game running with no callback.
				if (quitInfo != null && quitInfo.which == 2) {
					callback.onComplete();
				}
			}
			
			@Override
			public void onFial(String msg, int code) {
				BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", msg + " ,code = " + code);
			}
		});
		XXwanSdkAllManager.getInstance(activity).showExitView(activity);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onResume");
		// Passes true on resume and false on pause to handlerToolFloat, so the SDK's tool float
		// follows the activity's visibility.
		XXwanSdkAllManager.getInstance(activity).handlerToolFloat(activity, true);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onPause");
		XXwanSdkAllManager.getInstance(activity).handlerToolFloat(activity, false);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onDestroy");
		// The SDK is asked to tear down through doDestoryOut when the host activity is destroyed.
		XXwanSdkAllManager.getInstance(activity).doDestoryOut(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

}
