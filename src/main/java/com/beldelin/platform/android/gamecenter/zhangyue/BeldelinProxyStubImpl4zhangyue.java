/*
 * Bridges the Beldelin channel interface to the zhangyue account and pay SDKs. doLogin gets an
 * open uid and token from AccountHelper, passes them with the app id to Beldelin.thirdPartyLogin,
 * and forwards that result to the caller. purchase first asks the Beldelin server for an order id
 * and then starts PayTask with it. Success is seen only later in onActivityResult, which reads the
 * orderId and purchaseDialogListener fields that purchase stored. init must run first, because it
 * sets proxy, which relogin, purchase and the result handler all read.
 */
package com.beldelin.platform.android.gamecenter.zhangyue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.zhangyue.iReader.account.AccountHelper;
import com.zhangyue.iReader.account.IAccountProviderListener;
import com.zhangyue.pay.PayListener;
import com.zhangyue.pay.PayTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel stub for zhangyue. Login goes through the account SDK and then the Beldelin third-party
 * login. Payment goes through PayTask, and success is reported back in onActivityResult.
 */
public class BeldelinProxyStubImpl4zhangyue implements BeldelinProxyStub {

	/**
	 * Shared BeldelinProxy instance; it is null until init assigns it.
	 */
	BeldelinProxy proxy;
	/**
	 * Becomes true after a failed Beldelin login and is handed to getAccount on every later login.
	 * Nothing here resets it.
	 */
	boolean accountRetry=false;
	/**
	 * Order id from the most recent successful getOrder in purchase. onActivityResult reports it,
	 * and nothing here clears it, so a later result reuses the last value.
	 */
	String orderId;
	/**
	 * Listener of the purchase whose PayTask was started last. The PayListener below only handles
	 * errors, so completion is reported from onActivityResult through this field.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		// No SDK setup happens here; the callback gets 0 at once.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "init");
		callback.onComplete(0, "success");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "login");
		// The app id comes from the proxy metadata and is reused as the app_id login parameter.
		final String appId = proxy.getMetaData().getString("Zhangyue.appId");
		// onResult with s false gives -101 and onError gives -100; only a successful account
		// result goes on to the Beldelin login.
		new AccountHelper(appId, new IAccountProviderListener() {
			@Override
			public void onResult(final boolean s, String openUid, String token) {
				BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "s:" + s + "," + openUid + "token:%s" + token);
				if (s) {
					final ArrayList<String> params = new ArrayList<String>();
					// Each entry joins key and value with quote-colon-quote; the list is handed to
					// BeldelinUtil.listToJson to build the login payload.
					params.add("app_id\":\"" + appId);
					params.add("open_uid\":\"" + openUid);
					params.add("access_token\":\"" + token);

					final String kpid = "zhangyue";
					// The progress dialog stays up until thirdPartyLogin answers, and its callback
					// hides the dialog before anything else.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中......");
					Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(params), kpid, Beldelin.isDebug(), new Beldelin.RegistListener() {
						public final void onComplete(int code, String msg, BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							if(code != 0) accountRetry = true;
							listener.onComplete(code, msg, entity);
						}
					});
				}else{
					listener.onComplete(-101, "登陆失败", null);
				}
			}

			@Override
			public void onError(int i) {
				listener.onComplete(-100, "登录失败", null);
			}
		}).getAccount(activity, accountRetry);
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "relogin");
		// Any registered logout listener is told first, then a fresh login starts, with
		// accountRetry carried over to it.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int amount, final int quantity, final String extra,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "purchase:" + productName
				+ "," + amount + "," + quantity + "," + extra);
		// Called before the order request, with the caller's extra and listener.
		Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
		final String kpid = "zhangyue";
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder(kpid, new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = entity.getData();
					// 获取到服务器生成的订单号
					try {
						JSONObject dataJson = BeldelinUtil.parseJson(data);
						// Stored in the field rather than a local, because onActivityResult needs
						// it after PayTask returns to the activity.
						orderId = dataJson.getString("order_id");

						 JSONObject json = new JSONObject();
						 json.put("appId", proxy.getMetaData().getString("Zhangyue.appId"));
						 json.put("desc", productName);
						 // The merchant order id and the pre-order id both carry the same Beldelin
						 // order id.
						 json.put("merOrderId", orderId);
						 // fee is amount divided by 100 with integer division, so an amount of
						 // 1999 becomes "19".
						 json.put("fee", String.valueOf(amount / 100));
						 json.put("merId",proxy.getMetaData().getString("Zhangyue.partnerId"));
						 json.put("name", productName);
						 json.put("preOrderId", orderId);

						// Set before pay starts, so onActivityResult can reach this purchase's
						// listener.
						purchaseDialogListener = listener;
						new PayTask(activity).pay(json.toString(), new PayListener() {

							@Override
							public void onPayError(int errorCode, String msg) {
								// A pay error reaches the caller with code 0 and the text zhangyue
								// purchaseError, and the SDK's error code is only logged.
								listener.onComplete(0, "zhangyue purchaseError");
								BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "errorCode:" + errorCode + ",errorMsg: " + msg);
							}
						});
					} catch (JSONException e) {
						// A missing order_id or a JSON build error gives -1 here; the second catch
						// gives the same result for any other exception.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}catch (Exception e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
	                }
				}else{
					// The server's code and message are passed through unchanged.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	/**
	 * productId is not used; the call forwards to the five-argument purchase.
	 */
	@Override
	public void purchase(final Activity activity, String productId,
			final String productName, final int amount, final int quantity,
			final String extra, Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productName, amount, quantity, extra, listener);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "exit");
		// No exit dialog is shown; the caller is told to handle exit itself.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
								 Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		switch (requestCode) {
			// Only this request code is handled; any other falls to default and is ignored.
			case 5373952:
				if (resultCode == Activity.RESULT_OK) {
					// purchaseListener is told only when an order id was stored and is non-empty.
					if (proxy.purchaseListener != null && orderId!=null&&!orderId.equals("") ) {
						proxy.purchaseListener.onComplete(0, orderId);
					}
					BeldelinToastUtil.showMessage(activity, "支付完成");
					if(purchaseDialogListener != null)
						purchaseDialogListener.onComplete(0,"zhangyue onPaymentCompleted");
				} else {
					// Any other result code still reports 0 to the dialog listener, with a failure
					// text; purchaseListener is not called.
					if(purchaseDialogListener != null)
					purchaseDialogListener.onComplete(0,"zhangyue purchase error");
				}
				break;

			default:
				break;
		}
	}
}
