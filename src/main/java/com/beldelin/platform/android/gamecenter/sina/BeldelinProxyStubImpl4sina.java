/*
 * Adapts the Weibo game SDK to the BeldelinProxyStub interface. init starts the SDK and fetches
 * the shared BeldelinProxy. doLogin runs the SDK login; on success it packs the user's app key,
 * device id, suid and token into one checksign string, which Beldelin.thirdPartyLogin exchanges
 * for a platform login. purchase requires an SDK login, then asks Beldelin.getOrder for an order
 * id; SinaOrderListener receives it and calls the static pay, which opens SDK payment and maps its
 * result codes onto the purchase listener. The activity and listener from the last doLogin are
 * kept in fields that the login callback and purchase read later.
 */
package com.beldelin.platform.android.gamecenter.sina;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4sina implements BeldelinProxyStub {

	/**
	 * Assigned only in init and read by reLogin and, through the stub argument, by pay, so init
	 * must run before either.
	 */
	private BeldelinProxy proxy;
	/**
	 * Both fields are overwritten on each doLogin; the SDK login callback reads the fields rather
	 * than its own arguments, so a newer doLogin redirects the results of a login still pending.
	 */
	private Activity activity;
	private Beldelin.LoginListener loginListener;

	public BeldelinProxyStubImpl4sina() {

	}

	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "init");

		//初始化sina sdk
		WeiboGameSDKAPI.init(activity);

		// Success is reported as soon as WeiboGameSDKAPI.init returns; no SDK result is awaited.
		callback.onComplete(0, "success");

	}

	@Override
	public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "login");
		this.activity = activity;
		this.loginListener = listener;
		final String channel = "sina";
		WeiboGameSDKAPI.login(activity,new SinaGameCallBack() {
			public void onResult(int code, Object data) {
				// SDK codes 0 and 2 become -104 with the SDK data appended, 1 goes on to the
				// platform login, 3 becomes -103, and any other code returns without calling the
				// listener.
				switch (code) {
					case 0:// 登陆失败
					case 2:
						if (loginListener != null) {
							loginListener.onComplete(-104, "登录错误：" + data.toString(), null);
						}
						break;
					case 1:// 登陆成功
					    // On success the SDK data is a SinaUser; its four fields reach
					    // thirdPartyLogin as a single checksign string.
					    SinaUser sinaUser = (SinaUser)data;
					    // Each entry is the key, then the "\":\"" separator, then the raw value,
					    // with no outer quotes. This is the form BeldelinUtil.listToJson receives.
					    final String appKey = "appkey\":\"" + sinaUser.getAppKey();
					    final String deviceId = "deviceid\":\"" + sinaUser.getDeviceId();
					    final String suid = "suid\":\"" + sinaUser.getSuid();
					    final String token = "token\":\"" + sinaUser.getToken();
					    List<String> list = new ArrayList<String>();
					    list.add(appKey);
					    list.add(deviceId);
					    list.add(suid);
					    list.add(token);
					    final String checksign = BeldelinUtil.listToJson(list);
						// The dialog stays up until thirdPartyLogin answers; that callback hides
						// it first, then forwards code, message and entity unchanged.
						BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4sina.this.activity, "", "加载中……");
						Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4sina.this.activity,checksign, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
							@Override
							public void onComplete(int errorCode, String msg, BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								if (loginListener != null) {
									loginListener.onComplete(errorCode, msg, entity);
								}
							}
						});
						break;
					case 3:// 取消登录
						if (loginListener != null) {
							loginListener.onComplete(-103, "取消登录", null);
						}
						break;
					default:
						break;
				}
			}
		}       
			);
	}


	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "logout");
		WeiboGameSDKAPI.logout(activity);
		// The logout listener is told of success once WeiboGameSDKAPI.logout returns, and then a
		// fresh login starts with the new listener.
		proxy.logoutListener.onLogout("success");
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int price, final int count,
			 final String productId, final Beldelin.PurchaseDialogListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "purchase:" + productName + "," + price + "," + count + "," + productId);

		// Without an SDK login, this starts a login with the listener saved by the last doLogin
		// and returns; nothing here resumes the purchase afterwards.
		if(WeiboGameSDKAPI.isLogin(activity) != true){
			doLogin(activity, loginListener);
			return;
		}
		
		Beldelin.prepareSingleChannelPurchase(activity, productId, listener);

		// SinaOrderListener hides this dialog as soon as the order request answers.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// count is not passed on, so the order and the SDK payment carry only the name and the
		// price.
		Beldelin.getOrder("sina", new SinaOrderListener(this, activity, productName, price, listener));
	}

	@Override
	public void purchase(Activity activity, String role, final String productName, final int price, final int count,
			 final String productId, Beldelin.PurchaseDialogListener listener) {
		// role is dropped, and the call behaves exactly as the overload above.
		purchase(activity,productName,price,count,productId,listener);
	}

	@Override
	public void exit(final Activity activity,
			final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "exit");

		WeiboGameSDKAPI.exit(activity,new SinaGameCallBack() {
			public void onResult(int code, Object data) {
				switch (code) {
					// Only SDK code 1 completes the exit; any other code leaves the callback
					// uncalled.
					case 1:
						callback.onComplete();
						break;
					default:
						break;
				}
			}
		});

	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sina", "onActivityResult: requestCode=" + requestCode + ",resultCode="
				+ resultCode + ",data=" + data);
	}

	// 拿到订单号后调起新浪支付
	static void pay(final BeldelinProxyStubImpl4sina stub, Activity activity, final String orderId, String productName,
			int price, final Beldelin.PurchaseDialogListener listener) {
		// productName fills two argument positions of the SDK call, and orderId links the SDK
		// payment to the platform order.
		WeiboGameSDKAPI.pay(activity, price, productName, productName, orderId,
				new SinaGameCallBack() {
					@Override
					public void onResult(int code, Object data) {
						String msg = data.toString();
						// Code 1 reports the order id to the proxy-wide purchaseListener and 0 to
						// the caller; 2 maps to -1, 3 to -2, 4 (delay) to 0, and unknown codes to
						// -3, while 0 reports nothing to either listener.
						switch (code) {
							case 0:
								break;
							case 1:	//支付成功
								if (stub.proxy.purchaseListener != null) {
									stub.proxy.purchaseListener.onComplete(0, orderId);
								}
								listener.onComplete(0, "sina onPaymentCompleted");
								break;
							case 2:	//支付过程出错
								listener.onComplete(-1, "sina onPay Error");
								break;
							case 3:	//支付被用户取消
								listener.onComplete(-2, "sina onPay Cancel");
								break;
							case 4:	//支付延时
								listener.onComplete(0, "sina onPay Delay");
								break;
							default:
								listener.onComplete(-3, "sina onPay Error");
								break;
						}
						BeldelinUtil.logd("KunlunProxyStubImpl4sina","sina payCompleted , msg :" + msg);
					}
				});
	}

}
