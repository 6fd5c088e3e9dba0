/*
 * Bridges Beldelin's SDK calls to the iQiyi GamePlatform. init shows a splash image that matches
 * the screen orientation, then starts platform init with a PlatformInitListener, which registers
 * the login and payment listeners once init succeeds. doLogin, reLogin, purchase and exit each
 * store the caller's listener in a field before calling the platform, because the platform answers
 * later through that listener chain and not through a return value. submitRoleInfo records the
 * roleId that purchase later sends with each payment. The lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.iqiyi.sdk.platform.GamePlatform;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

/**
 * Adapter from the Beldelin proxy calls to the iQiyi GamePlatform. PlatformInitListener and its
 * listeners read these fields, so each field must be set before the platform reports back.
 */
public class BeldelinProxyStubImpl4pps implements BeldelinProxyStub {

	/**
	 * Assigned in init; the listener chain reads its metadata and its logoutListener.
	 */
	BeldelinProxy proxy;
	Beldelin.LoginListener loginListener;
	Beldelin.ExitCallback exitCallback;
	Beldelin.PurchaseDialogListener purchaseListener;
	GamePlatform platform;
	/**
	 * Stays null until submitRoleInfo runs, and purchase passes it to iqiyiPayment as it is.
	 */
	String roleId;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "init");
		// String.valueOf turns a missing metadata entry into the text "null" instead of throwing.
		String appid = String.valueOf(proxy.getMetaData().get("Beldelin.pps.appid"));
		platform = GamePlatform.getInstance();
		
		// getIdentifier returns 0 when no drawable has that name, and the resId>0 check below then
		// skips the splash.
		int resId = activity.getResources().getIdentifier("landscape", "drawable", activity.getPackageName());
		int resVertical = activity.getResources().getIdentifier("vertical", "drawable", activity.getPackageName());
		Configuration configuration = activity.getResources().getConfiguration();
		int ori = configuration.orientation;
		// Any orientation other than landscape, including undefined, uses the "vertical" image.
		if (ori != Configuration.ORIENTATION_LANDSCAPE) {
			resId = resVertical;
		}
		// show the splash image for two seconds
		if(resId>0) {
			final Dialog dialog = new Dialog(activity,16973841);
			dialog.setOwnerActivity(activity);
			ImageView iv = new ImageView(activity);
			iv.setBackgroundResource(resId);
			dialog.setContentView(iv);
			dialog.show();
			// A Handler built with no Looper argument binds to the current thread's Looper, so
			// init must run on a thread that has one, normally the UI thread.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					dialog.dismiss();
				}
			};
			// Platform init below starts at once and does not wait for the splash to close.
			handler.sendEmptyMessageDelayed(0, 2000);
		}
		
		// Passing this lets the listener chain read the fields that later calls set.
		platform.initPlatform(activity, appid, new PlatformInitListener(this, activity, callback));
	}

	@Override
	public void doLogin(Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "login");
		// Stored before the platform call because ThirdPartyLoginCallback reports the final login
		// result through this field.
		this.loginListener = loginListener;
		// platform is assigned only in init, so init must run first.
		platform.iqiyiUserLogin(activity);
	}
	
	/**
	 * Stores roleId for later payments and falls back to the Beldelin user id when the bundle has
	 * none. Any submitType other than "createRole", and a missing one, call enterGame. The service
	 * code is "ppsmobile_s" plus the server id, so server 3 gives "ppsmobile_s3".
	 */
	public void submitRoleInfo(final Activity activity,Bundle bundle) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "submitRoleInfo");
		// Reset on every call, so a roleId from an earlier bundle never carries over.
		roleId = Beldelin.getUserId();
		if(bundle.containsKey("roleId")) {
			roleId = bundle.getString("roleId");
		}
		if(bundle.containsKey("submitType")) {
			if("createRole".equals(bundle.getString("submitType"))) {
				platform.createRole(activity,"ppsmobile_s"+Beldelin.getServerId());
			}else {
				platform.enterGame(activity,"ppsmobile_s"+Beldelin.getServerId());
			}
		}else {
			BeldelinUtil.logd("KunlunProxyStubImpl4pps", "beldelin err：please set SUBMIT_TYPE");
			platform.enterGame(activity,"ppsmobile_s"+Beldelin.getServerId());
		}
	}
	
	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "logout");
		// Uses the same field as doLogin, so the next login result reaches this listener.
		this.loginListener = loginListener;
		platform.iqiyiChangeAccount(activity);
	}

	@Override
	public void purchase(final Activity activity, final String goodsName,final int price,final int count,String attachString, final Beldelin.PurchaseDialogListener purchaseListener) {
		// Overwrites any earlier listener, so payment results go only to the latest purchase's
		// listener.
		this.purchaseListener = purchaseListener;
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "purchase:"+goodsName+","+price+","+count+","+attachString);
		Beldelin.prepareSingleChannelPurchase(activity, attachString, purchaseListener);
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		Beldelin.getOrder("pps", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
					BeldelinToastUtil.hideProgressDialog();
					// Only code 0 leads to a payment. Any other code is shown to the user and
					// passed on unchanged.
					if (code == 0) {
						String json = data.getData();
						try {
							// A missing order_id or bad JSON takes the catch branch below and
							// reports -1.
							final String orderID = BeldelinUtil.parseJson(json).getString("order_id");
							// The payment call is posted to the activity's UI thread.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String serviceCode = "ppsmobile_s"+Beldelin.getServerId();
									// price is divided by 100 with integer division, so 650
									// becomes 6 and 99 becomes 0.
									platform.iqiyiPayment(activity, price/100, roleId, serviceCode, orderID);
								}
							});
						} catch (JSONException e) {
							BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
							purchaseListener.onComplete(-1,
									"生成订单失败，请稍后再试");
						}
					} else {
						BeldelinToastUtil.showMessage(activity,msg);
						purchaseListener.onComplete(code,
								msg);
					}
			}
		});
	}
	
	@Override
	public void purchase(Activity activity,String thirdChannelCode, String goodsDesc, int price, int count,String attachString, Beldelin.PurchaseDialogListener purchaseListener) {
		// thirdChannelCode is not used; the call goes to the other purchase overload.
		this.purchase(activity,goodsDesc, price, count,attachString, purchaseListener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "exit");
		// PpsLoginListener.exitGame calls this when the platform reports that the user left.
		this.exitCallback = callback;
		// Nothing is reported here; the exit result arrives later through the platform's exitGame
		// callback.
		platform.iqiyiUserLogout(activity);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onCreate");
	}
	
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onActivityResult: requestCode=" + requestCode + ",resultCode="+ resultCode + ",data=" + data);
	}

}
