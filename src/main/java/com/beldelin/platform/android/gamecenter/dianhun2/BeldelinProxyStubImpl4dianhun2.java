/*
 * Connects the platform's login and payment calls to a login SDK and a pay SDK reached through
 * their singletons. init writes the app id, app key and registration code from the proxy's
 * metadata into the login SDK's config and reports success. doLogin opens the SDK's login, keeps
 * the returned uid in a static field and sends token, userid and appid to Beldelin.thirdPartyLogin
 * under channel "dianhun2". purchase fetches an order id from the platform, then on the UI thread
 * sets the pay SDK's test flag and pays with appId, the static uid, amount and that order id,
 * mapping callbacks to codes 0 or -1.
 */
package com.beldelin.platform.android.gamecenter.dianhun2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dh.loginsdk.DHLoginSDKHelper;
import com.dh.loginsdk.entities.LoginReturn;
import com.dh.loginsdk.entities.LoginSDKConfig;
import com.dh.loginsdk.listener.LoginListening;
import com.dh.paysdk.DHPaySDKHelper;
import com.dh.paysdk.entities.CPayInfo;
import com.dh.paysdk.entities.PayCallBackInfo;
import com.dh.paysdk.entities.PayCallBackType;
import com.dh.paysdk.listening.PayListening;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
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

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4dianhun2 implements BeldelinProxyStub{
	BeldelinProxy proxy;
	int appId;
	/**
	 * Static, so it is shared by all instances of this class: the latest successful login's uid is
	 * used by every purchase, and it is null before any login.
	 */
	static String uid;

	@Override
	public void init(final Activity activity, initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","init");
		Bundle meta = proxy.getMetaData();
		appId = meta.getInt("Beldelin.dianhun.appid");
		String appKey = meta.getString("Beldelin.dianhun.secretKey");
		String regCode = meta.getString("Beldelin.dianhun.regCode");
		// The config object is taken from the singleton, filled in, then set back together with
		// the activity.
		LoginSDKConfig loginConfig = DHLoginSDKHelper.getInstance().getLoginSDKConfig();
		loginConfig.setAppId(appId);
		loginConfig.setAppKey(appKey);
		loginConfig.setRegCode(regCode);
		DHLoginSDKHelper.getInstance().setLoginConfig(activity,loginConfig);
        // Success is reported without checking anything the login SDK did.
        callback.onComplete(0, "success");
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","login");
		DHLoginSDKHelper.getInstance().OpenLogin(activity,new LoginListening() {
			@Override
			public void OnSuccess(LoginReturn loginReturn) {
				// The uid is stored before the platform login runs, so it stays set even if
				// thirdPartyLogin then fails.
				uid = loginReturn.getUid();
	            List<String> list = new ArrayList<String>();
	            // This channel sends token, userid and appid, each entry pre-joined as key":"value
	            // for listToJson.
	            list.add("token\":\"" + loginReturn.getToken());
	            list.add("userid\":\"" + uid);
	            list.add("appid\":\"" + appId);
	            String params = BeldelinUtil.listToJson(list);
	            String channel = "dianhun2";
	            // Hidden in the RegistListener before the caller's listener runs.
	            BeldelinToastUtil.showProgressDialog(activity, "","加载中……");
	            Beldelin.thirdPartyLogin(activity, params,channel,Beldelin.isDebug(),new RegistListener() {
	                @Override
	                public void onComplete(int code, String msg,BeldelinEntity data) {
	                	BeldelinToastUtil.hideProgressDialog();
	                    listener.onComplete(code, msg,data);
	                }
	            });
			}

			public void OnFailure(int code, String msg) {
				// The SDK's failure code and message reach the caller with no entity.
				listener.onComplete(code, msg, null);
			}
		});
	}
	

	@Override
	public void purchase(final Activity activity, String userId,final int amount, final int gold,String level, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","purchase:" + userId + "," + amount + "," + gold+","+ level);
		// Runs before the order request, with the level and the caller's listener.
		Beldelin.prepareSingleChannelPurchase(activity, level, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("dianhun", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				// Hidden first, whatever the code, so no outcome leaves the dialog open.
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0) {
					String params = data.getData();
					try {
						// A missing order_id throws JSONException and reports -1 without calling
						// the pay SDK.
						final String orderId = BeldelinUtil.parseJson(params).getString("order_id");

						activity.runOnUiThread(new Runnable() {
									public void run() {
										// The test flag is read from metadata on every purchase; a
										// missing key yields false.
										DHPaySDKHelper.getInstance().setSDKTest(proxy.getMetaData().getBoolean("Beldelin.debugMode"));
										CPayInfo cpinfo= new CPayInfo();
										cpinfo.setAppId(appId);
										cpinfo.setUid(uid);
										cpinfo.setAmount(amount);
										cpinfo.setCpOrderId(orderId);
										try {
											DHPaySDKHelper.getInstance().Pay(activity,new PayListening() {
														@Override
														public void OnSuccess(PayCallBackInfo cbinfo) {
															super.OnSuccess(cbinfo);
															// Only PayCallBackGame counts as paid: the
															// proxy-wide purchaseListener gets 0 and the order
															// id, then the caller's listener gets 0.
															if(cbinfo.getCallBackType() == PayCallBackType.PayCallBackGame){
																if(proxy.purchaseListener != null){
																	proxy.purchaseListener.onComplete(0,orderId);
																}
																listener.onComplete(0,"dianhun onPaymentCompleted");
															} else if(cbinfo.getCallBackType() == PayCallBackType.PayGiveUpOrder){
																listener.onComplete(-1,"dianhun cancel");
															} else{
																listener.onComplete(-1,"dianhun error");
															}
														}
														@Override
														public void OnFailure(int arg0,String error) {
															super.OnFailure(arg0, error);
															// The error text is shown to the user; the listener
															// gets a fixed message and arg0 is dropped.
															BeldelinToastUtil.showMessage(activity,"充值错误："+error);
															listener.onComplete(-1,"dianhun onPay error");
														}
											}, cpinfo);
										} catch (Exception e) {
											BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","dianhun onPayment:" + e.getMessage());
											// An exception thrown by Pay itself reports -1 with
											// its message.
											listener.onComplete(-1,"dianhun onPayment:" + e.getMessage());
										}
									}
								});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1,"生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					// A failed order request passes the platform's code and message through
					// unchanged.
					listener.onComplete(code, msg);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String fid, String itemId,
			int amount, int gold, String level,
			PurchaseDialogListener listener) {
		// fid is dropped and itemId fills the userId slot, which the other overload only logs.
		purchase(activity, itemId, amount, gold, level, listener);
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		// Opens the SDK login again exactly as doLogin does.
		doLogin(activity, listener);
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","exit");
		// No SDK exit dialog; control returns through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onCreate");
	}

	@Override
	public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onStop");
	}

	@Override
	public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onResume");
	}

	@Override
	public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onPause");
	}

	@Override
	public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onRestart");

	}

	@Override
	public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
        // The result is only logged and not handed to either SDK.
        BeldelinUtil.logd("KunlunProxyStubImpl4dianhun2","onActivityResult: requestCode=" + requestCode + ",resultCode="+resultCode+",data="+data);
	}
}
