/*
 * Connects the Beldelin proxy's login, role reporting, payment, exit and lifecycle calls to the
 * Kugou SDK's KGPlatform. init reads the SDK settings from the proxy metadata and registers
 * platformEventListener, which turns later SDK event codes into Beldelin results. Login starts in
 * doLogin, which stores the listener and calls enterGame; an SDK event then leads to
 * loginWithCurrentUser, which passes the SDK user's credentials to Beldelin.thirdPartyLogin. A
 * purchase first asks Beldelin for an order, then opens the Kugou recharge center, and ends when
 * event 6 or 7 arrives. The activity, listeners, pending order id, role name and role level carry
 * state between these steps.
 */
package com.beldelin.platform.android.gamecenter.kugou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.kugou.game.sdk.api.common.KGPayInfo;
import com.kugou.game.sdk.api.common.OnExitListener;
import com.kugou.game.sdk.api.common.OnPlatformEventListener;
import com.kugou.game.sdk.api.common.User;
import com.kugou.game.sdk.api.online.KGPlatform;
import com.kugou.game.sdk.api.online.OnlineConfig;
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

/**
 * Bridges the Beldelin proxy to the Kugou SDK. Login and purchase results arrive through
 * platformEventListener, so the listeners saved here must be set before those events fire.
 */
public class BeldelinProxyStubImpl4kugou implements BeldelinProxyStub {
	/**
	 * Assigned in init, so init must run before any other method here that reads proxy.
	 */
	BeldelinProxy proxy;

	/**
	 * Last activity passed to init or doLogin; the event listener, the toolbar lifecycle calls and
	 * the welcome dialog use this field rather than their own activity argument.
	 */
	Activity activity;
	private Beldelin.LoginListener loginListener;
	private Beldelin.PurchaseDialogListener purchaseDialogListener;
	/**
	 * Order id from the latest successful getOrder, handed to proxy.purchaseListener when event 6
	 * arrives.
	 */
	private String purchaseResult;
	/**
	 * Set when the recharge center opens and cleared on event 6 or 7, so that event 7 can tell a
	 * cancelled payment apart from a plain return to the game.
	 */
	private boolean purchasePending = false;
	/**
	 * Defaults apply until submitRoleInfo supplies values. roleLevel is parsed with
	 * Integer.parseInt in submitRoleInfo and exit, so it must hold decimal integer text or those
	 * calls throw NumberFormatException.
	 */
	private String roleName = "";
	private String roleLevel = "0";
	/**
	 * Starts true so the first submitRoleInfo sends the enter-game statistics once; logout (event
	 * 3) sets it true again.
	 */
	private boolean enterGameStatsPending = true;

	/**
	 * Dispatches SDK event codes. Codes 1, 2 and 5 all trigger a Beldelin login with the current SDK
	 * user. Code 3 reports a logout. Code 6 reports a completed payment. Codes not listed are
	 * ignored.
	 */
	private OnPlatformEventListener platformEventListener = new OnPlatformEventListener() {
		public final void onEventOccur(int eventCode, Bundle extras) {
			switch (eventCode) {
			case 1:
				// Shows the welcome dialog before login; loginWithCurrentUser shows it again after
				// Beldelin answers.
				KGPlatform.showWelcomeDialog(activity);
				loginWithCurrentUser(activity, loginListener);
				KGPlatform.showToolBar(activity);
				break;
			case 2:
				loginWithCurrentUser(activity, loginListener);
				break;
			case 3:
				BeldelinUtil.logd("KunlunProxyStubImpl4kugou",
						"ACCOUNT_CHANGED_SUCCESS");
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("success");
				}
				// Re-arms the enter-game statistics for the next account's first role report.
				resetEnterGameStatsPending();
				break;
			case 5:
				loginWithCurrentUser(activity, loginListener);
				break;
			case 6:
				if (proxy.purchaseListener != null) {
					// The success result passed is the pending order id, not a message.
					proxy.purchaseListener.onComplete(0,
							purchaseResult);
				}
				BeldelinToastUtil.showMessage(activity, "充值成功");

				clearPurchasePending();
				if (purchaseDialogListener != null) {
					purchaseDialogListener.onComplete(0,
							"kugou onPaymentCompleted");
				}
				break;
			case 7:
				// With a payment open, event 7 means it was cancelled and reports -1; otherwise it
				// reports -100 to the login listener as a return to the game.
				if (purchasePending) {
					purchaseDialogListener.onComplete(-1,
							"kugou onPayment cancel");
					clearPurchasePending();
				} else if (loginListener != null) {
					loginListener.onComplete(-100, "回到游戏",
							null);
				}
				break;
			}
		}
	};

	public void init(Activity activity, Beldelin.initCallback initCallback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "init");
		this.activity = activity;
		int MerchantId = proxy.getMetaData().getInt(
				"Beldelin.kugou.MerchantId");
		int AppId = proxy.getMetaData().getInt("Beldelin.kugou.AppId");
		String AppKey = proxy.getMetaData().getString("Beldelin.kugou.AppKey");
		int GameId = proxy.getMetaData().getInt("Beldelin.kugou.GameId");
		String code = proxy.getMetaData().getString("Beldelin.kugou.code");
		boolean isPortrait = proxy.getMetaData().getBoolean(
				"Beldelin.kugou.isPortrait");
		boolean isDebugMode = proxy.getMetaData().getBoolean(
				"Beldelin.debugMode");
		KGPlatform.setDebugMode(isDebugMode);
		OnlineConfig config = new OnlineConfig();
		config.setMerchantId(MerchantId);
		config.setAppId(AppId);
		config.setAppKey(AppKey);
		config.setGameId(GameId);
		config.setChannelId(0);
		config.setCode(code);
		// Orientation value 1 is used for portrait and 0 otherwise.
		if (isPortrait) {
			config.setActivityOrientation(1);
		} else {
			config.setActivityOrientation(0);
		}

		// The "not" metadata flags are negated, so full screen, restart on account change, push
		// messages and forced updates stay on unless the matching flag is set true.
		config.setFullScreen((!proxy.getMetaData().getBoolean(
				"Beldelin.kugou.notFullScreen")));
		config.setNeedRestartWhenAccountChanged((!proxy
				.getMetaData().getBoolean(
						"Beldelin.kugou.notNeedRestartWhenAccountChanged")));
		config.setNeedHidePayModule(proxy.getMetaData().getBoolean(
				"Beldelin.kugou.hidePayModule"));
		config.setNeedHideGameCenter(proxy.getMetaData().getBoolean(
				"Beldelin.kugou.hideGameCenter"));
		config.setPushMessage((!proxy.getMetaData().getBoolean(
				"Beldelin.kugou.notPushMessage")));
		config.setSupportForceUpdate((!proxy.getMetaData().getBoolean(
				"Beldelin.kugou.notSupportForceUpdate")));
		KGPlatform.init(
				activity.getApplicationContext(),
				config, platformEventListener);
		// Success is reported as soon as KGPlatform.init returns, without waiting for any SDK
		// event.
		initCallback.onComplete(0, "finish");
	}

	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "login");
		this.activity = activity;
		loginListener = listener;
		// No result comes back here; login completes through platformEventListener, which uses the
		// listener stored above.
		KGPlatform.enterGame(activity);
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {
		// A key missing from the bundle leaves the earlier value in place.
		if (bundle.containsKey("roleName")) {
			roleName = bundle.get("roleName").toString();
		}

		if (bundle.containsKey("roleLevel")) {
			roleLevel = bundle.get("roleLevel").toString();
		}
		// Enter-game statistics go out only on the first report after start or logout; the
		// game-info update below goes out on every call.
		if (enterGameStatsPending) {
			KGPlatform.sendEnterGameStatics(roleName,
					Integer.parseInt(roleLevel), getServerId());
			enterGameStatsPending = false;
		}
		KGPlatform.notifyGameInfoChanged(roleName,
				Integer.parseInt(roleLevel));
	}

	/**
	 * Server id comes from the metadata first, then from proxy.roleInfo, and falls back to 1.
	 */
	final int getServerId() {
		if (proxy.getMetaData().containsKey("Beldelin.kugou.serverId")) {
			return proxy.getMetaData().getInt("Beldelin.kugou.serverId");
		}
		if (proxy.roleInfo.containsKey("serverId")) {
			return proxy.roleInfo.getInt("serverId");
		}
		return 1;
	}

	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "reLogin");
		// Only opens the user center; the listener is not stored, so a resulting account change is
		// reported through events 3 and later login events using the listener saved by doLogin.
		KGPlatform.enterUserCenter(activity);
	}

	public void purchase(final Activity activity, String productName, final int amount,
			int quantity, String productId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "purchase:"
				+ productName + "," + amount + "," + quantity + ","
				+ productId);
		Beldelin.prepareSingleChannelPurchase(activity, productId, listener);
		// Kept for the closing event 6 or 7 of this purchase.
		purchaseDialogListener = listener;
		final Beldelin.GetOrderListener getOrderListener = new Beldelin.GetOrderListener() {
			public void onComplete(int code, String msg,
					BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String json = data.getData();
					try {
						final JSONObject jsObject = BeldelinUtil.parseJson(json);
						// getString throws JSONException when order_id is absent, which ends in
						// the failure toast and a -1 result.
						final String order_id = jsObject.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							public void run() {
								String waresId = String.valueOf(jsObject
										.optInt("wares_id"));
								// The pending order id and flag are set just before the recharge
								// center opens, inside the UI-thread task.
								purchaseResult = order_id;
								purchasePending = true;
								// Integer division drops any remainder: an amount of 650 becomes
								// 6.
								startRecharge(activity,
										amount / 100, order_id);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity,
								"生成订单失败，请稍后再试");
						listener.onComplete(-1,
								"生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		};
		// Hidden again at the start of getOrderListener, on success and failure alike.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("kugou", getOrderListener);
	}

	public void purchase(Activity activity, String channel, String productName,
			int amount, int quantity, String productId,
			Beldelin.PurchaseDialogListener listener) {
		// The channel argument is not used; the call always goes through the Kugou flow.
		purchase(activity, productName, amount, quantity, productId, listener);
	}

	public void exit(final Activity activity,
			final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "exit");

		KGPlatform.exitGame(activity, roleName,
				Integer.parseInt(roleLevel), new OnExitListener() {


					// The callback hears only from exitGame; onDialogDismiss does nothing, so a
					// dismissed dialog reports nothing.
					public final void exitGame(int i) {
						callback.onNodialog();
					}

					public final void onDialogDismiss() {
					}
				});
	}

	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onCreate");
	}

	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onStop");
	}

	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onResume");
		// The toolbar calls use the stored activity field, not the argument.
		KGPlatform.showToolBar(this.activity);
	}

	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onPause");
		KGPlatform.hideToolBar(this.activity);
	}

	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onRestart");
	}

	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onDestroy");
		KGPlatform.recycleToolBar(this.activity);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou",
				"onActivityResult: requestCode=" + requestCode
						+ ",resultCode=" + resultCode + ",data=" + data);
	}

	private void loginWithCurrentUser(final Activity activity,
			final Beldelin.LoginListener listener) {
		User user = KGPlatform.getCurrentUser();
		if (user == null) {
			// Without a current SDK user, login fails with -100 and no Beldelin request is made.
			listener.onComplete(-100, "登录失败", null);
			return;
		}
		List<String> lst = new ArrayList<String>();
		// Each entry holds a key and value joined by a quote, colon, quote sequence, and
		// BeldelinUtil.listToJson assembles the entries into the login payload.
		lst.add("appid\":\"" + proxy.getMetaData().get("Beldelin.kugou.AppId"));
		lst.add("uname\":\"" + user.getAccountName());
		lst.add("openid\":\"" + user.getOpenId());
		lst.add("time\":\"" + user.getUnixTime());
		lst.add("token\":\"" + user.getToken());
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "openId:"
				+ user.getOpenId() + "\n uname:" + user.getAccountName());
		String json = BeldelinUtil.listToJson(lst);
		String channel = "kugou";
		Beldelin.RegistListener registListener = new Beldelin.RegistListener() {
			public void onComplete(int code, String msg, BeldelinEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				// The welcome dialog is shown on the UI thread whatever the result code, and the
				// listener is called after that task is posted.
				BeldelinProxyStubImpl4kugou.this.activity.runOnUiThread(new Runnable() {
					public void run() {
						KGPlatform.showWelcomeDialog(BeldelinProxyStubImpl4kugou.this.activity);
					}
				});
				listener.onComplete(code, msg, data);
			}
		};
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.thirdPartyLogin(activity, json, channel, Beldelin.isDebug(),
				registListener);
	}

	/**
	 * Returns the assigned value; the caller ignores it.
	 */
	private boolean resetEnterGameStatsPending() {
		return enterGameStatsPending = true;
	}

	/**
	 * Returns the assigned value, always false; the callers ignore it.
	 */
	private boolean clearPurchasePending() {
		return purchasePending = false;
	}

	private void startRecharge(Activity activity, int amount, String orderId) {
		// Reads the role name kept by the proxy, not the roleName field set by submitRoleInfo.
		String rolename = proxy.roleInfo.getString("roleName");
		// If roleInfo has no role name, the Beldelin user id is used when logged in, otherwise an
		// empty string.
		if (rolename == null) {
			rolename = Beldelin.isLogin() ? Beldelin.getUserId() : "";
		}
		KGPayInfo payInfo = new KGPayInfo();
		payInfo.setRoleName(rolename);
		payInfo.setOrderId(orderId);
		payInfo.setServerId(getServerId());
		// The order id is sent both as the order id and in the first extension, and the second
		// extension carries Beldelin.getProductId().
		payInfo.setExtension1(orderId);
		payInfo.setExtension2(Beldelin.getProductId());
		// amount arrives already divided by 100 in the getOrder callback.
		KGPlatform.enterRechargeCenter(activity, payInfo, amount);
	}
}
