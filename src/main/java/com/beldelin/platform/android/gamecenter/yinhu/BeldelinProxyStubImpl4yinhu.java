/*
 * Bridges the Beldelin platform's login, purchase, exit and role-report calls onto the Yinhu SDK.
 * Each entry point stores the caller's activity and Beldelin listener in fields, then asks the SDK
 * to act on its main thread. Results come back through the one YinhuSdkListener, which reads those
 * fields to answer the right listener. Role fields filled by submitRoleInfo are reused by later
 * pay requests and by the exit report. init must run first, since it sets proxy and registers the
 * SDK listener. The lifecycle methods pass Activity events on to the SDK.
 */
package com.beldelin.platform.android.gamecenter.yinhu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.yinhu.sdk.IYHActivitySDKListener;
import com.yinhu.sdk.UserExtraData;
import com.yinhu.sdk.YHLogger;
import com.yinhu.sdk.YHPayParams;
import com.yinhu.sdk.YHSDK;
import com.yinhu.sdk.plugin.YinHuPay;
import com.yinhu.sdk.plugin.YinHuUser;

import org.json.JSONException;

/**
 * 游戏登录相关的接口. 这些接口从KunlunProxy中提取出来，并不被游戏直接使用
 */
public class BeldelinProxyStubImpl4yinhu implements BeldelinProxyStub
{
	// 提交用户Extra相关(角色相关)的变量
	String serverName = "";// 服务器
	String roleId = "";// 角色ID
	String roleName = "";// 角色名字
	String roleLevel = "";// 角色等级
	int moneyNum = 0; // 角色游戏币，没有此项填写0
	String vipLevel = "VIP0"; // Vip等级
	String gameName = ""; // 游戏名字
	String roleGameName = ""; // 游戏归服的名字
	/**
	 * Parsed from Beldelin.getServerId() in submitRoleInfo and sent again in the exit report.
	 */
	int serverId = 0;// 服务器ID

	/**
	 * Set in init; the SDK listener reads its purchaseListener and logoutListener, so this stays
	 * null until init has run.
	 */
	BeldelinProxy proxy;
	/**
	 * activity and loginListener are overwritten by every doLogin and reLogin, so a finished login
	 * or account switch answers the most recent caller.
	 */
	Activity activity;
	Beldelin.LoginListener loginListener;
	Beldelin.PurchaseDialogListener purchaseListener;
	/**
	 * Built with this stub so SDK callbacks can reach the fields here; it is registered with the
	 * SDK in init.
	 */
	IYHActivitySDKListener sdkListener = new YinhuSdkListener(this);
	Beldelin.initCallback initListener;
	Beldelin.ExitCallback exitCallback;

	/**
	 * 初始化
	 */
	@Override
	public void init(final Activity activity, final Beldelin.initCallback listener){
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "init");
		initListener = listener;
		// Debug mode comes from the manifest metadata key Beldelin.yinhu.isDebug;
		// Bundle.getBoolean gives false when the key is absent.
		YHLogger.DEBUG_MODES = proxy.getMetaData().getBoolean("Beldelin.yinhu.isDebug");
		// The listener is set before init so the SDK's init result (code 1 or 2) reaches
		// initListener.
		YHSDK.getInstance().setSDKListener(sdkListener);
		YHSDK.getInstance().init(activity);
		// The SDK's onCreate is called here, because the stub's own onCreate(Application) only
		// logs.
		YHSDK.getInstance().onCreate();
	};

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		// SDK登录
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "login");
		this.activity = activity;
		this.loginListener = listener;
		// Login runs on the SDK main thread; its token arrives in onAuthResult, which starts
		// TokenLoginTask with the activity and listener stored above.
		YHSDK.getInstance().runOnMainThread(new Runnable(){
			public void run(){
				YinHuUser.getInstance().login();
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "logout");
		this.activity = activity;
		this.loginListener = listener;
		// Switches account on the SDK main thread; the outcome comes back through the registered
		// SDK listener, which uses the activity and listener stored here.
		YHSDK.getInstance().runOnMainThread(new Runnable(){
			public void run(){
				YinHuUser.getInstance().switchLogin();
			}
		});
	}

	@Override
	public void purchase(Activity activity, String itemName, int money,
						 int vcAmount, String cpOrderId, Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "purchase:" + itemName + "," + money + ","
				+ vcAmount + "," + cpOrderId);
		// 通用的调用渠道sdk前code
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);

		// Final copies let the anonymous callbacks below capture the arguments.
		final Activity activity2 = activity;
		final int price = money;
		final String productName = itemName;
		final Beldelin.PurchaseDialogListener listener2 = listener;
		// The dialog is hidden first in the order callback, whatever the result.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// 取订单号
		Beldelin.getOrder("yinhu", new Beldelin.GetOrderListener(){
			public void onComplete(int resultCode, String desc, final BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if(resultCode == 0){
					// 取订单号成功，去渠道SDK付款
					String orderData = entity.getData();
					try {
						// The order data is JSON whose order_id field starts the pay extension; a
						// parse failure is reported to the listener as -1.
						final String orderId = BeldelinUtil.parseJson(orderData).getString("order_id");
						activity2.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Set just before paying so the SDK's pay result codes 10 and 11
								// answer this purchase's listener.
								purchaseListener = listener2;
								YHSDK.getInstance().runOnMainThread(new Runnable() {
									public void run() {
										YHPayParams payParams = new YHPayParams();
										payParams.setBuyNum(1);
										payParams.setCoinNum(100);
										// Order id and product id are joined by three underscores,
										// for example "A1" and "p9" give "A1___p9".
										payParams.setExtension(orderId + "___" + Beldelin.getProductId());
										// Integer division: money 650 gives price 6 and 99 gives
										// 0, while the product id below keeps the full value
										// "650".
										payParams.setPrice(price/100);
										payParams.setProductId(price+"");
										payParams.setProductName(productName);
										payParams.setProductDesc(productName);
										payParams.setRoleId(roleId);
										// An empty level is sent as 0; otherwise Integer.parseInt
										// is used, which throws NumberFormatException on
										// non-numeric text.
										payParams.setRoleLevel(TextUtils.isEmpty(roleLevel)?0:Integer.parseInt(roleLevel));
										payParams.setRoleName(roleName);
										payParams.setServerId(Beldelin.getServerId());
										payParams.setServerName(serverName);
										payParams.setVip(vipLevel);
										YinHuPay.getInstance().pay(payParams);
									}
								});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity2, "生成订单失败，请稍后再试");
						listener2.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity2, desc);
					listener2.onComplete(resultCode, desc);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String channel,
						 String itemName, int money, int vcAmount, String cpOrderId,
						 Beldelin.PurchaseDialogListener listener) {
		// The channel argument is ignored; this delegates to the purchase method above.
		purchase(activity, itemName, money, vcAmount, cpOrderId, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "exit");
		// This callback runs in onSureQuitResult after the quit report is submitted.
		exitCallback = callback;
		YHSDK.getInstance().runOnMainThread(new Runnable(){
			public void run(){
				YinHuUser.getInstance().exit();
			}
		});
	}

	/**
	 * A key present in the bundle overwrites its stored field, and an absent key keeps the last
	 * value, so role data carries over between calls. The server id always comes from
	 * Beldelin.getServerId() and is parsed as an int.
	 */
	public void submitRoleInfo(Activity activity, Bundle extraData) {
		UserExtraData userData = new UserExtraData();
		serverId = Integer.parseInt(Beldelin.getServerId());
		userData.setServerID(serverId);
		// Defaults to "s" plus the id, for example "12" gives "s12", unless zoneName is given.
		serverName = "s"+Beldelin.getServerId();
		if (extraData.containsKey("zoneName"))
			serverName = extraData.getString("zoneName");
		userData.setServerName(serverName);
		if (extraData.containsKey("roleId"))
			roleId = extraData.getString("roleId");
		userData.setRoleID(roleId);
		if (extraData.containsKey("roleName"))
			roleName = extraData.getString("roleName");
		userData.setRoleName(roleName);
		if (extraData.containsKey("roleLevel"))
			roleLevel = extraData.getString("roleLevel");
		userData.setRoleLevel(roleLevel);
		// The balance changes only when roleBalance is present and non-empty.
		if (extraData.containsKey("roleBalance")
				&& !TextUtils.isEmpty(extraData
				.getString("roleBalance")))
			moneyNum = Integer.parseInt(extraData
					.getString("roleBalance"));
		userData.setMoneyNum(moneyNum);
		if (extraData.containsKey("vipLevel"))
			vipLevel = extraData.getString("vipLevel");
		// The VIP level goes into the SDK's others slot.
		userData.setOthers(vipLevel);
		if (extraData.containsKey("gameName"))
			gameName = extraData.getString("gameName");
		userData.setGameName(gameName);
		userData.setRoleGameName(roleGameName);
		// Without submitType the call only logs, and the data is still submitted below with its
		// default data type.
		if (!extraData.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4yinhu",
					"beldelin err：please set SUBMIT_TYPE");
		} else {
			String submit = extraData.getString("submitType");
			// createRole sends type 2 and upgrade sends type 4. Any other value sends the same
			// object twice, first as type 1 and then as type 3; exit uses type 5.
			if ("createRole".equals(submit))// 创建角色
				userData.setDataType(2);
			else if ("upgrade".equals(submit))// 角色升级
				userData.setDataType(4);
			else {// 进入游戏
				userData.setDataType(1);
				YinHuUser.getInstance().submitExtraData(userData);
				userData.setDataType(3);
			}
		}
		YinHuUser.getInstance().submitExtraData(userData);
	}

	// Activity生命周期回调
	@Override
	public void onCreate(Application application) {
		// Only logs; the SDK's onCreate is called from init.
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onStop");
		YHSDK.getInstance().onStop();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onResume");
		YHSDK.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onPause");
		YHSDK.getInstance().onPause();
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onStart");
		YHSDK.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onRestart");
		YHSDK.getInstance().onRestart();
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onDestroy");
		YHSDK.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// Passes the result to the SDK so it can handle results of screens it started.
		YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onConfigurationChanged");
		YHSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "onNewIntent");
		YHSDK.getInstance().onNewIntent(intent);
	}
}
