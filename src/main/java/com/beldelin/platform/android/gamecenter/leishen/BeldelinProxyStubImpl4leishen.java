/*
 * Connects the Beldelin proxy interface to RSDKPlatform. init reads keys from the proxy metadata
 * and must run first, because it sets kp and mRSDKPlatform, which later calls use. doLogin
 * registers one RSDK login listener that handles both first login and account-switch results, and
 * forwards a successful RSDK login to Beldelin.thirdPartyLogin. submitRoleInfo caches the role
 * fields and builds the AnalyticsInfo that purchase later fills with order data. Every purchase
 * first gets an order id from the Beldelin server, then pays through RSDK on the UI thread.
 */
package com.beldelin.platform.android.gamecenter.leishen;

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
import com.rsdk.framework.controller.ExitListener;
import com.rsdk.framework.controller.InitListener;
import com.rsdk.framework.controller.LoginListener;
import com.rsdk.framework.controller.PayListener;
import com.rsdk.framework.controller.impl.RSDKPlatform;
import com.rsdk.framework.controller.info.AnalyticsInfo;
import com.rsdk.framework.controller.info.ProductInfo;
import com.rsdk.framework.controller.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Bridges the Beldelin proxy calls to RSDKPlatform. Role fields stay empty until submitRoleInfo
 * fills them.
 */
public class BeldelinProxyStubImpl4leishen implements BeldelinProxyStub {

	/**
	 * Assigned only in init; exit uses this reference, while the other calls fetch
	 * RSDKPlatform.getInstance() each time.
	 */
	private RSDKPlatform mRSDKPlatform;
	BeldelinProxy kp;
	boolean debug = false;
	/**
	 * Role fields start empty and keep their last value, so a purchase made before submitRoleInfo
	 * sends empty role data.
	 */
	String roleid = "";
	String rolelevel = "";
	String rolename = "";
	String rolevip = "";
	/**
	 * Set from the RSDK user id on login success and copied into the analytics record by
	 * submitRoleInfo.
	 */
	String accountid = "";
	private Beldelin.LoginListener listener2;
	/**
	 * Created only by submitRoleInfo, so submitRoleInfo must have run before purchase, which
	 * writes order data into it.
	 */
	AnalyticsInfo analyticsInfo;
	/**
	 * Kept because purchase appends it to every order's private data.
	 */
	String leishenappKey;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback listener) {
		kp = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "init");
		// The debug flag is passed on to Beldelin.thirdPartyLogin during login.
		debug = kp.getMetaData().getBoolean("Beldelin.debugMode");

		mRSDKPlatform = RSDKPlatform.getInstance();
		leishenappKey = kp.getMetaData().getString("Beldelin.leishen.appKey");
		String appSecret = kp.getMetaData().getString("Beldelin.leishen.appSecret");
		String privateKey = kp.getMetaData().getString("Beldelin.leishen.privateKey");
		mRSDKPlatform.init(activity, leishenappKey, appSecret, privateKey, new InitListener() {

			@Override
			public void onInitSuccess(String arg0) {
				// Only result codes 0 and -1 reach the caller; the RSDK message argument is
				// dropped.
				listener.onComplete(0, "finish");
			}

			@Override
			public void onInitFail(String arg0) {
				listener.onComplete(-1, "failed");
			}
		});
	}

	
	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "login");
		listener2=listener;
		// This one listener also receives the outcome of accountSwitch started by reLogin, which
		// is why it handles the switch callbacks below.
		mRSDKPlatform.login("", new LoginListener() {

			@Override
			public void onLoginSuccess(final UserInfo userInfo) {

				accountid = userInfo.getUserId();
				List<String> data = new ArrayList<String>();
				// Each entry holds a key and its value joined by the quote-colon-quote separator,
				// which is the form passed to BeldelinUtil.listToJson here.
				data.add("uid\":\"" + accountid);
				data.add("token\":\"" + userInfo.getToken());
				String sign = BeldelinUtil.listToJson(data);
				// The RSDK uid and token are checked by the Beldelin server under the "leishen"
				// channel; the caller's listener gets that server result, not the RSDK one.
				Beldelin.thirdPartyLogin(activity, sign, "leishen", debug, new Beldelin.RegistListener() {

					@Override
					public void onComplete(int val, String message, BeldelinEntity entity) {
						listener.onComplete(val, message, entity);
						// The tool bar is shown after the Beldelin login returns, whatever its
						// result code.
						RSDKPlatform.getInstance().showToolBar(1);
					}
				});
			}

			@Override
			public void onLoginFail(String arg0) {
				if (listener != null) {
					// Failure and cancel use distinct codes, -101 and -102, so the caller can tell
					// them apart; both pass a null entity.
					listener.onComplete(-101, "登录失败", null);
				}
			}

			@Override
			public void onLoginCancel(String arg0) {
				if (listener != null) {
					listener.onComplete(-102, "取消登录", null);
				}
			}

			@Override
			public void onAccountSwitchSuccess(String arg0) {
				// A successful switch hides the tool bar and is reported through the proxy's
				// logout listener, so the game treats it as a logout and logs in again.
				RSDKPlatform.getInstance().hideToolBar();
				if (kp.logoutListener != null) {
					kp.logoutListener.onLogout("success");
				}
			}

			@Override
			public void onAccountSwitchFail(String arg0) {
				if (kp.logoutListener != null) {
					kp.logoutListener.onLogout("failed");
				}
			}

			@Override
			public void onAccountSwitchCancel(String arg0) {
				if (kp.logoutListener != null) {
					kp.logoutListener.onLogout("cancle");
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "logout");
		// Only starts the switch; the result arrives through the LoginListener registered in
		// doLogin.
		RSDKPlatform.getInstance().accountSwitch();
	}

	@Override
	public void purchase(final Activity activity, final String productId, final int price, final int priceRatio,
			final String subject, final Beldelin.PurchaseDialogListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4leishen",
				"purchase:" + productId + "," + price + "," + priceRatio + "," + subject);
		// The order id comes from the Beldelin server before RSDK payment starts; a nonzero val
		// skips payment and passes val and message straight to the caller.
		Beldelin.getOrder("leishen", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(final int val, final String message, final BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (val == 0) {
					String data = entity.getData();
					try {
						// A response without an order_id field lands in the JSONException branch
						// and reports -1 to the caller.
						final String trader = BeldelinUtil.parseJson(data).getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Integer division turns price into whole units and drops any
								// remainder, e.g. price 650 gives 6; with priceRatio 1, the coin
								// count is then "6".
								int leishenprice = price / 100;
								ProductInfo info = new ProductInfo();
								info.setPrice(String.valueOf(leishenprice));
								info.setProductName(productId);
								// The product id sent to RSDK is the unit price, not productId;
								// productId goes into the product name instead.
								info.setProductId(String.valueOf(leishenprice));
								info.setCoinNum(leishenprice / priceRatio + "");
								info.setProductCount("1");
								String productType = "";
								// Product type stays an empty string when the metadata key is
								// absent.
								if (kp.getMetaData().containsKey("Beldelin.leishen.productName")) {
									productType = kp.getMetaData().getString("Beldelin.leishen.productName");
								}
								info.setProductType(productType);

								info.setZoneId(Beldelin.getServerId());
								info.setGameUserId(roleid);
								info.setRoleUserName(rolename);
								info.setRoleLevel(rolelevel);
								info.setRoleVipLevel(rolevip);
								info.setCurrency("CNY");
								// Private data is the order id, three underscores, then the app
								// key, e.g. order A1 gives "A1___" followed by the key.
								info.setPrivateData(trader + "___" + leishenappKey);

								// These order fields are written into the AnalyticsInfo that the
								// last submitRoleInfo built, so its role data is reused here.
								analyticsInfo.setOrderID(trader);
								analyticsInfo.setPrice(String.valueOf(leishenprice));
								analyticsInfo.setProductCount("1");
								analyticsInfo.setCoinNum(leishenprice / priceRatio + "");
								analyticsInfo.setProductType(productType);
								analyticsInfo.setCurrency("CNY");

								RSDKPlatform.getInstance().pay(info, new PayListener() {

									@Override
									public void onPaySuccess(String arg0) {
										BeldelinUtil.logd("KunlunProxyStubImpl4leishen", arg0);
										listener.onComplete(0, arg0);
										// Payment analytics are sent only after a successful
										// payment, after the caller has been told.
										RSDKPlatform.getInstance().payAnalytics(analyticsInfo);

									}

									@Override
									public void onPayFail(String arg0) {
										BeldelinUtil.logd("KunlunProxyStubImpl4leishen", arg0);
										listener.onComplete(-1, "failed");
									}

									@Override
									public void onPayCancel(String arg0) {
										BeldelinUtil.logd("KunlunProxyStubImpl4leishen", arg0);
										// The caller sees 0 for success, -1 for failure and -2 for
										// cancel.
										listener.onComplete(-2, "cancle");
									}
								});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(val, message);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String productName, String productId, int price, int priceRatio,
			String subject, Beldelin.PurchaseDialogListener listener) {
		// productName is ignored; this overload forwards to the six-argument purchase.
		purchase(activity, productId, price, priceRatio, subject, listener);
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {

		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "submitRoleInfo");

		if (bundle.containsKey("roleId")) {
			// Each role field changes only when its key is present, so a partial bundle keeps the
			// earlier values.
			roleid = bundle.getString("roleId");
		}
		if (bundle.containsKey("roleName")) {
			rolename = bundle.getString("roleName");
		}
		if (bundle.containsKey("roleLevel")) {
			rolelevel = bundle.getString("roleLevel");
		}
		if (bundle.containsKey("vipLevel")) {
			rolevip = bundle.getString("vipLevel");
		}
		String createTime = "";
		if (bundle.containsKey("roleCTime")) {
			// roleCTime is read as a long and sent as its decimal string; without the key, the
			// registration timestamp is empty.
			createTime = String.valueOf(bundle.getLong("roleCTime"));
		}

		// A new record replaces the old one on each call, so order fields from an earlier purchase
		// are discarded.
		analyticsInfo = new AnalyticsInfo();
		analyticsInfo.setPlatformUserID(accountid);                     
		analyticsInfo.setGameUserID(roleid);                            
		analyticsInfo.setGameUserName(rolename);                       
		analyticsInfo.setRoleLevel(rolelevel);                         
		analyticsInfo.setRoleVipLevel(rolevip);                        
		analyticsInfo.setZoneID(Beldelin.getServerId());                  
		// The zone name is "s" plus the server id, e.g. server 3 gives "s3".
		analyticsInfo.setZoneName("s" + Beldelin.getServerId());                  
		analyticsInfo.setRegistTimestamp(createTime);


		// Without submitType the data goes to login analytics; "upgrade" goes to update analytics;
		// any other value goes to register analytics.
		if (!bundle.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4leishen","beldelin err："+ "please set SUBMIT_TYPE");
			RSDKPlatform.getInstance().loginAnalytics(analyticsInfo);
		} else {
			if("upgrade".equals(bundle.getString("submitType"))) {
				RSDKPlatform.getInstance().updateAnalytics(analyticsInfo);
			} else {
				RSDKPlatform.getInstance().registAnalytics(analyticsInfo);
			}
		}
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "exit");
		// onSdkExit maps to onComplete and onGameExit to onNodialog, so the game knows whether the
		// SDK showed its own exit dialog.
		mRSDKPlatform.exit(new ExitListener() {

			@Override
			public void onSdkExit() {
				callback.onComplete();
			}

			@Override
			public void onGameExit() {
				callback.onNodialog();
			}
		});
		// Runs right after the exit request, without waiting for either exit callback.
		RSDKPlatform.getInstance().hideToolBar();
	}

	@Override
	public void onCreate(Application application) {
		// Nothing is forwarded to RSDK at application creation; setup happens in init.
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onStop");		
		// Each lifecycle hook below forwards the matching activity event to the RSDK singleton,
		// which needs these events to keep its own state.
		RSDKPlatform.getInstance().onStop();
	}
	
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onResume");
		RSDKPlatform.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onPause");
		RSDKPlatform.getInstance().onPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onRestart");
		RSDKPlatform.getInstance().onRestart();
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onDestroy");
		RSDKPlatform.getInstance().onDestory();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen","onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		// All request codes go to RSDK without filtering, so results from the platform's own
		// activities reach it.
		RSDKPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onNewIntent");
		RSDKPlatform.getInstance().onNewIntent(intent);
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4leishen", "onStart");
		RSDKPlatform.getInstance().onStart();
	}

}
