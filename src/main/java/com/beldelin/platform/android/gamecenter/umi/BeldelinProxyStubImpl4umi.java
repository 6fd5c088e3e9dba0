/*
 * Adapts the Umipay SDK to the BeldelinProxyStub interface so the game can start, log in, pay and
 * exit through it. init starts the SDK and registers one account listener, and every later login
 * or logout result arrives there. The login result is then passed to Beldelin.thirdPartyLogin,
 * which answers the LoginListener stored by doLogin or reLogin. purchase asks Beldelin for an
 * order id and then opens the Umipay pay view with the role fields that submitRoleInfo saved
 * earlier. The activity, listeners and role fields are kept as instance state that these callbacks
 * read.
 */
package com.beldelin.platform.android.gamecenter.umi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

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

import java.util.ArrayList;
import java.util.List;

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4umi implements BeldelinProxyStub{
	
	BeldelinProxy proxy;
	/**
	 * Replaced by every doLogin and reLogin call, so the login callback works on the activity
	 * passed most recently, not on the one given to init.
	 */
	Activity activity;
	/**
	 * Read by the account listener registered in init, so only a doLogin or reLogin call made
	 * before a login finishes decides who receives that result.
	 */
	LoginListener loginListener;
	PurchaseDialogListener purchaseListener;

	/**
	 * These four stay null until submitRoleInfo supplies them, and the pay view takes whatever
	 * values are held when it opens.
	 */
	String roleGrade;
	String roleId;
	String roleName;
	String serverId;
	/**
	 * Written from the order response on the network callback, then read on the UI thread when the
	 * pay view is built.
	 */
	String orderId;
	/**
	 * Reads the appId, appSecret and isTestMode entries from proxy metadata, so they have to be
	 * set before this is called.
	 */
	@Override
	public void init(final Activity activity, final initCallback callback) {
		this.proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "init");
		this.activity = activity;

		GameParamInfo gpi = new GameParamInfo();
		gpi.setAppId(proxy.getMetaData().getString("Beldelin.umi.appId"));
		gpi.setAppSecret(proxy.getMetaData().getString("Beldelin.umi.appSecret"));
		gpi.setTestMode(proxy.getMetaData().getBoolean("Beldelin.umi.isTestMode"));
		
		UmipaySDKManager.initSDK(activity, gpi, new InitCallbackListener() {
			@Override
			public void onSdkInitFinished(int resultCode, String desc) {
				// Only code 0 creates the float menu and reports completion. Any other code shows
				// the description and finishes the activity, and the init callback is never
				// called.
				if(resultCode == 0){
					UmipayFloatMenu.getInstance().create(activity);
					callback.onComplete(0, "finish");
				}else{
					BeldelinToastUtil.showMessage(activity, "初始化失败:" + desc);
					activity.finish();
				}
			}
		}, new AccountCallbackListener() {
			@Override
			public void onLogin(int resultCode, GameUserInfo userInfo) {
				// A success code with a null user is handled like a cancel, so the code below
				// always has an open id and a sign to use.
				if(resultCode == 0 && userInfo != null){
					UmipayFloatMenu.getInstance().show(BeldelinProxyStubImpl4umi.this.activity);
					// Each entry holds a key and a value joined by the quote-colon-quote separator
					// and leaves the outer quotes to BeldelinUtil.listToJson, so the appid entry
					// becomes appid":"<appId>.
					List<String> authData=new ArrayList<String>();
					authData.add("appid\":\""+proxy.getMetaData().getString("Beldelin.umi.appId"));
					authData.add("uid\":\""+ userInfo.getOpenId());
					authData.add("timestamp\":\""+ userInfo.getTimestamp_s());
					authData.add("token\":\""+ userInfo.getSign());
					String authdata=BeldelinUtil.listToJson(authData);
					BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4umi.this.activity, "", "加载中……");
					// The Umipay credentials are exchanged for a platform account under the
					// channel name "umi", and that result, not the raw SDK login, is what
					// loginListener receives.
					Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4umi.this.activity, authdata,"umi",Beldelin.isDebug(),new RegistListener() {
						
						@Override
						public void onComplete(int resultCode, String data, BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							BeldelinToastUtil.hideProgressDialog();
							if (loginListener != null) {
								loginListener.onComplete(resultCode, data, entity);
							}
						}
					});
				}else{
					// A cancelled or failed SDK login is reported as code -100 with a null entity.
					if (loginListener != null) {
						loginListener.onComplete(-100, "取消登陆", null);
					}
				}
			}
			
			@Override
			public void onLogout(int operateCode, Object object) {
				// Only operate code 0 is passed on as a logout, and other codes are ignored.
				if(operateCode == 0){
					if(proxy.logoutListener != null) {
						proxy.logoutListener.onLogout("success");
					}
				}
			}
		});
	}

	@Override
	public void doLogin(Activity activity, LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "login");
		this.activity = activity;
		this.loginListener = loginListener;
		UmipaySDKManager.showLoginView(activity);
	}

	/**
	 * Logs the SDK account out and reports the logout at once. It does not open the login view, so
	 * a new login needs a later doLogin or another login started from the SDK.
	 */
	@Override
	public void reLogin(Activity activity, LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "relogin");
		this.activity = activity;
		this.loginListener = loginListener;
		UmipaySDKManager.logoutAccount(activity, "logoutAccount");
		if(proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int amount, int price,
			String orderCp, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "purchase:" + productName + "," + amount + "," + price + "," + orderCp);

		// Gives the CP order id and listener to Beldelin before the order ext list is set and
		// getOrder is called.
		Beldelin.prepareSingleChannelPurchase(activity, orderCp, listener);
		
		List<String> payOrderExt=new ArrayList<String>();	
		payOrderExt.add("storeId\":\""+proxy.getMetaData().get("Beldelin.umi.storeId"));
		// amount is in cents and is divided as a double, so 600 gives the value 6.0 and 650 gives
		// 6.5.
		payOrderExt.add("orderAmount\":\""+Double.valueOf(amount).doubleValue()/100);		
		payOrderExt.add("orderTitle\":\""+productName);
		
		Beldelin.setPayOrderExt(payOrderExt);
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The progress dialog shown above is closed first thing in this callback, whether the
		// order succeeds or fails.
		Beldelin.getOrder("umi", new Beldelin.GetOrderListener(){
            public void onComplete(int resultCode, String msg, BeldelinDataEntity entity)
            {
                BeldelinToastUtil.hideProgressDialog();
                if (resultCode == 0) {
                    String ordertext = entity.getData();
                    try {
                        final JSONObject orderjson = BeldelinUtil.parseJson(ordertext);
                		orderId = orderjson.getString("order_id");
                		// The pay view is built on the UI thread because this order callback may
                		// arrive on another thread.
                		activity.runOnUiThread(new Runnable() {
    						
    						@Override
    						public void run() {
    							// the order id is taken once, the pay callback reports this one
    							final String tradeNo = orderId;
    							UmipaymentInfo payInfo = new UmipaymentInfo();
    							payInfo.setServiceType(1);
                    			// Integer division here, so 600 cents becomes 6 and 650 cents also
                    			// becomes 6.
                    			payInfo.setPayMoney(amount/100);
                    			payInfo.setDesc(productName);
                    			payInfo.setTradeno(tradeNo);
                    			payInfo.setRoleGrade(roleGrade);
                    			payInfo.setRoleId(roleId);
                    			payInfo.setRoleName(roleName);
                    			payInfo.setServerId(serverId);
                    			// Joins the trade number and the product id with three
                    			// underscores, for example "A1___p9".
                    			payInfo.setCustomInfo(tradeNo+"___"+Beldelin.getProductId());
                    			// Stored in the field so the pay callback below can reach the
                    			// listener.
                    			purchaseListener=listener;
                    			UmipaySDKManager.showPayView(activity, payInfo, new PayCallbackListener(){
									@Override
									public void onPay(int code) {
										//code 2充值成功
										if(code == 2){
											if (proxy.purchaseListener != null)
												proxy.purchaseListener.onComplete(0, tradeNo);
										}else{
											BeldelinToastUtil.showMessage(activity,"充值关闭");
										}
										// This runs for every pay code, after the branch above.
										if (purchaseListener != null) {
											purchaseListener.onComplete(0, "umi onPaymentCompleted");
										}
									}
                    			});
    						}
    					});
                    } catch (JSONException e) {
                    	// Reached when the order response has no order_id string or cannot be
                    	// parsed, and the pay view is never opened.
                    	BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
        				listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else
                {
                    // A failed order request passes its own code and message on to the caller
                    // unchanged.
                    BeldelinToastUtil.showMessage(activity, msg);
    				listener.onComplete(resultCode, msg);
                }
            }
        });
	}

	/**
	 * serverId is dropped and orderId is forwarded as the CP order id. The role server comes only
	 * from submitRoleInfo.
	 */
	@Override
	public void purchase(Activity activity, String serverId, String productName, int amount, int price,
			String orderId, PurchaseDialogListener listener) {
		purchase(activity, productName, amount, price, orderId, listener);
	}

	/**
	 * A missing key keeps the value saved before, and any value type is stored by its toString
	 * form.
	 */
	public void submitRoleInfo(Activity activity, Bundle data) {
		if (data.containsKey("roleGrade")) {
			roleGrade = data.get("roleGrade").toString();
		}
		if (data.containsKey("roleId")) {
			roleId = data.get("roleId").toString();
		}
		if (data.containsKey("roleName")) {
			roleName = data.get("roleName").toString();
		}
		if (data.containsKey("serverId")) {
			serverId = data.get("serverId").toString();
		}
	}

	@Override
	public void exit(Activity activity, final ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "exit");
		UmipaySDKManager.exitSDK(activity, new ExitDialogCallbackListener() {
			
			@Override
			public void onExit(int code) {
				// Only exit code 4 completes the callback. Every other code leaves the game
				// running and does not call back.
				switch (code) {
				case 4:
					callback.onComplete();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onDestroy");
		// Removes the float menu that init created once the SDK had started.
		UmipayFloatMenu.getInstance().cancel(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}
}
