/*
 * Adapts the DuowanApi game SDK to the BeldelinProxyStub interface. Each public entry point stores
 * the calling activity and the caller's listener in fields, then asks the SDK to open a screen
 * such as splash, login, payment or exit. The SDK reports back through the one platformListener
 * registered in init, whose handlers read those stored fields to forward results. init must run
 * first, because it assigns beldelinProxy and duowanApi, which the login, purchase and exit paths
 * dereference. Login results pass through Beldelin.thirdPartyLogin before reaching the game, and
 * purchases fetch an order id from Beldelin.getOrder before starting SDK payment.
 */
package com.beldelin.platform.android.gamecenter.duowan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.sdk.DuowanApi;
import com.duowan.sdk.OrderInfo;
import com.duowan.sdk.RoleInfo;
import com.duowan.sdk.listener.DuowanPage;
import com.duowan.sdk.listener.GameListener;
import com.duowan.sdk.listener.PlatformListener;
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

public class BeldelinProxyStubImpl4duowan implements BeldelinProxyStub {

	/**
	 * Assigned only in init; the platformListener handlers and onLogin read it without a null
	 * check.
	 */
	BeldelinProxy beldelinProxy;
	DuowanApi duowanApi;
	/**
	 * Overwritten by each doLogin, reLogin, purchase and exit call, so SDK callbacks always act on
	 * the most recently supplied activity.
	 */
	Activity activity;
	Beldelin.initCallback initCallback;
	/**
	 * Kept after a login completes, so onCancel and the automatic re-login in onLogout report to
	 * the same listener again.
	 */
	Beldelin.LoginListener loginListener;
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	Beldelin.ExitCallback exitCallback;

	/**
	 * Created on first use in getRoleInfo and reused afterwards, so a key missing from a later
	 * roleData keeps the value set by an earlier call.
	 */
	private RoleInfo roleInfo;
	private GameListener gameListener;

	/**
	 * Sole sink for SDK events, registered in init. Its handlers route results to whichever
	 * listeners the latest public calls stored.
	 */
	PlatformListener platformListener = new PlatformListener() {

		// region Splash 回调
		/**
		 * 闪屏结束时的回调
		 */
		public final void onSplashComplete() {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onSplashComplete");
			if (BeldelinProxyStubImpl4duowan.this.initCallback != null) {
				// Init completion is reported only when the splash screen ends, not when init
				// returns.
				BeldelinProxyStubImpl4duowan.this.initCallback.onComplete(0, "finish");
			}
		}
		// endregion

		// region Pay 回调
		/**
		 * 支付成功后的回调
		 * @param String orderid 此参数为充值支付成功后的订单号
		 */
		public final void onPaySuccess(String orderid) {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onPaySuccess, orderId:" + orderid);
			// A successful payment notifies two listeners: the proxy-wide purchaseListener
			// receives the SDK order id, and the per-purchase dialog listener receives a fixed
			// message.
			if (BeldelinProxyStubImpl4duowan.this.beldelinProxy.purchaseListener != null) {
				BeldelinProxyStubImpl4duowan.this.beldelinProxy.purchaseListener.onComplete(0, orderid);
			}
			if (BeldelinProxyStubImpl4duowan.this.purchaseDialogListener != null) {
				BeldelinProxyStubImpl4duowan.this.purchaseDialogListener.onComplete(0, "duowan onPaySuccess");
			}
		}

		/**
		 * 支付失败后的回调
		 */
		public final void onPayFail(final String orderid, String msg)
		{
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onPayFail, msg:" + msg);
			if (BeldelinProxyStubImpl4duowan.this.purchaseDialogListener != null) {
				BeldelinProxyStubImpl4duowan.this.purchaseDialogListener.onComplete(0, "duowan onPayFail");
			}
		}
		// endregion

		// region login 回调
		/**
		 * 登录成功后的回调
		 * @param uid
		 * @param token
		 */
		public final void onLogin(String uid, String token, String sign) {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onLogin");

			// The floating menu is shown once login succeeds and hidden again in onLogout.
			duowanApi.showMenu(activity);

			List<String> params = new ArrayList<String>();
			// Each entry holds a key and a value joined by `":"`, for BeldelinUtil.listToJson to
			// assemble.
			params.add("appid\":\"" + String.valueOf(beldelinProxy.getMetaData().get("Beldelin.duowan.appId")));
			params.add("uid\":\"" + uid);
			params.add("token\":\"" + token);

			// 是否是沙盒模式
			String environment = beldelinProxy.getMetaData().getString("environment");
			// Any environment other than exactly "production" adds the sandbox flag, including a
			// missing key, because getString then returns null.
			boolean ifUseSandbox = !"production".equals(environment);
			if (ifUseSandbox) {
				params.add("sandbox\":\"true");
			}

			String parameters = BeldelinUtil.listToJson(params);
			// The progress dialog opened here is hidden in the thirdPartyLogin callback before the
			// listener is called, whatever code comes back.
			BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4duowan.this.activity, "", "加载中……");
			Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4duowan.this.activity, parameters, "duowan",
					Beldelin.isDebug(), new Beldelin.RegistListener() {
						@Override
						public void onComplete(int code, String msg, BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							if (BeldelinProxyStubImpl4duowan.this.loginListener != null) {
								BeldelinProxyStubImpl4duowan.this.loginListener.onComplete(code, msg, entity);
							}
						}
					});
		}

		/**
		 * 绑定完成时的回调 不使用该函数
		 */
		public final void onBindSuccess(String uid, String token, String sign) {
		}

		/**
		 * 退出游戏时的回调
		 */
		public final void onExit() {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onExit");
			// exitCallback is assigned only in exit(), so this call relies on exit() having run
			// before the SDK fires onExit.
			BeldelinProxyStubImpl4duowan.this.exitCallback.onComplete();
		}

		/**
		 * 注销成功后的回调
		 */
		public final void onLogout() {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onLogout");

			duowanApi.hideMenu();

			// The logout is reported first. Login is then reopened with the stored activity and
			// listener, which makes reLogin end in a fresh login screen.
			if (BeldelinProxyStubImpl4duowan.this.beldelinProxy.logoutListener != null) {
				BeldelinProxyStubImpl4duowan.this.beldelinProxy.logoutListener.onLogout("onLogout");
			}

			if (activity != null && loginListener != null) {
				doLogin(activity, loginListener);
			}
		}
		// endregion

		// region others 回调
		/**
		 * 取消 
		 * @param page
		 * 此参数代表平台界面的标志位
		 */
		public final void onCancel(DuowanPage page) {
			// Only the LOGIN and PAY pages trigger a listener; a cancel on any other page is only
			// logged.
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onCancel, page:" + page.getName());

			/** 代表用户取消登录 */
			if (page == DuowanPage.LOGIN) {
				BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "用户取消登录");
				if (loginListener != null) {
					// Code -100 with a null entity marks a login the user cancelled.
					loginListener.onComplete(-100, "取消登录", null);
				}
			}

			/** 代表用户取消充值支付 */
			if (page == DuowanPage.PAY) {
				BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "用户取消充值支付");
				if (purchaseDialogListener != null) {
					purchaseDialogListener.onComplete(0, "duowan onPayCancel");
				}
			}
		}
		// endregion
	};

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();

		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "init");
		this.activity = activity;
		this.initCallback = callback;

		duowanApi = DuowanApi.getInstance();
		// The listener is registered before openSplashScreen so that onSplashComplete can reach
		// initCallback.
		duowanApi.setPlatformListener(this.platformListener);
		duowanApi.openSplashScreen(activity);
		duowanApi.setLauncherActivity(activity);
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "login");
		this.activity = activity;
		this.loginListener = listener;
		duowanApi.openLogin(activity);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "reLogin");
		this.activity = activity;
		this.loginListener = listener;
		// No login screen is opened here directly: the SDK's onLogout callback calls doLogin with
		// the activity and listener just stored.
		duowanApi.logout(activity);
	}

	@Override
	public void purchase(Activity activity, final String productName, final int amount, final int ratio,
			String productId, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan",
				"purchase:" + productName + "," + amount + "," + ratio + "," + productId);

		Beldelin.prepareSingleChannelPurchase(activity, productId, listener);

		final Activity finalActivity = activity;
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The progress dialog stays up until the order request answers. Code 0 leads to payment,
		// and any other code is shown and passed to the listener unchanged.
		Beldelin.getOrder("duowan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int response_code, String response, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (response_code == 0) {
					String orderInfo = data.getData();
					String orderId = null;
					try {
						JSONObject orderJson = BeldelinUtil.parseJson(orderInfo);
						// A response without "order_id" throws JSONException and ends the purchase
						// with -1.
						orderId = orderJson.getString("order_id");
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(finalActivity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}

					final String finalOrderId = orderId;
					// The SDK payment runs on the activity's UI thread, whichever thread delivered
					// the order callback.
					finalActivity.runOnUiThread(new Runnable() {
						public void run() {
							// For example, amount 600 with ratio 10 gives f1 = 6.0 and f2 = 60.
							// The integer division truncates, so 605 also gives 60, and a ratio of
							// 0 throws ArithmeticException inside this runnable.
							float f1 = amount/100f;
							int f2 = amount / ratio;

							// These fields are set only once an order id exists, so onPaySuccess,
							// onPayFail and onCancel report to this purchase's listener.
							BeldelinProxyStubImpl4duowan.this.activity = finalActivity;
							BeldelinProxyStubImpl4duowan.this.purchaseDialogListener = listener;
							OrderInfo orderInfo = new OrderInfo(f2, f1, productName, finalOrderId);
							duowanApi.onlinePay(finalActivity, orderInfo);
						}
					});
				} else {
					BeldelinToastUtil.showMessage(finalActivity, response);
					listener.onComplete(response_code, response);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String partnerId, final String productName, final int amount,
			final int ratio, String productId, final Beldelin.PurchaseDialogListener listener) {
		// partnerId is ignored; both overloads behave identically.
		purchase(activity, productName, amount, ratio, productId, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "exit");
		this.activity = activity;
		
		duowanApi.openExitDialog(activity);
		exitCallback = callback;
	}

	/**
	 * 提交角色信息，供多玩SDK通过GameListener获取
	 */
	public void submitRoleInfo(Activity activity, final Bundle roleData) {
		// roleData is read lazily each time the SDK asks for role info, so later changes to the
		// same Bundle are seen. A non-integer roleLevel throws NumberFormatException.
		this.gameListener = new GameListener() {
			@Override
			public RoleInfo getRoleInfo() {
				if (roleInfo == null) {
					roleInfo = new RoleInfo();
				}
				if (roleData.containsKey("roleId")) {
					roleInfo.setPlayerId(roleData.get("roleId").toString());
				}
				if (roleData.containsKey("roleName")) {
					roleInfo.setNickName(roleData.get("roleName").toString());
				}
				if (roleData.containsKey("roleLevel")) {
					roleInfo.setLevel(Integer.parseInt(roleData.get("roleLevel").toString()));
				}
				if (roleData.containsKey("serverId")) {
					roleInfo.setZone(roleData.get("serverId").toString());
				}
				if (roleData.containsKey("serverName")) {
					roleInfo.setZoneName(roleData.get("serverName").toString());
				}

				return roleInfo;
			}
		};

		// Replaces any GameListener set by an earlier submitRoleInfo call.
		duowanApi.setGameListener(gameListener);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onStop");
		
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onResume");
		// Only resume and pause are forwarded to the SDK; the other lifecycle hooks just log.
		DuowanApi.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onPause");
		DuowanApi.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan",
				"onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + intent);

	}
}
