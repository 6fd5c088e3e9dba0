/*
 * Bridges a game's Beldelin platform calls onto SuperSDK for the yunchang channel. init registers
 * two ISDKListener callbacks with SuperSDK, and the login, logout, switch-account, exit and
 * payment results all come back through them instead of as return values. The activity, Beldelin
 * listeners, SuperSDK ids, last role Bundle and last order are kept in fields between a call and
 * its callback. init must run before doLogin, purchase and exit, because each callback calls a
 * listener that one of those methods stores. Each stage of a role's life and each order is also
 * reported to SuperSDK through its submitData call.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hutong.libsupersdk.SuperSDK;
import com.hutong.libsupersdk.SuperSDKWrapper;
import com.hutong.libsupersdk.constants.PayAction;
import com.hutong.libsupersdk.constants.UserAction;
import com.hutong.libsupersdk.isdk.ISDKListener;
import com.hutong.libsupersdk.model.AppUserInfo;
import com.hutong.libsupersdk.model.SSDKPayInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the BeldelinProxyStub calls onto SuperSDK. SuperSDK answers through the two ISDKListener
 * fields below, so the activity, listeners, role data and current order are held in fields between
 * a call and its callback.
 */
public class BeldelinProxyStubImpl4yunchang implements BeldelinProxyStub {

	/**
	 * Fetched in init and read by reLogin and the logout callback for its logoutListener, so it is
	 * null if those run before init.
	 */
	private BeldelinProxy proxy;
	private String appId = "";
	private String appSecret = "";
	private String privateKey = "";
	// 登陆相关的监听器
	Beldelin.LoginListener loginListener = null;
	// 支付相关的监听器
	Beldelin.PurchaseDialogListener purchaseListener = null;
	/**
	 * Set by exit and used by the EXIT_PAGE callback; it stays null until exit has been called
	 * once.
	 */
	Beldelin.ExitCallback exitCallback = null;
	/**
	 * Replaced by init and doLogin, and used by the callbacks for toasts, thirdPartyLogin and role
	 * submissions.
	 */
	public Activity mActivity;
	/**
	 * These three stay empty until a LOGIN_SUCCESS or ACCOUNTSWITCH_SUCCESS callback fills them,
	 * so a purchase made before login sends an empty uid in the SSDKPayInfo.
	 */
	String superSdkUid = "";
	String superSdkToken = "";
	String sdkUid = "";

	/**
	 * Starts as an empty Bundle so every containsKey check falls back to its default before the
	 * game first calls submitRoleInfo; after that it is the caller's own Bundle.
	 */
	Bundle roleInfo = new Bundle();

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 * @param initListener
	 */
	@Override
	public void init(Activity activity, Beldelin.initCallback initListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "init");
		proxy = BeldelinProxy.getInstance();
		this.mActivity = activity;
		// Must be stored before SuperSDK.init, because the INIT_SUCCESS or INIT_FAIL callback
		// reports through this field.
		this.initListener = initListener;

		appId = BeldelinUtil.getMetadata(activity, "Beldelin.yunchang.appid");
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "appId:" + appId);
		appSecret = BeldelinUtil
				.getMetadata(activity, "Beldelin.yunchang.appSecret");
		privateKey = BeldelinUtil.getMetadata(activity,
				"Beldelin.yunchang.privateKey");

		// Both listener fields are built when the instance is constructed, so they already exist
		// when handed to SuperSDK here.
		SuperSDK.init(appId, appSecret, privateKey, userActionListener,
				payActionListener);
		// Adopts the proxy's login listener so that a login callback arriving before doLogin still
		// has a target.
		this.loginListener = proxy.loginListener;
	}

	/**
	 * SDK登陆接口
	 * 
	 * @param activity
	 * @param listener
	 */
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "login");
		this.mActivity = activity;
		this.loginListener = listener;
		// Returns at once; the outcome arrives as LOGIN_SUCCESS, LOGIN_CANCEL or LOGIN_FAIL in
		// userActionListener.
		SuperSDK.login("");
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 * @param productName
	 *            商品名称
	 * @param amount
	 *            总价，单位分
	 * @param count
	 *            数量
	 * @param extData
	 *            扩展数据
	 * @param listener
	 * 
	 */
	@Override
	public void purchase(Activity activity, final String productName,
			int amount, int count, String extData,
			Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "purchase");
		this.purchaseListener = listener;
		// The listener is also kept in purchaseListener, because the final payment result comes
		// through payActionListener and not through this method.
		Beldelin.prepareSingleChannelPurchase(activity, extData, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// Integer division from fen to yuan, so an amount of 1200 gives a payAmount of 12.
		this.payAmount = amount / 100;
		this.productName = productName;
		Beldelin.setPayOrderExt(new ArrayList<>());
		// The order is created on the Beldelin server first; SuperSDK.pay is only reached once
		// that request returns code 0 with an order_id in its data.
		Beldelin.getOrder("yunchang", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg,
					BeldelinDataEntity payOrderEntity) {
				BeldelinUtil
						.logd("KunlunProxyStubImpl4yunchang", "getOrder:" + "retCode:" + code + ";retMsg:" + msg);
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String content = payOrderEntity.getData();
					try {
						JSONObject obj = BeldelinUtil.parseJson(content);
						// Kept in a field, not a local, because the pay callback reports the same
						// order id in its Pay submission.
						orderId = obj.getString("order_id");
						
						Map<String, String> map = new HashMap<String, String>();
						map.put("orderId", orderId);
						map.put("orderAmount", String.valueOf(payAmount));
						map.put("currency", "CNY");
						map.put("productName", productName);
						map.put("productId", BeldelinProxy.goodsID);
						// The product id is always BeldelinProxy.goodsID and the count is always
						// "1"; the count argument passed to purchase is never used.
						map.put("virtualProductCount", "1");
						String roleLevel = "0";
						if (roleInfo.containsKey("roleLevel")) {
							roleLevel = roleInfo
									.getString("roleLevel");
						}
						map.put("roleLevel", roleLevel);

						// Role id and level fall back to the user id and "0" when the game has not
						// submitted role data that includes them.
						String roleId = Beldelin.getUserId() + "";
						if (roleInfo.containsKey("roleId")) {
							roleId = roleInfo.getString("roleId");
						}
						map.put("roleId", roleId);

						String zoneId = Beldelin.getServerId();
						map.put("zoneId", zoneId);
						map.put("virtualCurrencyAmount",
								String.valueOf(payAmount));

						// CreateOrder-生成订单
						map.put("ext", "CreateOrder");
						// The CreateOrder report is sent before the pay request, so the order is
						// recorded with SuperSDK even if the payment is then cancelled.
						SuperSDK.call("submitData", map);
						
						SSDKPayInfo payInfo = new SSDKPayInfo();
						// The Beldelin order id goes out both as app data and as the CP order id, so
						// the notification to the notice URL can be matched to the order.
						payInfo.setAppData(orderId);			// 透传参数
						payInfo.setUid(superSdkUid);				// 用户uid
						payInfo.setGameUid(Beldelin.getUserId());
						payInfo.setServerId(Beldelin.getServerId());
						String roleName = Beldelin.getUname();
						if (roleInfo.containsKey("roleName")) {
							roleName = roleInfo.getString("roleName");
						}
						payInfo.setRoleName(roleName);
						
						roleId = Beldelin.getUserId();
						if (roleInfo.containsKey("roleId")) {
							roleId = roleInfo.getString("roleId");
						}
						payInfo.setRoleId(roleId);
						
						roleLevel = "0";
						if (roleInfo.containsKey("roleLevel")) {
							roleLevel = roleInfo.getString("roleLevel");
						}
						payInfo.setRoleGrade(roleLevel);
						
						String roleBalance = "0";
						if (roleInfo.containsKey("roleBalance")) {
							roleBalance = roleInfo.getString("roleBalance");
						}
						payInfo.setRoleBalance(roleBalance);
						payInfo.setCurrency("CNY");
						// The notice URL is built from the Beldelin pay interface path, so the
						// channel's payment notification goes to the Beldelin server rather than
						// to the client.
						payInfo.setNoticeUrl(Beldelin.getPayInterfaceUrl("yunchang/payinterface.php"));
						payInfo.setCpOrderId(orderId);
						payInfo.setProductName(productName);
						payInfo.setProductCount("1");
						payInfo.setOrderAmount(String.valueOf(payAmount));
						payInfo.setProductId(BeldelinProxy.goodsID);
						// Returns before payment finishes; the result comes through
						// payActionListener.
						SuperSDK.pay(payInfo);
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(mActivity, "生成订单失败，请稍后再试");
						// A response without a readable order_id ends the purchase here with code
						// -1, and SuperSDK is never asked to pay.
						listener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
				} else {
					BeldelinToastUtil.showMessage(mActivity, msg);
					// Any non-zero server code is shown as a toast and passed to the listener
					// unchanged.
					listener.onComplete(code, msg);
				}
			}
		});
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 * @param productId
	 *            商品ID
	 * @param productName
	 *            商品名称
	 * @param amount
	 *            总价，单位分
	 * @param count
	 *            数量
	 * @param extData
	 *            扩展数据
	 * @param listener
	 * 
	 */
	@Override
	public void purchase(Activity activity, String productId,
			String productName, int amount, int count, String extData,
			Beldelin.PurchaseDialogListener listener) {
		// productId is not forwarded. The product id sent to SuperSDK always comes from
		// BeldelinProxy.goodsID.
		purchase(activity, productName, amount, count, extData, listener);

	}

	/**
	 * 切换账号接口
	 * 
	 * @param activity
	 * @param listener
	 */
	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "reLogin");
		this.loginListener = listener;
		// SuperSDK logout is preferred, then switchAccount; in either case the result arrives
		// later as LOGOUT_SUCCESS or ACCOUNTSWITCH_SUCCESS.
		if (SuperSDK.isSupported("logout")) {
			SuperSDK.call("logout");
		} else if (SuperSDK.isSupported("switchAccount")) {
			SuperSDK.call("switchAccount");
		} else {
			// With neither call supported, the logout is carried out locally, matching what the
			// LOGOUT_SUCCESS callback does.
			if (null != proxy.logoutListener) {
				proxy.logoutListener.onLogout("success");
			}

			roleInfo.remove("submitType");
			roleInfo.putString("submitType", "logout");
			// roleInfo is passed back into submitRoleInfo, which stores the same Bundle again, so
			// only its submitType changes.
			submitRoleInfo(mActivity, roleInfo);
		}
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "exit");
		this.exitCallback = listener;
		if (SuperSDK.isSupported("exit")) {
			// When the SDK shows no confirmation of its own, this class asks the player first, and
			// only the positive button goes on to SuperSDK exit.
			if (SuperSDK.hasExitDialog()) {
				SuperSDK.call("exit");
			} else {
				// sdk不带退出确认框，需要接入方自定义退出框
				BeldelinDialog dialog = new BeldelinDialog(activity);
				dialog.setTitle("您确定要退出游戏吗？");
				// A null listener makes cancel simply close the dialog, so nothing is sent.
				dialog.setNegativeButton("取消", null);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SuperSDK.call("exit");
							}
						});
				dialog.show();
			}
		} else {
			// With no SuperSDK exit the game is told through onNodialog to handle exit itself, and
			// no exit submission is made.
			this.exitCallback.onNodialog();
		}
	}

	/**
	 * 在application onCreate被调用
	 * 
	 * @param application
	 */
	@Override
	public void onCreate(Application application) {
		// Only logs; nothing is forwarded to SuperSDK at application creation.
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onCreate");
	}

	/**
	 * 以下几个为android activity生命周期回调方法，客户端程序（游戏）需在相应的地方调用，SDK使用
	 * 
	 * @param activity
	 */

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onStop");
		// The lifecycle methods below each forward to the matching SuperSDKWrapper call, and the
		// activity argument is not passed on.
		SuperSDKWrapper.onStop();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onResume");
		SuperSDKWrapper.onResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onPause");
		SuperSDKWrapper.onPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onRestart");
		SuperSDKWrapper.onRestart();
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onDestroy");
		SuperSDKWrapper.onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "onActivityResult");
		SuperSDKWrapper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交角色信息
	 * 
	 * @param context
	 * @param data
	 *            k:(角色ID：roleId、 角色名：roleName、 角色等级：roleLevel、
	 *            货币余额：roleBalance、 VIP等级：vipLevel、 服务器名称：zoneName、
	 *            提交类型：submitType、createRole-创建角色，upgrade-角色升级
	 *            logout-账号登出，exit-退出游戏
	 */
	public void submitRoleInfo(Activity context, Bundle data) {
		// The given Bundle becomes the stored role data, which later purchases and pay callbacks
		// read for roleId, roleName, roleLevel and roleBalance.
		roleInfo = data;
		Map<String, String> map = new HashMap<String, String>();

		String roleId = "";
		if (roleInfo.containsKey("roleId")) {
			roleId = roleInfo.getString("roleId");
		}
		map.put("roleId", roleId);

		String roleName = "无";
		if (roleInfo.containsKey("roleName")) {
			roleName = roleInfo.getString("roleName");
		}
		map.put("roleName", roleName);

		// A missing or empty roleLevel is sent as "0". Any other text is converted by
		// BeldelinUtil.parseInt.
		int level = 0;
		if (roleInfo.containsKey("roleLevel")
				&& !TextUtils.isEmpty(roleInfo.getString("roleLevel"))) {
			level = BeldelinUtil.parseInt(roleInfo.getString("roleLevel"));
		}

		map.put("roleLevel", String.valueOf(level));

		String roleBalance = "0";
		if (roleInfo.containsKey("roleBalance")) {
			roleBalance = roleInfo.getString("roleBalance");
		}
		map.put("roleBalance", roleBalance);

		String vipLevel = "0";
		if (roleInfo.containsKey("vipLevel")) {
			vipLevel = roleInfo.getString("vipLevel");
		}
		map.put("roleVip", vipLevel);

		String zoneId = Beldelin.getServerId();
		map.put("zoneId", zoneId);

		// Without a zoneName the name is built from the server id, so server "3" gives "s3".
		String zoneName = "s" + zoneId;
		if (roleInfo.containsKey("zoneName")) {
			zoneName = roleInfo.getString("zoneName");
		}
		map.put("zoneName", zoneName);
		
		// Gender "2" and age "-1" are fixed values sent with every submission; nothing in the
		// Bundle changes them.
		String gender = "2";
		map.put("userGender", gender);

		String userAge = "-1";
		map.put("userAge", userAge);

		if (roleInfo.containsKey("roleCTime")) {
			map.put("role_create_time", roleInfo.getString("roleCTime"));
		}
		

		if (roleInfo.containsKey("roleUptime")) {
			map.put("role_level_up_time", roleInfo.getString("roleUptime"));
		}
		
		// A missing submitType only logs, and the map is still submitted, with no ext key.
		if (!roleInfo.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "beldelin err：please set SUBMIT_TYPE");
		} else if ("createRole".equals(roleInfo.getString("submitType"))) {
			map.put("ext", "CreateRole");
		} else if ("upgrade".equals(roleInfo.getString("submitType"))) {
			map.put("ext", "LevelUp");
		} else if ("logout".equals(roleInfo.getString("submitType"))) {
			map.put("ext", "Logout");
		} else if ("exit".equals(roleInfo.getString("submitType"))) {
			map.put("ext", "Exit");
		} else if ("userCode".equals(roleInfo.getString("submitType"))) {
			map.put("ext", "extend");
			map.put("type", "GIFT_CODE");
			map.put("giftId", roleInfo.getString("codeId"));
		} else {
			// Any unrecognised submitType, including "login", is reported with ext "login".
			map.put("ext", "login");
		}

		SuperSDK.call("submitData", map);
	}
	
	/**
	 * 初始化SDK回调函数
	 */
	Beldelin.initCallback initListener = null;
	/**
	 * Handles every user-side event from SuperSDK; each case reports to whichever Beldelin
	 * listener was last stored for that action.
	 */
	ISDKListener userActionListener = new ISDKListener() {
		@Override
		public void onCallback(int value, String msg) {
			// msg is parsed into AppUserInfo once for every event, whether or not the case reads
			// it.
			AppUserInfo info = new AppUserInfo(msg);
			switch (UserAction.valueOf(value)) {
			case INIT_SUCCESS: {
				// Reports success to the listener that init stored.
				initListener.onComplete(0, "success");
				BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "init success.");
				break;
			}
			case INIT_FAIL: {
				String err = info.getErrorMsg();
				initListener.onComplete(-1, err);
				BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "init error: " + err);
				break;
			}
			case LOGIN_SUCCESS: {
				info.getAppChannelId();
				info.getAppData();
				superSdkUid = info.getSuperSDKUid();
				superSdkToken = info.getSuperSDKToken();
				sdkUid = info.getSdkUid();
				
		         // The float button is only requested from SDKs that report support for it, and is
		         // placed at the top left.
		         if(SuperSDK.isSupported("showFloatButton")) {
		            HashMap<String,String> map=new HashMap<String,String>();
		            map.put ("position", "topLeft");
		            SuperSDK.call("showFloatButton" ,map);
		         }
		         
		         BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "Beldelin login");

				List<String> params = new ArrayList<String>();
				// Each entry is written as a key":"value fragment, the form BeldelinUtil.listToJson
				// takes here.
				params.add("app_id\":\"" + appId);
				params.add("supersdk_token\":\"" + superSdkToken);
				params.add("supersdk_uid\":\"" + superSdkUid);
				params.add("sdk_uid\":\"" + sdkUid);
				String json = BeldelinUtil.listToJson(params);
				// SuperSDK's ids are exchanged for a Beldelin account through a third-party login
				// under the "yunchang" channel name.
				Beldelin.thirdPartyLogin(mActivity, json,
						"yunchang", Beldelin.isDebug(), new Beldelin.RegistListener() {

							@Override
							public void onComplete(int retCode, String errMsg,
									BeldelinEntity msg) {
								// The second argument is superSdkUid, not the errMsg from
								// thirdPartyLogin, so the login listener never sees the server
								// message.
								loginListener.onComplete(retCode,
										superSdkUid, msg);
							}
						});
				break;
			}
			case LOGIN_CANCEL: {
				// Cancel is reported as -1 and failure as -2, each with a null entity.
				loginListener.onComplete(-1, "login cancel", null);
				break;
			}
			case LOGIN_FAIL: {
				loginListener.onComplete(-2, "login err: " + info.getErrorMsg(), null);
				break;
			}
			case LOGOUT_SUCCESS: {
				// Runs for a logout started by SuperSDK as well as by reLogin: it notifies the
				// proxy's logout listener, then reports Logout with the stored role data.
				if (null != proxy.logoutListener) {
					proxy.logoutListener.onLogout("success");
				}

				roleInfo.remove("submitType");
				roleInfo.putString("submitType", "logout");
				submitRoleInfo(mActivity, roleInfo);
				break;
			}
			case EXIT_PAGE: {
				// The game's exit callback is told first, then Exit is submitted with the stored
				// role data.
				exitCallback.onComplete();

				roleInfo.remove("submitType");
				roleInfo.putString("submitType", "exit");
				submitRoleInfo(mActivity, roleInfo);
				break;
			}
			// 切换账号成功回调
			case ACCOUNTSWITCH_SUCCESS:
			{
				// A successful account switch repeats the login steps with the new ids, so the
				// game receives a fresh Beldelin login through loginListener.
				superSdkUid = info.getSuperSDKUid();
				superSdkToken = info.getSuperSDKToken();
				sdkUid = info.getSdkUid();
				
				if (SuperSDK.isSupported("showFloatButton")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("position", "topLeft");
					SuperSDK.call("showFloatButton", map);
				}

				BeldelinUtil.logd("KunlunProxyStubImpl4yunchang",
						"Beldelin login");

				List<String> params = new ArrayList<String>();
				params.add("app_id\":\"" + appId);
				params.add("supersdk_token\":\"" + superSdkToken);
				params.add("supersdk_uid\":\"" + superSdkUid);
				params.add("sdk_uid\":\"" + sdkUid);
				String json = BeldelinUtil.listToJson(params);
				Beldelin.thirdPartyLogin(
						mActivity,
						json,
						"yunchang",
						Beldelin.isDebug(),
						new Beldelin.RegistListener() {

							@Override
							public void onComplete(int retCode,
									String errMsg, BeldelinEntity msg) {
								loginListener.onComplete(retCode,
										superSdkUid, msg);
							}
						});
				break;
			}
			case ACCOUNTSWITCH_FAIL: {
				// A failed switch goes to the login listener with code -1 and SuperSDK's error
				// text.
				loginListener.onComplete(-1, info.getErrorMsg(), null);
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * 支付回调
	 */
	ISDKListener payActionListener = new ISDKListener() {
		@Override
		public void onCallback(int value, String msg) {
			// Every case reports to purchaseListener, which is null unless purchase has been
			// called at least once.
			switch (PayAction.valueOf(value)) {
			case PAY_SUCCESS: // 支付成功
			{
				// A success also reports a Pay submission, built from the order id, amount and
				// name that the last purchase stored.
				purchaseListener.onComplete(0, "pay success");
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderId", orderId);
				String roleLevel = "0";
				map.put("orderAmount", String.valueOf(payAmount));
				map.put("currency", "CNY");
				map.put("productName", productName);
				map.put("productId", BeldelinProxy.goodsID);
				map.put("virtualProductCount", "1");
				
				if (roleInfo.containsKey("roleLevel")) {
					roleLevel = roleInfo.getString("roleLevel");
				}
				map.put("roleLevel", roleLevel);

				String roleId = Beldelin.getUserId() + "";
				if (roleInfo.containsKey("roleId")) {
					roleId = roleInfo.getString("roleId");
				}
				map.put("roleId", roleId);

				String zoneId = Beldelin.getServerId();
				map.put("zoneId", zoneId);
				map.put("virtualCurrencyAmount", String.valueOf(payAmount));

				// Pay-支付结果
				map.put("ext", "Pay");
				SuperSDK.call("submitData", map);
				break;
			}
			case PAY_WAIT_CHECK: // 支付结果稍后通知
			{
				// A result that is still pending is given to the game as the same code 0 and "pay
				// success" as a finished one, and the same Pay data is submitted.
				purchaseListener.onComplete(0, "pay success");
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderId", orderId);
				String roleLevel = "0";
				map.put("orderAmount", String.valueOf(payAmount));
				map.put("currency", "CNY");
				map.put("productName", productName);
				map.put("productId", BeldelinProxy.goodsID);
				map.put("virtualProductCount", "1");
				
				if (roleInfo.containsKey("roleLevel")) {
					roleLevel = roleInfo.getString("roleLevel");
				}
				map.put("roleLevel", roleLevel);

				String roleId = Beldelin.getUserId() + "";
				if (roleInfo.containsKey("roleId")) {
					roleId = roleInfo.getString("roleId");
				}
				map.put("roleId", roleId);

				String zoneId = Beldelin.getServerId();
				map.put("zoneId", zoneId);
				map.put("virtualCurrencyAmount", String.valueOf(payAmount));

				// Pay-支付结果
				map.put("ext", "Pay");
				SuperSDK.call("submitData", map);
				break;
			}
			case PAY_FAIL: {
				// Failure gives -1 and cancel gives -2, and neither sends a submission to
				// SuperSDK.
				purchaseListener.onComplete(-1, "pay error");
				break;
			}
			case PAY_CANCEL:
				purchaseListener.onComplete(-2, "pay user cancel");
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Set by purchase and read by the pay callback, so only the latest order is held; a second
	 * purchase made before the first result overwrites them.
	 */
	private int payAmount = 0;
	private String productName = "";
	private String orderId = "";
}
