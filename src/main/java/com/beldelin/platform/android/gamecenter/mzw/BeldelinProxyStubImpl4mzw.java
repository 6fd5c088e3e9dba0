/*
 * Connects the Beldelin proxy stub to the Mzw SDK. init shows an optional splash, checks the
 * network and initializes the SDK. Login is handed to LoginRunnable and MzwLoginResultHandler.
 * purchase first gets an order id from Beldelin and then pays through the SDK. init stores the
 * shared BeldelinProxy in proxy and reads autoLogin from its metadata; the pay callback and the
 * login handler both read these fields, so init must run first. The lifecycle hooks only log,
 * except onDestroy, which also releases the SDK controller.
 */
package com.beldelin.platform.android.gamecenter.mzw;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;
import com.muzhiwan.sdk.core.MzwSdkController;
import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the Beldelin proxy stub to the Mzw SDK. autoLogin starts true and only the
 * "Beldelin.autoLogin" metadata flag can turn it off; it decides whether a logout restarts login.
 */
public class BeldelinProxyStubImpl4mzw implements BeldelinProxyStub {
	/**
	 * Null until init assigns it; the pay callback and MzwLoginResultHandler both dereference it.
	 */
	BeldelinProxy proxy;
	boolean autoLogin = true;

	@Override
	public void init(final Activity activity,final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "init");
		// Without the key the default true is kept, since getBoolean is read only when the key is
		// present.
		if(proxy.getMetaData().containsKey("Beldelin.autoLogin")){
			autoLogin = proxy.getMetaData().getBoolean("Beldelin.autoLogin");
		}
		
		// getIdentifier returns 0 when no drawable of that name exists in the app package, and the
		// splashId > 0 check below relies on that to skip the splash.
		int splashId = activity.getResources().getIdentifier("landscape", "drawable",activity.getPackageName());
		int splashIdp = activity.getResources().getIdentifier("vertical", "drawable",activity.getPackageName());
		// Every orientation other than landscape, including portrait and undefined, uses the
		// "vertical" drawable.
		if(activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
			splashId = splashIdp;
		
		if (splashId > 0) {
			final Dialog splashDialog = new Dialog (activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			splashDialog.setOwnerActivity (activity);
			
				ImageView splashImageView = new ImageView (activity);
				splashImageView.setBackgroundResource (splashId);
				splashDialog.setContentView (splashImageView);
			
			splashDialog.show ();    		
			
			// This Handler is bound to the calling thread's Looper; the empty message sent below
			// dismisses the splash 4000 ms after it is shown, whatever the state of SDK init.
			final Handler handler = new Handler () {
				@Override
				public final void handleMessage (final Message message) {
					super.handleMessage (message);
					splashDialog.dismiss ();
				}
			};
			handler.sendEmptyMessageDelayed (0, 4000);
		}
	 
		// Mzw SDK orientation: 2 = landscape, 1 = portrait
		int orientation = proxy.getMetaData().getBoolean("Beldelin.mzw.isLandScape") ? 2 : 1;
		
		// With no network the SDK is never initialized: the callback gets failure at once, and
		// both dialog buttons end the process.
		if (BeldelinUtil.isNetworkAvailable(activity)) {
			BeldelinToastUtil.showProgressDialog(activity, "", "正在初始化资源");
			MzwSdkController.getInstance().init(activity, orientation, new MzwInitCallback() {

				@Override
				public void onResult(int code, String msg) {
					BeldelinToastUtil.hideProgressDialog();
					// Only code 1 counts as success and reports 0 with the code as payload; every
					// other code, including the logged -1 and 5, falls through to the -1 failure.
					if(code ==1){
						callback.onComplete(0, code);
						return;
					}else if(-1 == code || 5 == code){
						BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "支付状态：" + code);
					}
					callback.onComplete(-1, "初始化失败");
				}

			});
		} else {
			callback.onComplete(-1, "初始化失败");
			BeldelinDialog mBeldelinDlg = new BeldelinDialog(activity);
			mBeldelinDlg.setTitle("网络未连接,请设置网络");
			mBeldelinDlg.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens system settings and then exits the process, so the app has to be
					// started again after the network is set up.
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					activity.startActivity(intent);
					System.exit(0);
				}
			});
			mBeldelinDlg.setNegativeButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			mBeldelinDlg.show();
		}
	}

	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "login");
		// The SDK login itself is started in LoginRunnable.run on the UI thread, and its result
		// arrives in MzwLoginResultHandler.
		activity.runOnUiThread(new LoginRunnable(this, activity, listener));
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "relogin");
		// Only logs out through the SDK and never calls listener; in this code, login restarts
		// only from MzwLoginResultHandler's code 6 branch when autoLogin is true.
		MzwSdkController.getInstance().doLogout();
	}

	@Override
	public void purchase(final Activity activity,final String productName, final int price,final int gameCoins,final String extra,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "purchase:" + productName + ","+ price + "," + gameCoins + "," + extra);
		Beldelin.prepareSingleChannelPurchase(activity, extra,listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The progress dialog shown above is hidden first in the order callback, on success and
		// failure alike.
		Beldelin.getOrder("mzw", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int resultCode, String message,BeldelinDataEntity data) {	
				BeldelinToastUtil.hideProgressDialog();
				if (resultCode == 0) {
					String orderId = null;
					try {
						JSONObject obj = BeldelinUtil.parseJson(data.getData());
						// A missing order_id throws JSONException and ends the purchase with -1
						// before any SDK call is made.
						orderId = obj.getString("order_id");
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
					final String order = orderId;
					// doPay runs on the UI thread, like the SDK login, not directly inside the
					// order callback.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							MzwOrder orderInfo = new MzwOrder();
							orderInfo.setProductname(productName);
							// Integer division: a price of 650 becomes 6, and 99 becomes 0.
							orderInfo.setMoney(price/100);
							// The Beldelin order id is sent as the Mzw extern field and is also what
							// purchaseListener receives on success.
							orderInfo.setExtern(order);
							MzwSdkController.getInstance().doPay(orderInfo, new MzwPayCallback() {
								
								@Override
								public void onResult(int code, MzwOrder result) {
									BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "doPay onResult code:"+code+":order:"+result);
									// On code 1 the global purchaseListener, if set, gets 0 with
									// the Beldelin order id before the per-call listener gets 0;
									// any other code yields -2.
									if(code==1){
										if(proxy.purchaseListener != null){
											proxy.purchaseListener.onComplete(0, order);
										}
										listener.onComplete(0, "mzw onPaymentCompleted");
									}else{
										listener.onComplete(-2, "mzw onPayment Faild");
									}
								}
							}); 
						}
					});
				} else {
					// A failed order request shows the returned message and passes its result code
					// on unchanged.
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(resultCode, message);
				}

			}
		});
	}
	@Override
	public void purchase(Activity activity, String currencyName, String productName, int price, int gameCoins,
			String extra, Beldelin.PurchaseDialogListener listener) {
		// currencyName is dropped, so this behaves exactly like the six-argument purchase.
		purchase(activity, productName, price, gameCoins, extra, listener);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "exit");
		// No exit dialog is shown here; onNodialog is called at once.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onRestart");
	}
	
	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onDestroy");
		MzwSdkController.getInstance().destory();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onActivityResult: requestCode=" + requestCode + ",resultCode="	+ resultCode + ",data=" + data);		
	}
}
