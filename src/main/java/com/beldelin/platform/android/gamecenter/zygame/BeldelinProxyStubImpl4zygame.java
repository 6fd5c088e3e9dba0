/*
 * Bridges the Beldelin channel interface to the ZYGameManager SDK. init starts the SDK and reports
 * success only from its success callback, and login is the plain Beldelin app login. purchase
 * fetches an order id from the Beldelin server, then on the UI thread builds PayParams and calls
 * ZYGameManager.pay. The pay listener reports success to both proxy.purchaseListener and the
 * caller. The proxy field is set only in init, so init must run before reLogin or a successful
 * payment callback reads it.
 */
package com.beldelin.platform.android.gamecenter.zygame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.account.UserInfo;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel stub for zygame. Login is the plain Beldelin app login, and payment goes through
 * ZYGameManager with the result delivered to a listener.
 */
public class BeldelinProxyStubImpl4zygame implements BeldelinProxyStub {

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		// proxy is assigned before the SDK init, so it is set even when that init fails.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "init");
		ZYGameManager.init(activity, new ZYInitListener(){

			@Override
			public void iniSuccess(UserInfo userInfo) {
				callback.onComplete(0,"success");
			}

			@Override
			public void iniFail(String msg) {
				// On failure only a toast appears; callback gets no call.
				BeldelinToastUtil.showMessage(activity, msg);
			}});
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "login");
		// There is no channel account step here; the Beldelin login handles it.
		Beldelin.appLogin(activity, listener);
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "relogin");
		// Any registered logout listener is told first, then the app login runs again.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}
	/**
	 * Set in init and null before it.
	 */
	private BeldelinProxy proxy;
	@Override
	public void purchase(final Activity activity, final String productName,
			final int amount, final int quantity, final String extra,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "purchase:" + productName
				+ "," + amount + "," + quantity + "," + extra);
		// Called before the order request, with the caller's extra and listener.
		Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
		final String kpid = "zygame";
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder(kpid, new Beldelin.GetOrderListener() {
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = entity.getData();
					// 获取到服务器生成的订单号
					try {
						JSONObject dataJson = BeldelinUtil.parseJson(data);
						// Kept local and final so the Runnable can capture it; the success
						// callback reads the id back from the returned PayParams.
						final String orderId = dataJson.getString("order_id");
						// pay is posted to the UI thread. Exceptions thrown inside run happen
						// later and are not caught by the enclosing try.
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								PayParams mPayParams = new PayParams();  
								// Integer division by 100, so an amount of 1999 is sent as 19.
								mPayParams.setAmount(amount/100);//----支付金额
								mPayParams.setOrderId(orderId);
								mPayParams.setPropsName(productName);
								mPayParams.setExtraParam(extra);
								// The dialog was already hidden when getOrder answered; this hides
								// it again just before pay.
								BeldelinToastUtil.hideProgressDialog();
								ZYGameManager.pay(mPayParams,activity,new ZYRechargeListener(){

									@Override
									public void success(PayParams arg0, String arg1) {
										if (proxy.purchaseListener != null) {
											// purchaseListener gets the order id taken from the
											// PayParams the SDK hands back.
											proxy.purchaseListener.onComplete(0,arg0.getOrderId());
										}
										listener.onComplete(0, "zygame onPaymentCompleted");
									}

									@Override
									public void fail(PayParams arg0, String arg1) {
										// A failed payment reaches only the caller, with -2;
										// purchaseListener is not told.
										listener.onComplete(-2, "充值失败");
									}
									
								});
								
							}
						});
					} catch (JSONException e) {
						// A missing order_id gives -1; the second catch gives the same result for
						// any other exception.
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

	@Override
	public void purchase(final Activity activity, String productId,
			final String productName, final int amount, final int quantity,
			final String extra, Beldelin.PurchaseDialogListener listener) {
		// productId is not used; the call forwards to the five-argument purchase.
		purchase(activity, productName, amount, quantity, extra, listener);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "exit");
		// No exit dialog is shown; the caller is told to handle exit itself.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		// Only logs; payment results here arrive through the ZYGameManager listeners instead.
		BeldelinUtil.logd("KunlunProxyStubImpl4zygame", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}
}
