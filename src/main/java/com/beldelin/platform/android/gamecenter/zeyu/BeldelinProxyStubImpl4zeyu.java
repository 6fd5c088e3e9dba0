/*
 * Connects the Zeyu game SDK to the Beldelin platform's channel stub. init reports the SDK's
 * startup result. doLogin runs the Zeyu login, trades the Zeyu user id and session for a Beldelin
 * account through thirdPartyLogin, then shows a Zeyu toolbar once. purchase first gets an order id
 * from the Beldelin server, then starts a fixed-price Zeyu purchase on the UI thread. init must
 * run before reLogin or an account switch, because both read proxy. doLogin must run before
 * setBeldelinServerId and the login exchange, because both use the stored activity.
 */
package com.beldelin.platform.android.gamecenter.zeyu;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;
import com.zeyu.sdk.ZeyuSDK;
import com.zeyu.sdk.ZeyuSDKAccountSwitchListener;
import com.zeyu.sdk.ZeyuSDKInitListener;
import com.zeyu.sdk.ZeyuSDKLoginListener;
import com.zeyu.sdk.ZeyuSDKLogoutListener;
import com.zeyu.sdk.ZeyuSDKPurchaseListener;
import com.zeyu.sdk.object.ZeyuUserInfo;
import com.zeyu.sdk.ui.view.ToolBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4zeyu implements BeldelinProxyStub {

	/**
	 * Set in init; reLogin and the toolbar's account-switch handler read its logoutListener.
	 */
	BeldelinProxy proxy;
	/**
	 * Stored by doLogin; used by the login exchange and by setBeldelinServerId.
	 */
	Activity activity;
	private Beldelin.LoginListener loginListener;
	/**
	 * Filled by submitRoleInfo and passed to fixedPurchase, so role info should be submitted
	 * before a purchase.
	 */
	Integer serverId;
	Integer roleId;
	/**
	 * Created once after the first successful Beldelin login, and released in onDestroy.
	 */
	ToolBar toolBar;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {

		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "init");
		final ZeyuSDKInitListener initListener = new ZeyuSDKInitListener() {
			@Override
			public void onInit(boolean isInitSuccess) {
				// Success maps to status 0 and failure to -101, both with a fixed message.
				if (isInitSuccess) {
					callback.onComplete(0, "finish");
				} else {
					callback.onComplete(-101, "finish error");
				}
			}
		};

		ZeyuSDK.getInstance(activity).init(initListener);
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "login");
		this.activity = activity;
		loginListener = listener;
		ZeyuSDK.getInstance(activity).login(new ZeyuSDKLoginListener() {

			@Override
			public void onLoginSuccess(ZeyuUserInfo UserInfo) {
				BeldelinProxyStubImpl4zeyu.this.onLoginSuccess(UserInfo);

			}

			@Override
			public void onLoginFail(int code, String error) {
				BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onLoginFail");
				// Failure reports -101 with the SDK's message, and cancel reports -102; neither
				// gives an entity.
				listener.onComplete(-101, error, null);
			}

			@Override
			public void onLoginCanceled() {
				BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onLoginCanceled");
				listener.onComplete(-102, "登录取消", null);
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "logout");
		// Tells the game it is logged out before the new login starts, so old session state can be
		// dropped first.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("onForceReLogin");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(Activity activity, final String extraData,
			final int price, final int count, String productId,
			final Beldelin.PurchaseDialogListener listener1) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "purchase:" + extraData
				+ "," + price + "," + count + "," + productId);
		final Activity activity1 = activity;
		Beldelin.prepareSingleChannelPurchase(activity, productId, listener1);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// Asks the server for an order id for the "zeyu" channel. The progress dialog is hidden
		// whatever the outcome.
		Beldelin.getOrder("zeyu", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int status, String msg,
					BeldelinDataEntity result) {
				BeldelinToastUtil.hideProgressDialog();
				if (status == 0) {
					try {
						String data = result.getData();
						JSONObject jObject = BeldelinUtil.parseJson(data);
						final String orderId = jObject.getString("order_id");
						// The Zeyu purchase is launched from the activity's UI thread.
						activity1.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ZeyuSDKPurchaseListener listener = new ZeyuSDKPurchaseListener() {

									@Override
									public void onTransactionFinished() {

										// Only a finished transaction reports 0; errors and
										// cancels both report -1.
										listener1.onComplete(0,
												"onPaymentCompleted");
									}

									@Override
									public void onTransactionError(int code,
											String message) {

										listener1.onComplete(-1,
												"onPaymentError");
									}

									@Override
									public void onPurchaseCanceled() {
										listener1.onComplete(-1,
												"onPaymentCanceled");
									}
								};
								// The Zeyu order reference joins the server order id and the
								// product id with "___", e.g. "A1" and "p9" give "A1___p9". price
								// / 100 is integer division, so 650 becomes 6 and any remainder is
								// dropped.
								ZeyuSDK.getInstance(activity1).fixedPurchase(
										serverId, orderId + "___"
												+ Beldelin.getProductId(),
										roleId, price / 100, count, 0,
										extraData, listener);
							}
						});
					} catch (JSONException e) {
						// Reached when the order data has no "order_id" or is not valid JSON.
						BeldelinToastUtil.showMessage(activity1, "生成订单失败，请稍后再试");
						listener1.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A server failure passes its own status and message straight to the listener.
					BeldelinToastUtil.showMessage(activity1, msg);
					listener1.onComplete(status, msg);
				}
			}
		});
	}

	@Override
	public void purchase(Activity activity, String productId,
			String serverInfo, int price, int count, String productSubId,
			Beldelin.PurchaseDialogListener listener) {
		// This overload drops productId: serverInfo becomes the extra data, and productSubId
		// becomes the product id.
		purchase(activity, serverInfo, price, count, productSubId, listener);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "exit");
		BeldelinDialog beldelinDialog = new BeldelinDialog(activity);
		beldelinDialog.setTitle("您确定要退出游戏吗？");
		beldelinDialog.setNegativeButton("取消", null);
		beldelinDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming logs out of Zeyu. The exit callback runs only when logout succeeds; a
				// failed logout leaves the game running without notice.
				ZeyuSDK.getInstance(activity).logout(new ZeyuSDKLogoutListener() {
					@Override
					public void onLogoutSuccess() {
						callback.onComplete();
					}

					@Override
					public void onLogoutFail(int code, String msg) {
					}
				});
			}
		});
		beldelinDialog.show();
	}

	public void setBeldelinServerId(String serverId) {
		// Integer.parseInt throws NumberFormatException when the id is not a decimal integer.
		ZeyuSDK.getInstance(activity).reportServerLogin(Integer.parseInt(serverId));
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onDestroy");
		// Clearing the field lets the next successful login build a new toolbar.
		if (toolBar != null) {
			toolBar.recycle();
			toolBar = null;
		}
	}

	@Override
	public void onActivityResult(Activity actitity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {
		if (bundle.containsKey("roleId")) {
			// The value is converted through toString, so both numbers and numeric strings are
			// accepted. A missing key keeps the previous value.
			roleId = Integer.valueOf(bundle.get("roleId").toString());
		}
		if (bundle.containsKey("serverId")) {
			serverId = Integer.valueOf(bundle.get("serverId").toString());
		}
	}

	private void onLoginSuccess(ZeyuUserInfo zeyuUserInfo){
		List<String> params = new ArrayList<>();
		// Each entry is a pre-quoted key":"value piece that listToJson assembles into the JSON
		// payload.
		params.add("uid\":\"" + zeyuUserInfo.getId());
		params.add("token\":\"" + zeyuUserInfo.getSessionId());
		String data = BeldelinUtil.listToJson(params);
		final String thirdPlatform = "zeyu";
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.thirdPartyLogin(activity, data, thirdPlatform, Beldelin.isDebug(),
				new Beldelin.RegistListener() {

					@Override
					public void onComplete(int status, String msg,
										   BeldelinEntity result) {
						BeldelinToastUtil.hideProgressDialog();
						// The result is passed on unchanged, whatever the status, even though the
						// toolbar is still shown.
						if (loginListener != null) {
							loginListener.onComplete(status, msg, result);
						}
						final Activity toolBarActivity = activity;
						if (toolBarActivity != null) {
							toolBarActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The null check makes later logins, including account
									// switches, reuse the existing toolbar.
									if (toolBar == null) {
										toolBar = new ToolBar(toolBarActivity, 4);
										toolBar.setZeyuSDKAccountSwitchListener(new ZeyuSDKAccountSwitchListener() {
											@Override
											public void onAccountSwitched(ZeyuUserInfo zeyuUserInfo) {
												if (proxy.logoutListener != null) {
													proxy.logoutListener.onLogout(zeyuUserInfo);
												}
												onLoginSuccess(zeyuUserInfo);
											}
										});
										toolBar.show();
									}
								}
							});
						}
					}
				});
	}
}
