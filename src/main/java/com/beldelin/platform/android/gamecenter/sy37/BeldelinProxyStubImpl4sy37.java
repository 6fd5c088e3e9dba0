/*
 * Connects the Beldelin proxy calls to the SQwanCore SDK. init sets up the SDK and its account
 * listeners and reads partner and game ids from the SDK config. The three login paths each turn an
 * SDK token into a Beldelin third-party login, and purchase gets a Beldelin order id before
 * opening SDK payment. Role data from submitRoleInfo is cached and later fed into each payment, so
 * init and submitRoleInfo must run before login and purchase. The lifecycle methods log and
 * forward the event to the SDK singleton.
 */
package com.beldelin.platform.android.gamecenter.sy37;

import android.annotation.SuppressLint;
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
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter from the Beldelin proxy to SQwanCore. It maps login, account switch, payment, role info,
 * exit and activity lifecycle calls onto the SDK.
 */
public class BeldelinProxyStubImpl4sy37 implements BeldelinProxyStub {

	/**
	 * Last role data from submitRoleInfo, keyed by SDK names. It is null until the first submit
	 * and is read by purchase for server name, role id, role name and level.
	 */
	HashMap<String, String> roleInfo;
	/**
	 * Shared Beldelin proxy, set in init; its logout and purchase listeners receive events raised
	 * by the SDK callbacks here.
	 */
	BeldelinProxy proxy;
	private Activity activity;

	/**
	 * SDK app key, read during init from the metadata key Beldelin.sy37.AppKey.
	 */
	private String appId;
	/**
	 * Listener from the latest doLogin. The account-switch path in init also reports to it.
	 */
	private Beldelin.LoginListener loginListener;
	/**
	 * SDK result bundle of the login in progress. It is set on SDK success and cleared when the
	 * Beldelin login completes.
	 */
	private Bundle loginData;
	/**
	 * Filled from the SDK app config at the end of init and sent as pid and gid in every login
	 * payload.
	 */
	String partner, gameId;

	@SuppressLint("NewApi")
	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "init");
		this.activity = activity;
		appId = BeldelinUtil.getMetadata(activity, "Beldelin.sy37.AppKey");
		// The caller gets 0 on success or -1 on failure. On failure a dialog with the SDK code and
		// text is shown first.
		SQwanCore.getInstance().init(activity, appId, new SQResultListener() {
					@Override
					public void onSuccess(Bundle result) {
						callback.onComplete(0, "finish");
					}

					@Override
					public void onFailture(int resultCode, String resultInfo) {
						BeldelinToastUtil.showProgressDialog(activity, "", "初始化失败，错误码为："+resultCode+",错误信息为："+resultInfo);
								callback.onComplete(-1, "init error");
					}
				});

		// Fires when the account is switched inside the SDK. The game is told of a logout first;
		// then, unless autoLogin is set, the new token is logged in to Beldelin.
		SQwanCore.getInstance().setSwitchAccountListener(
				new SQResultListener() {

					@Override
					public void onSuccess(Bundle arg0) {
						if (proxy.logoutListener != null) {
							proxy.logoutListener
									.onLogout("logout onSuccess");
						}
						loginData = arg0;
						// With Beldelin.sy37.autoLogin set to true, a switch only stores the bundle
						// and reports logout; the token is not sent to Beldelin here.
						if (!proxy.getMetaData().getBoolean("Beldelin.sy37.autoLogin")) {
							List<String> result = new ArrayList<String>();
							// Each entry already holds the key, the quote-colon-quote separator
							// and the raw value, so the value is not escaped. All three login
							// paths build the same pid/gid/token payload for
							// Beldelin.thirdPartyLogin with source "sy37".
							result.add("pid\":\"" + partner);
							result.add("gid\":\"" + gameId);
							result.add("token\":\"" + loginData.getString("token"));
							String data = BeldelinUtil.listToJson(result);
							String source = "sy37";
							BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4sy37.this.activity,"","加载中……");
							Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4sy37.this.activity, data,
									source, Beldelin.isDebug(),
									new Beldelin.RegistListener() {
										@Override
										public void onComplete(int resultCode,
												String msg, BeldelinEntity ks) {
											BeldelinToastUtil.hideProgressDialog();
											// The bundle is only held until the Beldelin login
											// finishes, whatever the result.
											loginData = null;
											if (loginListener != null) {
												loginListener.onComplete(
														resultCode, msg, ks);
											}
										}
									});
						}

					}

					@Override
					public void onFailture(int arg0, String arg1) {
						BeldelinToastUtil.showMessage(activity, "["
								+ arg1 + "]");
					}
				});
		// A return from the SDK to the game login screen is reported only as a logout, and its
		// failures are ignored.
		SQwanCore.getInstance().setBackToGameLoginListener(
				new SQResultListener() {

					@Override
					public void onSuccess(Bundle arg0) {
						if (proxy.logoutListener != null) {
							proxy.logoutListener
									.onLogout("logout onSuccess");
						}
					}

					@Override
					public void onFailture(int arg0, String arg1) {
					}
				});

		// Login payloads use these two values, so doLogin and reLogin depend on init having run
		// first.
		SQAppConfig config = SQwanCore.getInstance().getAppConfig();

		gameId = config.getGameid();
		partner = config.getPartner();
		config.getRefer();

	}

	/**
	 * Opens the SDK login. On success the token is wrapped with pid and gid and passed to
	 * Beldelin.thirdPartyLogin under a loading dialog, and the result goes to the stored
	 * loginListener. On SDK failure the listener gets the SDK code and the message wrapped in
	 * brackets, with no entity.
	 */
	@Override
	public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "login");
		// Kept in a field rather than only captured, so the account-switch listener set up in init
		// reports to the same listener.
		this.loginListener = listener;
		SQwanCore.getInstance().login(activity, new SQResultListener() {
			@Override
			public void onSuccess(Bundle arg0) {
				loginData = arg0;
				List<String> result = new ArrayList<String>();
				result.add("pid\":\"" + partner);
				result.add("gid\":\"" + gameId);
				result.add("token\":\"" + loginData.getString("token"));
				String data = BeldelinUtil.listToJson(result);
				String source = "sy37";
				BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4sy37.this.activity,"","加载中……");
				Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4sy37.this.activity, data,
						source, Beldelin.isDebug(),new Beldelin.RegistListener() {
							@Override
							public void onComplete(int resultCode,
									String msg, BeldelinEntity ks) {
								BeldelinToastUtil.hideProgressDialog();
								loginData = null;
								if (loginListener != null) {
									loginListener.onComplete(
											resultCode, msg, ks);
								}
							}
						});
			}

			@Override
			public void onFailture(int arg0, String arg1) {
				listener.onComplete(arg0, "[" + arg1 + "]", null);
			}

		});
	}

	/**
	 * Reports a logout, then opens the SDK account change. The new token goes through the same
	 * Beldelin login as doLogin, but the result goes to the listener passed here, and neither
	 * loginData nor loginListener is touched.
	 */
	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "logout");
		// Called without a null check, so proxy.logoutListener must be set before reLogin.
		proxy.logoutListener.onLogout("reLogin");
		SQwanCore.getInstance().changeAccount(activity, new SQResultListener() {
			// Copies of the parameters held inside the anonymous listener; both callbacks use
			// these.
			private Activity activity1 = activity;
			private Beldelin.LoginListener listener1 = listener;

			@Override
			public void onSuccess(Bundle arg0) {
				List<String> result = new ArrayList<String>();
				result.add("pid\":\"" + partner);
				result.add("gid\":\"" + gameId);
				result.add("token\":\"" + arg0.getString("token"));
				String data = BeldelinUtil.listToJson(result);
				String source = "sy37";
				BeldelinToastUtil.showProgressDialog(activity1,"","加载中……");
				Beldelin.thirdPartyLogin(activity1, data,
						source, Beldelin.isDebug(),new Beldelin.RegistListener() {
							@Override
							public void onComplete(int resultCode,
									String msg, BeldelinEntity ks) {
								BeldelinToastUtil.hideProgressDialog();
								listener1.onComplete(
										resultCode, msg, ks);
							}
						});
			}

			@Override
			public void onFailture(int arg0, String arg1) {
				listener1.onComplete(arg0, "[" + arg1 + "]", null);
			}
		});
	}

	/**
	 * Registers the callback info with Beldelin, then requests an order for source sy37 under a
	 * loading dialog. On success, order_id is parsed from the returned JSON and SDK payment starts
	 * on the activity's UI thread. Order failures and JSON errors are shown as a message and
	 * passed to listener, and SDK payment results also reach listener.
	 */
	@Override
	public void purchase(final Activity activity, final String productId, final int amount, final int quantity,
			final String callbackInfo, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "purchase:" + productId
				+ "," + amount + "," + quantity + "," + callbackInfo);
		Beldelin.prepareSingleChannelPurchase(activity, callbackInfo,
				listener);
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");

		Beldelin.getOrder("sy37", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int resultCode, String msg,
					BeldelinDataEntity ks) {
				BeldelinToastUtil.hideProgressDialog();
				if (resultCode == 0) {
					String data = ks.getData();
					try {
						JSONObject jo = BeldelinUtil.parseJson(data);
						// A reply without order_id throws JSONException and takes the error branch
						// with code -1.
						final String orderId = jo.getString("order_id");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Integer division by 100, so an amount of 650 becomes 6 and 99
								// becomes 0; this is the amount given to pay.
								int a = amount / 100;
								// The order id and the currency name are each passed twice.
								// roleInfo must already hold serverName, roleId, roleName and a
								// decimal roleLevel from submitRoleInfo, because parseInt throws
								// on a missing or non-numeric level.
								SQwanCore.getInstance().pay(
										activity,
										orderId,
										proxy.getMetaData().getString(
												"Beldelin.sy37CurrencyName"),
										proxy.getMetaData().getString(
												"Beldelin.sy37CurrencyName"),
										Beldelin.getServerId(),
										roleInfo.get("serverName"), orderId,
										roleInfo.get("roleId"),
										roleInfo.get("roleName"),
										Integer.parseInt(roleInfo
												.get("roleLevel")), a, quantity,
										new SQResultListener() {

											@Override
											public void onSuccess(Bundle arg0) {
												// On success the proxy-wide purchase listener gets
												// the order id first, then the per-call listener
												// gets code 0.
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener
															.onComplete(
																	0,
																	orderId);
												}
												listener.onComplete(
														0,
														"sy37 purchase finish");
											}

											@Override
											public void onFailture(int arg0,
													String arg1) {
												listener.onComplete(arg0, arg1);
											}

										});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity,
								"生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(resultCode, msg);
				}
			}
		});

	}

	/**
	 * The product name is dropped, and the id-based overload does all the work.
	 */
	@Override
	public void purchase(final Activity activity, final String productName, final String productId, final int amount,
			final int quantity, final String callbackInfo, final Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productId, amount, quantity, callbackInfo, listener);
	}

	/**
	 * Rebuilds roleInfo on each call, so a key missing from data is absent afterwards rather than
	 * kept from an earlier call. serverId always comes from Beldelin, not from data.
	 */
	public void submitRoleInfo(Activity ac, Bundle data) {

		roleInfo = new HashMap<String, String>();
		roleInfo.put("serverId", Beldelin.getServerId());
		// Beldelin key names are mapped to SDK names here: zoneName to serverName, roleBalance to
		// balance, remark to partyName.
		if (data.containsKey("zoneName")) {
			roleInfo.put("serverName", data.getString("zoneName"));
		}
		if (data.containsKey("roleId")) {
			// Values are read with get and toString, so both numbers and strings are accepted.
			roleInfo.put("roleId", data.get("roleId").toString());
		}
		if (data.containsKey("roleName")) {
			roleInfo.put("roleName", data.get("roleName").toString());
		}
		if (data.containsKey("roleLevel")) {
			roleInfo.put("roleLevel", data.get("roleLevel").toString());
		}
		if (data.containsKey("roleBalance")) {
			roleInfo.put("balance", data.get("roleBalance").toString());
		}
		if (data.containsKey("remark")) {
			roleInfo.put("partyName", data.get("remark").toString());
		}
		if (data.containsKey("vipLevel")) {
			roleInfo.put("vipLevel", data.get("vipLevel").toString());
		}
		// submitType picks the SDK call: upgrade and createRole return after their own call. Any
		// other string, or a missing key after the log line, falls through to submitRoleInfo.
		if (!data.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "beldelin err：please set SUBMIT_TYPE");
		} else {
			if ("upgrade".equals(data.getString("submitType"))) {
				SQwanCore.getInstance().upgradeRoleInfo(roleInfo);
				return;
			} else if ("createRole".equals(data.getString("submitType"))) {
				SQwanCore.getInstance().creatRoleInfo(roleInfo);
				return;
			}
		}
		SQwanCore.getInstance().submitRoleInfo(roleInfo);
	}

	// 下面所有方法需在游戏Activity对应方法里面添加SDK相应的接口调用，以供SDK获取相应数据。

	public void onNewIntent(Activity activity, Intent data) {
		// Only the intent is passed on to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onNewIntent");
		SQwanCore.getInstance().onNewIntent(data);
	}

	/**
	 * Shows the SDK exit dialog. The callback runs only on SDK success and is not called on
	 * failure.
	 */
	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "exit");
		SQwanCore.getInstance().showExitDailog(activity,
				new SQResultListener() {

					@Override
					public void onSuccess(Bundle arg0) {
						callback.onComplete();
					}

					@Override
					public void onFailture(int arg0, String arg1) {
					}

				});
	}

	/**
	 * Only logs; the SDK is not touched here.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onStop");
		SQwanCore.getInstance().onStop();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onResume");
		SQwanCore.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onPause");
		SQwanCore.getInstance().onPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onRestart");
		SQwanCore.getInstance().onRestart();
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onDestroy");
		SQwanCore.getInstance().onDestroy();
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onStart");
		SQwanCore.getInstance().onStart();
	}

	/**
	 * Forwards the request code, result code and intent to the SDK unchanged after logging them.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sy37", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
		SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);

	}

}
