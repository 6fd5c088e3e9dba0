/*
 * Connects the game-facing proxy interface to the platform SDK. `init` must run first: it
 * registers one user listener and starts SDK initialisation. Login results, logouts and re-logins
 * then flow through that listener into the stored `loginListener`. The fields hold the state that
 * later calls read: the user name from login feeds payment, the role info from `submitRoleInfo`
 * feeds payment and `onDestroy`, and the login flag drives the floating bubble on restart.
 * Lifecycle callbacks are forwarded to the SDK.
 */
package com.beldelin.platform.android.gamecenter.kuaiyong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.anguotech.sdk.manager.AnGuoManager;
import com.anguotech.xsdk.AGPlatFormManager;
import com.anguotech.xsdk.bean.AGPayInfos;
import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.bean.AGUserInfo;
import com.anguotech.xsdk.listener.AGExitListener;
import com.anguotech.xsdk.listener.AGInitListener;
import com.anguotech.xsdk.listener.AGPayListener;
import com.anguotech.xsdk.listener.AGUserListener;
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
 * Bridges the Beldelin proxy to the AnGuo platform SDK for login, payment, role data, exit and
 * activity lifecycle events.
 */
public class BeldelinProxyStubImpl4kuaiyong implements BeldelinProxyStub {

	BeldelinProxy proxy;
	/**
	 * Set true on login success and false on logout; `onRestart` reads it to decide whether to
	 * show the bubble again.
	 */
	boolean loggedIn = false;
	/**
	 * Set by `reLogin` and cleared by `doLogin` and by the logout callback.
	 */
	boolean reLoginPending = false;
	Beldelin.LoginListener loginListener;
	/**
	 * Platform user id sent as the payment uid; it stays null until a login completes.
	 */
	String userName;
	/**
	 * Created once in `init` and updated in place by `submitRoleInfo`, so payments and the destroy
	 * report see the latest role.
	 */
	AGRolerInfo agRolerInfo;
	/**
	 * The activity given to `init`; the listener callbacks and `Pay` use it rather than the
	 * activity passed to later calls.
	 */
	Activity activity;
	
	@Override
	public void init(Activity context, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		activity = context;
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "init");
		loggedIn = false;
		agRolerInfo = new AGRolerInfo();
		AGPlatFormManager.getInstance().SetUserListener(context, new AGUserListener() {
			
			@Override
			public void onLoginSuccess(AGUserInfo userInfo) {
				loggedIn = true;
				AnGuoManager.Instance().isShowBobble(activity, true);
				// Each entry already carries the quote-colon-quote between key and value, so
				// `listToJson` receives key/value fragments rather than plain strings.
				List<String> lstChannelExtraDataParam = new ArrayList<String>();
				lstChannelExtraDataParam.add("appid\":\"" + activity.getPackageName());
				lstChannelExtraDataParam.add("token\":\"" + userInfo.getToken());
				String channelExtraParams = BeldelinUtil.listToJson(lstChannelExtraDataParam);
				String channel = "kuaiyong";
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				// The SDK login only yields a token; the server-side third-party login turns it
				// into the account entity that the game's listener receives.
				Beldelin.thirdPartyLogin(activity, channelExtraParams, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
					
					@Override
					public void onComplete(int code, String message, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						String user = entity.getUname();
						// The platform user name is the part of the server name before the marker,
						// e.g. "player1de_debug7" or "player1@kuaiyong" both give "player1"; a
						// name with neither marker is kept whole.
						if(user.contains("de_debug")){
							userName = user.split("de_debug")[0];
						}else{
							userName = user.split("@")[0];
						}
						loginListener.onComplete(code, message, entity);
					}
				});
			}
			
			@Override
			public void onLoginFailed(String reason) {
				// -2 marks an SDK login error and -1 a cancel, matching the payment codes below.
				loginListener.onComplete(-2, "登录错误：" + reason, null);
			}
			
			@Override
			public void onLoginCancel() {
				loginListener.onComplete(-1, "取消登录", null);
			}

			@Override
			public void onLogout() {
				// The game's logout listener hears every SDK logout, including one that `reLogin`
				// started.
				if (proxy.logoutListener != null)
					proxy.logoutListener.onLogout("success");
				
				AnGuoManager.Instance().isShowBobble(activity, false);
				// reLogin sets this flag, so a logout it caused starts a fresh login. That login
				// reports to the listener given to reLogin.
				if (reLoginPending) {
					doLogin(activity, loginListener);
				}
				
				// Clearing the flag here means a single logout triggers at most one automatic
				// login.
				reLoginPending = false;
				loggedIn = false;
				AnGuoManager.Instance().isShowBobble(activity, false);
				if (reLoginPending) {
					doLogin(activity, loginListener);
					reLoginPending = false;
				}
			}
		});
		// Runs after the user listener is registered, so no login event can arrive without a
		// handler.
		AGPlatFormManager.getInstance().Init(context, new AGInitListener() {
			
			@Override
			public void onSuccess() {
				callback.onComplete(0, "success");
			}
			
			@Override
			public void onFail() {
				callback.onComplete(-1, "error");
			}
		});
	}

	@Override
	public void doLogin(Activity context, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "login");
		// A direct login cancels any pending re-login, so a later logout will not start a second
		// login.
		reLoginPending = false;
		loginListener = listener;
		AGPlatFormManager.getInstance().Login(context);
	}

	@Override
	public void reLogin(Activity context, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "logout");
		reLoginPending = true;
		loginListener = listener;
		// The logout reports back through `onLogout` in `init`, which then calls `doLogin` with
		// this listener.
		AGPlatFormManager.getInstance().Logout(context);
	}

	@Override
	public void purchase(final Activity context, final String productName, final int price, final int amount,
			String callbackInfo, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "purchase:"+productName+","+price+","+amount+","+callbackInfo);
		// Registers the callback info and listener with the core library before an order is
		// requested.
		Beldelin.prepareSingleChannelPurchase(context, callbackInfo, listener);
		BeldelinToastUtil.showProgressDialog(context, "", "加载中……");
		// An order id is obtained from the server first; `Pay` is only called once that id exists.
		Beldelin.getOrder("kuaiyong", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0){
					String obj = data.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(obj);
						final String orderId = jsonObject.getString("order_id");
						// The order callback may arrive off the main thread, so `Pay` is posted to
						// the UI thread.
						context.runOnUiThread(new Runnable() {
							
							public void run() {
								AGPayInfos infos = new AGPayInfos();
								infos.set_proDes(productName);
								infos.set_orderId(orderId);
								infos.set_proAmount(price);
								infos.set_proId(productName);
								// The amount argument is passed as the exchange rate, and the
								// product name also fills the id, description and currency-name
								// fields.
								infos.set_exchangeRate(amount);
								infos.set_proName(productName);
								infos.set_proPrice(price);
								infos.set_uid(userName);
								infos.set_gameMoneyName(productName);
								infos.set_userServer(Beldelin.getServerId());
								infos.setGameRolerInfo(agRolerInfo);
								AGPlatFormManager.getInstance().Pay(activity, infos, new AGPayListener(){

									@Override
									public void onSuccess(Object result) {
											// Only success notifies the proxy-wide purchase
											// listener with the order id; fail and cancel go to
											// the dialog listener alone.
											if (proxy.purchaseListener != null)
												proxy.purchaseListener.onComplete(0, orderId);
											listener.onComplete(0, "kuaiyong onPaymentCompleted");
										
									}

									@Override
									public void onFail(Object result) {
										listener.onComplete(-2, "kuaiyong onPayment error");
									}

									@Override
									public void onCancel() {
										listener.onComplete(-1, "kuaiyong onPayment cancel");
									}
									
								});
								
								
							}
						});
					} catch (JSONException e) {
						// A reply without "order_id" lands here and is reported as -1, like a
						// cancel.
						String message = "生成订单失败，请稍后再试";
						BeldelinToastUtil.showMessage(context, message);
						listener.onComplete(-1, message);
					}
				}else{
					BeldelinToastUtil.showMessage(context, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}
	@Override
	public void purchase(final Activity context, String productId, final String productName, final int price,
			final int amount, String callbackInfo, final Beldelin.PurchaseDialogListener listener) {
		// The product id is dropped; the platform is keyed by product name.
		purchase(context, productName, price, amount, callbackInfo, listener);
	}
	
	/**
	 * Fills the shared role object from the bundle and reports it to the SDK. Missing keys fall
	 * back to defaults: balance "0", level "1", id "1".
	 */
	public void submitRoleInfo(Activity context, Bundle role) {
		String balance = "0";
		String level = "1";
		String id = "1";
		// Built while `id` is still "1", so the default name is the app name plus "1" even when a
		// role id is given.
		String name = BeldelinUtil.getApplicationName(context)+id;
		String userParty = "无";
		String viplevel = "无";
		if (role.containsKey("roleBalance"))
			balance = role.getString("roleBalance");
		if (role.containsKey("roleLevel"))
			level = role.getString("roleLevel");
		if (role.containsKey("roleId"))
			id = role.getString("roleId");
		if (role.containsKey("roleName"))
			name = role.getString("roleName");
		if (role.containsKey("remark"))
			userParty = role.getString("remark");
		if (role.containsKey("vipLevel"))
			viplevel = role.getString("vipLevel");

		agRolerInfo.setRole_Vip(viplevel);
		agRolerInfo.setRole_Balance(balance);
		agRolerInfo.setRole_Grade(level);
		agRolerInfo.setRole_Id(id);
		agRolerInfo.setRole_Name(name);
		agRolerInfo.setRole_UserParty(userParty);
		agRolerInfo.setServer_Id(Beldelin.getServerId());
		// The server name is the server id prefixed with "s", e.g. id 3 gives "s3".
		agRolerInfo.setServer_Name("s"+Beldelin.getServerId());
		
		// A missing or unrecognised `submitType` keeps 16; "createRole" gives 18 and "upgrade"
		// gives 17.
		int type = 16;
		
		if (!role.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "beldelin err：please set SUBMIT_TYPE");
		} else {
			if ("createRole"
					.equals(role.getString("submitType"))) {
				type = 18;
			} else if ("upgrade".equals(role.getString("submitType"))) {
				type = 17;
			}
		}
//		17为升级	18为创建角色, 退出传19
		AGPlatFormManager.getInstance().SetRoleData(context, type, agRolerInfo);
	}

	@Override
	public void exit(Activity context, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "exit");
		// The callback runs only from `onExit`; the `onThirdExiterProvide` branch does nothing.
		AGPlatFormManager.getInstance().Exit(context, new AGExitListener(){

			@Override
			public void onExit() {
				callback.onComplete();
			}

			@Override
			public void onThirdExiterProvide() {
				
			}

		});
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onCreate");
		
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onStart");
		AGPlatFormManager.getInstance().OnStart(activity);
		
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onStop");
		AGPlatFormManager.getInstance().OnStop(activity);
		// The bubble is hidden whenever the activity stops; `onRestart` brings it back only for a
		// logged-in user.
		AnGuoManager.Instance().isShowBobble(activity, false);
	}

	@Override
	public void onResume(Activity activity) {
		AGPlatFormManager.getInstance().OnResume(activity);
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onResume");
		
	}

	@Override
	public void onPause(Activity activity) {
		AGPlatFormManager.getInstance().OnPause(activity);
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onPause");
		
	}

	@Override
	public void onRestart(Activity activity) {
		AGPlatFormManager.getInstance().OnReStart(activity);
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onRestart");
		if (loggedIn) {
			AnGuoManager.Instance().isShowBobble(activity, true);
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// Sends the last submitted role with type 19 before the SDK's destroy hook, so it reflects
		// whatever `submitRoleInfo` last stored.
		AGPlatFormManager.getInstance().SetRoleData(activity, 19, agRolerInfo);
		AGPlatFormManager.getInstance().OnDestory(activity);
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onDestroy");
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		AGPlatFormManager.getInstance().OnActivityResult(activity, requestCode, resultCode, data);
		
	}
	
	public void onNewIntent(Activity activity, Intent intent){
		BeldelinUtil.logd("KunlunProxyStubImpl4xsdk", "onNewIntent");
		// Only the intent is forwarded; the SDK method takes no activity.
		AGPlatFormManager.getInstance().OnNewIntent(intent);

	}

}
