/*
 * Connects the Beldelin platform's channel interface to the YY game SDK. init registers one
 * refresh listener with YYGame, and that listener turns SDK events (init result, login, logout,
 * payment, exit) into calls on the callbacks held in this object's fields. doLogin, purchase and
 * exit each store their callback and then start the SDK action, so a callback field stays null
 * until its method has run. A YY login is exchanged through Beldelin.thirdPartyLogin for a
 * platform session. A purchase first fetches an order id from Beldelin and then opens the YY pay
 * screen on the UI thread.
 */
package com.beldelin.platform.android.gamecenter.yy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.yy.gamesdk.AppInfo;
import com.yy.gamesdk.LoginInfo;
import com.yy.gamesdk.PayInfo;
import com.yy.gamesdk.YYGame;
import com.yy.gamesdk.common.RefreshEventManager;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Beldelin Proxy YY's implementation
 */
public class BeldelinProxyStubImpl4yy implements BeldelinProxyStub {
	/**
	 * Set in init; its metadata supplies the app id, debug flag and screen orientation.
	 */
	BeldelinProxy proxy;
	/**
	 * Set by doLogin and read by the login, cancel and logout branches of the refresh listener.
	 */
	Beldelin.LoginListener loginListener;
	Beldelin.PurchaseDialogListener purchaseListener;
	Beldelin.ExitCallback exitCallback;
	/**
	 * Set by submitRoleInfo and copied into each PayInfo; it stays null until role info is
	 * submitted.
	 */
	String roleName;
	/**
	 * Read from metadata in init and reused in the login request and the payment extra data.
	 */
	String appId;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "init");

		// The listener is registered before YYGame init is called, so the init success or failure
		// event can reach the callback.
		RefreshEventManager.YYRefreshEventListener listener = new RefreshEventManager.YYRefreshEventListener() {

			@Override
			public void onYYRefreshed(RefreshEventManager.RefreshType type, Object result) {
				switch (type) {
				case YY_INIT_SUCCESS:
					callback.onComplete(0, "success");
					break;

				case YY_INIT_FAILED:
					callback.onComplete(-1, "init failed");
					break;

				case YY_LOGIN_SUCCESS:
					// A missing or non-LoginInfo result is dropped without calling the login
					// listener.
					if (result == null || !(result instanceof LoginInfo)) {
						break;
					}
					LoginInfo loginInfo = (LoginInfo) result;
					String sid = loginInfo.getSid();
					String time = loginInfo.getTime();
					String uid = loginInfo.getAccount();
					if (proxy.getMetaData().getBoolean(
							"Beldelin.debugMode")) {
						BeldelinUtil.logd("KunlunProxyStubImpl4yy", "SID=<hidden>"
								+ ";account=" + uid
								+ ";time=" + time);
					}
					// Each entry holds a key, the quote-colon-quote separator and a value, so uid
					// 42 becomes uid\":\"42, the form BeldelinUtil.listToJson is given here.
					List<String> values = new ArrayList<String>();
					values.add("appid\":\"" + appId);
					values.add("time\":\"" + time);
					values.add("uid\":\"" + uid);
					values.add("token\":\"" + sid.toLowerCase());
					String params = BeldelinUtil.listToJson(values);
					BeldelinToastUtil.showProgressDialog(activity, "",
							"加载中……");
					// The progress dialog shown above is hidden only in this callback, after which
					// the platform result goes to the stored login listener.
					Beldelin.thirdPartyLogin(activity, params, "yy",
							Beldelin.isDebug(), new Beldelin.RegistListener() {

								@Override
								public void onComplete(int code, String msg,
										BeldelinEntity data) {
									BeldelinToastUtil.hideProgressDialog();
									loginListener.onComplete(code, msg, data);
								}
							});
					break;
				case YY_LOGIN_CANCEL:
					loginListener.onComplete(-1, " login cancel",
							null);
					break;

				// After a YY logout the platform's logout listener is told, if one is set, and a
				// new YY login starts at once with the listener stored by the last doLogin.
				case YY_LOGOUT_SUCCESS:
					if (proxy.logoutListener != null) {
						proxy.logoutListener.onLogout("logout");
					}
					doLogin(activity, loginListener);

					break;

				case YY_PAY_SUCCESS:
					purchaseListener
							.onComplete(0,
									"yy onPaymentCompleted");
					break;
				case YY_PAY_CANCEL:
					purchaseListener.onComplete(-1,
							"yy onPayment cancel");
					break;

				case YY_EXIT_GAME:
					exitCallback.onComplete();
					break;

				default:
					break;
				}

			}
		};

		YYGame.getInstance().addYYRefreshListener(listener);
		AppInfo info = new AppInfo();
		appId = proxy.getMetaData().getString("Beldelin.yy.appid");
		info.setAppId(appId);
		info.setDebug(proxy.getMetaData().getBoolean(
				"Beldelin.debugMode"));
		info.setScreenOrientation(proxy.getMetaData().getInt(
				"Beldelin.yy.ScreenOrientation"));
		YYGame.getInstance().init(activity, info);

	}

	@Override
	public void doLogin(final Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "login");
		loginListener = listener;
		YYGame.getInstance().login(activity);

	}

	@Override
	public void purchase(final Activity activity,
			final String productName, final int amountInCents, int quantity,
			final String productId, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "purchase:" + productName
				+ "," + amountInCents + "," + quantity + "," + productId);
		// The listener is stored before the order request, so the later YY pay events can reach
		// it.
		Beldelin.prepareSingleChannelPurchase(activity, productId, listener);
		purchaseListener = listener;
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("yy",new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String message, BeldelinDataEntity data) {
			
				// On success the order id is read from the returned JSON; if parsing fails the
				// listener gets -1 and no payment starts.
				if (code == 0) {
					BeldelinToastUtil.hideProgressDialog();
					String json = data.getData();
					try {
						final String orderId = BeldelinUtil.parseJson(json).getString("order_id");
						// The pay call is posted with runOnUiThread so it runs on the activity's
						// UI thread, whatever thread delivers the order result.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Cents become a float amount: 650 gives 6.5, which is used both
								// as the product id string "6.5" and as the amount. The count is
								// set to 1 whatever the quantity.
								float rate = amountInCents / 100.0F;
								PayInfo info = new PayInfo();
								info.setServerId(Beldelin.getServerId());
								info.setProductId(rate + "");
								info.setProductCount(1);
								info.setProductName(productName);
								info.setAmount(rate);
								info.setRoleId(Beldelin.getUserId());
								info.setRoleName(roleName);
								// The Beldelin order id and the YY app id are joined with "___", for
								// example "123___42", so one value can carry both.
								info.setExtData(orderId + "___" + appId);
								YYGame.getInstance().pay(activity, info);
							}

						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.hideProgressDialog();
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
				}
				
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "exit");
		exitCallback = callback;

		YYGame.getInstance().exitGame(activity);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		// Only the YY logout starts here; the new login follows from the YY_LOGOUT_SUCCESS branch,
		// using the listener stored by an earlier doLogin.
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "logout");
		YYGame.getInstance().logout(activity);
	}

	/**
	 * 通知YY进入的游戏服务器
	 */
	public void setBeldelinServerId(String serverId) {
		// Only the server id is passed; the other two arguments are null.
		YYGame.getInstance().enterGameServer(serverId, null, null);
	}

	/**
	 * YY渠道登入后角色信息
	 */
	public void submitRoleInfo(Activity activity, Bundle args) {
		// The level defaults to "0" and the role name to the platform user name; the name is kept
		// in the field for later payments.
		String roleLevel = "0";
		roleName = Beldelin.getUname();

		if (args.containsKey("roleName")) {
			roleName = args.getString("roleName");
		}
		if (args.containsKey("roleLevel")
				&& !TextUtils.isEmpty(args
						.getString("roleLevel")))
			roleLevel = args.getString("roleLevel");

		// Without submitType the method returns, but roleName has already been updated.
		if (!args.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4yy",
					"beldelin err：" + "please set SUBMIT_TYPE");
			return;
		}

		// Any submitType other than "createRole" is treated as a level change. Parsing the level
		// throws NumberFormatException if it is not an integer.
		if ("createRole".equals(args
				.getString("submitType"))) {
			YYGame.getInstance().OnCreateNewRole(roleName);
		} else {
			YYGame.getInstance().OnRoleLevelChanged(roleName,
					Integer.parseInt(roleLevel));
		}
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onResume");
		// The YY float menu is shown on resume and hidden again on pause.
		YYGame.getInstance().showFloatMenu(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onPause");
		YYGame.getInstance().hideFloatMenu(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onRestart");

	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

		// Activity results are only logged; nothing is forwarded to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4yy", "onActivityResult: requestCode="
						+ requestCode + ",resultCode=" + resultCode + ",data="
						+ data);
	}
	
	@Override
	public void purchase(Activity activity, String tag,
			String productName, int amountInCents, int quantity,
			String productId, Beldelin.PurchaseDialogListener listener) {
		// The tag is ignored and the call goes to the untagged purchase.
		purchase(activity, productName, amountInCents, quantity, productId, listener);
	}	

}
