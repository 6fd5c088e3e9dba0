/*
 * Connects the platform's proxy stub interface to the Xiaomi game center SDK for setup, login,
 * payment, role reporting and exit. onCreate must run first, because it sets the proxy and appInfo
 * fields that init, doLogin and purchase read. Login passes the Xiaomi uid and session to the
 * platform's third-party login, then checks the returned anti-addiction data. Purchase gets a
 * platform order id and hands it to Xiaomi payment on the UI thread. Each Xiaomi result code is
 * mapped to the platform's own codes before the listener is called.
 */
package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4xiaomi implements BeldelinProxyStub {
	/**
	 * Built in onCreate. doLogin reads its app id, so it stays null until onCreate has run.
	 */
	public MiAppInfo appInfo;

	/**
	 * Set only in onCreate. init, reLogin and purchase dereference it, so they depend on onCreate
	 * having run first.
	 */
	BeldelinProxy proxy;
	/**
	 * When this is null or empty, purchase builds its own bundle of roleId and serverName instead.
	 */
	Bundle payExtras;

	@Override
	public void init(final Activity activity, final initCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","init");
		// Writes false into the shared metadata before the SDK is told the main activity exists.
		proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);
		MiCommplatform.getInstance().onMainActivityCreate(activity);
        // Reports success at once with code 0, without waiting on any SDK event.
        callback.onComplete(0, "finish");
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","login");	
			MiCommplatform.getInstance().miLogin(activity,
					new OnLoginProcessListener() {
						public void finishLoginProcess(int code,
								MiAccountInfo info) {
							BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","finishLoginProcess:"+code);
							// Maps Xiaomi codes to platform codes: -102 becomes -101, -12 becomes
							// -102, and any other unlisted code becomes -103. Code -18006 produces
							// no listener call at all.
							switch (code) {
							//登录成功
							case 0:
								String uid = info.getUid(); // 获取用户的登录后的UID（即用户唯一标识）
								String sessionId = info.getSessionId(); // 获取用户的登录Session
								List<String> params = new ArrayList<String>();
								// Each entry holds the quote-colon-quote separator between key and
								// value, so the list can be joined into a JSON object of appid,
								// token and uid.
								params.add("appid\":\"" + appInfo.getAppId());
								params.add("token\":\"" + sessionId);
								params.add("uid\":\"" + uid);
								String json = BeldelinUtil.listToJson(params);
								// Shown before the server login; hidden again as the first step of
								// the callback.
								BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
								Beldelin.thirdPartyLogin(activity, json, "xiaomi", Beldelin.isDebug(), new RegistListener() {
				                    @Override
				                    public void onComplete(int code, String msg, BeldelinEntity entity) {
				                    	BeldelinToastUtil.hideProgressDialog();
				                    	// The caller gets the login result before the
				                    	// anti-addiction check runs, so that check never changes
				                    	// the reported code. A null entity or malformed data ends
				                    	// in the catch and is only logged.
				                    	listener.onComplete(code, msg, entity);
				                    	//处理防沉迷逻辑，indulge为3时为成年人
				                    	JSONObject data;
				                    	try{
				                    	    if(!TextUtils.isEmpty(entity.getThirdPartyData())){
				                		        data = new JSONObject(entity.getThirdPartyData());
				                		        if(data.has("indulge")){
					                    		    // The value is compared as text, so both the number
					                    		    // 3 and the string "3" count as adult. Any other
					                    		    // value starts the indulge timer, and a missing key
					                    		    // does nothing.
					                    		    if("3".equals(String.valueOf(data.get("indulge")))){
					                    			    BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","实名认证成功，成年人");
					                    			    return;
					                    		    }else{
					                    			    BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","实名认证失败，启动防沉迷");
												        proxy.setIndulgeTime(entity);	
					                    		    }
				                		        }
				                	        }
				                    	}catch(Exception e){
				                    		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi",e.getMessage());
				                    	}
				                    }
				                });
								break;
							case -102:
								listener.onComplete(-101, "登陆失败", null);
								break;
							case -12:
								listener.onComplete(-102, "取消登录", null);
								break;
							case -18006:
								break;
							default:
								listener.onComplete(-103, "登陆失败", null);
								break;
							}
						}
					});
	}
	
	@Override
	public void reLogin(Activity activity,LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","relogin");
		// Tells the logout listener "success" before starting a fresh login with the same
		// listener.
		if(proxy.logoutListener!=null){
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity,listener);
	}	
	
	@Override
	public void purchase(final Activity activity,String productId,final int amount,int point,final String userInfo,final PurchaseDialogListener	listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","purchase:"+productId+","+amount+","+point+","+userInfo);
		// Called with userInfo and the listener before the order request is made.
		Beldelin.prepareSingleChannelPurchase(activity, userInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		Beldelin.getOrder("xiaomi", new GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if(code==0){
					String jsonData = entity.getData();
					try {
						JSONObject data = BeldelinUtil.parseJson(jsonData);
						final String orderId = data.getString("order_id");
						// The Xiaomi payment is started on the activity's UI thread.
						activity.runOnUiThread(new Runnable(){
							public void run(){
								// Integer division of an amount given in hundredths: 650 gives 6,
								// and 99 gives 0, since the remainder is dropped.
								int price = amount/100;
								MiBuyInfo miBuyInfo = new MiBuyInfo();
								miBuyInfo.setCpOrderId(orderId);
								miBuyInfo.setCpUserInfo(userInfo);
								miBuyInfo.setAmount(price);    
								// Prefers the stored extras. Otherwise it sends the platform user
								// id as roleId and the server id as serverName.
								Bundle mBundle = payExtras;
					            if(null==mBundle || mBundle.isEmpty())
					            {
					            	mBundle = new Bundle();           
					            	mBundle.putString("roleId", Beldelin.getUserId()); 
					            	mBundle.putString("serverName", Beldelin.getServerId());     
					            }
					    		miBuyInfo.setExtraInfo(mBundle);
					    		try {
									MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
										public void finishPayProcess(int code) {
											// -18004 and any unlisted code map to -2, and -18003
											// (cancel) maps to -1. On 0 the proxy's purchase
											// listener gets the order id, then the caller's
											// listener is called and a toast is shown.
											switch (code) {
												case -18004:
													listener.onComplete(-2, "mi onPayment error");
													break;
												case -18003:
													//订单被取消
													listener.onComplete(-1, "mi onPayment cancel");
													break;
												case 0:
													//订单结束
													if(proxy.purchaseListener!=null){
														proxy.purchaseListener.onComplete(0, orderId);
													}
													listener.onComplete(0, "mi onPaymentCompleted");
													BeldelinToastUtil.showMessage(activity,"购买成功");
													break;
												default:
													listener.onComplete(-2, "mi onPayment error");
													break;
											}
										}
						
									});
								} catch (Exception e) {
									// Exceptions from starting the payment are only logged; the
									// listener is not called.
									BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","充值错误："+e.getMessage());
								}
							}
						});
					} catch (JSONException e) {
						// Reached when the order data fails to parse or has no order_id.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					// A non-zero order code and its message are passed to the caller unchanged.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	@Override
	public void purchase(final Activity activity,String extra,String productId,int amount,int point,String userInfo,final PurchaseDialogListener	listener){
		// The extra argument is dropped and the call goes to the six-argument purchase.
		purchase(activity,productId,amount,point,userInfo,listener);
	}
	
    /**
     * Reads optional keys from the bundle with defaults: level "0", empty role id and name. The
     * server id comes from the platform, not from the bundle.
     */
    public void submitRoleInfo(Activity context, Bundle mBundle)
    {
        RoleData data = new RoleData();
        String roleLevel = "0";
        if (mBundle.containsKey("roleLevel"))
        {
            roleLevel = mBundle.getString("roleLevel");
        }
        data.setLevel(roleLevel);                                      

        String roleId = "";
        if (mBundle.containsKey("roleId"))
        {
            roleId = mBundle.getString("roleId");
        }
        data.setRoleId(roleId);    
        
        String roleName = "";
        if (mBundle.containsKey("roleName"))
        {
            roleName = mBundle.getString("roleName");
        }
        data.setRoleName(roleName);     
        
        data.setServerId(Beldelin.getServerId());
        // Default zone name, for example server id 12 gives "s12". It is replaced by zoneName when
        // the bundle holds that key.
        String defServerName = "s" + Beldelin.getServerId();
        if (mBundle.containsKey("zoneName"))
        {
            defServerName = mBundle.getString("zoneName");
        }    
        data.setZoneName(defServerName);
    	data.setZoneId(Beldelin.getServerId());   
    	data.setZoneName(defServerName);     

        MiCommplatform.getInstance().submitRoleData(context,data); 
    }

	@Override
	public void exit(final Activity activity, final ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","exit");
			MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
					@Override
					public void onExit(int code) {
						// Only 10001 (confirmed exit) fires the callback. Any other code leaves it
						// uncalled.
						switch (code) {
							// 确认退出
							case 10001:
								callback.onComplete();
								break;
						}
					}
			});
	}

	@Override
	public void onActivityResult(final Activity activity, int requestCode,int resultCode, Intent facebook){
		// Only logs; no result is forwarded to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onActivityResult: requestCode="+ requestCode + ",resultCode=" + resultCode+ ",data=" + facebook);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onCreate");
		proxy = BeldelinProxy.getInstance();
		boolean isLandScape = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.xiaomi.isLandScape");
		// String.valueOf turns a numeric metadata value into text, and turns a missing key into
		// the string "null".
		String appId = String.valueOf(proxy.getMetaData().get("Beldelin.xiaomi.appId"));
		String appKey = proxy.getMetaData().getString("Beldelin.xiaomi.appKey");
		appInfo = new MiAppInfo();
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);
		appInfo.setAppType(MiAppType.online);
		// The landscape flag picks horizontal, and otherwise vertical. The same choice is applied
		// again after Init.
		appInfo.setOrientation(isLandScape ? ScreenOrientation.horizontal: ScreenOrientation.vertical);
		// Must precede every getInstance call made in init, doLogin, purchase and exit.
		MiCommplatform.Init(application, appInfo);
		MiCommplatform.getInstance().updateScreenOrientation(
				isLandScape ? ScreenOrientation.horizontal
						: ScreenOrientation.vertical);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi","onDestroy");
		// Pairs with the onMainActivityCreate call made in init.
		MiCommplatform.getInstance().onMainActivityDestory();
	}
}
