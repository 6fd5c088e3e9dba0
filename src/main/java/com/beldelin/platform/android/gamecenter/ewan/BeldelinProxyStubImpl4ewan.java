/*
 * Adapts the Beldelin proxy-stub contract to the ewan SuperPlatform SDK, so login, payment, role
 * reporting, exit and activity lifecycle calls are all forwarded to that SDK. init must run first,
 * because it sets the proxy and activity fields that the login and purchase paths read later.
 * Login goes through the SDK first, then loginWithThirdParty sends the SDK openid and token to
 * Beldelin.thirdPartyLogin. Purchase asks Beldelin for an order, then starts SDK payment on the UI
 * thread with the order id as custom info. submitRoleInfo keeps the role fields in instance state
 * that onDestroy reuses for its exit report.
 */
package com.beldelin.platform.android.gamecenter.ewan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperCollectRoleData;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.RegistListener;
import com.beldelin.platform.android.Beldelin.initCallback;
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

public class BeldelinProxyStubImpl4ewan implements BeldelinProxyStub{

	/**
	 * Set only in init; loginWithThirdParty shows its progress dialog on this activity, not on the
	 * one passed to doLogin.
	 */
	private Activity activity;
	private BeldelinProxy proxy;
	/**
	 * Holds the listener from the latest doLogin call; the thirdPartyLogin result is delivered to
	 * it.
	 */
	private LoginListener loginListener;
	/**
	 * Non-null from an SDK login success or account switch until thirdPartyLogin answers; while
	 * set, doLogin reuses it instead of opening a new SDK login.
	 */
	private SuperLogin superLogin;

	// role info reported to the SDK
	int roleLevel = 0;
	/**
	 * Highest level already sent as a level-up report; it is never reset, so over this object's
	 * life only strictly higher levels are reported.
	 */
	int reportedLevel = 0;
	/**
	 * These defaults are what onDestroy reports if submitRoleInfo was never called.
	 */
	String serverId = "";
	String zoneName = "";
	String roleId = "";
	String roleName = "";

	public BeldelinProxyStubImpl4ewan() {

	}

	@Override
	public void init(final Activity activity,final initCallback callback) {
		// Every later use of proxy, in login and purchase callbacks, depends on this assignment.
		proxy = BeldelinProxy.getInstance();
		this.activity = activity;

		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "init");
		SuperPlatform.getInstance().onCreate(activity);

	// String.valueOf turns a missing metadata entry into the text "null" rather than throwing.
	String appId = String.valueOf(proxy.getMetaData().get("Beldelin.ewan.appId"));
	String signKey = String.valueOf(proxy.getMetaData().get("Beldelin.ewan.signkey"));
	int	debugModel = proxy.getMetaData().getInt(
			"Beldelin.ewan.debugModel");
	String packetId = String.valueOf(proxy.getMetaData().get("Beldelin.ewan.packetid"));
	InitInfo info = new InitInfo();

	info.setAppId(appId);
	info.setSignKey(signKey);
	info.setPacketid(packetId);
	info.setDebugMode(debugModel);

	SuperPlatform.getInstance().init(activity, info, new SuperInitListener() {

		@Override
		public void onSuccess() {
			// Code 0 means success; -1 carries the SDK failure text after a fixed prefix.
			callback.onComplete(0, "init finish");
		}

		@Override
		public void onFail(String arg0) {
			callback.onComplete(-1, "初始化失败：" + arg0);
		}
	});
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "login");
		this.loginListener = listener;
		// A login stored by onSwitchAccountSuccess is consumed here, so after an account switch
		// the next doLogin goes straight to the third-party step.
		if (superLogin != null) {
			loginWithThirdParty();
		} else {
			
				SuperPlatform.getInstance().login(activity, new SuperLoginListener() {
					
					@Override
					public void onSwitchAccountSuccess(SuperLogin arg0) {
						// The new account's login is stored before the game is told to log out, so
						// the game's following doLogin picks it up.
						superLogin = arg0;
						BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onSwitchAccountSuccess");
						if (proxy.logoutListener != null) {
							proxy.logoutListener.onLogout("logout");
						}
					}
					
					@Override
					public void onNoticeGameToSwitchAccount() {
						BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onNoticeGameToSwitchAccount");
						if (proxy.logoutListener != null) {
							proxy.logoutListener.onLogout("logout");
						}
						
					}
					
					@Override
					public void onLoginSuccess(SuperLogin sLogin) {
						superLogin = sLogin;
						loginWithThirdParty();
					}
					
					@Override
					public void onLoginFail(String arg0) {
						// Failure reports -101 and cancel reports -1, both with no entity.
						listener.onComplete(-101, "登录失败", null);
					}
					
					@Override
					public void onLoginCancel() {
						listener.onComplete(-1, "取消登陆", null);
					}
				});
		}
	}

	private void loginWithThirdParty() {
		List<String> list = new ArrayList<String>();
		// Each entry holds a key, then the quote-colon-quote separator, then the value, and the
		// list is turned into one JSON string by BeldelinUtil.listToJson.
		list.add("appid\":\""
				+ String.valueOf(proxy.getMetaData().get("Beldelin.ewan.appId")));
		// The debug entry is added only when the key exists and equals 0; a value of 1 or a
		// missing key leaves it out.
		if (proxy.getMetaData().containsKey("Beldelin.ewan.debugModel")
				&& proxy.getMetaData().getInt("Beldelin.ewan.debugModel") == 0) {
			list.add("debugModel\":\"true");
		}
		list.add("uid\":\"" + superLogin.getOpenid());
		list.add("token\":\"" + superLogin.getToken());
		// userflag is 1 when isStart() is true and 0 otherwise.
		list.add("userflag\":\"" + (superLogin.isStart() ? 1 : 0));
		String loginJson = BeldelinUtil.listToJson(list);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		Beldelin.thirdPartyLogin(activity, loginJson, "ewan", Beldelin.isDebug(),
				new RegistListener() {
					@Override
					public void onComplete(int code, String message,
							BeldelinEntity data) {
						BeldelinToastUtil.hideProgressDialog();
						
						// Cleared whatever the code, so any later doLogin starts a fresh SDK
						// login.
						superLogin = null;
						
						if (loginListener != null) {
							loginListener.onComplete(code, message, data);
						}
					}
				});

	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "relogin");
		// When the SDK reports no account switching this does nothing, and the listener is never
		// called here.
		if(SuperPlatform.getInstance().isHasSwitchAccount()){
			SuperPlatform.getInstance().switchAccount(activity);
		}
	}

	@Override
	public void purchase(final Activity activity,
			final String productName, final int price, final int discount,
			final String extra, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "purchase:" + productName
				+ "," + price + "," + discount + "," + extra);
		// Runs before getOrder, with the caller's extra string and listener.
		Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("ewan", new GetOrderListener() {
			@Override
			public void onComplete(int code, String message,
					BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					// The order payload must hold an order_id key; without it getString throws and
					// the catch below reports failure.
					String result = data.getData();
					try {
						JSONObject jsonObj = BeldelinUtil.parseJson(result);

						// For order_id "A1" and product id "p9" this gives "A1___p9", which is
						// sent as the payment's custom info and later passed to purchaseListener.
						final String orderInfo = jsonObj.getString("order_id") + "___"
								+ Beldelin.getProductId();

						// The SDK pay call and its setup run on the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {

								// Integer division drops the remainder, so 650 becomes 6 and 99
								// becomes 0.
								int orderPrice = price / 100;
								// Beldelin.getServerId() must be a decimal integer string, or
								// parseInt throws inside this Runnable.
								int serverId = Integer.parseInt(Beldelin
										.getServerId());
								
								PayInfo info = new PayInfo();
								info.setPrice(orderPrice);
								// Parsing and re-formatting normalizes the id, for example "007"
								// is sent as "7".
								info.setServerId(String.valueOf(serverId));
								info.setProductName(productName);
								info.setProductNumber(1);
								info.setCutsomInfo(orderInfo);
								SuperPlatform.getInstance().pay(activity, info, new SuperPayListener() {
									
									@Override
									public void onFail(String arg0) {
										listener.onComplete(-1, "支付失败:"+arg0);
									}
									
									@Override
									public void onComplete() {
										// The global purchase listener gets the order info first,
										// then the dialog listener is told the purchase is done.
										if (proxy.purchaseListener != null) {
											proxy.purchaseListener.onComplete(0,
													orderInfo);
										}
										listener.onComplete(0, "完成充值");
									}
									
									@Override
									public void onCancel() {
										listener.onComplete(-101, "取消充值");
									}
								});

								
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String productId,
			String productName, int price, int discount, String extra,
			PurchaseDialogListener listener) {
		// productId is not passed on; the id inside the order info comes from
		// Beldelin.getProductId().
		purchase(activity, productName, price, discount, extra,
				listener);
	}

	
	public void submitRoleInfo(Activity activity,Bundle param){
		// Every call overwrites all role fields; zoneName defaults to "s" plus the server id, such
		// as "s12" for server "12", unless the bundle supplies one.
		serverId = Beldelin.getServerId();
		zoneName = "s"+serverId;
		if (param.containsKey("zoneName"))
			zoneName = param.getString("zoneName");
		roleId = "";
		if (param.containsKey("roleId"))
			roleId = param.getString("roleId");
		roleName = "";
		if (param.containsKey("roleName"))
			roleName = param.getString("roleName");
		roleLevel = 0;
		if (param.containsKey("roleLevel")) {
			String level = param.getString("roleLevel");
			if (!TextUtils.isEmpty(level)) {
				// An empty level keeps 0, but a non-numeric one makes parseInt throw
				// NumberFormatException.
				roleLevel = Integer.parseInt(level);
			}
		}
		// Login is the default type, used both when submitType is missing and when it is unknown.
		int dataType = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole);
		if (!param.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "beldelin err：please set SUBMIT_TYPE");
		}else {
		    final String beldelinSubmitType = param.getString("submitType");
		    if ("upgrade".equals(beldelinSubmitType)) {
			dataType = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.lvUpRole);
		    }else if ("createRole".equals(beldelinSubmitType)) {
			dataType = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole);
		    }else {
				dataType = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole);
			}
		}
		CollectInfo collectInfo = new CollectInfo(dataType, serverId, zoneName, roleId, roleName, roleLevel, "", null);
		
		
		
		// level-up data is only reported when the level actually increased
		if (dataType != SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.lvUpRole)) {
			SuperPlatform.getInstance().collectData(activity, collectInfo);
		}else {
			// With reportedLevel 5, a level-up at level 5 is skipped, while level 6 is sent and
			// stored.
			if (reportedLevel < roleLevel) {
				reportedLevel = roleLevel;
				SuperPlatform.getInstance().collectData(activity, collectInfo);
			}
		}

		
	}
	
	@Override
	public void exit(final Activity activity, final ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "exit");
		// Exit goes through the SDK logout flow; the callback is answered by whichever of the two
		// SDK events fires.
		SuperPlatform.getInstance().logout(activity, new SuperLogoutListener() {
			
			@Override
			public void onGamePopExitDialog() {
				// The SDK passes the exit dialog to the game, so the callback gets onNodialog
				// instead of onComplete.
				callback.onNodialog();
			}
			
			@Override
			public void onGameExit() {
				// The SDK exit runs before the game's completion callback.
				SuperPlatform.getInstance().exit(activity);
				callback.onComplete();
			}
		});
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onCreate");

	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onStop");
		SuperPlatform.getInstance().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onResume");
		SuperPlatform.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onPause");
		SuperPlatform.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {

		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onRestart");

		SuperPlatform.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onDestroy");
		
		// Sends an exit-role report built from the last stored role fields before the SDK's own
		// onDestroy.
		int dataType = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.exitRole);
		CollectInfo collectInfo = new CollectInfo(dataType, serverId, zoneName, roleId, roleName, roleLevel, "", null);
		SuperPlatform.getInstance().collectData(activity, collectInfo);
		
		SuperPlatform.getInstance().onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onNewIntent");
		SuperPlatform.getInstance().onNewIntent(activity, intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// Only the request code, result code and intent are forwarded; the activity is logged
		// nowhere and not passed to the SDK.
		SuperPlatform.getInstance().onActivityResult(
				requestCode, resultCode, data);
	}

}
