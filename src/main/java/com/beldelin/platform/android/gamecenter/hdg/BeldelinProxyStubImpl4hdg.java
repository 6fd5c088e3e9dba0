/*
 * Connects the Beldelin platform layer to the HDSDK channel SDK. init stores the shared
 * BeldelinProxy, and reLogin and purchase later read its logout and purchase listeners. doLogin
 * and reLogin turn a successful HDSDK login into a Beldelin third-party login by sending appid and
 * token under the flag "hdg". purchase first gets a platform order, then opens the HDSDK payment
 * for it. submitRoleInfo stores the role name that purchase later sends, and the lifecycle methods
 * pass Activity events straight on to HDSDK.
 */
package com.beldelin.platform.android.gamecenter.hdg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hdsdk.HDSDK;
import com.hdsdk.SDKListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4hdg implements BeldelinProxyStub {
	private BeldelinProxy beldelinProxy;
	/**
	 * Set by submitRoleInfo and read by purchase, so a purchase made before any role submit sends
	 * the initial value.
	 */
	String roleName = "";
	/**
	 * Filled only by a successful doLogin, and reused by reLogin and by the order id in purchase.
	 */
	String appId = "";
	
	
			/**
    * 初始化
    */
	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback callback) {
		// The singleton is kept so reLogin and purchase can reach its listeners, so init has to
		// run before either of them.
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "init");
		HDSDK.init(activity, new SDKListener() {
		public void onComplete(final JSONObject jsonobj) {
			try {
						// A reply without a "message" key throws JSONException, which reports
						// failure (-1) the same way as any message other than "success".
						String s = jsonobj.getString("message");
						if (s.equals("success")) {
							// 初始化成功
							callback.onComplete(0, "初始化成功");
							
						} else {
							// 初始化失败
							callback.onComplete(-1, "初始化失败");
						}
					} catch (JSONException e) {
						callback.onComplete(-1, "初始化失败");
						BeldelinUtil.logd("KunlunProxyStubImpl4hdg", e.getMessage());
					}
		}
	
		});
		
	}
	/**
     * 登录游戏
     */
	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "login");
		HDSDK.Login(new SDKListener() {
			@Override
			public void onComplete(final JSONObject jsonobj) {
				try {
						String s = jsonobj.getString("message");
							if (s.equals("success")) {
								// Runs only when HDSDK reports "success", and the "access_token"
								// from the same reply becomes the token entry.
								List<String> tokenArgs = new ArrayList<String>();
								//商户平台上的HDAppId
								appId  = BeldelinUtil.getMetadata(activity, "HDAppId");
								// Each entry is a key":"value fragment with no outer quotes, for
								// example appid":"9, which is the shape handed to
								// BeldelinUtil.listToJson.
								tokenArgs.add("appid"+"\":\""+appId);
								tokenArgs.add("token"+"\":\""+jsonobj.getString("access_token"));
								String params = BeldelinUtil.listToJson(tokenArgs);
								String flag = "hdg";
								// The dialog stays up until thirdPartyLogin answers, and the
								// RegistListener hides it before passing code, message and entity
								// through unchanged.
								BeldelinToastUtil.showProgressDialog(activity, "",
										"加载中……");
								Beldelin.thirdPartyLogin(activity,
										params, flag,
										Beldelin.isDebug(),
										new Beldelin.RegistListener() {
											@Override
											public void onComplete(int code,
													String msg, final BeldelinEntity entity) {
												BeldelinToastUtil.hideProgressDialog();
												listener.onComplete(code,msg,entity);
											}});
								
								} else {
									// 失败
									listener.onComplete(-101, "登录失败", null);
								}

							} catch (JSONException e) {
								BeldelinUtil.logd("KunlunProxyStubImpl4hdg", e.getMessage());
								listener.onComplete(-101, "登录失败", null);
							}
			}
		});
	}
	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "relogin");
		// Any registered logout listener hears "reLogin" before the account switch starts, whether
		// or not the switch later succeeds.
		if(beldelinProxy.logoutListener != null){
			beldelinProxy.logoutListener.onLogout("reLogin");
		}
		HDSDK.ChangeAccount(new SDKListener() {
			@Override
			public void onComplete(final JSONObject jsonobj) {
				try {
							String s = jsonobj.getString("message");
							if (s.equals("success")) {
								// Builds the same appid/token payload as doLogin, but uses the
								// appId field stored there instead of reading metadata again.
								List<String> tokenArgs = new ArrayList<String>();
								tokenArgs.add("appid"+"\":\""+appId);
								tokenArgs.add("token"+"\":\""+jsonobj.getString("access_token"));
								String params = BeldelinUtil.listToJson(tokenArgs);
								String flag = "hdg";
								BeldelinToastUtil.showProgressDialog(activity, "",
										"加载中……");
								Beldelin.thirdPartyLogin(activity,
										params, flag,
										Beldelin.isDebug(),
										new Beldelin.RegistListener() {
											@Override
											public void onComplete(int code,
													String msg, BeldelinEntity entity) {
												BeldelinToastUtil.hideProgressDialog();
												listener.onComplete(code,msg,entity);
											}});
							} else if (s.equals("fail")) {
								// 切换帐号失败
								listener.onComplete(-1, "登录失败", null);
							}

						} catch (JSONException e) {
							BeldelinUtil.logd("KunlunProxyStubImpl4hdg", e.getMessage());
						}
	
			}
		});
	}

	@Override
	public void purchase(final Activity activity,
			final String skuDetials,
			final String productName,
			final int amount,
			final int chargeType,
			final String extra,
			final Beldelin.PurchaseDialogListener listener){
		// The skuDetials argument is not used, and the call goes on to the five-argument overload.
		purchase(activity, productName, amount, chargeType, extra, listener);
	}
	@Override
	public void purchase(final Activity activity,
			final String productName,
			final int amount,
			final int chargeType,
			final String extra,
			final Beldelin.PurchaseDialogListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "purchase:"+productName+","+amount+","+chargeType+","+extra);
		// Beldelin is given the extra and the listener before the order request, and then a
		// progress dialog covers the getOrder round trip.
		Beldelin.prepareSingleChannelPurchase(activity,extra, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("hdg", new Beldelin.GetOrderListener(){
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				// A code of 0 means data holds JSON with "order_id", and any other code is shown
				// as a toast and passed to the listener as it is.
				if (code == 0) {
					String params  = data.getData();
					try {
						JSONObject js = BeldelinUtil.parseJson(params);
						//游戏平台订单号
						final String orderid = js.getString("order_id");
						
						// The HDSDK payment call is sent to the UI thread because this callback
						// may run on another thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//productName     	游戏道具名称
								//desc				游戏道具简介，格式规则同商品名称
								//price    			RMB金额
								//myorderid   		游戏平台订单号
								//callbackUrl    	商户服务器通知地址
								//server     		服务器ID
								//rolename           游戏角色名称
								//extendsinfo        扩展信息
								HDSDK.Order((int)amount/100, productName, productName, orderid+"___" +appId, 
												Beldelin.getPayInterfaceUrl("hdg/payinterface.php"),Beldelin.getServerId(),roleName,null,new SDKListener() {
							public void onComplete(final JSONObject jsonobj) {
								
										try {
											String s = jsonobj.getString("message");
											if (s.equals("success")) {
												//支付成功
												if(beldelinProxy.purchaseListener != null){
													beldelinProxy.purchaseListener.onComplete(0,"充值成功");
												}
												listener.onComplete(0, "hodo pay successed");
												BeldelinToastUtil.showMessage(activity, "充值成功");
												BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "hodo pay successed");
											}
											else 
											{
												listener.onComplete(-1, "hodo pay error");
												BeldelinToastUtil.showMessage(activity, "充值失败");
												BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "hodo pay error");
											}

										} catch (JSONException e) {
											// A pay reply without "message" is only logged, and
											// neither listener is told.
											BeldelinUtil.logd("KunlunProxyStubImpl4hdg", e.getMessage());
										}

									}
						});	
							}
						});
					} catch (JSONException e) {
						
						System.out.println(e.getMessage());	
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity,msg);
					listener.onComplete(code, msg);
				}
			}
		});

		
	
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {
		String uid = Beldelin.getUserId();
		String serverId = Beldelin.getServerId();
		// Used as the default zone when the bundle has none, so server 12 gives "s12".
		String zoneName =  "s" + serverId;
		if (bundle.containsKey("zoneName")) zoneName = bundle.getString("zoneName");
		// 角色名称
		if (bundle.containsKey("roleName")) roleName = bundle.getString("roleName");
		
		String level = "1";
		// roleLevel must be a numeric string, because it is later read with Long.parseLong, which
		// throws NumberFormatException on anything else.
		if (bundle.containsKey("roleLevel")) level = bundle.getString("roleLevel");
		String createTime = "0";
		if (bundle.containsKey("roleCTime")) createTime = bundle.getLong("roleCTime") + "";
		String roleId = "";
		if (bundle.containsKey("roleId")) roleId = bundle.getString("roleId");
		// A missing submitType is logged and then reported as a login, just like an unknown value
		// in the final else.
		if (!bundle.containsKey("submitType")){
			BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "beldelin err：please set SUBMIT_TYPE");
			HDSDK.LoginReport(Beldelin.getUserId(), Beldelin.getServerId());
		} else if ("upgrade".equals(bundle.getString("submitType"))){

			HDSDK.UpGradeReport(uid,uid,level);
		} else if ("createRole".equals(bundle.getString("submitType"))){
			HDSDK.CreateRoleReport(uid,uid,zoneName,roleName);
		} else {
			HDSDK.LoginReport(Beldelin.getUserId(), Beldelin.getServerId());
		}
		
		// SubmitData runs after every report type, using the defaults "1" for level and "0" for
		// create time when the bundle leaves them out.
		HDSDK.SubmitData(roleId, roleName, Long.parseLong(level), Long.parseLong(createTime), serverId, zoneName);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "exit");
	
	HDSDK.Exit(new SDKListener() {
		@Override
		public void onComplete(final JSONObject jsonobj) {
			try {
				String s = jsonobj.getString("message");
				// Only the "exit" message acts; then "bounced" equal to "true" selects onNodialog
				// and any other value selects onComplete.
				if (s.equals("exit")) {
					String bounced = jsonobj.getString("bounced");

					if (bounced.equals("true")) {
						exitCallback.onNodialog();
					} else {
						exitCallback.onComplete();
					}
				}
			} catch (JSONException e) {
				BeldelinUtil.logd("KunlunProxyStubImpl4hdg", e.getMessage());
			}
		}
	});
		
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onCreate");
	}
	@Override
	public void onStop(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onStop");
		// Each lifecycle method below logs the event and then calls the matching HDSDK hook with
		// no further logic.
		HDSDK.Stop();
	}
	@Override
	public void onResume(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onResume");
		HDSDK.Resume();
	}
	@Override
	public void onPause(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onPause");
		HDSDK.Pause();
	}
	@Override
	public void onRestart(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onRestart");
		HDSDK.ReStart();
	}
	@Override
	public void onDestroy(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onDestroy");
		HDSDK.Destroy();
	}
	protected void onNewIntent(final Activity activity, final Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onNewIntent");
		HDSDK.NewInstance(intent);
	}
	protected void onStart(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onStart");
		HDSDK.Start();
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4hdg", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		// Every activity result is passed to HDSDK, whatever the request code.
		HDSDK.ActivityResult(requestCode, resultCode, data);
	}
	
	
}
