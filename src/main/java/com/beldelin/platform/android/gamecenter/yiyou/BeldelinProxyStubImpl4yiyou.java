/*
 * Adapts the yiyou pay SDK to the BeldelinProxyStub contract, forwarding login, account switch,
 * purchase and exit to YiYouPaySdkManager and relaying results to the Beldelin listeners. A
 * successful SDK login sends the SDK's cp_id, token and user id to Beldelin.thirdPartyLogin, and
 * the server's answer goes to the caller's listener. A purchase first asks Beldelin.getOrder for a
 * server order id, then on the UI thread builds a signed Bundle and calls launchPay. init must run
 * first, because it is the only place the shared BeldelinProxy is fetched, and the pay and logout
 * paths read its role info and listeners.
 */
package com.beldelin.platform.android.gamecenter.yiyou;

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
import com.yiyou.paysdk.bean.User_dto;
import com.yiyou.paysdk.listener.PayListener;
import com.yiyou.paysdk.manager.YiYouPaySdkManager;
import com.yiyou.paysdk.utils.BundelUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4yiyou implements BeldelinProxyStub {

	/**
	 * Set only in init and null until then, so reLogin and the pay callbacks throw a
	 * NullPointerException if init has not run.
	 */
	BeldelinProxy proxy;

	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "init");
		// Completes at once with code 0 and does no SDK setup, so login can follow straight away.
		callback.onComplete(0, "finish");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		// The SDK login drives the flow: the Beldelin listener is called from success or fail but
		// never from cancle, so a cancelled login produces no callback.
		YiYouPaySdkManager.getInstance(activity).launchLogin(
				new com.yiyou.paysdk.listener.LoginListener() {

					@Override
					public void success(String arg0, User_dto arg1) {
						BeldelinToastUtil.showProgressDialog(activity, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");
						// Each entry is a key, the ":" separator and a value, the shape
						// BeldelinUtil.listToJson receives; cp_id comes from the SDK bundle, and
						// token and user id come from the manager after login.
						List<String> params = new ArrayList<String>();
						params.add("cp_id\":\""
								+ BundelUtils.getBundle().getString("cp_id"));
						params.add("token\":\""
								+ YiYouPaySdkManager.getToken());
						params.add("user_id\":\""
								+ YiYouPaySdkManager.getUserid());
						String res = BeldelinUtil.listToJson(params);
						BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", res);

						String channel = "yiyou";
						BeldelinToastUtil.showProgressDialog(activity, "",
								"\u52a0\u8f7d\u4e2d\u2026\u2026");

						// Server-side login with the SDK credentials under channel "yiyou"; once
						// the dialog is hidden, the result code, message and user entity pass to
						// the caller unchanged.
						Beldelin.thirdPartyLogin(activity, res, channel,
								Beldelin.isDebug(), new Beldelin.RegistListener() {
									@Override
									public void onComplete(int result,
											String msg, BeldelinEntity userdata) {
										BeldelinToastUtil.hideProgressDialog();

										listener.onComplete(result, msg,
												userdata);

									}

								});
					}

					@Override
					public void fail(String arg0) {
						// An SDK failure maps to -101, with the SDK message wrapped in brackets
						// and no user entity.
						listener.onComplete(-101, "[" + arg0 + "]", null);
					}

					@Override
					public void cancle() {

					}
				});

	}

	@Override
	public void purchase(final Activity activity, final String product_id,
			final int amount, final int cporder_amount,
			final String cp_order_id, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "purchase:" + product_id
				+ "," + amount + "," + cporder_amount + "," + cp_order_id);
		// Hands the caller's order id and listener to Beldelin before the server order is
		// requested.
		Beldelin.prepareSingleChannelPurchase(activity, cp_order_id, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");
		Beldelin.getOrder("yiyou", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int result, final String msg,
					BeldelinDataEntity userdata) {
				BeldelinToastUtil.hideProgressDialog();

				// Only code 0 carries order data; any other code is toasted and passed straight to
				// the listener.
				if (result == 0) {
					String data = userdata.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(data);
						// getString throws JSONException when order_id is missing, which the catch
						// below turns into code -1. The catch does not cover the Runnable, which
						// runs later on the UI thread.
						final String orderId = jsonObject.getString("order_id");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The floating view is hidden before the pay screen opens.
								YiYouPaySdkManager.getFloatView().hide();
								// 构造订单参数
								String timeString = String
										.valueOf(System.currentTimeMillis());
								Bundle bundle = new Bundle();
								// amount / 100 is integer division done before widening to float,
								// so amount 250 gives 2, Math.round keeps 2 and the fee string is
								// "2.0"; that same string goes into both the bundle and the
								// signature.
								float fee = amount / 100;
								fee = Math.round(fee);
								bundle.putString("fee", String.valueOf(fee));
								bundle.putString("time", timeString);
								bundle.putString("user_id", YiYouPaySdkManager
										.getUserid().toString());
								// Builds the signature input as key=value pairs joined by &, with
								// keys in alphabetical order and the same callback url, order id,
								// fee, time and user id values that go into the bundle; its MD5 is
								// sent as sign.
								StringBuffer auth_string = new StringBuffer();
								auth_string
										.append("callback_url=")
										.append(Beldelin.getPayInterfaceUrl("yiyou/payinterface.php"));
								auth_string.append("&cp_trade_no=").append(
										orderId);
								auth_string.append("&fee=").append(
										String.valueOf(fee));
								auth_string.append("&game_id=").append(
										BundelUtils.getBundle().getString(
												"game_id"));
								auth_string
										.append("&recharge_key=YOUR_RECHARGE_KEY");
								auth_string.append("&time=").append(timeString);
								auth_string.append("&user_id").append("=")
										.append(YiYouPaySdkManager.getUserid().toString());
								String md5_auth_string = BeldelinUtil
										.md5(auth_string.toString());
								bundle.putString("sign", md5_auth_string);
								bundle.putString("token", YiYouPaySdkManager
										.getToken());
								bundle.putString("subject", "\u5251\u9b42\u4e4b\u5203");// 商品名称
								bundle.putString("body", product_id);// 商品描述
								bundle.putString("cp_trade_no", orderId);
								bundle.putString("callback_url",
										Beldelin.getPayInterfaceUrl("yiyou/payinterface.php"));
								// Reads roleInfo from the proxy, so it must be non-null when this
								// Runnable runs.
								bundle.putString("server_id", proxy.roleInfo
										.getString("server_id"));
								// Joins the server order id and Beldelin.getProductId() with three
								// underscores.
								bundle.putString("ex_info", orderId + "___"
										+ Beldelin.getProductId());
								// 发起充值调用
								YiYouPaySdkManager.getInstance(activity)
										.launchPay(bundle, new PayListener() {
											@Override
											public void success() {
												// On success the proxy-wide purchase listener, if
												// set, gets the server order id, and the caller's
												// listener gets code 0.
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener
															.onComplete(0, orderId);
												}
												BeldelinToastUtil.showMessage(
														activity, "\u5145\u503c\u5b8c\u6210");
												listener.onComplete(0, "yiyou onPaymentCompleted");
											}

											// A failure reports -1, while cancle reports nothing
											// to the listener.
											@Override
											public void fail() {
												BeldelinToastUtil.showMessage(
														activity, "\u5145\u503c\u5931\u6557");
												listener.onComplete(-1, "yiyou onPaymentFailure");
											}

											@Override
											public void cancle() {
											}
										});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "\u751f\u6210\u8ba2\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						listener.onComplete(-1, "\u751f\u6210\u8ba2\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(result, msg);
				}

			}
		});

	}

	@Override
	public void purchase(final Activity activity, final String role,
			final String product_id, final int amount,
			final int cporder_amount, final String cp_order_id,
			final Beldelin.PurchaseDialogListener listener) {
		// The role argument is dropped, so both overloads share one path.
		purchase(activity, product_id, amount, cporder_amount, cp_order_id,
				listener);
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "logout");
		// The logout listener is told first, then the SDK account switch starts and a fresh login
		// follows; the listener receives that new login's result.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		YiYouPaySdkManager.getInstance(activity).launchChangeAccount();
		doLogin(activity, listener);

	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		// Starts the SDK exit and calls onNodialog right away, without waiting for the SDK.
		YiYouPaySdkManager.getInstance(activity).launchExit();
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "exit");
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application app) {
		// This and the lifecycle hooks below only log and pass nothing to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4yiyou", "onActivityResult: requestCode="
				+ requestCode
				+ ",resultCode="
				+ resultCode
				+ ",data="
				+ data);
	}

}
