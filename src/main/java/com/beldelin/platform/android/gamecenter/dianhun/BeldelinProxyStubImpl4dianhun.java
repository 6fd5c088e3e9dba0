/*
 * Connects the platform's login and payment calls to an auth SDK and a pay SDK. init reads the app
 * id, secret key and debug flag from the proxy's metadata and keeps the auth manager, pay helper
 * and app id in fields. doLogin authorises through the auth manager, stores the returned uid and
 * forwards token, uid and name to Beldelin.thirdPartyLogin. purchase first gets an order id from
 * the platform, then on the UI thread hands appId, the stored uid, amount and order id to the pay
 * helper, mapping its callbacks to listener codes 0 or -1. The lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.dianhun;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dh.m3g.auth.AuthManager;
import com.dh.m3g.auth.OnAuthResultListener;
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

/**
 * Bridges the Beldelin platform to the dianhun auth SDK for login and the DH pay SDK for payment;
 * init must run before the other calls.
 */
public class BeldelinProxyStubImpl4dianhun implements BeldelinProxyStub{
	/**
	 * Null until init assigns it; doLogin calls it without a null check.
	 */
	private AuthManager authManager = null;
	BeldelinProxy proxy;
	int appId;
	/**
	 * Holds null until an authorisation succeeds; purchase copies whatever it holds into the pay
	 * info.
	 */
	String uid;
	/**
	 * Set in init; purchase builds it again if it is still null.
	 */
	DHPaySDKHelper paySdkHelper;
	@Override
	public void init(final Activity activity, initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","init");
		Bundle meta = proxy.getMetaData();
		// Bundle.getInt yields 0 when the key is absent, so a missing entry reaches the SDK as the
		// string "0".
		appId = meta.getInt("Beldelin.dianhun.appid");
		String appKey = meta.getString("Beldelin.dianhun.secretKey");
		authManager = AuthManager.initInstance(activity,
				appId + "", // 填写appid
				appKey, // 填写appkey
				activity.getPackageName()); // 填写包名
		paySdkHelper = DHPaySDKHelper.getInstance();
        // Bundle.getBoolean yields false when the key is absent, which leaves the pay SDK out of
        // test mode.
        paySdkHelper.setSDKTest(meta.getBoolean("Beldelin.debugMode"));
        // The callback fires only when initInstance returned an instance, so a null result leaves
        // the caller waiting with no completion.
        if (authManager != null) {
            callback.onComplete(0, "success");
        }
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","login");
		// Logging out first makes every login, including reLogin, start a fresh authorisation
		// instead of reusing a session.
		authManager.logout();
		authManager.authorise(new OnAuthResultListener() {
			public void onAuthResult(int resCode, String resMsg, String uid,
						String userName, String token) {
				//resCode 授权是否成功 正数为成功，负数为失败
				//resMsg 返回成功或失败消息
				//uid 用户ID
				//userName 用户昵称
				//token 凭据

				BeldelinUtil.logd("KunlunProxyStublmpl4dianhun",String.valueOf(resCode));
				// Only positive codes are treated as success; zero and negatives take the failure
				// branch.
				if(resCode > 0){
					BeldelinProxyStubImpl4dianhun.this.uid = uid;
		            // Each entry already holds its key, the quote-colon-quote separator and the
		            // value, e.g. token abc becomes token":"abc, so listToJson receives pre-joined
		            // pairs.
		            List<String> list = new ArrayList<String>();
		            list.add("token\":\"" + token);
		            list.add("uid\":\"" + BeldelinProxyStubImpl4dianhun.this.uid);
		            list.add("name\":\"" + userName);
		            String params = BeldelinUtil.listToJson(list);
		            String channel = "dianhun";
		            // This dialog is hidden inside the RegistListener before the caller's listener
		            // runs, so both success and failure of the platform login close it.
		            BeldelinToastUtil.showProgressDialog(activity, "","加载中……");
		            Beldelin.thirdPartyLogin(activity, params,channel,Beldelin.isDebug(),new RegistListener() {
		            	
		                @Override
		                public void onComplete(int code, String msg,BeldelinEntity data) {
		                	BeldelinToastUtil.hideProgressDialog();
		                    listener.onComplete(code, msg,data);
		                }
		            });
				}else{
					// On failure the auth SDK's own code and message pass straight through, with
					// no entity.
					listener.onComplete(resCode, resMsg, null);
				}
			}
		});
	}
	

	@Override
	public void purchase(final Activity activity, String userId,final int amount, final int gold,String level, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","purchase:" + userId + "," + amount + "," + gold+","+ level);
		// Runs before the order request, with the level and the caller's listener.
		Beldelin.prepareSingleChannelPurchase(activity, level, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The dialog is hidden first in the callback, whatever the code, so no path leaves it
		// open.
		Beldelin.getOrder("dianhun", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0) {
					String params = data.getData();
					try {
						// A reply without order_id throws JSONException, which reports -1 below
						// without calling the pay SDK.
						final String orderId = BeldelinUtil.parseJson(params).getString("order_id");

						// The pay call and its pay info are built inside runOnUiThread on the
						// calling activity.
						activity.runOnUiThread(new Runnable() {
									public void run() {
										// Covers a purchase made when init has not set the helper,
										// reading the debug flag again from metadata.
										if(paySdkHelper == null){
											paySdkHelper = DHPaySDKHelper.getInstance();
			                                paySdkHelper.setSDKTest(proxy.getMetaData().getBoolean("Beldelin.debugMode"));
										}
										CPayInfo cpinfo= new CPayInfo();
										cpinfo.setAppId(appId);
										cpinfo.setUid(uid);
										cpinfo.setAmount(amount);
										cpinfo.setCpOrderId(orderId);
										try {
											paySdkHelper.Pay(activity,new PayListening() {
														@Override
														public void OnSuccess(PayCallBackInfo cbinfo) {
															super.OnSuccess(cbinfo);
															// Only PayCallBackGame counts as paid: the
															// proxy-wide purchaseListener gets code 0 and the
															// order id, then the caller's listener gets 0.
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
															// The SDK's error text is shown to the user, but the
															// listener gets a fixed message and arg0 is not
															// forwarded.
															BeldelinToastUtil.showMessage(activity,"充值错误："+error);
															listener.onComplete(-1,"dianhun onPay error");
														}
											}, cpinfo);
										} catch (Exception e) {
											// An exception thrown by Pay itself reports -1 with
											// the exception message.
											BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","dianhun onPayment:" + e.getMessage());
											listener.onComplete(-1,"dianhun onPayment:" + e.getMessage());
										}
									}
								});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1,"生成订单失败，请稍后再试");
					}
				} else {
					// A failed order request passes the platform's code and message through
					// unchanged.
					BeldelinToastUtil.showMessage(activity, msg);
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
		// Same path as doLogin, including its logout first.
		doLogin(activity, listener);
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","exit");
		// Exit shows no SDK dialog; it hands straight back through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onCreate");
	}

	@Override
	public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onStop");
	}

	@Override
	public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onResume");
	}

	@Override
	public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onPause");
	}

	@Override
	public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onRestart");

	}

	@Override
	public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
        // The result is only logged; neither SDK receives it.
        BeldelinUtil.logd("KunlunProxyStublmpl4dianhun","onActivityResult: requestCode=" + requestCode + ",resultCode="+resultCode+",data="+data);
	}
}
