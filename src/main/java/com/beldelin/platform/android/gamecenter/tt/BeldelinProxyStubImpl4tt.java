/*
 * Adapts Beldelin's platform stub calls to the TT SDK, which is reached through
 * TTSDKV2.getInstance(). init hands the SDK an InitResultCallback. doLogin turns a TT login into a
 * Beldelin third-party login. purchase fetches a Beldelin order id and then opens TT payment on
 * the UI thread, and the lifecycle hooks forward to the SDK and show or hide its float view. The
 * proxy field is set only in init and is read later by the pay callback and by
 * ForceReLoginCallback, so init must run first.
 */
package com.beldelin.platform.android.gamecenter.tt;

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
import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the Beldelin proxy stub to TTSDKV2. Role and server fields cached by submitRoleInfo are
 * reused by purchase.
 */
public class BeldelinProxyStubImpl4tt implements BeldelinProxyStub {
	
	/**
	 * Assigned only in init; read in the TT pay callback and, through InitResultCallback, by
	 * ForceReLoginCallback.
	 */
	BeldelinProxy proxy;
	/**
	 * Kept by doLogin so ForceReLoginCallback can run login again with the same listener; null
	 * until doLogin first runs.
	 */
	Beldelin.LoginListener loginListener;
	/**
	 * Each field is overwritten only when the bundle given to submitRoleInfo has its key, so a
	 * missing key leaves the previous value in place.
	 */
	String roleId="", roleName="", serverName="";
	
	@Override
	public void init(final Activity activity,final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "init");
		
		// 2 for landscape, 1 otherwise
		int orientation = 1;
		if (proxy.getMetaData().getBoolean("Beldelin.tt.isLandScape"))
			orientation = 2;
		
		GameInfo info = new GameInfo();
		// The callback keeps this stub and the activity so its later handlers can reach proxy,
		// loginListener and doLogin.
		SdkCallback<String> cb = new InitResultCallback(this, callback, activity);
		TTSDKV2.getInstance().init(activity, info, false, orientation, cb);
	}

	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "login");
        loginListener = listener;
        SdkCallback<String> cb = new SdkCallback<String> () {
			protected boolean onResult(int code, String result) {
				if(code == 0){
					ArrayList<String> list = new ArrayList<String>();
					String gameId = TTSDKV2.getInstance().getGameId();
					String uid=TTSDKV2.getInstance().getUid();
					String sid = TTSDKV2.getInstance().getSession();
					// Each entry is a key and a value joined by the quoted separator, without
					// outer quotes; listToJson turns the list into the payload for Beldelin's
					// third-party login.
					list.add("gameId\":\""+gameId);
					list.add("uid\":\""+uid);
					list.add("sid\":\""+sid);
					String mResultString = BeldelinUtil.listToJson(list);
					Beldelin.thirdPartyLogin(activity, mResultString, "tt", Beldelin.isDebug(), new Beldelin.RegistListener() {

						@Override
						public void onComplete(int code, String message, BeldelinEntity entity) {
							// The float view appears only when the Beldelin login succeeds, but the
							// listener is told the result in every case.
							if(code == 0){
								TTSDKV2.getInstance().showFloatView(activity);
							}
							
							BeldelinUtil.logd("KunlunProxyStubImpl4tt", "TT LOGIN:SUCCESS");
							listener.onComplete(code, message, entity);
						}
					});
				}else{
					// Every non-zero TT code becomes -101 with a null entity, and the TT result
					// string is not passed on.
					listener.onComplete(-101, "登陆失败", null);
					
					BeldelinUtil.logd("KunlunProxyStubImpl4tt", "TT LOGIN:ERR");
				}
				return false;
			}
		};
		TTSDKV2.getInstance().login(activity,"TT",cb);

	}

	public void submitRoleInfo(Activity activity,Bundle b){
		// Mapping: "createRole" gives "create", "upgrade" gives "upgrade", and any other present
		// value gives "enter". If the key is absent, the value "enterServer" is kept and the
		// absence is only logged.
		String submitType = "enterServer";
		if (!b.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4tt", "beldelin err：" + "please set SUBMIT_TYPE");
		} else if ("createRole".equals(b.getString("submitType"))) {
			submitType = "create";
		} else if ("upgrade".equals(b.getString("submitType"))) {
			submitType = "upgrade";
		} else {
			submitType = "enter";
		}

		// The server id must be a decimal string, or NumberFormatException is thrown before
		// anything is submitted.
		int serverId = Integer.parseInt(Beldelin.getServerId());

		// For example, server id 12 gives "s12" unless a zoneName is supplied.
		serverName = "s" + serverId;
		if (b.containsKey("zoneName")) {
			serverName = b.getString("zoneName");
		}

		if (b.containsKey("roleId")) {
			roleId = b.getString("roleId");
		}

		if (b.containsKey("roleName")) {
			roleName = b.getString("roleName");
		}

		int roleLevel = 0;
		if (b.containsKey("roleLevel")) {
			// roleLevel, vipLevel and rolePower must be stored as digit strings; a non-numeric
			// value makes the parse throw.
			roleLevel = Integer.parseInt(b.getString("roleLevel"));
		}

		int vipLevel = 0;
		if (b.containsKey("vipLevel")) {
			vipLevel = Integer.parseInt(b.getString("vipLevel"));
		}

		long gold = 0;
		if (b.containsKey("rolePower")) {
			// rolePower is sent in the SDK's gold argument.
			gold = Long.parseLong(b.getString("rolePower"));
		}
		Map<String,String> gameRoleParams = new HashMap<String,String>();

		// scene_Id repeats submitType, and balance, Vip and partyName are always sent empty.
		gameRoleParams.put("scene_Id",submitType);
		gameRoleParams.put("zoneId",String.valueOf(serverId));
		gameRoleParams.put("balance","");
		gameRoleParams.put("Vip","");
		gameRoleParams.put("partyName","");
		if(b.containsKey("roleCTime"))
		{
			// getLong returns 0 when roleCTime was stored with another type.
			long roleCTime = b.getLong("roleCTime");
			gameRoleParams.put("createTime",roleCTime+"");
		}else {
			gameRoleParams.put("createTime","");
		}

		// Built from a HashMap, so the JSON key order is not fixed.
		String roleExtendData = new JSONObject(gameRoleParams).toString();
		TTSDKV2.getInstance().submitGameRoleInfo(activity,submitType,serverId,serverName,roleId,roleName,roleLevel,vipLevel,gold,roleExtendData);
	}

	@Override
	public void reLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "logout");
		// Only the TT logout is issued here; this method never calls the listener.
		TTSDKV2.getInstance().logout(activity);
	}
	
	@Override
	public void purchase(final Activity activity,final String productName, final int amount, int count, String extra, final Beldelin.PurchaseDialogListener listener) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "purchase:" + productName + "," + amount + "," + count + "," + extra);
		Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
		
		// The order is requested for channel "tt". On a failure code, the message is shown and
		// passed to the caller with the same code.
		Beldelin.getOrder("tt", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String message, BeldelinDataEntity entity) {
				if (code != 0){
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
					return;
				}
				
				String data = entity.getData();
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(data);
					// A missing order_id throws JSONException, which is handled by the toast and
					// -1 result below.
					final String orderId =  jsonObject.getString("order_id"); 
					
					// run reads roleId, roleName and serverName as they are when it executes, not
					// when purchase was called.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							PayInfo info = new PayInfo();
							 // Converts the integer amount with floating division, so 199 gives
							 // 1.99; integer division would give 1.
							 double cpFee = amount / 100.0;
							 info.setRoleId(roleId);
							 info.setRoleName(roleName);
							 info.setBody(productName);
							 info.setCpFee(cpFee);
							 info.setCpTradeNo(orderId);
							 // Parsed again at pay time, so the server id must still be a decimal
							 // string.
							 info.setServerId(Integer.parseInt(Beldelin.getServerId()));
							 info.setServerName(serverName);
							 // The Beldelin order id is passed as both the trade number and the
							 // extra info.
							 info.setExInfo(orderId);
							 info.setSubject(productName);
							 info.setPayMethod("ALL");
							 info.setCpCallbackUrl(Beldelin.getPayInterfaceUrl("tt/payinterface.php"));
							 // Milliseconds since the epoch.
							 info.setChargeDate(new Date().getTime());
							 
								SdkCallback<String> cb = new SdkCallback<String> () {
									protected boolean onResult(int code, String result) {
										// On success the proxy-wide purchaseListener gets the
										// Beldelin order id and the caller's listener gets the TT
										// result. Any failure reaches the caller as -1 with the TT
										// result.
										if(code == 0){
											if (proxy.purchaseListener != null)
												proxy.purchaseListener.onComplete(0, orderId);
											listener.onComplete(0, result);
										}else{
											listener.onComplete(-1, result);
										}
										return false;
									}
								};
								TTSDKV2.getInstance().pay(activity, info, cb);
						}
					});
					
				} catch (JSONException e) {
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					listener.onComplete(-1, "生成订单失败，请稍后再试");
				}
			}
		});
		
	}

	@Override
	public void purchase(Activity activity, String channel, String productName, int amount, int count, String extra,
			Beldelin.PurchaseDialogListener listener) {
		// The channel argument is ignored, and the call goes to the six-argument overload.
		purchase(activity, productName, amount, count, extra, listener);
	}

	@Override
	public void exit(final Activity activity,final Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "exit");
		TTSDKV2.getInstance().uninit(activity, new SdkCallback<String>(){
			protected boolean onResult(int code, String result) {
				// exitCallback runs only on code 0; for any other code the result is just logged
				// and the caller is never called back.
				if(code == 0){
					exitCallback.onComplete();
				}else {
					BeldelinUtil.logd("KunlunProxyStubImpl4tt", result);
				}
				return false;
			}
		});
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onCreate");
		TTSDKV2.getInstance().prepare(application);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onStop");
		TTSDKV2.getInstance().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onResume");
		TTSDKV2.getInstance().onResume(activity);
		// Shows the float view again only for a logged-in user, since onPause always hides it.
		if(TTSDKV2.getInstance().isLogin()){
			TTSDKV2.getInstance().showFloatView(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onPause");
		TTSDKV2.getInstance().onPause(activity);
		TTSDKV2.getInstance().hideFloatView(activity);
	}

	
	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onRestart");
		TTSDKV2.getInstance().onRestart(activity);
	}
	
	protected void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onNewIntent");
		TTSDKV2.getInstance().onNewIntent(intent);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onDestroy");
		TTSDKV2.getInstance().onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tt", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		TTSDKV2.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
}
