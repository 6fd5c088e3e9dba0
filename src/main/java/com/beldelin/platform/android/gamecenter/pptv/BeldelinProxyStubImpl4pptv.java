/*
 * Adapts the platform's proxy stub interface to VasSDK, the channel SDK registered under the name
 * "pptv". init registers VasSDK callbacks for init, logout and account switch, then starts the
 * SDK. doLogin opens the SDK login and sends the returned credentials to Beldelin.thirdPartyLogin.
 * The fields hold the activity, login listener, game id and role info that later callbacks read,
 * so init must run before login, and submitRoleInfo before purchase, because payment sends the
 * stored role info. purchase fetches a server order id through Beldelin.getOrder and then starts
 * VasSDK payment, and the lifecycle methods forward to the matching VasSDK calls.
 */
package com.beldelin.platform.android.gamecenter.pptv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.vas.vassdk.VasSDK;
import com.vas.vassdk.bean.RoleType;
import com.vas.vassdk.bean.VasOrderInfo;
import com.vas.vassdk.bean.VasRoleInfo;
import com.vas.vassdk.bean.VasUserInfo;
import com.vas.vassdk.callback.VasExitCallback;
import com.vas.vassdk.callback.VasInitCallback;
import com.vas.vassdk.callback.VasLoginCallback;
import com.vas.vassdk.callback.VasLogoutCallback;
import com.vas.vassdk.callback.VasPayCallback;
import com.vas.vassdk.callback.VasSwitchAccountCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4pptv implements BeldelinProxyStub {
	/**
	 * Set in init; the callbacks and purchase read it, so they depend on init having run.
	 */
	private BeldelinProxy beldelinProxy;
	/**
	 * One shared instance: submitRoleInfo overwrites each field it sets, and purchase hands it to
	 * VasSDK.pay.
	 */
	VasRoleInfo roleInfo = new VasRoleInfo();
	/**
	 * Game id read in init; sent as gid with every login and appended to the payment extras.
	 */
	String gameId = "";
	/**
	 * Listener from the latest doLogin or reLogin; the logout and account-switch callbacks report
	 * through it.
	 */
	Beldelin.LoginListener loginListener;
	/**
	 * Set by init and reLogin but not by doLogin; used as the host for the login progress dialog
	 * and as the argument when the logout callback restarts login.
	 */
	Activity activity;
	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "init");
		this.activity = activity;
		// The integer from metadata is concatenated into a string, so 1234 becomes "1234".
		gameId = ""+beldelinProxy.getMetaData().getInt("Beldelin.pptv.gid");
		// Registered before VasSDK init at the end of this method so the SDK already holds it when
		// it reports the init result; 0 means success and -1 failure.
		VasSDK.getInstance().setVasInitCallback(new VasInitCallback(){// 注册初始化结果回调
			@Override
			public void onSuccess() {
				BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "init success");
				callback.onComplete(0, "init success");
			}
			@Override
			public void onFailed(String errorCode, String errorInfo){
				BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "init err");
				callback.onComplete(-1, "init err");
			}
		});

		// When the SDK reports a logout, the game is told to log out and a new login starts with
		// the activity and listener saved earlier.
		VasSDK.getInstance().setVasLogoutCallback(new VasLogoutCallback(){// 账号登出结果
			@Override
			public void onSuccess() {
				if(beldelinProxy.logoutListener != null)
					beldelinProxy.logoutListener.onLogout("onForceReLogin");
				doLogin(BeldelinProxyStubImpl4pptv.this.activity,BeldelinProxyStubImpl4pptv.this.loginListener);
				

			}

			@Override
			public void onFailed(String error_code,String error_info) {
	
			}
		});

		// An account switch logs the new account in directly, without going through doLogin's SDK
		// login callback.
		VasSDK.getInstance().setVasSwitchAccountCallback(new VasSwitchAccountCallback(){// 注册切换账号回调
			@Override
			public void onSuccess(VasUserInfo vasUserInfo) {
			
				// With no earlier login there is no listener to report the new account to, so the
				// switch is only logged.
				if(BeldelinProxyStubImpl4pptv.this.loginListener == null){
					BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "切换账号失败，没有登陆");
					return;
				}
				if(beldelinProxy.logoutListener != null)
					beldelinProxy.logoutListener.onLogout("onForceReLogin");
				// Each entry carries the key, the quote-colon-quote separator and the value, e.g.
				// uid 42 gives user_id":"42; BeldelinUtil.listToJson turns the list into the
				// parameter string.
				List<String> params = new ArrayList<String>();
       			params.add("user_id\":\""+vasUserInfo.getUid());
       			params.add("username\":\""+vasUserInfo.getUserName());
       			params.add("token\":\""+vasUserInfo.getToken());
       			params.add("ext\":\""+vasUserInfo.getExtra());
       			params.add("platform\":\""+VasSDK.getInstance().getPlatformId());
       			params.add("sub_platform\":\""+VasSDK.getInstance().getSubPlatformId());
       			params.add("gid\":\""+gameId);
      			String param = BeldelinUtil.listToJson(params);
      		    BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4pptv.this.activity, "", "加载中……");
       			// The server-side login runs under channel name "pptv", and its result goes
       			// unchanged to the stored login listener.
       			Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4pptv.this.activity, param, "pptv", Beldelin.isDebug(), new Beldelin.RegistListener() {
       				
       				@Override
       				public void onComplete(int retCode, String retMsg,BeldelinEntity data) {
       					
       					BeldelinToastUtil.hideProgressDialog();
       					BeldelinProxyStubImpl4pptv.this.loginListener.onComplete(retCode, retMsg,data);
       									
       				}
       			});
			}

			@Override
			public void onFailed(String error_code,String error_info) {
				if(BeldelinProxyStubImpl4pptv.this.loginListener == null){
					BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "切换账号失败，没有登陆");
					return;
				}
				BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "relogin err");
				// Switch failure and cancel report -202 and -201, kept apart from the login codes
				// -101 and -100.
				BeldelinProxyStubImpl4pptv.this.loginListener.onComplete(-202, "relogin err", null);
			}

			@Override
			public void onCancel() {
				if(BeldelinProxyStubImpl4pptv.this.loginListener == null){
					BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "切换账号失败，没有登陆");
					return;
				}
				BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "relogin concel");
				BeldelinProxyStubImpl4pptv.this.loginListener.onComplete(-201, "relogin cancel", null);
			}

		});
		VasSDK.getInstance().init(activity);
		VasSDK.getInstance().onCreate(new Bundle());

	}
	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "login");
		// Stored so the logout and account-switch callbacks from init report to the same listener.
		loginListener = listener;
		// The login callback is replaced on each call, so only the latest doLogin's callback gets
		// SDK results.
		VasSDK.getInstance().setVasLoginCallback(new VasLoginCallback(){// 注册登录结果回调
			
			@Override
			public void onSuccess(VasUserInfo vasUserInfo) {
				List<String> params = new ArrayList<String>();
       			params.add("user_id\":\""+vasUserInfo.getUid());
       			params.add("username\":\""+vasUserInfo.getUserName());
       			params.add("token\":\""+vasUserInfo.getToken());
       			params.add("ext\":\""+vasUserInfo.getExtra());
       			params.add("platform\":\""+VasSDK.getInstance().getPlatformId());
       			params.add("sub_platform\":\""+VasSDK.getInstance().getSubPlatformId());
       			params.add("gid\":\""+gameId);
      			String param = BeldelinUtil.listToJson(params);
      		    BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4pptv.this.activity, "", "加载中……");
       			Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4pptv.this.activity, param, "pptv", Beldelin.isDebug(), new Beldelin.RegistListener() {
       				
       				@Override
       				public void onComplete(int retCode, String retMsg,BeldelinEntity data) {
       					
       					BeldelinToastUtil.hideProgressDialog();
       					// Success reports through the field, while failure and cancel report
       					// through the parameter; both hold the same listener unless reLogin has
       					// replaced the field since.
       					BeldelinProxyStubImpl4pptv.this.loginListener.onComplete(retCode, retMsg,data);
       					
       					
       					
       				}
       			});
				
			}
			
			@Override
			public void onFailed(String error_code,String error_info) {
				BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "login err:"+error_code+"||"+error_info);
				// Failure returns -101 and cancel returns -100, with null data in both cases.
				listener.onComplete(-101, "登录失败", null);
			}
			
			@Override
			public void onCancel() {
				BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "login cancel");
				listener.onComplete(-100, "取消登录", null);
				
			}
		});
		VasSDK.getInstance().login();
	}
	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		// No login starts here: the activity and listener are saved, the game is told of the
		// logout, and VasSDK.logout triggers the logout callback from init, which calls doLogin
		// with the saved values.
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "logout");
		this.activity = activity;
		this.loginListener = listener;
		if(beldelinProxy.logoutListener != null)
			beldelinProxy.logoutListener.onLogout("onForceReLogin");
		VasSDK.getInstance().logout();
		
		
		
			
	}
	/**
	 * Copies optional Bundle keys into roleInfo. Missing keys become "", except the server name,
	 * which defaults to "s" plus the server id (id 3 gives "s3").
	 */
	public void submitRoleInfo(Activity activity, Bundle data) {
		

		roleInfo.setServerId(Beldelin.getServerId());
		String serverName = "s"+Beldelin.getServerId();
		if (data.containsKey("zoneName"))
			serverName = data.getString("zoneName");
		roleInfo.setServerName(serverName);

		String roleName = "";
		if (data.containsKey("roleName"))
			roleName = data.getString("roleName");
		roleInfo.setRoleName(roleName);

		String roleId = "";
		if (data.containsKey("roleId"))
			roleId = data.getString("roleId");
		roleInfo.setRoleId(roleId);

		String roleLevel = "";
		if (data.containsKey("roleLevel"))
			roleLevel = data.getString("roleLevel");
		roleInfo.setRoleLevel(roleLevel);

		String vipLevel = "";
		if (data.containsKey("vipLevel"))
			vipLevel = data.getString("vipLevel");
		roleInfo.setVipLevel(vipLevel);

		String roleBalance = "";
		if (data.containsKey("roleBalance"))
			roleBalance = data.getString("roleBalance");
		roleInfo.setGameBalance(roleBalance);

		String remark = "";
		if (data.containsKey("remark"))
			remark = data.getString("remark");
		// The remark value is stored as the party name.
		roleInfo.setPartyName(remark);
		// submitType "createRole" maps to CREATEROLE and "upgrade" to LEVELUP; a missing or any
		// other value maps to ENTERGAME, and a missing one is also logged.
		RoleType role_type = RoleType.ENTERGAME;
		String SubmitType = "";
		if (!data.containsKey("submitType")){
			BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "beldelin err：please set SUBMIT_TYPE");
			role_type = RoleType.ENTERGAME;
		}else{
			SubmitType = data.getString("submitType");
			if("createRole".equals(SubmitType)){
				role_type = RoleType.CREATEROLE;
			}else if("upgrade".equals(SubmitType)){
				role_type = RoleType.LEVELUP;
			}else{
				role_type = RoleType.ENTERGAME;
			}
			
		}
		
		VasSDK.getInstance().setGameRoleInfo(activity, roleInfo, role_type);
		
	}
	@Override
	public void purchase(final Activity activity, final String goodsName, final int amount, final int count,final String extrasParams, final Beldelin.PurchaseDialogListener dialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "purchase:"+goodsName+","+amount+","+count+","+extrasParams);
		// Prepares the platform purchase with the caller's extras before the order request.
		Beldelin.prepareSingleChannelPurchase(activity, extrasParams, dialogListener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("pptv", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int retCode, String retMessage,
					BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				// A non-zero order result is shown to the player and passed to the dialog listener
				// with its own code.
				if (retCode != 0) {
					BeldelinToastUtil.showMessage(activity, retMessage);
					dialogListener.onComplete(retCode, retMessage);
					return;
				}
				
				String resultStr = data.getData();
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(resultStr);
					// The server's order_id becomes the CP order id; if the key is missing, the
					// JSONException is reported as -1.
					final String pptvId = jsonObject.getString("order_id");
					// The payment order and SDK pay call are posted to the activity's UI thread.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// amount is divided by 100, so 650 gives 6.5.
							Float gcAmount = new Float((float)amount/100) ;
							VasOrderInfo goodInfo = new VasOrderInfo();
							goodInfo.setCpOrderId(pptvId);
							goodInfo.setGoodsName(goodsName);
							// Count is fixed at 1 and the whole price goes in amount; the count
							// parameter is only logged.
							goodInfo.setCount(1);
							goodInfo.setAmount(gcAmount.floatValue());
							goodInfo.setGoodsDesc(goodsName);
							// Joins order id and game id with three underscores, e.g. "A1___1234".
							goodInfo.setExtrasParams(pptvId+"___"+gameId);
							goodInfo.setCallbackUrl(Beldelin.getPayInterfaceUrl("pptv/payinterface.php"));
							VasSDK.getInstance().setVasPayCallback(new VasPayCallback(){

								@Override
								public void onSuccess(String productId,String realFee,String payway) {
									// On success the global purchase listener receives the order
									// id before the dialog listener gets 0.
									if(beldelinProxy.purchaseListener != null){
										beldelinProxy.purchaseListener.onComplete(0, pptvId);
									}
									
									dialogListener.onComplete(0, "pptv onPaymentCompleted");
								}

								@Override
								public void onFailed(String productId,String realFee,String payway) {
									BeldelinToastUtil.showMessage(activity, "充值失败");
									dialogListener.onComplete(-1, "pptv onPaymentFailure");
									
								}

								@Override
								public void onCancel(String Quit) {
									BeldelinToastUtil.showMessage(activity, "充值失败");
									dialogListener.onComplete(-1, "pptv onPaymentErr");
								}

							});
							// Sends the role data from the latest submitRoleInfo along with the
							// order.
							VasSDK.getInstance().pay(goodInfo, roleInfo);
							
						}
						
					});
					
					
				} catch (JSONException e) {
					// A response that cannot be parsed ends the purchase with a toast and -1.
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					dialogListener.onComplete(-1, "生成订单失败，请稍后再试");
					
					return;
				}
			}
		});
		
	}

	@Override
	public void purchase(Activity activity, String productID,
			String goodsName, int amount, int count, String extrasParams,
			Beldelin.PurchaseDialogListener dialogListener) {
		// productID is not used; this delegates to the overload without it.
		purchase(activity, goodsName, amount, count, extrasParams, dialogListener);
		
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "exit");

		// The game's exit callback runs only when the SDK reports success.
		VasSDK.getInstance().setVasExitCallback(new VasExitCallback(){
			@Override
			public void onSuccess() {
				callback.onComplete();
			}
			public void onFailed(String error_code,String error_info){
				
			}
		});
		VasSDK.getInstance().exit();
		

	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onCreate");
		
	}
	
	/**
	 * The lifecycle methods from here on log and forward to the VasSDK method of the same name.
	 */
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onStop");
		VasSDK.getInstance().onStop();
		
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onStop");
		VasSDK.getInstance().onStart();
		
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onResume");
		VasSDK.getInstance().onResume();
		
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onPause");
		VasSDK.getInstance().onPause();
	}
	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onRestart");
		VasSDK.getInstance().onRestart();
		
	}
	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onNewIntent");
		VasSDK.getInstance().onNewIntent(intent);
		
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onDestroy");
		VasSDK.getInstance().onDestroy();
		
	}
	public void onConfigurationChanged(Configuration newConfig) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onConfigurationChanged");
		VasSDK.getInstance().onConfigurationChanged(newConfig);
		
	}
	@Override
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);  
		
		// Forwards activity results so screens opened by the SDK receive their outcomes.
		VasSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		
	}

	
}
