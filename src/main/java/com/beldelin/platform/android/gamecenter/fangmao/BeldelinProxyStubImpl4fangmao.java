/*
 * Adapts the Beldelin platform's login, relogin and purchase calls to the GZCubeCat SDK singleton.
 * init must run first: it stores the shared BeldelinProxy and the Activity that later callbacks
 * reuse, and registers the SDK with an app id taken from metadata. A login passes the SDK token to
 * Beldelin.thirdPartyLogin. A purchase fetches a server order, then posts a PaymentRunnable to the
 * UI thread to open the payment view. Results reach callers through the listeners passed in, with
 * -101 when the SDK login view is closed or a payment fails.
 */
package com.beldelin.platform.android.gamecenter.fangmao;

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
import com.zecek.gzcubecatlib.GZCubeCat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin platform calls to the GZCubeCat SDK; the lifecycle hooks only log.
 */
public class BeldelinProxyStubImpl4fangmao implements BeldelinProxyStub {

	/**
	 * Shared platform proxy, set only in init. PaymentRunnable reads its purchaseListener and
	 * reLogin reads its logoutListener, so both depend on init having run.
	 */
	BeldelinProxy proxy;
	private Activity activity;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		this.activity = activity;
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "init");

		// If the metadata lookup yields null, String.valueOf hands the text "null" to registerApp
		// instead of throwing.
		String wxAppId = String.valueOf(proxy.getMetaData().get(
				"Beldelin.wxAppId"));

		GZCubeCat.sharedInstance().registerApp(activity, wxAppId);

		// Reports success (0) as soon as registration is requested; no SDK result is awaited.
		callback.onComplete(0, "init finish");
	}

	@Override
	public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "login");

		GZCubeCat.sharedInstance().openLoginView(new GZCubeCat.LoginViewCallBack() {
			
			@Override
			public void onLoginViewClose(int code) {
				BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "code:"+code+";Msg:login view close");
				// Closing the login view ends the login with -101; the SDK close code appears only
				// in the message.
				listener.onComplete(-101,
						"login close:"+code, null);
			}
			
			@Override
			public void onLoginOver(String token) {
				BeldelinUtil.logd("KunlunProxyStubImpl4fangmao",
						"token:***");

				// the login uses the activity registered in init, not the one passed to doLogin
				Activity initActivity = BeldelinProxyStubImpl4fangmao.this.activity;
				List<String> params = new ArrayList<String>();
				// Each entry holds key, separator and value in one string, e.g.
				// appId":"com.example.game, and BeldelinUtil.listToJson builds the request body
				// from them.
				params.add("appId\":\"" + initActivity.getPackageName());
				params.add("token\":\"" + token);
				String requestData = BeldelinUtil.listToJson(params);

				// The platform's third-party login result is passed to the caller unchanged, after
				// any progress dialog is hidden.
				Beldelin.thirdPartyLogin(initActivity, requestData, "fangmao",
						Beldelin.isDebug(), new Beldelin.RegistListener() {

							@Override
							public void onComplete(int errCode, String msg,
									BeldelinEntity data) {
								BeldelinToastUtil.hideProgressDialog();
								listener.onComplete(errCode, msg, data);
							}
						});
			}
		});
	}
	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener){
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "relogin");

		GZCubeCat.sharedInstance().openUserCenterView(new GZCubeCat.UserCenterViewCallBack() {
			
			@Override
			public void onUserLogout() {
				// A user who logs out in the user center is reported to the proxy's logout
				// listener, if one is set, and is then shown the login view again. Because the
				// same listener is reused, the reLogin caller receives the new login's result.
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("success");
				}
				doLogin(activity, listener);
			}
			
			@Override
			public void onUserCenterViewClose() {
				BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "userVenterView close");
			}
		});
				
	}
	@Override
	public void purchase(Activity activity, String productId, final int amount,
			int count, String callbackInfo, Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "purchase:" + productId
				+ "," + amount + "," + count + "," + callbackInfo);

		// Registers callbackInfo and the listener with the platform before the order is requested;
		// count is only logged.
		Beldelin.prepareSingleChannelPurchase(activity, callbackInfo, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		final Beldelin.PurchaseDialogListener purchaseListener = listener;
		final Activity currentActivity = activity;
		final String product = productId;
		// The order request completes asynchronously; the progress dialog shown above stays up
		// until this callback hides it, which it does first on every path.
		Beldelin.getOrder("fangmao", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int errCode, String msg,
					BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (errCode == 0) {
					String requestData = data.getData();
					JSONObject jsonObject;
					try {
						jsonObject = BeldelinUtil.parseJson(requestData);
						// The platform order id gets the package name as a suffix, e.g. order_id
						// 123 in com.example.game gives 123___com.example.game. This composite id
						// goes to the payment view and to the success report.
						String orderId = jsonObject.getString("order_id")
								+ "___" + currentActivity.getPackageName();
						// runOnUiThread moves the SDK payment view onto the UI thread, whatever
						// thread delivers the order result.
						currentActivity.runOnUiThread(new PaymentRunnable(
								BeldelinProxyStubImpl4fangmao.this, amount,
								product, purchaseListener, orderId));
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(currentActivity, "生成订单失败，请稍后再试");
						// A response without a readable order_id fails the purchase with -1 and a
						// fixed message.
						purchaseListener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
				} else {
					BeldelinToastUtil.showMessage(currentActivity, msg);
					// Order errors reach the caller with the server's own code and message.
					purchaseListener.onComplete(errCode, msg);
				}
			}

		});
	}

	
	@Override
	public void purchase(Activity activity, String channel, String productId,
			int amount, int count, String callbackInfo,
			Beldelin.PurchaseDialogListener listener) {
		// The channel argument is ignored; every purchase uses the fixed order channel of the
		// other overload.
		this.purchase(activity, productId, amount, count, callbackInfo,
				listener);
	}
	
	/**
	 * Role data is not forwarded anywhere; the call is only logged.
	 */
	public void submitRoleInfo(Activity activity, Bundle bundle) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "submitRoleInfo");
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "exit");
		// Always answers with onNodialog, because this class shows no exit dialog of its own.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onCreate");

	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onStop");

	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onDestroy");

		
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao", "onNewIntent");

		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fangmao",
				"onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

}
