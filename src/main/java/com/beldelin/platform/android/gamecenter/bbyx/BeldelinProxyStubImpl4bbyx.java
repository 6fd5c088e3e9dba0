/*
 * Adapts the Beldelin platform interface to YTSDKManager. init gets the SDK instance and may show
 * a splash image. doLogin runs the SDK login and exchanges its member id and token for a Beldelin
 * session through thirdPartyLogin. purchase asks Beldelin for an order id before opening the SDK
 * payment screen. init must run first, since it sets the beldelinProxy and sdkManager fields the
 * other methods use, and lifecycle callbacks hide or show the SDK float view and release the SDK
 * on destroy.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.beldelin.platform.android.Beldelin;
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

/**
 * Bridges Beldelin calls to YTSDKManager for the huahua channel.
 */
public class BeldelinProxyStubImpl4bbyx implements BeldelinProxyStub{
	/**
	 * Shared proxy instance, set in init; doLogin reads its metadata and reLogin reads its
	 * logoutListener.
	 */
	private BeldelinProxy beldelinProxy;

	YTSDKManager sdkManager;

	/**
	 * Last role id stored by submitRoleInfo; it stays null until that call, and purchase passes it
	 * to showPay as the user id.
	 */
	String roleId;

	@Override
	public void init(final Activity activity, Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd(this.getClass().getSimpleName(), "init");

		sdkManager = YTSDKManager.getInstance(activity);

		// getIdentifier returns 0 when the drawable is missing, and the check below uses that to
		// skip the splash.
		int drawableId = activity.getResources().getIdentifier("landscape", "drawable", activity.getPackageName());
		int drawableId1 = activity.getResources().getIdentifier("vertical", "drawable", activity.getPackageName());
		Resources res = activity.getResources();
		Configuration config = res.getConfiguration();
		int orientation = config.orientation;
		// Any orientation other than landscape, including portrait or undefined, uses the vertical
		// image.
		if(orientation != Configuration.ORIENTATION_LANDSCAPE){
			drawableId = drawableId1;
		}
		if(drawableId > 0){
			// splash image shown for two seconds
			final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.setOwnerActivity(activity);
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(drawableId);
			((Dialog)dialog).setContentView(imageView);
			dialog.show();
			// This Handler binds to the calling thread's looper, so the dismiss runs on that
			// thread after the delay.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					dialog.dismiss();

				}
			};
			handler.sendEmptyMessageDelayed(0, 2000);
		}
		// Completion is reported at once with code 0, without waiting for the splash to close.
		initCallback.onComplete(0, "初始化完成");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "login");

		// Both values come from the proxy's metadata, so doLogin needs init to have set
		// beldelinProxy.
		boolean isShowQuikLogin = beldelinProxy.getMetaData().getBoolean("Beldelin.bbyx.isShowQuikLogin");
		final int appId = beldelinProxy.getMetaData().getInt("HS_APPID");
		sdkManager.showLogin(activity, isShowQuikLogin, new OnLoginListener() {
			@Override
			public void loginSuccess(LogincallBack logincallBack) {
				final String memId = logincallBack.mem_id;
				String userToken = logincallBack.user_token;
				
				List<String> list = new ArrayList<String>();
				// Each entry already holds the key, the quote-colon-quote separator and the value,
				// so listToJson receives pre-joined key/value fragments.
				list.add("appid\":\""+appId);
				list.add("uid\":\""+memId);
				list.add("token\":\""+userToken);
				
				final String ext_data= BeldelinUtil.listToJson(list);
				Beldelin.thirdPartyLogin(activity, ext_data, "huahua", Beldelin.isDebug(), 
						new Beldelin.RegistListener() {
					@Override
					public void onComplete(int resultCode,
							String errorMsg, BeldelinEntity beldelinEntity) {
						
						// The game's listener gets the Beldelin result unchanged, and the float
						// view is shown only on code 0.
						listener.onComplete(resultCode, errorMsg, beldelinEntity);
						if (resultCode == 0) {
							//开启floatView
							sdkManager.showFloatView();
						}
					
					}
				});
			}
			@Override
			public void loginError(LoginErrorMsg loginErrorMsg) {
				// SDK login errors skip thirdPartyLogin and pass the SDK's own code and message
				// with a null entity.
				listener.onComplete(loginErrorMsg.code, loginErrorMsg.msg, null);
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "relogin");
	
		// The game is told of a logout before the new login starts, so it can drop the old
		// session.
		if(beldelinProxy.logoutListener != null){
			beldelinProxy.logoutListener.onLogout("reLogin");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int amount, final int count,
					final String extra, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "purchase:" +
				productName + "," + amount + "," + count + "," + extra);
		// The progress dialog opened here is closed by hideProgressDialog at the start of the
		// order callback, whatever the outcome.
		Beldelin.prepareSingleChannelPurchase(activity,extra,listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("huahua", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int resultCode, String errorMsg,BeldelinDataEntity beldelinDataEntity) {
				BeldelinToastUtil.hideProgressDialog();
				// Codes reaching the listener are getOrder's own code on failure, -1 when order_id
				// cannot be read, and 0 or -2 later from doPay.
				if (resultCode == 0) {
					String notifyStr = beldelinDataEntity.getData();
					final String orderId;

					try {
						JSONObject json = BeldelinUtil.parseJson(notifyStr);
						orderId = json.getString("order_id");

						// showPay is posted to the UI thread, since nothing here fixes which
						// thread the order callback runs on.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// amount is in cents
								float pAmount=amount/100.0f;
								// Rounds to whole units: 1999 cents gives 19.99 and then 20, 149
								// gives 1, and 50 gives 0.5, which Math.round turns into 1.
								int price=Math.round(pAmount);
								// roleId becomes the user id and the rounded price is passed as
								// text. productName fills both game names, the prop id is empty,
								// and the Beldelin order id is the outside order.
								doPay(activity, roleId, price+"", Beldelin.getServerId(), productName, productName, "", orderId, listener);
							}
						});
					} catch (JSONException e) {
						System.out.println(e.getMessage());
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, errorMsg);
					listener.onComplete(resultCode, errorMsg);
				}
			}
		});
		
	}

	@Override
	public void purchase(final Activity activity, String serverId, final String productName, final int amount, final int count,
					final String extra, final Beldelin.PurchaseDialogListener listener){

		// The serverId argument is not used; the order always carries Beldelin.getServerId().
		purchase(activity, productName, amount, count, extra, listener);
	}

	public void submitRoleInfo(Activity activity, Bundle bundleData) {
		bundleData.containsKey("roleId");
		// Keeps the role id for later purchases; getString yields null when the key is absent.
		roleId = bundleData.getString("roleId");
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "exit");

		// Returns exit handling to the game through onNodialog, with no channel SDK call.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		// The float view is removed on stop and shown again in onResume.
		sdkManager.removeFloatView();
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		sdkManager.showFloatView();
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onRestart");
	}

	@Override
	public void onDestroy(Activity activity){
		sdkManager.recycle();
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onDestroy");
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {
		BeldelinUtil.logd(this.getClass().getSimpleName(), "onActivityResult: requestCode=" + requestCode +
				",resultCode=" + resultCode + ",data=" + data);

	}

	/**
	 * Opens the SDK payment screen and maps its outcome onto the purchase listener. Success gives
	 * 0 with the SDK message, and any payment error gives -2 with the error message.
	 */
	private void doPay(Activity activity, String userId, String amount, String serverId, String gameName, String gameShowName, String propId, String outOrder, final Beldelin.PurchaseDialogListener listener){
		BeldelinUtil.logd(this.getClass().getSimpleName(), "doPay");
		sdkManager.showPay(activity, userId, amount, serverId, gameName, gameShowName, propId, outOrder, new OnPaymentListener() {

			@Override
			public void paymentSuccess(PaymentCallbackInfo paybackInfo) {
				BeldelinUtil.logd(BeldelinProxyStubImpl4bbyx.this.getClass().getSimpleName(), paybackInfo.msg);
				listener.onComplete(0, paybackInfo.msg);
			}

			@Override
			public void paymentError(PaymentErrorMsg msg) {
				BeldelinUtil.logd(BeldelinProxyStubImpl4bbyx.this.getClass().getSimpleName(), msg.msg);
				listener.onComplete(-2, msg.msg);
			}

		});
	}

}
