/*
 * Implements the stub behind the SDK entry points. init reads the pay channel from the proxy's
 * metadata. doLogin wraps the caller's listener so that a finished login starts a repeating
 * identity-check poll. purchase may show a real-name dialog first, then routes to the purchase
 * call for the configured channel. The payChannel and beldelinProxy fields are set in init, so
 * init must run before login, purchase or the lifecycle hooks that test the channel. The onestore,
 * amazon and TwitterSdk helpers are reached by class name through reflection, and their failures
 * are only logged.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.google.GooglePlaySdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

public class BeldelinProxyStubImpl implements BeldelinProxyStub{
	/**
	 * Null until init fetches the singleton; doLogin, reLogin and purchaseByChannel read its
	 * metadata through it.
	 */
	protected BeldelinProxy beldelinProxy;
	/**
	 * Holds the "Beldelin.payChannel" metadata value, which may be null. In that case every
	 * channel comparison fails, and purchases go to the location check or to purchaseInternal.
	 */
	private String payChannel;

	/**
	 * Poll timer for the identity check. setIndulgeTime replaces it, onStop cancels it and sets it
	 * to null, so at most one is scheduled at a time.
	 */
	private Timer indulgeTimer;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback initCallback) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "init");
		this.beldelinProxy = BeldelinProxy.getInstance();
		Bundle metaData = beldelinProxy.getMetaData();
		payChannel = metaData.getString("Beldelin.payChannel");
		// ONE store connects at the start; its init result is only logged.
		if("onestore".equals(payChannel)){
			try {
				Class<?> onestoreIAPClass = Class.forName("com.beldelin.platform.android.onestore.OnestoreIAP");
				Class<?> initCallbackClass = Class.forName("com.beldelin.platform.android.onestore.OnestoreIAP$InitCallback");
				// Builds a dynamic proxy for the callback interface. Any call on it logs its first
				// two arguments and returns null, so it expects at least two arguments.
				Object onestoreCallback = Proxy.newProxyInstance(initCallbackClass.getClassLoader(), new Class<?>[] { initCallbackClass }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						BeldelinUtil.logd("BeldelinProxyStubImpl", "onestore init:" + args[0] + "," + args[1]);
						return null;
					}
				});
				// getInstance is static, so the receiver passed to invoke is ignored.
				Object iapObject = onestoreIAPClass.getMethod("getInstance", Activity.class).invoke(onestoreIAPClass, activity);
				onestoreIAPClass.getDeclaredMethod("initOnestore", initCallbackClass).invoke(iapObject, onestoreCallback);
			} catch (Exception e) {
				Log.e("BeldelinProxyStubImpl", "onestore init:" + e.getMessage() + ":", e);
			}
		}

		// Completes with code 0 as soon as the onestore attempt returns or fails, because that
		// attempt's result is never checked here.
		initCallback.onComplete(0, "finish");
		BeldelinTrackingUtills.getInstance(activity).reportAction("init","","");
	}
	
	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "login");
		// Wraps the caller's listener so the poll is (re)armed before the caller hears the login
		// result.
		Beldelin.LoginListener loginListener = new Beldelin.LoginListener() {
			@Override
			public void onComplete(int code, String message, BeldelinEntity entity) {
				// Passes the entity held by Beldelin, not the one delivered to this callback. The
				// poll is therefore based on the user the SDK has recorded.
				setIndulgeTime(Beldelin.getUserEntity());
				listener.onComplete(code, message, entity);
			}
		};
		// getBoolean returns false when the key is absent, so app login is the default.
		if(beldelinProxy.getMetaData().getBoolean("Beldelin.webLogin")){
			Beldelin.doLogin(activity, loginListener);
		}else{
			Beldelin.appLogin(activity, loginListener);
		}
	}

	/**
	 * Starts the identity-check poll only for a successful login (retCode 0) that has a configured
	 * URL, a non-empty idcard and an indulge value other than "3". Otherwise it returns without
	 * touching any existing timer.
	 */
	private void setIndulgeTime(final BeldelinEntity entity)
	{
		if(entity == null)
		{
			return;
		}
		if(entity.getRetCode() != 0)
		{
			return;
		}
		if(BeldelinConf.getConf().idCardOnlineUrl().s().equals(""))
		{
			return;
		}
		if ("".equals(entity.getIdcard())) {
			return;
		}
		if ("3".equals(entity.getIndulge())) {
			return;
		}
		// Cancels the previous timer before making a new one, so repeated logins or restarts do
		// not stack polls.
		if ( indulgeTimer != null) {
			indulgeTimer.cancel();
			indulgeTimer.purge();
			indulgeTimer = null;
			BeldelinUtil.logd("BeldelinProxyStubImpl", "timer setIndulgeTime cancel");
		}
		indulgeTimer = new Timer();
		// First run after 1000 ms, then every 1000*60*5 = 300000 ms, which is five minutes, until
		// the timer is cancelled.
		indulgeTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				BeldelinUtil.logd("BeldelinProxyStubImpl", "setIndulgeTime TimerTask run");
				// Appends the user's idcard, s value and product id as query parameters to the
				// configured base URL.
				String url = BeldelinConf.getConf().idCardOnlineUrl()
						.s("&d=1&i=", entity.getIdcard(),
								"&s=", entity.getS(),
								"&p=", Beldelin.getProductId());
				try {
					String r = BeldelinUtil.openUrl(url, "GET", null, "");
					if((TextUtils.isEmpty(r)) && (!TextUtils.isDigitsOnly(r))) {
						return;
					}
					// Integer.valueOf throws on a non-numeric reply; the catch below only logs it,
					// and the timer keeps running.
					BeldelinConf.setParam("indulgeTime", Integer.valueOf(r));
					return;
				} catch (Exception ex) {
					BeldelinUtil.logd("BeldelinProxyStubImpl", ":onException:" + ex.getMessage());
					return;
				}
			}
		}, 1000,1000 * 60 * 5);
	}
	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl","relogin");
		// Not being logged in is only logged; the logout and the new login still proceed.
		if(!Beldelin.isLogin()){
			BeldelinUtil.logd("BeldelinProxyStubImpl","账号未登录，请调用login接口");
		}
		// Logs out and notifies the registered logout listener before starting the new login, so
		// the caller sees the logout first.
		Beldelin.logout(activity);
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}
		this.doLogin(activity, listener);
	}
	
	@Override
	public void purchase(final Activity activity, final String productId, final int amount,
						 final int extra, final String orderId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "activity:" + activity.toString() + "purchase:" + productId + "," + amount + "," + extra + "," + orderId);
		//是否需要实名认证
		boolean isShowRealName = false;
		String mark2 = Beldelin.getUserEntity().getMark2();
		if(!TextUtils.isEmpty(mark2)){
			int type = BeldelinUtil.parseInt(mark2);
			// Takes the thousands digit of mark2. For example, mark2 "5123" parses to 5123, and
			// 5123/1000 = 5, then 5%10 = 5.
			type = type/1000%10;
			// type is a single digit here, so each contains test amounts to checking that the
			// digit is 4, 5, 6 or 7.
			isShowRealName = String.valueOf(type).contains("4") || String.valueOf(type).contains("5") || String.valueOf(type).contains("6") || String.valueOf(type).contains("7");
			// The dialog is further limited to locations containing "cn" or "test".
			isShowRealName = isShowRealName && (Beldelin.getLocation().contains("cn") || Beldelin.getLocation().contains("test"));
		}
		if(isShowRealName){
			final BeldelinLoginAppDialog dialog = new BeldelinLoginAppDialog(activity, null);
			dialog.isFromPurchase = true;
			dialog.show();
			dialog.showRealName(new Beldelin.DialogListener() {
				@Override
				public void onComplete(int code, String message) {
					// On successful verification the purchase proceeds and the dialog is
					// dismissed.
					if(code == 0){
						purchaseByChannel(activity, productId, amount, orderId, listener);
						dialog.dismiss();
					}else{
						// On failure the thousands digit decides: 5 or 7 still purchase, 4 or 6
						// report -101 to the listener, and any other digit does nothing.
						String skipType = BeldelinUtil.getTypeFromMark2(1000);
						if("5".equals(skipType) || "7".equals(skipType)){
							purchaseByChannel(activity, productId, amount, orderId, listener);
						}
						if("4".equals(skipType) || "6".equals(skipType)){
							listener.onComplete(-101, "充值失败，需要实名认证");
						}
					}
				}
			});
		}else{
			purchaseByChannel(activity, productId, amount, orderId, listener);
		}
	}

	/**
	 * orderInfo is not used; the call delegates to the other purchase overload.
	 */
	@Override
	public void purchase(Activity activity, String orderInfo, String productId, int amount, int extra, String orderId, Beldelin.PurchaseDialogListener listener) {
		this.purchase(activity, productId, amount, extra, orderId, listener);
	}

	private void purchaseByChannel(Activity activity, String productId, int amount, String orderId, Beldelin.PurchaseDialogListener listener){
		// Runs before every branch, the purchaseInternal fallback included, so the listener and
		// orderId are registered before any channel starts.
		Beldelin.prepareSingleChannelPurchase(activity, orderId, listener);
		if(("googleplay").equals(payChannel)){
			Beldelin.googlePlayPurchase(activity, productId);
		}else if("tstore".equals(payChannel)){
			String appId = beldelinProxy.getMetaData().getString("Beldelin.tstore.appId");
			Beldelin.tStorePurchase(activity, appId, productId);
		}else if("naver".equals(payChannel)){
			Beldelin.naverPurchase(activity, productId);
		}else if("kt".equals(payChannel)){
			String appId = beldelinProxy.getMetaData().getString("Beldelin.kt.appId");
			Beldelin.kTPurchase(activity, appId, productId);
		}else if("kakao".equals(payChannel)){
			Beldelin.kakaoPurchase(activity, productId);
		}else if("onestore".equals(payChannel)){
			try {
				Class<?> onestoreIAPClass = Class.forName("com.beldelin.platform.android.onestore.OnestoreIAP");
				Object iapObject = onestoreIAPClass.getMethod("getInstance", Activity.class).invoke(onestoreIAPClass, activity);
				onestoreIAPClass.getDeclaredMethod("purchase", Activity.class, String.class, String.class)
						.invoke(iapObject, activity, productId, "");
			} catch (Exception e) {
				Log.e("BeldelinProxyStubImpl", "onestore purchase:" + e.getMessage() + ":", e);
			}
		}else if("alipay".equals(payChannel)){
			// amount is divided by 100. For example, 600 becomes 6.0 and is sent as "6.0".
			Beldelin.alipayPurchase(activity, productId, String.valueOf(amount / 100f));
		}else if("amazon".equals(payChannel)){
			Beldelin.amazonPurchase(activity, productId);
		}else if("qq".equals(payChannel)){
			Beldelin.qqPurchase(activity, String.valueOf(amount), productId, "");
		}else if("weixin".equals(payChannel)){
			Beldelin.weixinPurchase(activity, productId, amount);
		}else if("umf".equals(payChannel)){
			Beldelin.umfPurchase(activity, productId, amount, "h5");
		}else if(("app").equals(payChannel) || (Beldelin.getLocation().contains("cn") && !("web").equals(payChannel))){
			Beldelin.appPay(activity, productId, amount);
		}else if("tiantianzhuan".equals(payChannel)){
			Beldelin.tiantianzhuanPurchase(activity, productId);
		}else if("upay".equals(payChannel)){
			Beldelin.upayPurchase(activity, productId);
		}else if("hwpay".equals(payChannel)){
			Beldelin.hwPayPurchase(activity, productId, amount);
		}else{
			// Fallback for an unmatched or null channel, including "web".
			Beldelin.purchaseInternal(activity, amount, orderId, listener);
		}
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "exit");
		// The exit dialog is built on the UI thread, so exit can be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BeldelinUser.getInstance().showExitDialog(activity, callback);
			}
		});
	}


	
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onCreate");

	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onStop");

		// Stops the poll while the activity is stopped; onRestart re-arms it.
		if (indulgeTimer != null) {
			indulgeTimer.cancel();
			indulgeTimer.purge();
			indulgeTimer = null;
			BeldelinUtil.logd("BeldelinProxyStubImpl", "timer onStop cancel");
		}
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onResume");
		// The GooglePlaySdk lifecycle hooks run only when the location does not contain "cn".
		if(!Beldelin.getLocation().contains("cn")) {
			GooglePlaySdk.getInstance().onResume(activity);
		}
		//for amazon
		if("amazon".equals(payChannel)){
			try {
				Class<?> amazonIAPClass = Class.forName("com.beldelin.platform.android.amazon.AmazonIAP");
				// instance is static and takes the application context, both for the lookup and
				// for onResume.
				Object iapObject = amazonIAPClass.getMethod("instance", Context.class).invoke(amazonIAPClass, activity.getApplicationContext());
				amazonIAPClass.getDeclaredMethod("onResume", Context.class)
						.invoke(iapObject, activity.getApplicationContext());
			} catch (Exception e) {
				Log.e("BeldelinProxyStubImpl", "amazon onResume:" + e.getMessage() + ":", e);
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onPause");		
	}

	@Override
	public void onRestart(final Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onRestart");
		// Restarts the poll stopped in onStop. setIndulgeTime applies the same login and URL
		// checks as after a login.
		setIndulgeTime(Beldelin.getUserEntity());
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onDestroy");
		if(!Beldelin.getLocation().contains("cn")) {
			GooglePlaySdk.getInstance().onDestroy(activity);
		}
		if("onestore".equals(payChannel)){
			try {
				Class<?> onestoreIAPClass = Class.forName("com.beldelin.platform.android.onestore.OnestoreIAP");
				Object iapObject = onestoreIAPClass.getMethod("getInstance", Activity.class).invoke(onestoreIAPClass, activity);
				onestoreIAPClass.getDeclaredMethod("onDestroy")
						.invoke(iapObject);
			} catch (Exception e) {
				Log.e("BeldelinProxyStubImpl", "onestore onDestroy:" + e.getMessage() + ":", e);
			}
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		if(!Beldelin.getLocation().contains("cn")) {
			GooglePlaySdk.getInstance().onActivityResult(activity,
                    requestCode, resultCode, data);
		}
		if("onestore".equals(payChannel)){
			try {
				Class<?> onestoreIAPClass = Class.forName("com.beldelin.platform.android.onestore.OnestoreIAP");
				Object iapObject = onestoreIAPClass.getMethod("getInstance", Activity.class).invoke(onestoreIAPClass, activity);
				// The helper declares Integer parameters, so the int values are autoboxed by
				// invoke to match them.
				onestoreIAPClass.getDeclaredMethod("onActivityResult", Integer.class, Integer.class, Intent.class)
						.invoke(iapObject, requestCode, resultCode, data);
			} catch (Exception e) {
				Log.e("BeldelinProxyStubImpl", "onestore onActivityResult:" + e.getMessage() + ":", e);
			}
		}
		// Tried on every result, whatever the channel. If the class or method can't be found, only
		// a debug line is written.
		try {
			Class<?> twitterSdkClass = Class.forName("com.beldelin.platform.android.twitter.TwitterSdk");
			Object twitterObject = twitterSdkClass.getMethod("getInstance", Context.class).invoke(twitterSdkClass, activity);
			twitterSdkClass.getMethod("onActivityResult", int.class, int.class, Intent.class)
					.invoke(twitterObject, requestCode, resultCode, data);
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinProxyStubImpl", "TwitterSdk is not available");
		}
	}

}
