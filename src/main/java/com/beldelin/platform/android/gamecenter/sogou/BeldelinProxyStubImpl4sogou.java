/*
 * Adapts the Sogou game platform SDK to the BeldelinProxyStub interface, so the Beldelin layer can
 * run init, login, user switching, payment and exit through one channel object. init must run
 * first, because it sets proxy, activity and platform, which every later call and the menu handler
 * read. A successful Sogou login or user switch is turned into a Beldelin.thirdPartyLogin request
 * carrying the gid, user id and session key. A main-thread Handler shows or hides the floating
 * menu on login, onResume and onPause. Purchases first get a server order id with
 * Beldelin.getOrder, then pass it to Sogou pay as app data.
 */
package com.beldelin.platform.android.gamecenter.sogou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.bean.v2.PayParam;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.sogou.gamecenter.sdk.views.FloatMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Holds per-session state shared between the callbacks: the login listener from doLogin is reused
 * when the user switches account from the floating menu.
 */
public class BeldelinProxyStubImpl4sogou implements BeldelinProxyStub{
	
	/**
	 * Set in init from BeldelinProxy.getInstance(); gives access to the manifest meta data and to
	 * the global logout and purchase listeners.
	 */
	BeldelinProxy proxy;
    SogouGamePlatform platform;
    Activity activity;
	/**
	 * Stored by doLogin so that a later account switch from the floating menu can report its
	 * result to the same listener.
	 */
	Beldelin.LoginListener loginListener;
	
    private final int showMenuMessage = 0; //显示菜单消息
    private final int hideMenuMessage = 1; //隐藏菜单消息
	
	FloatMenu floatMenu;
	/**
	 * Keeps the floating menu from being created more than once, since showMenuMessage arrives on
	 * every login and every onResume.
	 */
	boolean menuCreated = false;
	UserInfo userInfo;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
	        @Override
	        public void dispatchMessage(Message msg) {
	            switch (msg.what) {
	            case showMenuMessage:
	                // The menu is only created and shown while the platform reports a logged-in
	                // user, so an onResume before login does nothing here.
	                if(platform.isLogin(activity)){
		                if(!menuCreated){
		                	//创建悬浮窗
		                	floatMenu = platform.createFloatMenu(activity,true);
		                	menuCreated = true;
		                }
		                if(floatMenu != null){

		                    floatMenu.setParamsXY(10, 70);
		                    floatMenu.show();
		                    // A new switch listener is attached on each show message, replacing
		                    // the previous one on the same menu.
		                    floatMenu.setSwitchUserListener(new SwitchUserListener() {	
		                    	
		        				@Override
		        				public void switchSuccess(int callBackNum, UserInfo userInfo) {	
		        					// The game is told the old account has logged out before the
		        					// new one is registered with the backend.
		        					if(proxy.logoutListener != null){
			        					proxy.logoutListener.onLogout("logout onSuccess");
			        				}
		        					BeldelinProxyStubImpl4sogou.this.userInfo = userInfo;
		        					boolean autoLogin = proxy.getMetaData().getBoolean("Beldelin.sougou.autoLogin");
		        					// With autoLogin false the new account is logged in to the
		        					// backend here, and the result goes to the listener saved by
		        					// doLogin.
		        					if(!autoLogin){
		        						List<String> paramsList = new ArrayList<String>();
		        	                    // Each entry is a key and value joined by a quote, colon
		        	                    // and quote, with no outer quotes; for gid 123 the entry
		        	                    // is appid":"123.
		        	                    paramsList.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.sogou.gid"));
		        	                    paramsList.add("uid\":\"" + userInfo.getUserId());
		        	                    paramsList.add("token\":\"" + userInfo.getSessionKey());
		        	                    String paramsForJson = BeldelinUtil.listToJson(paramsList);
		        	                    String channel = "sogou";
		        						BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		        	                    Beldelin.thirdPartyLogin(activity, paramsForJson, channel, Beldelin.isDebug(),
		        								new Beldelin.RegistListener() {
		        									@Override
		        									public void onComplete(int code, String msg, final BeldelinEntity entity) {
		        										BeldelinToastUtil.hideProgressDialog();
		        										loginListener.onComplete(code,msg,entity);
		        									}
		        									
		        									
		        								});
		        					}
		        					
		        				}			
		            		@Override
		            		public void switchFail(int code, String msg) {	            		
		            			// The same -101 code as a failed login, with the SDK message
		            			// wrapped in brackets, for example [cancel].
		            			loginListener.onComplete(-101,"["+msg+"]",null);
		            		}
		            		}); 
		                    
		                }
	                }
	                	
	                break;
	            case hideMenuMessage:
	                if(floatMenu != null) {
	                    floatMenu.hide();
	                }
	                break;
	            }
	        }
	    };

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		// 初始化相关
		proxy = BeldelinProxy.getInstance();
		this.activity = activity;
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "init");
		// Both keys are read from the application meta data; gid must be an integer entry for
		// getInt to return it.
		String appKey = proxy.getMetaData().getString("Beldelin.sogou.appKey");
		int gid = proxy.getMetaData().getInt("Beldelin.sogou.gid");
		// The dialog is hidden in both init callbacks, so it stays up until the SDK reports a
		// result.
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		platform = SogouGamePlatform.getInstance(new SogouGamePlatform.Builder()
		.appKey(appKey)
		.appName(BeldelinUtil.getApplicationName(activity))
		.attachContext(activity)
		.gid(gid)
		.developMode(Beldelin.isDebug())
		.initListener(new InitCallbackListener(){

		    @Override
		    public void initSuccess() {
		    	BeldelinToastUtil.hideProgressDialog();
		    	int code = 0;	    
		    	callback.onComplete(code, "initSuccess");
		    }

		    @Override
		    public void initFail(int code, String msg) {	
		    	BeldelinToastUtil.hideProgressDialog();
		    	
		    	BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "i:"+code+";s:"+msg);
		    	// The SDK code is folded into the message, so code 5 with message "net" becomes -1
		    	// with "initFail:5|net".
		    	callback.onComplete(-1, "initFail:"+code+"|"+msg);
		    }
		}).build());

	}
	
	@Override
	public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "login");
		loginListener = listener;
        // Relies on init having set platform and proxy; otherwise these fields are null.
        platform.login(activity, new LoginCallbackListener() {
			
		    @Override
		    public void loginFail(int code, String msg) {
		        BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "code:"+code+";msg:"+msg);
		        // Failures reach the caller as -101 with the SDK message in brackets; the SDK code
		        // appears only in the log.
		        listener.onComplete(-101,"["+msg+"]",null);
		    }
		
		    @Override
		    public void loginSuccess(int code, UserInfo userInfo) {
		    	
		    	// The menu is requested before the backend login starts, so it can appear while
		    	// the progress dialog is still showing.
		    	Message msgToFloatMenu = Message.obtain(); // Creates a new message
			    msgToFloatMenu.what = showMenuMessage;
			    handler.sendMessage(msgToFloatMenu);
			    BeldelinProxyStubImpl4sogou.this.userInfo = userInfo;
			    List<String> paramsList = new ArrayList<String>();
                paramsList.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.sogou.gid"));
                paramsList.add("uid\":\"" + userInfo.getUserId());
                paramsList.add("token\":\"" + userInfo.getSessionKey());
                String paramsForJson = BeldelinUtil.listToJson(paramsList);
                String channel = "sogou";
				BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4sogou.this.activity,"","加载中……");
                Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4sogou.this.activity, paramsForJson, channel, Beldelin.isDebug(),
						new Beldelin.RegistListener() {

							@Override
							public void onComplete(int code, String msg, final BeldelinEntity entity) {

								BeldelinToastUtil.hideProgressDialog();
								// The result goes through the loginListener field, which here is
								// the same listener passed to this call.
								loginListener.onComplete(code,msg,entity);
							}
						});
		    }
		});
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "logout");
		// The current account is reported as logged out before the switch outcome is known, even
		// if the switch then fails.
		if(proxy.logoutListener != null){
			proxy.logoutListener.onLogout("reLogin");
		}
		platform.switchUser(activity,  new SwitchUserListener() {
			@Override
			public void switchFail(int code, String msg) {
				listener.onComplete(-101,"["+msg+"]",null);
			}
			@Override
			public void switchSuccess(int code, UserInfo userInfo) {
                List<String> paramsList = new ArrayList<String>();
                paramsList.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.sogou.gid"));
                paramsList.add("uid\":\"" + userInfo.getUserId());
                paramsList.add("token\":\"" + userInfo.getSessionKey());
                String paramsForJson = BeldelinUtil.listToJson(paramsList);
                String channel = "sogou";
				BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
                Beldelin.thirdPartyLogin(activity, paramsForJson, channel, Beldelin.isDebug(),
						new Beldelin.RegistListener() {

							@Override
							public void onComplete(int code, String msg, final BeldelinEntity entity) {

								BeldelinToastUtil.hideProgressDialog();
								// Unlike the menu path, this reports to the listener passed to
								// reLogin, not to the stored loginListener.
								listener.onComplete(code,msg,entity);
							}
						});
			}
		});
		
	}

	@Override
	public void purchase(final Activity activity, final String productName,
                         final int amount, final int rate, final String ext,
                         final Beldelin.PurchaseDialogListener listener) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "purchase:"+productName+","+amount+","+rate+","+ext);
		// Registers the purchase context with the Beldelin layer before the server order is
		// requested.
		Beldelin.prepareSingleChannelPurchase(activity, ext, listener);

		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		// The order is created on the server first, so its id can travel with the Sogou payment.
		Beldelin.getOrder("sogou",new Beldelin.GetOrderListener(){

			@Override
			public void onComplete(final int code, String msg, BeldelinDataEntity entity) {		
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0){
					String data = entity.getData();
					try {
												
						// A missing order_id or unparsable data ends in the JSONException branch,
						// which reports -1 to the listener.
						final String orderId = BeldelinUtil.parseJson(data).getString("order_id");	
							// Sogou pay is started on the UI thread, since the getOrder callback
							// may arrive on another thread.
							activity.runOnUiThread(new Runnable() {
							
								@Override
							public void run() {
					            // Integer division drops the remainder, so an amount of 1999 is
					            // sent to Sogou as 19.
					            int intamount = amount / 100;
								  PayParam payParam = new PayParam
								  .Builder()
								  .setCurrency(proxy.getMetaData().getString("Beldelin.sogou.goldName"))
								  .setRate(rate)
								  .setProductName(productName)
								  .setAmount(intamount)
								  .setAppData(orderId)
								  .setAppModes(false)
								  .build();
								  platform.pay(activity, payParam, new PayCallbackListener() {
								    @Override
								     public void paySuccess(String sogouOrderId, String appData) {

										if(proxy.purchaseListener != null){
											// The global purchase listener gets the server order
											// id from getOrder, not the Sogou order id passed to
											// this callback.
											proxy.purchaseListener.onComplete(0,orderId);
										}

								    	listener.onComplete(0,"sogou paySuccess");		    	
								   	 }
								    @Override
								     public void payFail(int code, String orderId, String appData) {
				
								   	 if(orderId!= null){
								   		 BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "code:"+code+";orderId:"+orderId+";appData:"+appData);
								   	 }else{
								   		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "orderId为空");
								   	 }					   	 
								   	listener.onComplete(-1,"sogou onpayFail");
								   	 
								    }
								    
								  });
								
							}
						});

					} catch (JSONException e) {		

						BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
						listener.onComplete(-1,"生成订单失败，请稍后再试");
					}  
				}else{	
					BeldelinToastUtil.showMessage(activity,msg);
					// A non-zero getOrder code and its message are passed through unchanged after
					// being shown as a toast.
					listener.onComplete(code,msg);
				}	
			}			
		});
		 	
	}

	@Override
	public void purchase(Activity activity, String channelName,
                         String productName, int amount, int rate, String ext,
                         Beldelin.PurchaseDialogListener listener) {
		//直接调用计费函数
		purchase(activity, productName, amount, rate, ext, listener);
	}

	
	@Override
	public void exit(Activity activity,final Beldelin.ExitCallback callback) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "exit");
		
	    // The exit callback runs only when the SDK calls onCompleted; nothing here reports a
	    // cancelled exit.
	    platform.exit(new OnExitListener(activity) {
	        @Override
	        public void onCompleted() {
	        	callback.onComplete();
	        }
	    });
	}


	@Override
	public void onCreate(Application app){
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onCreate");
	}
    @Override
    public void onStop(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onStop");
	}
    @Override
    public void onResume(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onResume");
        // Triggers the show path, which creates the menu on first use and shows it again only if a
        // user is logged in.
        Message msgToFloatMenu = Message.obtain(); // Creates a new message
	    msgToFloatMenu.what = showMenuMessage;
	    handler.sendMessage(msgToFloatMenu);
	}
    @Override
    public void onPause(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onPause");
        Message msgToFloatMenu = Message.obtain(); // Creates a new message
	    // Hiding is guarded by a null check in the handler, so a pause before any login is
	    // harmless.
	    msgToFloatMenu.what = hideMenuMessage;
	    handler.sendMessage(msgToFloatMenu);
	}
    @Override
    public void onRestart(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onRestart");
	}
    @Override
    public void onDestroy(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onDestroy");
	}
    @Override
    public void onActivityResult( Activity activity,  int requestCode, int resultCode, Intent data){
    	BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onActivityResult: requestCode="+
                requestCode+",resultCode="+resultCode+",data="+data);
	}
}
