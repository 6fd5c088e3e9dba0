/*
 * Bridges the Beldelin platform to JoloSDK for the "htc" channel. init reads the game code from
 * metadata and starts JoloSDK, while doLogin and purchase hand control to JoloSDK. Their results
 * come back through onActivityResult, which sends request code 102 to doBeldelinLogin and 103 to
 * doBeldelinPay. A login is checked through Beldelin.thirdPartyLogin, which keeps the user code
 * and session id that purchase later puts into the signed order. Each pending listener is held in
 * a field and cleared after its one report, and init must run first because only init sets proxy.
 */
package com.beldelin.platform.android.gamecenter.htc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jolo.sdk.JoloSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.RsaUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4htc implements BeldelinProxyStub {

	/**
	 * 游戏gameCode
	 */
	String gameCode;

	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback callback) {
		// proxy is assigned only here, and reLogin, purchase and doBeldelinPay dereference it, so
		// init must run before any of them.
		proxy = BeldelinProxy.getInstance();
		this.activity = activity;
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "init");
		gameCode = proxy.getMetaData().getString("Beldelin.htc.gameCode");

		JoloSDK.initJoloSDK(activity, gameCode);
		// Reports success as soon as initJoloSDK returns, without waiting for any JoloSDK
		// callback.
		callback.onComplete(0, "init finish");
	}

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "login");
		this.activity = activity;
		// Stored so that doBeldelinLogin can answer once the login result reaches onActivityResult
		// with request code 102.
		loginListener = listener;
		JoloSDK.logoff(activity);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "relogin");
		// The logout listener hears about the old session before the new login starts.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int amount, int count, final String cpInfo,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "purchase:" + productName
				+ "," + amount + "," + count + "," + cpInfo);
		Beldelin.prepareSingleChannelPurchase(activity, cpInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The platform order is fetched first, and its order_id becomes game_order_id in the
		// payment content, so JoloSDK is reached only when the code is 0 and the data parses.
		Beldelin.getOrder("htc", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg,
					BeldelinDataEntity dataEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String json = dataEntity.getData();
					try {
						JSONObject obj = BeldelinUtil.parseJson(json);
						final String orderId = obj.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// Each entry is a key and its value joined by a quote-colon-quote,
								// and listToJson turns them into the content that is RSA-signed
								// with the private key from metadata. userCode and sessionId come
								// from the last successful login; before one, they are null and
								// concatenate as the text null.
								List<String> s = new ArrayList<String>();
								s.add("game_name\":\""
										+ BeldelinUtil
												.getApplicationName(activity));
								s.add("game_code\":\"" + gameCode);
								s.add("game_order_id\":\"" + orderId);
								s.add("product_id\":\"" + amount);
								s.add("product_name\":\"" + productName);
								s.add("product_des\":\"" + productName);
								s.add("amount\":\"" + amount);
								s.add("notify_url\":\""
										+ Beldelin.getPayInterfaceUrl("htc/payinterface.php"));
								s.add("user_code\":\"" + userCode);
								s.add("session_id\":\"" + sessionId);
								String content = BeldelinUtil.listToJson(s);
								String signString = RsaUtil
										.sign(content,
												proxy.getMetaData()
														.getString("Beldelin.htc.privateKey"));
								// Set just before startPay so that doBeldelinPay (request code
								// 103) reports to this purchase's listener.
								purchaseDialogListener = listener;
								JoloSDK.startPay(activity, content, signString);
							}
						});
					} catch (JSONException e) {
						// A missing order_id or bad JSON ends the purchase with -1 before JoloSDK
						// is reached.
						BeldelinToastUtil.showMessage(activity,
								"生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}

				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});

	}

	@Override
	public void purchase(Activity activity, String serverId,
			String productName, int amount, int count, String cpInfo,
			Beldelin.PurchaseDialogListener listener) {
		// Delegates to the first overload with the same product, amount, count and cpInfo.
		purchase(activity, productName, amount, count, cpInfo, listener);
	}

	@Override
	public void exit(final Activity activity,
			final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "exit");
		// No JoloSDK exit step is taken; the callback is only told that no dialog is shown.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onDestroy");
		JoloSDK.releaseJoloSDK();
	}

	/**
	 * Platform proxy, set in init, which supplies the metadata and the shared logout and purchase
	 * listeners.
	 */
	BeldelinProxy proxy;
	/**
	 * Activity from the last init or doLogin call.
	 */
	private Activity activity;

	@Override
	public void onActivityResult(final Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "onActivityResult: " + "requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",data=" + data);
		switch (requestCode) {
		case 102: {
			// login result; uses the activity stored at login time
			doBeldelinLogin(this.activity, resultCode, data);
			break;
		}
		case 103: {
			doBeldelinPay(activity, resultCode, data);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Filled from the login Intent's user_id and user_session only when thirdPartyLogin returns
	 * code 0, and read by purchase.
	 */
	String userCode, sessionId;
	/**
	 * Pending login listener, which each path of doBeldelinLogin calls at most once and then
	 * nulls, so a repeated result is ignored.
	 */
	private Beldelin.LoginListener loginListener;

	private void doBeldelinLogin(final Activity activity, int resultCode,
			final Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4htc", "doBeldelinLogin:" + resultCode);
		// RESULT_OK with a signature_string goes to server verification, and RESULT_CANCELED
		// reports 100. RESULT_OK without data or without signature_string, and any other result
		// code, fall through to 101.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String signature_string = data.getStringExtra("signature_string");
				String game_signature = data.getStringExtra("game_signature");

				if (signature_string != null) {
					List<String> s = new ArrayList<String>();
					// signature_string is URL-encoded with the platform default charset to form
					// the account value, while game_signature is sent unchanged as the token.
					s.add("account\":\"" + URLEncoder.encode(signature_string));
					s.add("token\":\"" + game_signature);
					String param = BeldelinUtil.listToJson(s);
					String channel = "htc";
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, param, channel,
							Beldelin.isDebug(), new Beldelin.RegistListener() {
								@Override
								public void onComplete(int code, String msg,
										BeldelinEntity dataEntity) {
									BeldelinToastUtil.hideProgressDialog();
									if (code == 0) {
										userCode = data
												.getStringExtra("user_id");
										sessionId = data
												.getStringExtra("user_session");
									}
									if (loginListener != null) {
										loginListener.onComplete(code, msg,
												dataEntity);
										loginListener = null;
									}
								}
							});
					// Returns so the failure report below is not also sent; the listener gets its
					// answer from the thirdPartyLogin callback.
					return;
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (loginListener != null) {
				loginListener.onComplete(100, "取消登录", null);
				loginListener = null;
			}
			return;
		}
		if (loginListener != null) {
			loginListener.onComplete(101, "登录失败，请重新登录", null);
			loginListener = null;
		}
	}

	/**
	 * Pending pay listener, set in purchase, which doBeldelinPay reports to once and then clears.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;

	private void doBeldelinPay(Context context, int resultCode, Intent data) {
		// Cancel and failure both report -1 and differ only in their message; success needs
		// RESULT_OK plus a pay_resp_order extra.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(-1, "htc pay cancel");
				purchaseDialogListener = null;
			}
			return;
		} else if (resultCode == Activity.RESULT_OK) {
			String pay_resp_order = null;
			if (data != null) {
				pay_resp_order = data.getStringExtra("pay_resp_order");
			}
			if (pay_resp_order != null) {
				BeldelinUtil.logd("KunlunProxyStubImpl4htc", data.getExtras() + "");
				// The shared purchase listener gets game_order_id from the response; if parsing
				// fails it hears nothing, yet the dialog listener below still gets success.
				if (proxy.purchaseListener != null) {
					try {
						JSONObject obj = BeldelinUtil
								.parseJson(pay_resp_order);
						proxy.purchaseListener.onComplete(0,
								obj.getString("game_order_id"));
					} catch (JSONException e) {
					}
				}
				if (purchaseDialogListener != null) {
					purchaseDialogListener.onComplete(0, "htc pay success");
					purchaseDialogListener = null;
				}
				return;
			}
		}
		if (purchaseDialogListener != null) {
			purchaseDialogListener.onComplete(-1, "htc pay faild");
			purchaseDialogListener = null;
		}
	}
}
