/*
 * Connects the Beldelin platform calls to the AnFan SDK. init reads the private key, app id and
 * floating-window flag from proxy metadata. doLogin passes the SDK's login result on to Beldelin's
 * third-party login, and purchase fetches a server order before opening the SDK pay screen. The
 * proxy field is set only in init, so init must run before login, relogin or purchase. Purchase
 * success reaches the game two ways: the SDK pay callback notifies the proxy's purchaseListener,
 * and onResume notifies this class's stored listener once payFinished has been set.
 */
package com.beldelin.platform.android.gamecenter.anfan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.anfeng.pay.AnFanLogin;
import com.anfeng.pay.AnFanPayMainFx;
import com.anfeng.pay.AnFanPayService;
import com.anfeng.pay.AnFanUserInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4anfan implements BeldelinProxyStub {
	private BeldelinProxy proxy;
	private Beldelin.PurchaseDialogListener purchaseListener;
	/**
	 * Defaults to true, so onStop and onResume toggle the floating window unless metadata sets
	 * Beldelin.isShowWindow to false.
	 */
	private boolean showWindow = true;
	String anfanVid;
	/**
	 * Set when the pay screen is opened and cleared by the next onResume, which then reports
	 * success once.
	 */
	boolean payFinished = false;

	@Override
	public void init(final Activity activity, Beldelin.initCallback cb) {
		this.proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "init");
		final String anfanPrivateKey = proxy.getMetaData().getString(
				"Beldelin.anfan.paivate_key");
		// Concatenation turns whatever is stored into text, so a null value becomes the literal
		// text null rather than throwing.
		anfanVid = proxy.getMetaData().get("ANFAN_VID") + "";
		if (proxy.getMetaData().containsKey("Beldelin.isShowWindow")) {
			showWindow = proxy.getMetaData().getBoolean("Beldelin.isShowWindow");
		}
		AnFanUserInfo.getInstance().setPrivateKey(anfanPrivateKey);
		// Reports completion at once with code 0; no step here reports a failure.
		cb.onComplete(0, "finish");
	}

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "login");
		AnFanPayMainFx.anfanLogin(activity);
		// The success handler is registered only after anfanLogin is started; reLogin calls
		// doLogin again, which registers a fresh handler.
		AnFanLogin.setOnLoginSuc(new AnFanLogin.OnLoginSuc() {

			// 登陆成功回调
			public void onLoginSuc(String uid, String uuid, String ucid) {
				List<String> params = new ArrayList<String>();
				// Each entry already holds key and value joined by the quote-colon-quote
				// separator, and listToJson assembles them into thirdData for the server.
				params.add("uid\":\"" + uid);
				params.add("uuid\":\"" + uuid);
				params.add("ucid\":\"" + ucid);
				params.add("appId\":\"" + anfanVid);
				String thirdData = BeldelinUtil.listToJson(params);
				String thirdChannel = "anfan";
				// The dialog stays up until thirdPartyLogin completes; its code, message and
				// entity go unchanged to the game's listener.
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				Beldelin.thirdPartyLogin(activity, thirdData, thirdChannel,
						Beldelin.isDebug(), new Beldelin.RegistListener() {
							@Override
							public void onComplete(int code, String msg,
									BeldelinEntity ojb) {
								BeldelinToastUtil.hideProgressDialog();
								listener.onComplete(code, msg, ojb);
							}
						});
			}
		});
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int amount, final int quantity, final String productDesc,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "purchase:" + productName
				+ "," + amount + "," + quantity + "," + productDesc);
		// Kept so onResume can report completion after the pay screen returns.
		purchaseListener = listener;
		Beldelin.prepareSingleChannelPurchase(activity, productDesc, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("anfan", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity obj) {
				BeldelinToastUtil.hideProgressDialog();
				// Code 0 means the server created an order; any other code is shown as a toast and
				// passed to the listener as is.
				if (code == 0) {
					final String orderID = obj.getData();
					try {
						// The order data is a JSON string whose order_id field becomes the order
						// id sent to the SDK.
						JSONObject json = BeldelinUtil.parseJson(orderID);
						final String reOrderId = json.getString("order_id");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Amount is in hundredths, so 600 becomes "6.00" and 5 becomes
								// "0.05"; the pattern always keeps two decimals and at least one
								// integer digit.
								DecimalFormat decimalFormat = new DecimalFormat(
										"##0.00");
								AnFanPayMainFx
										.toAnFanPay(
												activity,
												decimalFormat.format(amount / 100.0),
												Beldelin.getPayInterfaceUrl("anfan/payinterface.php"),
												reOrderId, productName,
												productName);
								// Set as soon as the pay screen is opened, whatever its outcome,
								// so the next onResume reports code 0.
								payFinished = true;
								AnFanPayService
										.setOnPaySuc(new AnFanPayService.OnPaySuc() {

											@Override
											public void paySuc(String arg0) {
												BeldelinToastUtil
														.showMessage(activity,
																"充值成功");
												// This goes to the proxy's listener, not the
												// purchaseListener field of this class.
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener
															.onComplete(0, arg0);
												}
											}
										});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						// A missing order_id or malformed order data ends here with code -1.
						listener.onComplete(-1,
								"生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	@Override
	public void purchase(final Activity activity, String str,
			String productName, int amount, int quantity, String productDesc,
			Beldelin.PurchaseDialogListener listener) {
		// The extra str argument is ignored.
		this.purchase(activity, productName, amount, quantity, productDesc,
				listener);
	}

	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "reLogin");
		// Switches account in the SDK, tells the game it was logged out, then starts a new login
		// with the same listener.
		AnFanPayMainFx.anfanChange(activity);
		if (proxy.logoutListener != null)
			proxy.logoutListener.onLogout("success");
		doLogin(activity, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback cb) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "exit");
		// No SDK exit step runs; the callback is told that no dialog was shown.
		cb.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onStop");
		if (this.showWindow)
			AnFanPayMainFx.stopWindow(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onResume");
		if (this.showWindow) {
			AnFanPayMainFx.startWindow(activity);
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onResume isPayFinish:" + payFinished);
		// Checked after the window restarts so the completion is reported once per opened pay
		// screen.
		if (payFinished) {
			payFinished = false;
			if (purchaseListener != null) {
				purchaseListener.onComplete(0, "anfan payment onfinish");
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anfan", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil
				.logd("KunlunProxyStubImpl4anfan", "onActivityResult: requestCode="
						+ requestCode
						+ ",resultCode="
						+ resultCode
						+ ",data="
						+ data);
	}
}
