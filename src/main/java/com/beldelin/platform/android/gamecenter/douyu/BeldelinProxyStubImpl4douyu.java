/*
 * Bridges the Beldelin stub calls to DouyuPlatform for one game. init reads the game id from the
 * proxy metadata and starts the SDK. doLogin and reLogin open the Douyu login screen and set
 * loginPending, so the next non-payment activity result is taken as the login reply.
 * submitRoleInfo caches uid, role name and level, which GetOrderCallback copies into the pay
 * request; that callback also stores the dialog listener that onActivityResult later reports the
 * payment status to.
 */
package com.beldelin.platform.android.gamecenter.douyu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.douyu.gamesdk.act.bean.GameUser;
import com.android.douyu.gamesdk.act.callback.DYSDKInitCallBack;
import com.android.douyu.gamesdk.act.platform.DouyuPlatform;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.RegistListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter from the Beldelin stub interface to DouyuPlatform; both login and payment results come
 * back through onActivityResult, split by result code.
 */
public class BeldelinProxyStubImpl4douyu implements BeldelinProxyStub {
	/**
	 * Assigned in init, so init must run before reLogin or onActivityResult read it.
	 */
	private BeldelinProxy proxy;
	private LoginListener loginListener;
	/**
	 * True from launching login until the first non-payment activity result, so unrelated results
	 * neither consume nor report a login.
	 */
	private boolean loginPending;
	/**
	 * Package-private because GetOrderCallback assigns it just before opening the pay view; it is
	 * read when the payment result arrives.
	 */
	PurchaseDialogListener purchaseDialogListener;
	private String session = "";
	/**
	 * uid, roleName and roleLevel stay empty until submitRoleInfo runs, and an order placed before
	 * that sends the empty values.
	 */
	String uid = "";
	String roleName = "";
	String roleLevel = "";
	/**
	 * Sent with the login session and appended to every order's custom info.
	 */
	int gameId;

	@Override
	public void init(final Activity activity,
			final initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "init");
		// The dialog is hidden in both init callback branches.
		BeldelinToastUtil.showProgressDialog(activity, "", "正在初始化资源");
		// Bundle.getInt yields 0 when the key is absent or not an int.
		gameId = proxy.getMetaData().getInt("Beldelin.douyu.gameid");
		
		DouyuPlatform.init(activity, new DYSDKInitCallBack() {
			@Override
			public void onSuccess() {
				callback.onComplete(0, "success");
				BeldelinToastUtil.hideProgressDialog();
			}

			@Override
			public void onFailed() {
				callback.onComplete(-1, "error");
				BeldelinToastUtil.hideProgressDialog();
			}
		});
		DouyuPlatform.setTestMode(false);
	}

	@Override
	public void doLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "login");
		// Saved for onActivityResult, which delivers the login result here.
		this.loginListener = listener;
		loginPending = true;
		DouyuPlatform.login(activity);
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "relogin");
		// The logout callback fires before the new login starts. The listener argument is not
		// stored, so the result goes to the one saved by doLogin.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		loginPending = true;
		DouyuPlatform.login(activity);
	}

	@Override
	public void purchase(Activity activity, String useless, String productName,
			int price, int rate, String singleChannelProductId,
			PurchaseDialogListener listener) {
		BeldelinUtil
				.logd("KunlunProxyStubImpl4douyu", "purchase:" + productName
						+ "," + price + "," + rate + ","
						+ singleChannelProductId);
		Beldelin.prepareSingleChannelPurchase(activity,singleChannelProductId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// GetOrderCallback hides this progress dialog and, on success, opens the pay view.
		Beldelin.getOrder("douyu",
				new GetOrderCallback(this, activity, price, productName, rate, listener));
	}

	@Override
	public void purchase(Activity activity, String productName, int price,
			int rate, String singleChannelProductId,
			PurchaseDialogListener listener) {
		// The empty string fills the first String parameter, which the other overload never reads.
		purchase(activity, "", productName, price, rate,
				singleChannelProductId, listener);
	}


	public void submitRoleInfo(Activity activity, Bundle roleInfo) {
		GameUser extendInfo = new GameUser();
		
		// Keeps the text before '@', then before the first '_'; for example "12345_abc@x" gives
		// "12345_abc" and then "12345".
		uid = Beldelin.getUname().split("@")[0];
		if(uid.contains("_")){
			uid = uid.split("_")[0];
		}
		extendInfo.setUid(uid);

		roleName = roleInfo.getString("roleName");
		extendInfo.setRoleName(roleName);
		
		extendInfo.setZoneID(Beldelin.getServerId());
		
		roleLevel = roleInfo.getString("roleLevel");
		extendInfo.setRoleLevel(roleLevel);
		
		// Integer division drops the milliseconds, so 12345 ms becomes "12".
		extendInfo.setLoginTime((System.currentTimeMillis() / 1000) + "");

		DouyuPlatform.startGame(extendInfo);
	}


	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "exit");
		// No exit dialog is shown; the caller is told to proceed directly.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// The payment branch is chosen by result code alone; requestCode is not checked.
		if (resultCode == DouyuPlatform.PLAY_RESULT_CODE) {
			if (data != null) {
				// The status arrives as a string extra; a non-numeric value makes Integer.parseInt
				// throw NumberFormatException.
				int payResultStatus = Integer.parseInt(data.getExtras()
						.getString(DouyuPlatform.PLAY_RESULT_STATUS));
				switch (payResultStatus) {
				// Status 0 notifies both the proxy listener and the dialog listener. Status 1 maps
				// to -2, and -1 and 2 map to -1. Status 3 and any other value report nothing.
				case 0:
					if (proxy.purchaseListener != null) {
						proxy.purchaseListener.onComplete(0,"");
					}
					purchaseDialogListener.onComplete(0, "douyu onPaymentCompleted");
					break;
				case 1:
					// 支付异常
					purchaseDialogListener.onComplete(-2, "douyu onPayment error");
					break;
				case -1:
					purchaseDialogListener.onComplete(-1, "douyu onPayment cancle");
					break;
				case 3:
					break;
				case 2:
					purchaseDialogListener.onComplete(-1, "douyu onPayment cancle");
					break;
				}
			}
		} else {
			if (!loginPending) {
				return;
			}
			// Cleared before data is read, so a second result cannot report the same login twice.
			loginPending = false;
			if (data != null) {
				session = data.getExtras().getString("session");
				if (!TextUtils.isEmpty(session)) {
					List<String> params = new ArrayList<String>();
					// Each entry holds key, separator and value in one string (session abc gives
					// sid":"abc), and listToJson receives these pieces.
					params.add("sid\":\"" + session);
					params.add("game_id\":\"" + gameId);
					String human = BeldelinUtil.listToJson(params);
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					// The callback hides the dialog and forwards code, message and entity
					// unchanged.
					Beldelin.thirdPartyLogin(activity, human, "douyu",
							Beldelin.isDebug(), new RegistListener() {

								@Override
								public void onComplete(int code, String message,
										BeldelinEntity params) {
									BeldelinToastUtil.hideProgressDialog();
									loginListener.onComplete(code, message, params);
								}
							});
					// Returning here skips the -104 failure report below.
					return;
				}
			}
			// A null intent or an empty session is reported as -104.
			loginListener.onComplete(-104,"login error",null);
		}
	}
}
