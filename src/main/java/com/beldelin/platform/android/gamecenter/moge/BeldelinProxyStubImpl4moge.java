/*
 * Bridges the Beldelin proxy stub calls onto MGSDKManager. init creates the manager and registers
 * logout and account-switch listeners. doLogin and reLogin drive login through
 * Beldelin.thirdPartyLogin, and purchase asks the server for an order before calling the SDK pay.
 * The lifecycle methods forward to the manager. State shared across these paths is the stored
 * login listener, the reLogin flag and the roleId that submitRoleInfo records and purchase later
 * sends.
 */
package com.beldelin.platform.android.gamecenter.moge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.leyou.sdk.download.DownloadControl;
import com.moge.sdk.MGSDKManager;
import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin proxy calls to the moge SDK. sdkManager is assigned in init, so every other
 * method except onCreate needs init to have run first.
 */
public class BeldelinProxyStubImpl4moge implements BeldelinProxyStub {

	/**
	 * Set in init; callbacks read its logoutListener, purchaseListener and metadata Bundle.
	 */
	private BeldelinProxy beldelinProxy;
	/**
	 * Last listener given to doLogin or reLogin; the account-switch callback reports its new login
	 * to this listener.
	 */
	private Beldelin.LoginListener loginListener;
	/**
	 * Set by reLogin so that the next logout success starts doLogin; cleared once that login has
	 * been started.
	 */
	private boolean isReLogin = false;

	MGSDKManager sdkManager;
	/**
	 * Written by submitRoleInfo and passed to pay; it stays null until submitRoleInfo has run
	 * once.
	 */
	String roleId;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		// The proxy must be set before the listeners are registered, since both listener callbacks
		// dereference it.
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG, "init");
		sdkManager = MGSDKManager.getInstance(activity);
		sdkManager.init(activity);
		sdkManager.onCreate();
		sdkManager.setUserLogoutListener(new OnUserLogoutListener() {

			public void onLogoutSuccess(int arg0, String msg) {
				BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG, msg);
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("success");
				}
				// Only a logout started by reLogin leads to a new login, so a logout from
				// elsewhere just reports "success". doLogin reuses the stored loginListener.
				if (isReLogin) {
					doLogin(activity, loginListener);
					isReLogin = false;
				}

			}

			public void onLogoutFailure(int arg0, String msg) {
				BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG, msg);
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("fail");
				}
			}
		});
		sdkManager.setSwitchAccountListener(new OnSwitchAccountListener() {

			// An account switch is reported as a logout followed by a login through the same
			// thirdPartyLogin path as doLogin. With no stored listener it stops after the logout
			// notice.
			public void onSuccess(LoginResult ret) {
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("success");
				}
				if (loginListener == null) {
					return;
				}
				// Copied to a final local so the inner callback keeps the listener current at this
				// point, even if loginListener is later replaced.
				final Beldelin.LoginListener listener = loginListener;
				List<String> list = new ArrayList<String>();
				String username = ret.username;
				String token = ret.memkey;
				// The metadata int becomes text by concatenation, for example 1234 gives "1234".
				// Bundle.getInt yields 0 when the key is absent.
				String appid = beldelinProxy.getMetaData().getInt("MG_APPID") + "";
				list.add("username\":\"" + username);
				list.add("token\":\"" + token);
				list.add("appid\":\"" + appid);
				Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(list),
						"moge", Beldelin.isDebug(), new Beldelin.RegistListener() {

							@Override
							public void onComplete(int arg0, String arg1,
									BeldelinEntity arg2) {
								BeldelinToastUtil.hideProgressDialog();
								listener.onComplete(arg0, arg1, arg2);
							}

						});
			}

			// Switch failure and cancel produce no callback at all.
			public void onFailure(int arg0, String msg) {

			}

			public void onCancel() {
			}
		});

		// Success is reported as soon as the listeners are registered, without waiting on any SDK
		// result.
		callback.onComplete(0, "");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG, "doLogin");
		loginListener = listener;
		// Bundle.getBoolean yields false when the key is missing.
		boolean isQuick = beldelinProxy.getMetaData().getBoolean("Beldelin.mg.isQuick");
		sdkManager.login(activity, isQuick, new OnLoginListener() {

			public void onLoginFailure(int arg0, String msg) {
				// An SDK login failure maps to code -2 with no entity.
				listener.onComplete(-2, msg, null);
			}

			public void onLoginSuccess(LoginResult ret) {
				List<String> list = new ArrayList<String>();
				String username = ret.username;
				String token = ret.memkey;
				String appid = beldelinProxy.getMetaData().getInt("MG_APPID") + "";
				list.add("username\":\"" + username);
				list.add("token\":\"" + token);
				list.add("appid\":\"" + appid);
				Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(list),
						"moge", Beldelin.isDebug(), new Beldelin.RegistListener() {

							@Override
							public void onComplete(int arg0, String arg1,
									BeldelinEntity arg2) {
								BeldelinToastUtil.hideProgressDialog();
								listener.onComplete(arg0, arg1, arg2);
							}
						});
			}
		});
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG, "relogin");
		isReLogin = true;
		loginListener = listener;
		// Only logs out; the login itself happens in the logout-success callback registered in
		// init.
		sdkManager.logout();
	}

	/**
	 * Copies optional Bundle keys into a RoleInfo and uses an empty string for any key that is
	 * missing.
	 */
	public void submitRoleInfo(Activity a, Bundle data) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setServerID(Beldelin.getServerId());
		roleId = "";
		roleId = data.containsKey("roleId") ? data.getString("roleId") : "";
		roleInfo.setRoleID(roleId);
		String roleBalance = "";
		roleBalance = data.containsKey("roleBalance") ? data
				.getString("roleBalance") : "";
		roleInfo.setRoleBalance(roleBalance);
		String userLevel = "";
		userLevel = data.containsKey("roleLevel") ? data
				.getString("roleLevel") : "";
		roleInfo.setRoleLevel(userLevel);
		String userRoleName = "";
		userRoleName = data.containsKey("roleName") ? data
				.getString("roleName") : "";
		roleInfo.setRoleName(userRoleName);
		// Default server name is "s" plus the server id, for example id 3 gives "s3". It is
		// replaced by zoneName when that key is present.
		String serverName = "s" + Beldelin.getServerId();
		serverName = data.containsKey("zoneName") ? data.getString("zoneName")
				: serverName;
		roleInfo.setServerName(serverName);
		String vipLevel = "";
		vipLevel = data.containsKey("vipLevel") ? data.getString("vipLevel")
				: "";
		roleInfo.setVipLevel(vipLevel);
		String partyName = "";
		partyName = data.containsKey("remark") ? data.getString("remark") : "";
		roleInfo.setPartyName(partyName);
		String createTime = "";
		// roleCTime is read as a long and turned into text, for example 1600 gives "1600".
		createTime = data.containsKey("roleCTime") ? data.getLong("roleCTime")
				+ "" : "";
		roleInfo.setRoleCreateTime(createTime);
		// If submitType is absent, or holds any value other than "createRole", the role is sent as
		// not newly created.
		if (!data.containsKey("submitType")) {
			BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG,
					"beldelin err：please set SUBMIT_TYPE");
			roleInfo.setCreateRole(false);
		} else {
			String submitType = data.getString("submitType");
			if ("createRole".equals(submitType)) {
				roleInfo.setCreateRole(true);
			} else {
				roleInfo.setCreateRole(false);
			}
		}

		sdkManager.updateGameRoleData(a, roleInfo);
	}

	@Override
	public void purchase(final Activity activity, String productId, int price,
			int count, String orderId, final Beldelin.PurchaseDialogListener listener) {

		// Copied to finals because the nested callbacks capture them.
		final String productName = productId;
		final int amount = price;
		
		BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG,
				"purchase:" + productId + "," + price + "," + count + ","
						+ orderId);
		// The purchase is prepared with the caller's orderId before the progress dialog is shown.
		Beldelin.prepareSingleChannelPurchase(activity, orderId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The server order is fetched first. Its order_id, not the caller's orderId, is what goes
		// to pay and to purchaseListener.
		Beldelin.getOrder("moge", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int arg0, String arg1, BeldelinDataEntity arg2) {
				BeldelinToastUtil.hideProgressDialog();
				// Code 0 means the server created an order, and its data holds the JSON to parse.
				if (arg0 == 0) {
					String json = arg2.getData();
					try {
						JSONObject jsonobj = BeldelinUtil.parseJson(json);
						final String oid = jsonobj.getString("order_id");
						// runOnUiThread posts the pay call to the activity's UI thread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Integer division drops the remainder, for example 650 becomes
								// "6".
								sdkManager.pay(activity, roleId, amount /100 + "",
										Beldelin.getServerId(), productName,
										productName, oid,
										new OnPaymentListener() {

											public void onPaySuccess(
													PaymentResult arg0) {
												listener.onComplete(0,
														arg0.msg);
												BeldelinToastUtil.showMessage(
														activity, "充值完成");
												// purchaseListener gets 0 with the server order id
												// on success and 1 on failure.
												if (beldelinProxy.purchaseListener != null) {
													beldelinProxy.purchaseListener
															.onComplete(0, oid);
												}
											}

											public void onPayFailure(int arg0,
													String arg1, String arg2) {
												listener.onComplete(0, arg2);
												BeldelinToastUtil.showMessage(
														activity, "充值失败");
												if (beldelinProxy.purchaseListener != null) {
													beldelinProxy.purchaseListener
															.onComplete(1, oid);
												}
											}
										});
							}
						});
					} catch (JSONException e) {
						// A parse failure or a missing order_id reports -1 both as a toast and to
						// the listener.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
				} else {
					// A nonzero server code and its message are forwarded unchanged.
					BeldelinToastUtil.showMessage(activity, arg1);
					listener.onComplete(arg0, arg1);
				}
			}
		});
	}

	@Override
	public void purchase(final Activity activity, String roleId,
			String productId, int amount, int count, String orderId,
			final Beldelin.PurchaseDialogListener listener) {
		// Delegates to the six-argument purchase. The role sent to pay comes from the roleId field
		// set by submitRoleInfo.
		purchase(activity, productId, amount, count, orderId, listener);
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd(BeldelinProxyStubImpl4moge.TAG, "exit");
		// callback runs only when the SDK reports exit success; a failure does nothing.
		sdkManager.exit(activity, new OnExitListener() {

			public void onSuccess() {
				callback.onComplete();
			}

			public void onFailure() {

			}
		});
	}

	private static final String TAG = "KunlunProxyStubImpl4mmbilling";

	@Override
	public void onCreate(Application context) {
		BeldelinUtil.logd(TAG, "onCreate");
		// The only method that does not touch sdkManager, so it can run before init. It
		// initializes DownloadControl with the application.
		DownloadControl.getImpl().init(context);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		// This and the lifecycle methods below forward to the matching manager call and need init
		// to have assigned sdkManager.
		sdkManager.onNewIntent(intent);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd(TAG, "onStop");
		sdkManager.onStop();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd(TAG, "onResume");
		sdkManager.onResume();

	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd(TAG, "onPause");
		sdkManager.onPause();

	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd(TAG, "onStart");
		sdkManager.onStart();

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd(TAG, "onRestart");
		sdkManager.onRestart();

	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd(TAG, "onDestroy");
		sdkManager.onDestroy();

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd(TAG, "onActivityResult: requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",data=" + data);
		// The activity result is forwarded so the SDK can handle results from activities it
		// started.
		sdkManager.onActivityResult(requestCode, resultCode, data);
	}

}
