/*
 * Bridges the BeldelinProxyStub calls onto SMPlatformManager. init reads the app key and payId
 * from proxy metadata, may show a splash image for the current orientation, and starts the SDK.
 * doLogin passes the SDK token to Beldelin.thirdPartyLogin and stores the returned user name in
 * guid. purchase needs roleInfo from submitRoleInfo and guid from login: it requests a server
 * order through Beldelin.getOrder, then hands that order's id, signature and extra data to
 * smManager.Pay. init must come first because it assigns smManager, and the lifecycle hooks only
 * log.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4xiao7 implements BeldelinProxyStub {

	/**
	 * Assigned only in init; every other SDK call dereferences it, so any of them made before init
	 * throws NullPointerException.
	 */
	SMPlatformManager smManager ;
	/**
	 * Platform user name from the last successful login with its channel suffix removed; sent as
	 * game_guid when purchasing.
	 */
	String guid;
	/**
	 * Read from metadata in init, then sent both in the login parameters and in each order's
	 * extension list.
	 */
	int payId;
	/**
	 * Bundle from the latest submitRoleInfo; purchase reads its roleLevel, roleId and roleName
	 * keys and fails at once while it is null.
	 */
	Bundle roleInfo;
	/**
	 * Obtained in init; the logout callback checks it for null before using its logoutListener.
	 */
	BeldelinProxy proxy;
	
	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "init");
		// getIdentifier returns 0 for a missing drawable, so the later resId > 0 check skips the
		// splash when the image for the current orientation does not exist.
		int resId1 = activity.getResources().getIdentifier("landscape", "drawable",
				activity.getPackageName());
        int resId2 = activity.getResources().getIdentifier("vertical", "drawable",
                        activity.getPackageName());
        int configuration = activity.getResources().getConfiguration().orientation;
        int resId = 0;
        // Any orientation other than landscape, including undefined, uses the "vertical" drawable.
        if (Configuration.ORIENTATION_LANDSCAPE==configuration) {
                resId = resId1;
        } else {
                resId = resId2;
        }
		if (resId > 0) {
			final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.setOwnerActivity(activity);
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(resId);
			dialog.setContentView(imageView);
			dialog.show();
			// A Handler built without a Looper binds to the calling thread's looper, so init has
			// to run on a thread that has one; the empty message arrives after 4000 ms and
			// dismisses the splash.
			Handler h = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					dialog.dismiss();
				};
			};
			h.sendEmptyMessageDelayed(0, 4000);
		}
		
		String appKey = proxy.getMetaData().getString("Beldelin.Xiao7.appKey");
		payId = proxy.getMetaData().getInt("Beldelin.Xiao7.payId");
		// 小7渠道初始化闪墨SDK
		smManager = SMPlatformManager.getInstance();
		// SDK start-up runs while the splash is visible; the callback gets 0 with "finish" on
		// success and -1 with the SDK message on failure.
		smManager.init(activity, appKey, new SMInitListener() {

            @Override
            public void onSuccess() {
            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","初始化成功");
            	callback.onComplete(0, "finish");
            }

            @Override
            public void onFail(String message) {
            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","初始化失败："+message);
            	callback.onComplete(-1, "error:"+message);
            }
        });
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "login");
		// 调用SDK用户登录接口
		smManager.Login(activity,new SMLoginListener() {
            /**
             * 登录成功
             */
            @Override
            public void onLoginSuccess(SMUserInfo userinfo) {
            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","onLoginSuccess:"+userinfo.getTokenkey());
            	List<String> orders = new ArrayList<String>();
            	// Entries are key":"value fragments, e.g. token key abc gives token":"abc, the
            	// same shape used for the order list in purchase.
            	orders.add("token\":\""+userinfo.getTokenkey());
            	orders.add("payId\":\""+payId);
            	String customParams = BeldelinUtil.listToJson(orders);
				// Server login under channel "xiao7"; the code, message and entity are forwarded
				// to the caller's listener unchanged.
				Beldelin.thirdPartyLogin(activity, customParams, "xiao7", Beldelin.isDebug(), new Beldelin.RegistListener() {
					@Override
					public void onComplete(int i, String s, BeldelinEntity beldelinEntity) {
							// Outside debug mode "u1@xiao7" becomes "u1"; in debug mode
							// "u1_debug@xiao7" becomes "u1".
							guid = beldelinEntity.getUname();
							if(!Beldelin.isDebug()){
								guid = guid.replace("@xiao7", "");
							}else{
								guid = guid.replace("_debug@xiao7", "");
							}
						listener.onComplete(i,s,beldelinEntity);
					}
				});
            }
            /**
             * 登录失败
             */
            @Override
            public void onLoginFailed(String message) {
            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","LoginFailed:"+message);
            	listener.onComplete(-1, "loginFailed:"+message,null);
            }
            /**
             * 登录取消
             */
            @Override
            public void onLoginCancell(String message) {
            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","LoginCancell:"+message);
            	listener.onComplete(-2, "loginCancle:"+message,null);
            }

            /**
             * 注销成功
             */
            @Override
            public void onLogoutSuccess() {
            	// After an SDK logout the proxy's logout listener is told, then a fresh login
            	// starts with the same activity and listener, so that listener can be called again
            	// later.
            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","LogoutSuccess");
				if(proxy != null){
					proxy.logoutListener.onLogout("success");
					doLogin(activity, listener);
				}
			}
        });
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "logout");
		// Only asks the SDK to log out; the new login is started by onLogoutSuccess in the
		// listener registered by doLogin.
		smManager.loginOut();
	}

	@Override
	public void purchase(final Activity activity,final String subject,int price,int count,final String extra,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "purchase:"+subject+","+price+","+count+","+extra);
		// Purchase state is prepared before the progress dialog appears and before any early
		// return below.
		Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		// Integer division drops the remainder: 650 gives 6, which "#.00" formats as "6.00"; 99
		// gives 0, formatted as ".00".
		final int yuan = price/100;
		DecimalFormat df=new DecimalFormat("#.00");
		//支付时需要用到角色名称和角色id
		if(roleInfo == null){
			BeldelinToastUtil.hideProgressDialog();
			listener.onComplete(-1, "roleInfo is null");
			return ;
		}

		// Extension fields are handed to setPayOrderExt before getOrder; notify_id is fixed at
		// "-1" and deviceType at "android".
		List<String> orderInfo = new ArrayList<String>();
		orderInfo.add("payId\":\""+payId);
		orderInfo.add("game_area\":\""+Beldelin.getServerId());
		orderInfo.add("game_guid\":\""+guid);
		orderInfo.add("game_level\":\""+roleInfo.getString("roleLevel"));
		orderInfo.add("game_price\":\""+df.format(yuan));
		orderInfo.add("game_role_id\":\""+roleInfo.getString("roleId"));
		orderInfo.add("game_role_name\":\""+roleInfo.getString("roleName"));
		orderInfo.add("notify_id\":\""+"-1");
		orderInfo.add("subject\":\""+subject);
		orderInfo.add("deviceType\":\""+"android");

		Beldelin.setPayOrderExt(orderInfo);

		Beldelin.getOrder("xiao7", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int retCode, String retMessage, BeldelinDataEntity data) {
				BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "getOrder:retCode:"+retCode+";retMsg:"+retMessage);
				// The progress dialog is hidden on every server reply, before the result code is
				// checked.
				BeldelinToastUtil.hideProgressDialog();
				if(retCode == 0){
					String retData = data.getData();
					try {
						// The order payload must hold order_id, sign1 and extends_info_data; a
						// missing key throws JSONException, which is reported as -1 with a toast.
						JSONObject order = BeldelinUtil.parseJson(retData);
						final String orderId =  order.getString("order_id");
						final String sign1 = order.getString("sign1");
						final String extendsInfoData = order.getString("extends_info_data");

						// The SDK pay call is posted to the UI thread; PayInfo repeats the
						// extension fields and adds the server's order id and sign1.
						activity.runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
								//充值
								PayInfo myOrder = new PayInfo();
								myOrder.extends_info_data = extendsInfoData;
								myOrder.game_area = Beldelin.getServerId();
								myOrder.game_level = roleInfo.getString("roleLevel");
								myOrder.game_role_id = roleInfo.getString("roleId");
								myOrder.game_role_name = roleInfo.getString("roleName");
								myOrder.game_guid = guid;
								myOrder.game_orderid = orderId;
								DecimalFormat df=new DecimalFormat("#.00");
								myOrder.game_price = df.format(yuan);
								myOrder.notify_id = "-1";
								myOrder.subject = subject;
								myOrder.game_sign = sign1;
					            // 调用SDK支付接口
					            smManager.Pay(activity, myOrder, new SMPayListener() {
					            /**
					             * 支付失败
					             */
					            @Override
					            public void onPayFailed(Object arg0) {
					            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","PayFailed:"+arg0);
									listener.onComplete(-1, "failed:"+orderId);
					            }

					            /**
					             * 支付成功
					             */
					            @Override
					            public void onPaySuccess(Object arg0) {
					            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","PaySuccess:"+arg0);
									listener.onComplete(0, orderId);
					            }

					            /**
					             * 支付取消
					             */
					            @Override
					            public void onPayCancell(Object arg0) {
					            	BeldelinUtil.logd("KunlunProxyStubImpl4xiao7","PayCancell:"+arg0);
									listener.onComplete(-2, "cancle:"+orderId);
					            }
					        });
					            }});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					// A non-zero server code is shown as a toast and passed to the listener
					// unchanged.
					BeldelinToastUtil.showMessage(activity, retMessage);
					listener.onComplete(retCode, retMessage);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity,String channel,String subject, int price, int count, String extra,Beldelin.PurchaseDialogListener listener) {
		// The channel argument is ignored; the call goes to the six-argument overload.
		purchase(activity, subject, price, count, extra, listener);
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "exit");
		// Only a successful SDK logout calls onNodialog; on failure or cancel the exit callback is
		// never called.
		smManager.exitApp(new SMLoginOutListener() {

            @Override
            public void loginOutSuccess() {
				exitCallback.onNodialog();

            }

            @Override
            public void loginOutFail(String arg0) {

            }

            @Override
            public void loginOutCancel() {

            }
        });
	}
	
	public void submitRoleInfo(Activity activity, Bundle roleInfo) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", roleInfo.toString());
		this.roleInfo = roleInfo;
	}

	/**
	 * This and the lifecycle hooks below only write a log line.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onCreate");

	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onStop");
		
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onPause");
		
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onRestart");
	}

	protected void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onStart");
	}
	protected void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onNewIntent");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onDestroy");
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiao7",
				"onActivityResult: requestCode=" + requestCode
						+ ",resultCode=" + resultCode + ",data=" + data);
	}

}
