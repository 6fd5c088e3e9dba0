/*
 * Collects device, user and location data and posts it as tracking events to the tracking server,
 * with every network call on a new thread. init fetches a server switch and stores it in
 * preferences and configuration. reportAction and reportError read that switch and send nothing
 * when it is "1" or "4". Building the singleton first looks up the device's IP and location. It
 * then hands control through the handler to a ping of the configured host, and the ping's time and
 * TTL are reported as a "ping" action. The IP and location fields filled by the lookup are copied
 * into later reports.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.klTracking.PingNet;
import com.beldelin.platform.android.klTracking.PingNetEntity;

import org.json.JSONObject;

public class BeldelinTrackingUtills {

	 public static final String TAG = "BeldelinTrackingUtills";
	 /**
	  * Created lazily by getInstance. The context passed on the first call is the one kept for all
	  * reports.
	  */
	 private static BeldelinTrackingUtills instance;
	 /**
	  * Filled, like the three fields below, by the lookup started in the constructor. Until that
	  * lookup succeeds, or if its retcode is not 0, reports carry empty strings.
	  */
	 private String ip = "";
	 private String country = "";
	 private String province = "";
	 private String city = "";
	 /**
	  * Written by the ping thread and read when message 0 arrives a second later.
	  */
	 private static PingNetEntity pingEntity;
	 Context context;
	 /**
	  * Only the first call builds the instance and keeps its context. Later calls return the same
	  * object and ignore their argument.
	  */
	 public static BeldelinTrackingUtills getInstance(Context context) {
	      if (instance == null) {
	          instance = new BeldelinTrackingUtills(context);
	      }
	      return instance;
	  }
	  
	 /**
	  * Fetches the server's tracking switch on a worker thread. The value saved under
	  * "beldelinTrack"/"action" is what reportAction checks later; "1" or "4" turn action reports
	  * off.
	  */
	 public static void init(final Context context){
		 BeldelinUtil.logd(TAG, "track Init");
		 new Thread(new Runnable() {

			@Override
			public void run() {
				// Stays 0 when retcode is not 0, and 0 is then saved, which leaves action reports
				// on.
				int action = 0;
				try {
					Bundle bundle = new Bundle();
					String response = BeldelinUtil.openUrl(BeldelinConf.getConf().ptTrackingUrl().s()+"?act=info.init&product_id="+Beldelin.getProductId(), "GET", bundle, "");
					JSONObject retJson = new JSONObject(response);
					BeldelinUtil.logd(TAG, "response:"+response);
					int retCode = retJson.getInt("retcode");
					if (retCode == 0) {
						JSONObject data = retJson.getJSONObject("data");
						action = data.getInt("action");
						BeldelinConf.setParam("action", action);
					}
					// For 1 and 3 the value is stored again as a string, and the host is saved
					// under "url", which reportAction later sends as "domain".
					if (action == 3 || action == 1) {
						//设置域名
						BeldelinConf.setParam("action", String.valueOf(action));
						BeldelinConf.setParam("url", BeldelinConf.getConf().getHost());
					}
					// Saved after every response that parses, whatever its retcode. If the request
					// or parsing throws, the value saved earlier stays.
					BeldelinUtil.savePrefs(context, "beldelinTrack", "action", String.valueOf(action));
				} catch (Exception e) {
					BeldelinUtil.logd(TAG, e.getMessage());
				}
				
			}
			 
		}).start();
	 }
	 
	  private BeldelinTrackingUtills(Context context){
		  //请求ip
		  this.context = context;
		  // The handler field is already set when this thread runs, because instance field
		  // initializers run before the constructor body.
		  new Thread(new Runnable() {
				@Override
				public void run() {
					
					try {
						Bundle bundle = new Bundle();
						String response = BeldelinUtil.openUrl(BeldelinConf.getConf().ptTrackingUrl().s()+"?act=info.ipsearch", "POST", bundle, "");
						JSONObject retJson = new JSONObject(response);
						BeldelinUtil.logd(TAG, "ip response:"+response);
						int retCode = retJson.getInt("retcode");
						String retMsg = retJson.getString("retmsg");
						if (retCode == 0) {
							JSONObject data = retJson.getJSONObject("data");
							ip = data.getString("ip");
							country = data.getString("country");
							province = data.getString("province");
							city = data.getString("city");
						}
						// Sent even when retcode is not 0, so the ping still runs. An exception
						// above skips this, and then no ping is made.
						Message msg = handler.obtainMessage();
			            msg.what = 1;
			            handler.sendMessage(msg);
					} catch (Exception e) {
						BeldelinUtil.logd(TAG, e.getMessage());
					}
				}
			 
		  }).start();
		
		
	  }
	  
	  /**
	   * Created without a Looper argument, so it handles messages on the looper of the thread that
	   * first calls getInstance. Message 1 starts the ping, and message 0 reports its result.
	   */
	  Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				//ping
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						BeldelinUtil.logd(TAG, "ping url:"+BeldelinConf.getConf().getHost());
						pingEntity = new PingNetEntity(BeldelinConf.getConf().getHost(), 1, 500, new StringBuffer());
						// The ping blocks, so it runs on its own thread. Its result replaces
						// pingEntity before message 0 is queued with a 1000 ms delay.
						pingEntity = PingNet.ping(pingEntity);
						Message msg = handler.obtainMessage();
			            msg.what = 0;
			            handler.sendMessageDelayed(msg, 1000);
					}
				}).start();
				

				break;
			case 0:
				// Sends the ping time as action_value and the TTL as amount.
				reportAction("ping", pingEntity.getPingTime(), pingEntity.getPingTTL());
				break;

			default:
				break;
			}
			
		}
		  
	  };
	  
	  /**
	   * Builds the request on the caller's thread and posts it to info.action on a new thread; the
	   * response is only logged. The gate is the value init saved in preferences.
	   */
	  public void reportAction(final String action,String actionValue,final String amount){
		  BeldelinUtil.logd(TAG, "reportAction");
		  //自主上报
		  final String actionFlag = BeldelinUtil.readPrefs(context, "beldelinTrack", "action");
		  if ("1".equals(actionFlag) || "4".equals(actionFlag)) {
			  return;
		  }
		  final Bundle bundle = new Bundle();
		  // auto_device_id carries the MD5 hash of the device id, while device_id below carries
		  // the same id unhashed.
		  bundle.putString("auto_device_id", BeldelinUtil.md5(BeldelinUtil.getAutoId(context)));
		  bundle.putString("user_name", Beldelin.getUname());
		  bundle.putString("user_id", Beldelin.getUserId());
		  bundle.putString("ip", ip);
		  bundle.putString("device_platform", "android");
		  bundle.putString("device_info",android.os.Build.BRAND + " " + android.os.Build.MODEL);
		  bundle.putString("device_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
		  bundle.putString("sdk_version", "6.012.1617");
		  bundle.putString("app_version", BeldelinUtil.getApplicationVersion(context));
		  bundle.putString("app_name", BeldelinUtil.getApplicationName(context));
		  bundle.putString("action", action);
		  bundle.putString("action_value", actionValue);
		  bundle.putString("amount", amount);
		  bundle.putString("mac", BeldelinUtil.getLocalMacAddress(context));
		  bundle.putString("ipv6", BeldelinUtil.getLocalIpV6());
		  // Fixed values, not measured.
		  bundle.putString("is_root", "0");
		  bundle.putString("device_id", BeldelinUtil.getAutoId(context));
		  bundle.putString("package", context.getPackageName());
		  bundle.putString("sys_language", Beldelin.getSystemLang(context));
		  bundle.putString("sys_country", Beldelin.getSystemLocation(context));
		  bundle.putString("app_language",Beldelin.getLang());
		  bundle.putString("app_country", Beldelin.getLocation());
		  bundle.putString("product_id", Beldelin.getProductId());
		  bundle.putString("region_id",  Beldelin.getServerId());
		  // unionid and subunionid come from the configuration parameters "u" and "u2".
		  bundle.putString("unionid", BeldelinConf.getParam("u"));
		  bundle.putString("subunionid",BeldelinConf.getParam("u2"));
		  bundle.putString("country",country);
		  bundle.putString("province",province);
		  bundle.putString("city",city);
		  bundle.putString("domain", BeldelinConf.getParam("url"));
		  bundle.putString("ext_value", "");
		  bundle.putString("node", Beldelin.getLocation());
		  
		  new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String response = BeldelinUtil.openUrl(BeldelinConf.getConf().ptTrackingUrl().s()+"?act=info.action", "POST", bundle, "");
					BeldelinUtil.logd(TAG, "response:"+response);
				} catch (Exception e) {
					BeldelinUtil.logd(TAG, e.getMessage());
				}
				
			}
		  }).start();
		  
	  }
	 
	  /**
	   * Gated by the "action" configuration parameter set by init, not by the saved preference
	   * that reportAction reads. The request is posted to info.report on a new thread.
	   */
	  public void reportError(String title,String info,String function){
		  BeldelinUtil.logd(TAG, "reportError");
		  //自主上报
		  String action = BeldelinConf.getParam("action");
		  if ("1".equals(action) || "4".equals(action)) {
			  return;
		  }
		  
		  final Bundle bundle = new Bundle();
		  bundle.putString("action", title);
		  bundle.putString("product_id", Beldelin.getProductId());
		  bundle.putString("region_id",  Beldelin.getServerId());
		  bundle.putString("user_id", Beldelin.getUserId());
		  bundle.putString("ip", ip);
		  bundle.putString("device_info",android.os.Build.BRAND + " " + android.os.Build.MODEL);
		  bundle.putString("device_id", BeldelinUtil.getAutoId(context));
		  bundle.putString("user_name", Beldelin.getUname());
		  bundle.putString("package", context.getPackageName());
		  bundle.putString("channel", "");
		  bundle.putString("function", function);
		  // info must not be null, since its length is read. A 120-character info gives an
		  // error_title of its first 50 characters, while error_info keeps the full text.
		  bundle.putString("error_title", info.length() > 50 ? info.substring(0, 50):info);
		  bundle.putString("error_info", info);
		  bundle.putString("node", Beldelin.getLocation());
		
		  new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String response = BeldelinUtil.openUrl(BeldelinConf.getConf().ptTrackingUrl().s()+"?act=info.report", "POST", bundle, "");
					BeldelinUtil.logd(TAG, "response:"+response);
				} catch (Exception e) {
					BeldelinUtil.logd(TAG, e.getMessage());
				}
				
			}
		  }).start();
		  
	  }
	  
	  
	  /**
	   * Event names passed as the action of reportAction. The tag helpers below append result
	   * suffixes to them.
	   */
	  public static final String INIT = "init" ;
	  public static final String DIALOG_OPEN = "loginDialogOpen" ;
	  public static final String DIALOG_CLOSE = "loginDialogClose" ;
	  public static final String FB_LOGIN = "fbLogin" ;
	  public static final String GG_LOGIN = "googleLogin" ;
	  public static final String KL_LOGIN = "beldelinLogin" ;
	  public static final String AUTO_LOGIN = "autoLogin" ;
	  public static final String KL_REGIST = "beldelinRegist" ;
	  public static final String FORGET_PSW = "forgetPassword" ;
	  public static final String CHANGE_ACCOUNT = "changeAccount" ;
	  public static final String BANDING_ACCOUNT = "bandingAccount" ;
	  public static final String CHANGE_PSD = "changePassword" ;
	  public static final String GG_LOGOUT = "googleLogout" ;
	  public static final String ENTER_GAME = "enterGame" ;
	  public static final String CREATE_ROLE = "createRole" ;
	  
	  /**
	   * For example, getErrTag(FB_LOGIN) gives "fbLoginFailed".
	   */
	  public String getErrTag(String btnTag){
		  return btnTag + "Failed";
	  }
	  /**
	   * Appends the suffix as spelled here, so GG_LOGIN gives "googleLoginSucccessful".
	   */
	  public String getSuccessTag(String btnTag){
		  return btnTag + "Succcessful";
	  }
	  public String getCancelTag(String btnTag){
		  return btnTag + "Cancel";
	  }
}
