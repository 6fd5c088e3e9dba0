/*
 * Connects the Beldelin platform's channel-stub interface to the SFOnlineHelper SDK for the
 * "yijie" channel. init has to run first: it stores the shared BeldelinProxy and registers the SDK
 * init and login listeners, and those listeners later report to whichever listener doLogin or
 * reLogin stored last. purchase asks the Beldelin server for an order, then passes the parsed
 * order_id to SFOnlineHelper.pay on the UI thread. submitRoleInfo copies a Bundle into the SDK's
 * role data and event call, exit relays the SDK exit dialog's outcome, and the lifecycle methods
 * forward to the SDK.
 */
package com.beldelin.platform.android.gamecenter.yijie;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * api的具体启动,生命周期等实现
 * @see Beldelin
 */
public class BeldelinProxyStubImpl4yijie implements BeldelinProxyStub {
	
	/**
	 * Set in init, and reLogin and the SDK logout callback read its logoutListener, so init must
	 * run before either of them.
	 */
	BeldelinProxy proxy;
	
	@Override
	public void init(Activity activity,final Beldelin.initCallback callback) {
		 proxy = BeldelinProxy.getInstance();
		 BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "init");
		 // The init status is matched against "success" ignoring case; a match reports code 0 and
		 // any other status reports -1.
		 SFOnlineHelper.onCreate(activity, new SFOnlineInitListener() {
	            @Override
	            public void onResponse(String status, String message) {
	            	BeldelinUtil.logd("KunlunProxyStubImpl4yijie",status);
	                if (status.equalsIgnoreCase("success")) {
	                	callback.onComplete(0, "初始化完成");
	                } else {
	                	callback.onComplete(-1, "初始化失败");
	                }
	            }
	        });
		   // The login listener is registered once here and outlives any single doLogin call, so
		   // it reads loginListener each time a callback fires.
		   SFOnlineHelper.setLoginListener(activity,
	                new SFOnlineLoginListener() {
	                    
	                    @Override
	                    public void onLoginSuccess(SFOnlineUser user, Object arg1) {
	                   // Each SDK user field is URL-encoded as UTF-8 because the values are pasted
	                   // raw into quoted JSON entries below; encoding turns quotes and other
	                   // special characters into %XX so a value cannot break the entry.
	                   String channelId = null,token="",appid="",userId="";
		                    try {
		                    	channelId=URLEncoder.encode(user.getChannelId(),"UTF-8");
		                    	token=URLEncoder.encode(user.getToken(),"UTF-8");
		                    	appid=URLEncoder.encode(user.getProductCode(),"UTF-8");
		                    	userId=URLEncoder.encode(user.getChannelUserId(),"UTF-8");
							} catch (UnsupportedEncodingException e) {
								BeldelinUtil.logd("KunlunProxyStubImpl4yijie",e.getMessage());
							}
	                        // Each entry is a key and value joined by the quote-colon-quote
	                        // separator, in the form BeldelinUtil.listToJson takes.
	                        List<String> thirdDate=new ArrayList<String>();
	                        thirdDate.add("appId\":\""+appid);
	                        thirdDate.add("channelId\":\""+channelId);
	                        thirdDate.add("token\":\""+token);
	                        thirdDate.add("userId\":\""+userId);
	                        String content = BeldelinUtil.listToJson(thirdDate);
	                        // The encoded credentials go to Beldelin's third-party login under the
	                        // channel name "yijie"; its code, message and entity pass unchanged to
	                        // the current loginListener.
	                        Beldelin.thirdPartyLogin(activity, content, "yijie", Beldelin.isDebug(),
	        					new Beldelin.RegistListener() {

	        						@Override
	        						public void onComplete(int code, String message,
	        								BeldelinEntity result) {
	        							loginListener.onComplete(code, message, result);
	        						}
	        					});	                       
	                    }

	                    @Override
	                    public void onLoginFailed(String message, Object arg1) {
	                    	// An SDK login failure is reported as -1 with the SDK's message and a
	                    	// null entity.
	                    	loginListener.onComplete(-1, message,null);
	                    }

	                    @Override
	                    public void onLogout(Object arg1) {
	                        // On an SDK logout the platform's logout listener hears "success",
	                        // then the SDK login is opened again at once, so a logout leads
	                        // straight back into login and its result reaches loginListener.
	                        if(proxy.logoutListener!=null){
	                        	proxy.logoutListener.onLogout("success");
	                        }
	                        SFOnlineHelper.login(activity, "Login");
	                    }
	                });
	}
	
	/**
	 * Set by doLogin and reLogin and read by the listener registered in init, so only the latest
	 * doLogin or reLogin caller gets login results.
	 */
	Beldelin.LoginListener loginListener;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "login");
		loginListener=listener;
		SFOnlineHelper.login(activity, "Login");
	}

	@Override
	public void reLogin(Activity activity,Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "relogin");
		loginListener=listener;
		// reLogin only stores the listener, logs out of the SDK and tells the platform's logout
		// listener "reLogin"; it does not call SFOnlineHelper.login itself.
		SFOnlineHelper.logout(activity, "LoginOut");
		if(proxy.logoutListener!=null){
	    	proxy.logoutListener.onLogout("reLogin");
		}
	}
	
	/**
	 * 购买功能，有简单的服务器返回的orderid
	 */
	@Override
	public void purchase(final Activity activity, final String productId,final int price,final int roleId,final String roleName,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "purchase:" + productId+","+price+","+roleId+","+roleName);
		Beldelin.prepareSingleChannelPurchase(activity, roleName, listener);
		// The progress dialog opens before the asynchronous order request and is hidden first
		// thing in the callback, so it closes on every outcome.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("yijie", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String message,BeldelinDataEntity dataEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String orderId_cp=dataEntity.getData();
					try {
						// The server data must be JSON holding "order_id"; a missing key or bad
						// JSON throws JSONException and ends in the -1 branch below.
						String orderId = BeldelinUtil.parseJson(orderId_cp).getString("order_id");
		                // Payment is started through runOnUiThread so the SDK's payment UI begins
		                // on the activity's main thread, whichever thread delivers the order
		                // callback.
		                activity.runOnUiThread(new Runnable() {
		                    @Override
							public void run() {
		                    	BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "doPay");
	                            // price is passed unchanged with a count of 1; success reports 0
	                            // and failure reports -2, each with the SDK string, while onOderNo
	                            // only logs and does not call the listener.
	                            SFOnlineHelper.pay(activity, price, productId, 1, orderId, Beldelin.getPayInterfaceUrl("yijie/payinterface.php"), new SFOnlinePayResultListener() {
	                                @Override
	                                public void onSuccess(String arg0) {
	                                	BeldelinUtil.logd("KunlunProxyStubImpl4yijie", arg0);
	                                    listener.onComplete(0, arg0);
	                                }

	                                @Override
	                                public void onFailed(String arg0) {
	                                	BeldelinUtil.logd("KunlunProxyStubImpl4yijie", arg0);
	                                    listener.onComplete(-2, arg0);
	                                }

	                                @Override
	                                public void onOderNo(String arg0) {
	                                	BeldelinUtil.logd("KunlunProxyStubImpl4yijie", arg0);
	                                }
	                            });
	                        }
		                });
					} catch (JSONException e) {
						System.out.println(e.getMessage());
						// An unparseable order reply is shown to the user and reported as -1.
						BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}		
				}else{
					// A non-zero getOrder code is passed through unchanged with the server's
					// message.
					BeldelinToastUtil.showMessage(activity,message);
					listener.onComplete(code, message);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String orderId,
			String productId,int price, int roleId,
			String roleName, Beldelin.PurchaseDialogListener listener) {
		// The given orderId is ignored, so a new order is always fetched from the server.
		purchase(activity, productId,price, roleId, roleName, listener);
	}

	public void submitRoleInfo(final Activity activity,Bundle data) {
		// zoneName defaults to "s" plus the server id, e.g. server id "12" gives "s12", unless the
		// Bundle carries its own zoneName.
		String zoneId = Beldelin.getServerId();
		String zoneName="s"+zoneId;
		if(data.containsKey("roleId")){
		}
		// roleId is read without a presence check, so an absent key gives null.
		String roleId = data.getString("roleId");
		String roleName = "";
		if(data.containsKey("roleName")){
			roleName = data.getString("roleName");
		}
		String roleLevel = "";
		if(data.containsKey("roleLevel")){
			roleLevel = data.getString("roleLevel");
		}
		if(data.containsKey("zoneName")){
			zoneName = data.getString("zoneName");
		}
		// Role data is set on the SDK before the setData event below, so the SDK has the current
		// role when the event arrives.
		SFOnlineHelper.setRoleData(activity, roleId, roleName, roleLevel, zoneId, zoneName);	

		String actionType = "enterServer";
		String roleCTime = "";
		if(data.containsKey("roleCTime")){
			// roleCTime must be stored as a long; it becomes its decimal string, or stays empty
			// when absent.
			roleCTime = data.getLong("roleCTime")+"";
		}
		int balance = 0;
		if(data.containsKey("roleBalance") && !TextUtils.isEmpty(data.getString("roleBalance"))){
			balance = BeldelinUtil.parseInt(data.get("roleBalance"));
		}
		String partyName = "无";
		int vipLevel = 0;
		// vipLevel is parsed with Integer.parseInt, so a non-numeric string throws
		// NumberFormatException out of this method, while balance goes through
		// BeldelinUtil.parseInt.
		if(data.containsKey("vipLevel") && !TextUtils.isEmpty(data.getString("vipLevel"))){
			vipLevel = Integer.parseInt(data.getString("vipLevel"));
		}
		// roleLevelMTime equals roleCTime unless the submit type is "upgrade".
		String roleLevelMTime = roleCTime;
		// submitType "createRole" maps to "createrole", "upgrade" maps to "levelup" with
		// roleLevelMTime set to the current milliseconds, and any other value maps to
		// "enterServer"; a missing key also keeps "enterServer" and only logs.
		if(!data.containsKey("submitType")){
			BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "beldelin err：please set SUBMIT_TYPE");
		}else if("createRole".equals(data.getString("submitType"))){
			actionType = "createrole";
		}else if("upgrade".equals(data.getString("submitType"))){
			actionType = "levelup";
			roleLevelMTime = String.valueOf(System.currentTimeMillis());
		}else{
			actionType = "enterServer";
		}

		// The keys "vip" and "partName" are what reaches the SDK, and partName is always the fixed
		// string "无".
		JSONObject dataJson=new JSONObject();
		try {
			dataJson.put("roleId", roleId);
			dataJson.put("roleName", roleName);	
			dataJson.put("roleLevel", roleLevel);
			dataJson.put("zoneId", zoneId);
			dataJson.put("zoneName", zoneName);	
			dataJson.put("balance", balance);
			dataJson.put("vip", vipLevel);
			dataJson.put("partName", partyName);
			dataJson.put("roleCTime", roleCTime);
			dataJson.put("roleLevelMTime", roleLevelMTime);
		} catch (JSONException e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4yijie",e.getMessage());
		}

		// If a put failed, the entries added before it are still sent.
		SFOnlineHelper.setData(activity, actionType, dataJson.toString());
	}

	@Override
	public void exit(final Activity activity,Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "exit");
		SFOnlineHelper.exit(activity, new SFOnlineExitListener() {
			@Override
			public void onSDKExit(boolean isExit) {
				// Only a confirmed exit reaches callback.onComplete; a declined exit calls
				// nothing.
				if (isExit) {
					// 用户确认退出
					callback.onComplete();
				}
			}
			@Override
			public void onNoExiterProvide() {
				// When the SDK has no exit dialog of its own, onNodialog lets the caller handle
				// exit itself.
				callback.onNodialog();
			}
		});
	}

	@Override
	public void onCreate(Application app) {
		// Only logs; no SDK call is made at application creation.
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "onCreate");
	}

	/**
	 * The stop, resume, pause, restart and destroy callbacks each forward the activity to the
	 * SFOnlineHelper method of the same name after logging.
	 */
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "onStop");
		SFOnlineHelper.onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "onResume");
		SFOnlineHelper.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "onPause");
		SFOnlineHelper.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "onRestart");
		SFOnlineHelper.onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie", "onDestroy");
		SFOnlineHelper.onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity arg0, int requestCode,
			int resultCode, Intent data) {
		// Results are only logged here and are not forwarded to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4yijie","onActivityResult: requestCode=" +requestCode+",resultCode="+resultCode+",data="+data );
	}	
}
