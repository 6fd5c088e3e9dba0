/*
 * Connects the game's payment and login flows to the kuaikan channel calls made through Matrix.
 * init must run first: it stores the shared BeldelinProxy, whose meta-data supplies the appId and
 * appKey used everywhere else. doLogin or reLogin then stores the channel user id, signs it, and
 * exchanges it through Beldelin.thirdPartyLogin. purchase fetches a server order with
 * Beldelin.getOrder, then opens the channel pay screen with that order id and the stored user id.
 * The lifecycle hooks and exit only log or hand control back.
 */
package com.beldelin.platform.android.gamecenter.kuaikan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.awo.gamesdk.utils.DispatcherCallback;
import com.awo.gamesdk.utils.Matrix;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4kuaikan implements BeldelinProxyStub {
	
	/**
	 * Set only in init; every other method reads it, so calling them before init dereferences
	 * null.
	 */
	BeldelinProxy proxy;
	
	/**
	 * Channel user id from the last successful login or account switch; purchase passes it to the
	 * pay screen and sends null if no login has completed.
	 */
	String userId;

	/**
	 * Success is reported through proxy.purchaseListener; the listener argument hears only
	 * order-creation failures.
	 */
	@Override
	public void purchase(final Activity activity, final String productName, final int price, final int quantity,
			final String producDesc, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "purchase:" + productName + "," + price + "," + quantity + "," + producDesc);
		final String payExt=producDesc;
		final String chcode="kuaikan";
		Beldelin.prepareSingleChannelPurchase(activity,payExt,listener);
		// Shown before the order request and hidden as the first step of its callback, whatever
		// the result.
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		Beldelin.getOrder(chcode, new GetOrderListener(){
			@Override
			public void onComplete(int code, String msg,BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				// A non-zero code means no order exists, so the server message is shown and passed
				// straight to the caller.
				if(code==0){
					String orderInfo = data.getData();
					JSONObject json;
					final String orderId;
					try {
						json=BeldelinUtil.parseJson(orderInfo);
						orderId=json.getString("order_id");
					
						// Launches the pay screen from the activity's UI thread, whichever thread
						// delivers the order callback.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Integer division drops the remainder, e.g. price 650 gives
								// payAmount 6.
								int payAmount = price / 100;
								final String appId = String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
								final String appKey = proxy.getMetaData().getString("Beldelin.kuaikan.appKey");
								BeldelinUtil.logd("KunlunProxyStubImpl4snail", "order id " + orderId);
								Matrix.invokePayActivity(activity, new DispatcherCallback() {
									
									@Override
									public void onFinish(String code, String desc, String userId) {
										try {
											// The pay result arrives as JSON in the code argument;
											// a parse failure or a missing key shows the failure
											// toast.
											JSONObject json = new JSONObject(code);
											int payStatus = json.getInt("PayStatus");
											int errCode = json.getInt("ErrorCode");
											switch (errCode) {
											case 0:
												BeldelinToastUtil.showMessage(activity, "购买失败");
												break;
											case 1:
												// Only ErrorCode 1 together with PayStatus 1 counts
												// as paid; ErrorCode 1 with any other status ends
												// silently.
												if (payStatus == 1) {
													BeldelinUtil.logd("KunlunProxyStubImpl4snail", "pay success");
													if(proxy.purchaseListener!=null){
														proxy.purchaseListener.onComplete(0, orderId);
													}
												}
												break;
											case 2:
												BeldelinToastUtil.showMessage(activity, "购买失败");
												break;
											case 5:
												BeldelinToastUtil.showMessage(activity, "购买失败");
												break;	
											case 11:
												BeldelinToastUtil.showMessage(activity, "购买失败");
												break;	
											// Error codes other than 0, 1, 2, 5 and 11 show
											// nothing and report nothing.
											default:
												break;
											}
										} catch (Exception e) {
											BeldelinToastUtil.showMessage(activity, "购买失败");
										}
									}
								}, appId, appKey, userId, orderId, "", "", "", "", false, payAmount, 10,
										15, "");
								
							}
						});
					} catch (JSONException e1) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						// Reports -1 when the order payload lacks a readable order_id.
						listener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
					
					
				}else{
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String productName, String productCode, int price, int quantity,
			String producDesc, PurchaseDialogListener listener) {
		// Forwards productCode in the productName position, so the product name is dropped and
		// only the code reaches the log.
		purchase(activity, productCode, price, quantity, producDesc, listener);
	}

	@Override
	public void init(Activity activity, initCallback listener) {
		proxy=BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "init");
		Matrix.init(String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId")), proxy.getMetaData().getString("Beldelin.kuaikan.appKey"));
		// Reports success at once; nothing waits on Matrix.init.
		listener.onComplete(0, "finish");
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "login"+String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId")));
		Matrix.invokeLoginActivity(activity, new DispatcherCallback() {
			
			@Override
			public void onFinish(String code, String desc, String userId) {
				// The code argument carries the channel user id; null or empty is answered with
				// -103.
				if (code != null && !code.equals("")) {
					// The qualified name is needed because the callback's own userId parameter
					// hides the field.
					BeldelinProxyStubImpl4kuaikan.this.userId = code;
					final String AppId = String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
					// Seconds since the epoch; the same value goes into both the token and the
					// time field.
					final long timestamp = System.currentTimeMillis() / 1000;
					final String Appkey = proxy.getMetaData().getString("Beldelin.kuaikan.appKey");
					// Concatenates with no separators, e.g. appId 123, user u1, time 1000 and key
					// k give "123u11000k" before hashing.
					final String paramsstr = String.format("%s%s%s%s", AppId,
							code, timestamp, Appkey);
					final String token = BeldelinUtil.md5(paramsstr);
					
					List<String> list = new ArrayList<String>();
					// Each entry carries its key and the quote-colon-quote separator before the
					// value, and listToJson turns the list into the checkSign string.
					list.add("appId\":\"" + AppId);
					list.add("userId\":\"" + code);
					list.add("time\":\"" + timestamp);
					list.add("token\":\"" + token);

					String checkSign = BeldelinUtil.listToJson(list);
					BeldelinUtil.logd("checkSign", checkSign);
					
					final String chcode="kuaikan";
					
					BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
					// The caller's listener receives the platform login result unchanged, after
					// the progress dialog is closed.
					Beldelin.thirdPartyLogin(activity, checkSign, chcode, Beldelin.isDebug(), new Beldelin.RegistListener(){

						@Override
						public void onComplete(int code, String msg, BeldelinEntity data) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(code, msg, data);
						}
						
					});
				}else{
					listener.onComplete(-103, "登陆失败", null);
				}
			}
		});
	}

	/**
	 * Same sign-and-exchange steps as doLogin, but preceded by a logout notice and driven by the
	 * account-switch screen.
	 */
	@Override
	public void reLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "relogin");
		// The logout notice is sent before the switch screen opens, so listeners hear it even if
		// the switch then fails or returns no user.
		if (proxy.logoutListener != null) {//判断是否注册了登出监听
			proxy.logoutListener.onLogout("success");
		}
		Matrix.invokeSwitchAccountActivity(activity, new DispatcherCallback() {
			
			@Override
			public void onFinish(String code, String desc, String userId) {
				if (code != null && !code.equals("")) {
					BeldelinProxyStubImpl4kuaikan.this.userId = code;
					final String AppId = String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
					final long timestamp = System.currentTimeMillis() / 1000;
					final String Appkey = proxy.getMetaData().getString("Beldelin.kuaikan.appKey");
					final String paramsstr = String.format("%s%s%s%s", AppId,
							code, timestamp, Appkey);
					final String token = BeldelinUtil.md5(paramsstr);
					
					List<String> list = new ArrayList<String>();
					list.add("appId\":\"" + AppId);
					list.add("userId\":\"" + code);
					list.add("time\":\"" + timestamp);
					list.add("token\":\"" + token);

					String checkSign = BeldelinUtil.listToJson(list);
					BeldelinUtil.logd("checkSign", checkSign);
					
					final String chcode="kuaikan";
					
					BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
					Beldelin.thirdPartyLogin(activity, checkSign, chcode, Beldelin.isDebug(), new Beldelin.RegistListener(){

						@Override
						public void onComplete(int code, String msg, BeldelinEntity data) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(code, msg, data);
						}
						
					});
				}else{
					listener.onComplete(-103, "登陆失败", null);
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "exit");
        // No exit dialog is shown here; the caller is told to handle exit itself.
        callback.onNodialog();
	}


	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Results are only logged and not forwarded to Matrix.
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onActivityResult: requestCode=" + requestCode + ",resultCode="
                + resultCode + ",data=" + data);
	}

}
