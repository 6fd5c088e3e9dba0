/*
 * Connects a game's Beldelin calls to the Archly SDK. init registers one notifier for each SDK
 * event: init, login, logout, account switch, pay and exit. Those notifiers report back later
 * through listener fields that doLogin, reLogin, placeOrder and exit store. A purchase runs in two
 * stages: a Beldelin order id is fetched, then placeOrder builds an OrderInfo on the UI thread and
 * calls Payment.pay, saving parameters the pay notifier uses for a pay_success event. The role
 * passed to pay and to that event is whatever submitRoleInfo last stored. Activity lifecycle calls
 * are logged and forwarded to Sdk.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.archly.asdk.framework.ArchlySDK;
import com.archly.asdk.framework.Payment;
import com.archly.asdk.framework.Sdk;
import com.archly.asdk.framework.User;
import com.archly.asdk.framework.entity.OrderInfo;
import com.archly.asdk.framework.entity.UserInfo;
import com.archly.asdk.framework.notifier.ExitNotifier;
import com.archly.asdk.framework.notifier.InitNotifier;
import com.archly.asdk.framework.notifier.LoginNotifier;
import com.archly.asdk.framework.notifier.LogoutNotifier;
import com.archly.asdk.framework.notifier.PayNotifier;
import com.archly.asdk.framework.notifier.SwitchAccountNotifier;
import com.archly.asdk.trackersdk.framework.entity.EventData;
import com.archly.asdk.trackersdk.framework.entity.RoleInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes Archly SDK callbacks to Beldelin listeners. The notifiers are registered once in init and
 * read listener fields that later calls store.
 */
public class BeldelinProxyStubImpl4mohunhui implements BeldelinProxyStub {

	/**
	 * BeldelinProxy singleton, set in init. The logout, switch-account and pay notifiers read its
	 * listener fields at callback time, so listeners set on it after init are still notified.
	 */
	private BeldelinProxy proxy;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback listener) {
		this.proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "init");
		// Kept only so the init-failure notifier can report. Success is reported directly at the
		// end of init.
		this.initCallback = listener;

		ArchlySDK.getInstance().setInitNotifier(new InitNotifier() {
			
			// Left empty because success is already reported synchronously at the end of init.
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onFailed(int ecode, String emsg) {
				initCallback.onComplete(-1, "init failed");
			}
		});

		// Results go to whichever listener doLogin or reLogin stored last. Failure reports -2 and
		// cancel reports -1. Success is not passed straight through: it is first exchanged for a
		// Beldelin session by loginWithUserInfo.
		ArchlySDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				loginWithUserInfo(activity,loginListener, userInfo);
			}
			
			@Override
			public void onFailed(int ecode, String emsg) {
				loginListener.onComplete(-2, "login failed.", null);
			}
			
			@Override
			public void onCancel() {
				loginListener.onComplete(-1, "login cancel.", null);
			}
		});

		// reLogin only calls User.logout, so a successful SDK logout reaches the game here as a
		// forced re-login notice. A failed logout is ignored.
		ArchlySDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				if (proxy.logoutListener!=null) {
					proxy.logoutListener.onLogout("onForceReLogin");
				}
			}
			
			@Override
			public void onFailed(int ecode, String emsg) {
			}
		});

		// An account switch is handled as a logout followed by a login. The game is first told to
		// re-login, then the new user is exchanged and reported to the stored loginListener.
		// Failure and cancel are ignored.
		ArchlySDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (proxy.logoutListener!=null) {
					proxy.logoutListener.onLogout("onForceReLogin");
				}
				loginWithUserInfo(activity,loginListener, userInfo);
			}
			
			@Override
			public void onFailed(int ecode, String emsg) {
			}
			
			@Override
			public void onCancel() {
			}
		});
		
		// Every outcome clears the static goodsID. A later call to the five-argument purchase then
		// fails the empty check in placeOrder instead of reusing the previous goods ID.
		ArchlySDK.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String orderId, String extra, String extra2) {
				BeldelinProxy.goodsID = "";
				if (proxy.purchaseListener!=null) {
					// purchaseListener receives the SDK's extra value. The per-order listener
					// stored by placeOrder receives a fixed message, and the tracking event is
					// fired last.
					proxy.purchaseListener.onComplete(0, extra);
				}
				purchaseDialogListener.onComplete(0, "pay success");
				firePaySuccessEvent();
			}
			
			@Override
			public void onFailed(String orderId, int ecode, String emsg) {
				BeldelinProxy.goodsID = "";
				// Failure and cancel both report -2 and differ only in the message.
				purchaseDialogListener.onComplete(-2, "pay failed");
			}
			
			@Override
			public void onCancel(String orderId) {
				BeldelinProxy.goodsID = "";
				purchaseDialogListener.onComplete(-2, "pay Cancel");
			}
		});
		
		ArchlySDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				exitCallback.onComplete();
			}

			@Override
			public void onFailed(int ecode, String emsg) {
				BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "exit failed");
			}
		});
		
		Sdk.getInstance().onCreate(activity);
		
		// Success is reported as soon as Sdk.onCreate returns, without waiting for
		// InitNotifier.onSuccess. A later onFailed can therefore reach the same listener with -1
		// after this 0.
		listener.onComplete(0, "init success");
	}
	Beldelin.initCallback initCallback;
	/**
	 * Replaced by placeOrder for each order. The pay notifier reports every outcome to it.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	/**
	 * Stored by exit and called by the exit notifier on success.
	 */
	Beldelin.ExitCallback exitCallback;

	/**
	 * Stored by doLogin and reLogin. It also receives the login that follows an account switch.
	 */
	Beldelin.LoginListener loginListener;
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "doLogin");
		loginListener=listener;
		// The result arrives asynchronously through the LoginNotifier set in init.
		User.getInstance().login(activity);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "relogin");
		loginListener=listener;
		User.getInstance().logout(activity);
	}

	/**
	 * Builds a fresh RoleInfo from the Bundle plus the current Beldelin server id, user id and
	 * user name. It stores the RoleInfo in roleInfo for later payments and pay events, then fires
	 * one tracking event chosen by submitType. Missing keys fall back to empty strings, except
	 * zoneName and rolePower.
	 */
	public void submitRoleInfo(Activity activity, Bundle roleInfo) {
		this.roleInfo = new RoleInfo();

		this.roleInfo.setServerId(Beldelin.getServerId());
		this.roleInfo.setUserId(Beldelin.getUserId());
		this.roleInfo.setUserName(Beldelin.getUname());

		String roleId = "";
		if (roleInfo.containsKey("roleId")) {
			roleId = roleInfo.getString("roleId");
		}
		this.roleInfo.setRoleId(roleId);
		
		String roleBalance = "";
		if (roleInfo.containsKey("roleBalance")) {
			roleBalance = roleInfo.getString("roleBalance");
		}
		this.roleInfo.setBalance1(roleBalance);

		String roleLevel ="";
		if (roleInfo.containsKey("roleLevel")) {
			roleLevel = roleInfo.getString("roleLevel");
		}
		this.roleInfo.setRoleLevel(roleLevel);
		
		String roleName = "";
		if (roleInfo.containsKey("roleName")) {
			roleName = roleInfo.getString("roleName");
		}
		this.roleInfo.setRoleName(roleName);

		// Without a zoneName key the server name is "s" followed by the server id, so server 12
		// gives "s12".
		String zoneName = "s"+Beldelin.getServerId();
		if (roleInfo.containsKey("zoneName")) {
			zoneName = roleInfo.getString("zoneName");
		}
		this.roleInfo.setServerName(zoneName);
		
		String vipLevel = "";
		if (roleInfo.containsKey("vipLevel")) {
			vipLevel = roleInfo.getString("vipLevel");
		}
		this.roleInfo.setVipLevel(vipLevel);
		
		String remark = "";
		if (roleInfo.containsKey("remark")) {
			remark = roleInfo.getString("remark");
		}
		this.roleInfo.setPartyName(remark);
		
		// Party, profession, relationship and gender fields get constant values rather than Bundle
		// data. Party role id, party role name and party leader reuse the role's own id and name.
		this.roleInfo.setPartyId("1");
		this.roleInfo.setPartyRoleId(roleId);
		this.roleInfo.setPartyRoleName(roleName);
		this.roleInfo.setPartyLevel("1");
		this.roleInfo.setPartyLeader(roleName);
		this.roleInfo.setProfessionId("zy123");
		this.roleInfo.setProfession("战士");
		this.roleInfo.setFriendlist("");
		this.roleInfo.setIntimacy("2");
		this.roleInfo.setNexusId("2");
		this.roleInfo.setNexusName("夫妻");
		
		String roleCTime = "";
		if (roleInfo.containsKey("roleCTime")) {
			// Read with get and joined to an empty string, so a non-string value becomes its text
			// form; a long 12345 becomes "12345".
			roleCTime = ""+roleInfo.get("roleCTime");
		}
		this.roleInfo.setCreateTime(roleCTime);
		this.roleInfo.setRoleGender("男");
		
		String roleGrade = "0";
		if (roleInfo.containsKey("rolePower")) {
			roleGrade = roleInfo.getString("rolePower");
		}
		this.roleInfo.setRolePower(roleGrade);

		// Without submitType the role is still stored in roleInfo, but no event is fired.
		if(!roleInfo.containsKey("submitType")){
			BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "beldelin err：please set SUBMIT_TYPE");
			return ;
		}


		// "createRole" fires game_register, "upgrade" fires role_level_up, and any other value
		// fires enter_game.
		if ("createRole".equals(roleInfo.getString("submitType"))) {
			EventData eventData = new EventData("game_register", "game_register");
			eventData.setRoleInfo(this.roleInfo);
			User.getInstance().fireGameEvent(eventData);
		} else if ("upgrade".equals(roleInfo.getString("submitType"))) {
			EventData eventData = new EventData("role_level_up", "role_level_up");
			eventData.setRoleInfo(this.roleInfo);
			User.getInstance().fireGameEvent(eventData);
		}else{
			EventData eventData = new EventData("enter_game", "enter_game");
			eventData.setRoleInfo(this.roleInfo);
			User.getInstance().fireGameEvent(eventData);
		}
	}

	/**
	 * Null until submitRoleInfo runs. Each call replaces it, and the current value is passed to
	 * Payment.pay and to the pay_success event.
	 */
	RoleInfo roleInfo;

	/**
	 * Fetches a Beldelin order id behind a progress dialog and only then starts SDK payment.
	 * goodsID must already be set in BeldelinProxy, as the seven-argument overload does.
	 */
	@Override
	public void purchase(final Activity activity, final String productName, final int price,
						 final int exchangeRate, String channelChargeInfo, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "purchase:"+productName+","+price+","+exchangeRate+","+channelChargeInfo);

		Beldelin.prepareSingleChannelPurchase(activity, channelChargeInfo, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("mohunhui", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int ecode, String emsg, BeldelinDataEntity beldelinDataEntity) {

				// Hidden before either branch runs, so no outcome leaves the dialog showing.
				BeldelinToastUtil.hideProgressDialog();

				if (ecode == 0) {
					// 订单生成成功，进行充值流程
					String data = beldelinDataEntity.getData();

					try {
						// Only order_id is read from the returned JSON. A parse error or a missing
						// key reports -1 to the listener.
						final String orderId = BeldelinUtil.parseJson(data).getString("order_id");

						// placeOrder, which starts SDK payment, is posted to the activity's UI
						// thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								placeOrder(activity, price, productName, orderId, exchangeRate, listener);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A failure to create the order passes its code and message through unchanged.
					BeldelinToastUtil.showMessage(activity, emsg);
					listener.onComplete(ecode, emsg);
				}
			}
		});
	}

	@Override
	public void purchase(final Activity activity, String goodsID, final String productName, final int price,
						 final int exchangeRate, String channelChargeInfo, final Beldelin.PurchaseDialogListener listener) {
		// Stored statically before delegating, because the five-argument purchase reads goodsID
		// only later, in placeOrder. The pay notifier clears it again.
		BeldelinProxy.goodsID = goodsID;
		BeldelinUtil.logd("dfp", "goodsid:"+BeldelinProxy.goodsID);
		purchase(activity, productName, price, exchangeRate, channelChargeInfo, listener);
		
	}
	
	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "exit");
		exitCallback = callback;
		// When the SDK shows its own exit dialog, exit is called directly; otherwise a
		// BeldelinDialog asks first. exitCallback runs only on ExitNotifier success.
		if(ArchlySDK.getInstance().isShowExitDialog()){
			Sdk.getInstance().exit(activity);
		}else {
			// The negative button has no listener, so cancelling only closes the dialog and
			// exitCallback is never called.
			BeldelinDialog gameExitDialog = new BeldelinDialog(activity);
			gameExitDialog.setTitle("您确定要退出游戏吗？");
			gameExitDialog.setNegativeButton("取消", null);
			gameExitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Sdk.getInstance().exit(activity);
				}
			});
			gameExitDialog.show();
		}
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onCreate");
	}

	/**
	 * This and the following lifecycle methods log the event and forward it unchanged to Sdk.
	 */
	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onNewIntent");
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onStop");
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onResume");
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onPause");
		Sdk.getInstance().onPause(activity);
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onStart");
		Sdk.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onRestart");
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onDestroy");
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mohunhui", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * Turns an SDK UserInfo into the payload for Beldelin.thirdPartyLogin and hands the platform's
	 * result to the given listener. Each list entry holds a key, the quote-colon-quote joiner and
	 * a value, for example uid":"42.
	 */
	private void loginWithUserInfo(Activity activity, final Beldelin.LoginListener listener, UserInfo userInfo) {
		List<String> arrayList = new ArrayList<>();
		arrayList.add("cp_token\":\""+userInfo.getCpToken());
		arrayList.add("uid\":\""+userInfo.getuId());
		arrayList.add("app_id\":\""+userInfo.getAppId());

		String userInfoJson = BeldelinUtil.listToJson(arrayList);

		Beldelin.thirdPartyLogin(activity, userInfoJson, "mohunhui", Beldelin.isDebug(), new Beldelin.RegistListener() {

			@Override
			public void onComplete(int ecode, String emsg, BeldelinEntity beldelinEntity) {
				// Hides any progress dialog, then passes the platform's code, message and entity
				// straight through.
				BeldelinToastUtil.hideProgressDialog();
				listener.onComplete(ecode, emsg, beldelinEntity);

			}
		});
	}

	/**
	 * Rebuilt by placeOrder after each pay call and read by firePaySuccessEvent. It is null until
	 * the first order is placed.
	 */
	Map<String, Object> eventParams;

	/**
	 * Fires no event if no order has been placed yet, because eventParams is still null then.
	 */
	private void firePaySuccessEvent() {
		EventData eventData = new EventData("pay_success", "pay_success");
		eventData.setRoleInfo(this.roleInfo);
		if (eventParams == null) {
			return;
		}
		eventData.setEventParams(eventParams);
		User.getInstance().fireGameEvent(eventData);
	}
	/**
	 * Stores the listener first, so the pay notifier reports to the listener of the latest order.
	 * With no goodsID it reports -4 and never calls pay.
	 */
	private void placeOrder(final Activity activity, final int price, final String productName, final String orderId,
							final int exchangeRate, Beldelin.PurchaseDialogListener listener) {
		//创建订单参数

		purchaseDialogListener = listener;
		OrderInfo orderInfo = new OrderInfo();

		if (TextUtils.isEmpty(BeldelinProxy.goodsID)) {
			listener.onComplete(-4, "请在充值接口中传入goods id");
		}else {
			orderInfo.setProductId(BeldelinProxy.goodsID);
			orderInfo.setProductName(productName);
			orderInfo.setProductDesc(productName);
			orderInfo.setCpOrderId(orderId);
			// Price and exchange rate pass through as given and the count is fixed at 1. The
			// Beldelin order id serves as both the CP order id and the attach data.
			orderInfo.setProductPrice(price);
			orderInfo.setProductCount(1);
			orderInfo.setExchangeRate(exchangeRate);
			orderInfo.setCurrency("CNY");
			orderInfo.setNotifyUrl("");
			orderInfo.setAttach(orderId);

			Payment.getInstance().pay(activity, orderInfo, roleInfo);

			// Saved after pay is called for the later pay_success event. product_price and
			// currency_amount both hold price, so a price of 6 gives 6 for both.
			eventParams = new HashMap<String, Object>();
			eventParams.put("product_id", BeldelinProxy.goodsID);
			eventParams.put("product_name", productName);
			eventParams.put("product_price", price);
			eventParams.put("product_num", 1);
			eventParams.put("currency_amount", price);
			eventParams.put("cp_order_id", orderId);
			eventParams.put("currency_type", "CNY");
		}

	}

}
