/*
 * Adapts the Youku game SDK (YKPlatform) to the BeldelinProxyStub contract. init reads whether the
 * floating bar should offer a logout hook and initialises the SDK; doLogin runs the SDK
 * auto-login, starts the floating bar and passes the session to Beldelin.thirdPartyLogin. A
 * purchase asks Beldelin.getOrder for a server order id, stores it in orderId, and on the UI
 * thread builds a YKPayBean for YKPlatform.doPay. The proxy, the last login bean and the order id
 * are instance state shared across these calls, so init must run before the rest.
 */
package com.beldelin.platform.android.gamecenter.youku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.act.YKCallBackWithContext;
import com.youku.gamesdk.act.YKInit;
import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4youku implements BeldelinProxyStub {

	/**
	 * Set only in init; reLogin, logoutCallback and the pay callbacks dereference it.
	 */
	BeldelinProxy proxy;
	/**
	 * Decides whether the floating bar is started with logoutCallback; it comes from the metadata
	 * key Beldelin.youku.isShowChangeAccountFloat and is true when the key is absent.
	 */
	boolean changeAccountFloat;
	/**
	 * Holds the last login result and is non-null after any successful login, which doLogin uses
	 * to close the previous floating bar before logging in again.
	 */
	Bean bean;
	/**
	 * Server order id of the latest purchase, written in the getOrder callback and read by the
	 * Runnable that callback posts.
	 */
	String orderId;

	/**
	 * Passed to startYKFloat when changeAccountFloat is true; it logs the SDK out, closes the
	 * floating bar and then tells the proxy's logout listener.
	 */
	YKCallBackWithContext logoutCallback = new YKCallBackWithContext() {

		@Override
		public void callback(Context context) {
			YKPlatform.logout(context);
			YKPlatform.closeYKFloat(context);
			if (proxy.logoutListener != null) {
				proxy.logoutListener.onLogout("logout onSuccess");
			}
		}
	};

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "init");

		if (proxy.getMetaData().containsKey(
				"Beldelin.youku.isShowChangeAccountFloat")) {
			changeAccountFloat = proxy.getMetaData().getBoolean(
					"Beldelin.youku.isShowChangeAccountFloat");
		} else {
			changeAccountFloat = true;
		}

		YKInit init = new YKInit(activity);
		init.init(new YKCallBack() {

			@Override
			public void onSuccess(Bean bean) {
				callback.onComplete(0, "init onSuccess");
			}

			// A failure is toasted but still reported as code 0 with the success message, so the
			// caller proceeds either way.
			@Override
			public void onFailed(String msg) {
				BeldelinToastUtil.showMessage(activity, msg);
				callback.onComplete(0, "init onSuccess");
			}
		});
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "login");
		if (bean != null) {
			YKPlatform.closeYKFloat(activity);
		}

		YKCallBack loginCallback = new YKCallBack() {

			@Override
			public void onSuccess(Bean bean) {
				// Stored before use so later doLogin calls know a floating bar was started; the
				// cast assumes the login bean is a YKGameUser.
				BeldelinProxyStubImpl4youku.this.bean = bean;
				YKGameUser user = (YKGameUser) BeldelinProxyStubImpl4youku.this.bean;
				// 要返回给服务器的json
				List<String> params = new ArrayList<String>();
				// Sends the app key from manifest metadata and the user's session as token, each
				// in the key":"value form listToJson receives.
				params.add("appkey\":\""
						+ proxy.getMetaData().getString("YKGAME_APPKEY"));
				params.add("token\":\"" + user.getSession());

				String res = BeldelinUtil.listToJson(params);


				// The floating bar starts before the server login, with or without the logout hook
				// depending on changeAccountFloat.
				if (changeAccountFloat) {
					YKPlatform.startYKFloat(activity, logoutCallback);
				} else {
					YKPlatform.startYKFloat(activity);
				}

				String channel = "youku";
				BeldelinToastUtil.showProgressDialog(activity, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");

				Beldelin.thirdPartyLogin(activity, res, channel,
						Beldelin.isDebug(), new Beldelin.RegistListener() {
							@Override
							public void onComplete(int result, String msg,
									BeldelinEntity userdata) {
								BeldelinToastUtil.hideProgressDialog();

								listener.onComplete(result, msg, userdata);

							}

						});

			}

			@Override
			public void onFailed(String msg) {
				// An SDK login failure maps to -100 with the SDK message and no user entity.
				listener.onComplete(-100, msg, null);
			}

		};

		YKPlatform.autoLogin(loginCallback, activity);

	}

	@Override
	public void reLogin(Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "relogin");
		// The SDK logs out before the logout listener is told, then a new login runs; because bean
		// is still set, doLogin closes the old floating bar first.
		YKPlatform.logout(activity);
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("relogin");
		}

		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, String product_id,
			final int amount, final int cporder_amount,
			final String cp_order_id, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "purchase:" + product_id
				+ "," + amount + "," + cporder_amount + "," + cp_order_id);
		// Hands the caller's order id and listener to Beldelin before the server order is
		// requested.
		Beldelin.prepareSingleChannelPurchase(activity, cp_order_id, listener);

		final String productName = product_id;

		BeldelinToastUtil.showProgressDialog(activity, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");
		Beldelin.getOrder("youku", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int result, final String msg,
					BeldelinDataEntity userdata) {
				BeldelinToastUtil.hideProgressDialog();

				if (result == 0) {
					String data = userdata.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(data);
						// Stored in the field rather than a local; a missing order_id throws
						// JSONException and yields -1 below.
						orderId = jsonObject.getString("order_id");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Copies the field into a final local that shadows the caller's
								// cp_order_id, so from here on the name means the server order id,
								// and the pay callbacks keep the value read when the Runnable ran.
								final String cp_order_id = orderId;

								YKPayBean bean = new YKPayBean();
								bean.setAmount(String.valueOf(amount));
								bean.setAppOrderId(cp_order_id + "___"
										+ Beldelin.getProductId());
								bean.setNotifyUri(Beldelin
										.getPayInterfaceUrl("youku/payinterface.php"));
								// productId is amount / cporder_amount in integer arithmetic, so
								// 600 and 100 give "6"; a cporder_amount of 0 throws
								// ArithmeticException on the UI thread.
								bean.setProductId(String
										.valueOf(amount
												/ cporder_amount));
								bean.setProductName(productName);

								YKPlatform.doPay(activity, bean,
										new YKCallBack() {

											@Override
											public void onSuccess(Bean arg0) {
												BeldelinUtil.logd(
														"KunlunProxyStubImpl4youku",
														"youku onSuccess");
												BeldelinToastUtil.showMessage(
														activity, "\u5145\u503c\u6210\u529f");
												// On success the proxy-wide purchase listener, if
												// set, gets the server order id, and the caller's
												// listener gets code 0.
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener
															.onComplete(
																	0, cp_order_id);
												}
												listener.onComplete(0, "youku onSuccess");
											}

											@Override
											public void onFailed(String arg0) {
												BeldelinUtil.logd(
														"KunlunProxyStubImpl4youku",
														"youku onFailed");
												BeldelinToastUtil.showMessage(
														activity, "\u5145\u503c\u5931\u8d25");
												// A payment failure reports code 1.
												listener.onComplete(1, "youku onFailed");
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
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "exit");
		// callback.onComplete runs only when the SDK quit succeeds; a failed quit calls nothing.
		YKPlatform.quit(activity, new YKCallBack() {

			@Override
			public void onSuccess(Bean arg0) {
				callback.onComplete();
			}

			@Override
			public void onFailed(String arg0) {

			}
		});

	}

	@Override
	public void onCreate(Application app) {
		// This and the lifecycle hooks below only log and pass nothing to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku",
				"onActivityResult: requestCode=" + requestCode + ",resultCode="
						+ resultCode + ",data=" + data);
	}

}
