/*
 * Connects the platform's channel interface to KSGameSdkManager. init registers a
 * JinshanSdkCallback; login, relogin and exit forward to the SDK and store listeners in
 * package-visible fields, which JinshanSdkCallback and RegistResultHandler read when the SDK
 * answers. purchase first fetches an order from the "jinshan" order service. It then starts the
 * SDK payment on the UI thread with that order id and sets isPaying, so the next onResume reports
 * the purchase as finished. Because all state lives in plain fields, init must run before the
 * other calls, and each new call overwrites the previous activity and listener.
 */
package com.beldelin.platform.android.gamecenter.jinshan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ijinshan.ksmglogin.manager.KSGameSdkManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4jinshan implements BeldelinProxyStub {

	BeldelinProxy proxy;
	
	Activity activity;
	Beldelin.LoginListener loginListener;
	Beldelin.ExitCallback exitCallback;
	private Beldelin.PurchaseDialogListener purchaseDialogListener;
	String orderId;

	public BeldelinProxyStubImpl4jinshan() {
	}



	@Override
	public void init(Activity activity,
			final Beldelin.initCallback callback) {
		// proxy is set before the SDK callback is created, because that callback dereferences
		// owner.proxy for its listeners and metadata.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "init");
		this.activity = activity;
		
		// sdk初始化
        KSGameSdkManager.getInstance().init(activity, new JinshanSdkCallback(this));

		// Success (code 0) is reported right after the SDK init call returns, without waiting for
		// any SDK result.
		callback.onComplete(0, "init finish");
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "login");
		this.activity = activity;
		this.loginListener = loginListener;
		// 登陆
		KSGameSdkManager.getInstance().login(activity);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "relogin");
		this.activity = activity;
		this.loginListener = loginListener;
        // Relogin only asks the SDK to log out. The new listener is stored so that any later
        // onLoginResult reports to it, while the logout itself comes back through
        // JinshanSdkCallback.onLogout.
        KSGameSdkManager.getInstance().logout(activity);
	}

	@Override
	public void purchase(final Activity activity, String productId, final int price,
			final int count, String desc, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "purchase:"+productId+","+price+","+count+","+desc);
		this.activity = activity;
		// This listener is kept for onResume, which is where the purchase is completed.
		purchaseDialogListener = listener;
		Beldelin.prepareSingleChannelPurchase(activity, desc, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("jinshan", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int resultCode, String message,
					BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (resultCode == 0) {
				    String dataString = data.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(dataString);
						// The order id is kept in a field so that onPayResult can hand it to the
						// proxy's purchase listener. A missing "order_id" key throws JSONException
						// and takes the failure branch below.
						orderId = jsonObject.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The price goes to the SDK as a decimal string, so 600 becomes
								// "600". The server id comes from Beldelin and the last argument
								// is empty.
								KSGameSdkManager.getInstance().pay(orderId, String.valueOf(price), Beldelin
										.getServerId(), "");
								// isPaying is set only after pay has been called, so a failed
								// order fetch never causes onResume to report completion.
								isPaying = true;
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						// A reply that cannot be parsed is reported as -1 together with the same
						// text shown in the toast.
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, message);
					// A non-zero code from the order service is passed to the listener unchanged.
					listener.onComplete(resultCode, message);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String currency, String productId,
			int price, int count, String desc,
			Beldelin.PurchaseDialogListener listener) {
		// currency is dropped; this channel prices everything through the same path.
		purchase(activity, productId, price, count, desc, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "exit");
		// The callback is stored so that JinshanSdkCallback.onQuitGame can call it once the SDK
		// confirms the quit.
		exitCallback = callback;
		KSGameSdkManager.getInstance().quit(activity);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onResume");
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onResume isPaying:"+isPaying);
		// The flag is cleared before notifying, so one pay call yields at most one completion
		// here. The code sent does not depend on the SDK's pay result, which travels separately
		// through onPayResult.
		if(isPaying){
			isPaying = false;
			if(purchaseDialogListener != null)
				purchaseDialogListener.onComplete(0, "jinshan payment onfinish");
		}
	}
	
	/**
	 * Written inside the pay Runnable and read in onResume.
	 */
	boolean isPaying = false;

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}

}
