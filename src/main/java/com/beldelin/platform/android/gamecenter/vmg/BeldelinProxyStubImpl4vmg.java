/*
 * Connects the platform login flow to the Vnptepay SDK. init reads the client id and secret from
 * proxy metadata and clears the SDK instance. doLogin builds one Vnptepay subclass whose callbacks
 * drive the result, then shows a progress dialog; the dialog's first window focus starts the SDK
 * login. The shared loginInProgress flag lets the first of the success, error and cancel paths
 * report and makes the rest return. On success the user data is encrypted and wrapped as JSON,
 * then sent to Beldelin.thirdPartyLogin, whose result goes to the stored listener. Lifecycle hooks
 * only log.
 */
package com.beldelin.platform.android.gamecenter.vmg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinProxyStubImpl;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vn.com.vnptepay.openID.Vnptepay;
import vn.com.vnptepay.openIDlibs.Logout;
import vn.com.vnptepay.openIDlibs.PaymentInfor;
import vn.com.vnptepay.openIDlibs.UserInfor;
import vn.com.vnptepay.openIDlibs.Vnptepayconfig;

/**
 * Bridges Beldelin login to the Vnptepay SDK. Each login attempt reports to the listener once:
 * success, error (-100) or cancel (-101).
 */
public class BeldelinProxyStubImpl4vmg extends BeldelinProxyStubImpl implements BeldelinProxyStub {

	private BeldelinProxy proxy;
	Activity activity;
	Vnptepay vnptepay;
	Beldelin.LoginListener loginListener;
	String clientId;
	private String secretKey;
	BeldelinProgressDialog progressDialog;
	/**
	 * Set true only on the dialog's first focus gain; every outcome path checks it, clears it and
	 * returns early when it is already false.
	 */
	boolean loginInProgress = false;

	@Override
	public void init(final Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "init");

		this.activity = activity;

		// String.valueOf turns a missing key into the text "null", not a null reference.
		clientId = String.valueOf(proxy.getMetaData().get(
				"Beldelin.vmg.clientId"));
		secretKey = String.valueOf(proxy.getMetaData().get(
				"Beldelin.vmg.secretKey"));

		// Cleared so the next doLogin builds a fresh SDK instance with the credentials just read.
		vnptepay = null;
		super.init(activity, callback);
	}

	@Override
	public void doLogin(final Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "doLogin");

		this.activity = activity;
		loginListener = listener;
		// Built once per init and reused; its callbacks read the loginListener and activity
		// fields, so they serve whichever doLogin call set them last.
		if (vnptepay == null) {

			vnptepay = new Vnptepay(clientId, secretKey, activity) {

				@Override
				public void onLoginComplete(UserInfor user) {
					BeldelinUtil
							.logd("KunlunProxyStubImpl4vmg",
									"onLoginComplete:" + user.getUserName()
											+ ":Id:" + user.getId());
					// The SDK view is closed before the flag check, so even a late completion
					// still removes it.
					vnptepay.destroyView();

					if (!loginInProgress)
						return;

					loginInProgress = false;
					String platformData = "";
					try {
						// Payload is clientId|userName|id|accessToken|sdkVersion|isTest, e.g.
						// "c1|alice|42|tok|v|false", where the last part is whether hostandport1
						// contains "test".
						platformData = clientId + "|" + user.getUserName()
								+ "|" + user.getId() + "|"
								+ user.getAccessTokenStr();
						// Reflection reads static fields of the SDK config class, hence get(null);
						// if a lookup fails, the payload stops at the last part already added.
						Field sdk_Version = Vnptepayconfig.class
								.getDeclaredField("sdk_Version");
						sdk_Version.setAccessible(true);
						platformData = platformData + "|"
								+ sdk_Version.get(null);

						Field hostandport1 = Vnptepayconfig.class
								.getDeclaredField("hostandport1");
						hostandport1.setAccessible(true);
						platformData = platformData
								+ "|"
								+ hostandport1.get(null).toString()
										.contains("test");
					} catch (Exception e) {
						// keep whatever was built before the failure
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					List<String> params = new ArrayList<String>();
					// The encrypted text has its newlines stripped so it stays inside the quoted
					// token value; the list then goes through listToJson and replaces
					// platformData.
					params.add(("token\":\""
							+ BeldelinUtil
									.encryptByPublic(
											platformData,
											"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJTmw47kVKecTGFFMnSr38Q7MiufqB2ftcZQht579iuMNt+SPQDv5MkPSeY/t2ENHlziWP1s/5D3EZWAWKEGM44MouYNHvOC3pJ8TGC6XKEherU1hHftGulr+Tgm0AoNIMlkDXnFgVjkxPUYfPSaUwSk8IOn/rVj9nr7+EYSyMQwIDAQAB")
									.replace("\n", "") + "").toString());
					platformData = BeldelinUtil.listToJson(params);
					String platform = "vmg";
					// Our dialog is gone by now, so this shared progress indicator covers the
					// server call and is hidden in the callback below.
					BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4vmg.this.activity,
							"", "Please wait...");
					// Uses the activity field, not the doLogin parameter, because this callback
					// can run after a later doLogin has replaced it.
					Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4vmg.this.activity, platformData,
							platform, Beldelin.isDebug(),
							new Beldelin.RegistListener() {

								@Override
								public void onComplete(int code, String msg,
										BeldelinEntity entity) {
									BeldelinToastUtil.hideProgressDialog();

									if (loginListener != null) {
										loginListener.onComplete(code, msg, entity);
									}
								}
							});
				}

				@Override
				public void onGetUserInforComplete(UserInfor user, String arg1) {
					BeldelinUtil.logd("KunlunProxyStubImpl4vmg",
							"Vnptepay onGetUserInforComplete:" + user + ":"
									+ arg1);
					vnptepay.destroyView();
				}

				@Override
				public void onErrorVnptepay(String arg0) {
					BeldelinUtil.logd("KunlunProxyStubImpl4vmg",
							"Vnptepay onErrorVnptepay:" + arg0);
					vnptepay.destroyView();

					if (loginListener != null) {
						if (!loginInProgress)
							return;

						loginInProgress = false;
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						loginListener.onComplete(-100,
								"Login onError:" + arg0, null);
					}
				}

				@Override
				public void returnPayment(PaymentInfor arg0) {
					BeldelinUtil.logd("KunlunProxyStubImpl4vmg",
							"Vnptepay returnPayment:" + arg0);
				}
			};
		}

		// Created once and reused; it reads fields at run time, so it always acts on the current
		// dialog and listener.
		if (cancelLoginTask == null) {
			cancelLoginTask = new Runnable() {
				@Override
				public void run() {
					// Always closes the SDK view and dialog, but reports -101 only while a login
					// is still in progress.
					vnptepay.destroyView();
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (loginListener != null) {
						if (!loginInProgress)
							return;

						loginInProgress = false;
						loginListener.onComplete(
								-101, "Login Canceled",
								null);
					}
				}
			};
		}
		// Drops a cancel still pending from an earlier attempt so it cannot fire during this one.
		BeldelinToastUtil.handler.removeCallbacks(cancelLoginTask);

		// A new dialog on every call, so the first flag starts each attempt fresh.
		progressDialog = new BeldelinProgressDialog(activity, "Please wait...") {
			private boolean first = true;

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
				BeldelinUtil.logd("KunlunProxyStubImpl4vmg",
						"onWindowFocusChanged:" + hasFocus + ":isFirst:"
								+ first + ":login:" + loginInProgress);
				if (hasFocus) {
					if (first) {
						first = false;
						loginInProgress = true;
						vnptepay.login();
					} else {
						// Any later focus gain makes the dialog non-cancelable and schedules the
						// cancel task 3000 ms later; if success or error arrived first, the task
						// only closes the view and dialog.
						progressDialog.setCancelable(false);
						BeldelinToastUtil.handler.postDelayed(cancelLoginTask, 3000);
					}
				}
			}
		};
		// A user cancel of the dialog runs the cancel task at once through the handler.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						BeldelinToastUtil.handler.post(cancelLoginTask);
					}
				});
		progressDialog.show();
	}

	private Runnable cancelLoginTask;

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "reLogin");
		this.activity = activity;
		// Needs doLogin to have run since init, because vnptepay stays null until then.
		vnptepay.logout(activity);
		// Login restarts only when the "logout" metadata flag is false; the logout listener is
		// told first.
		if (!proxy.getMetaData().getBoolean("logout")) {
			if (proxy.logoutListener != null) {
				proxy.logoutListener.onLogout("reLogin");
			}
			doLogin(activity, listener);
		}
	}

	public void logout(Context context) {
		// Reloads the credentials when init has not filled them, so logout works without an SDK
		// instance.
		if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(secretKey)) {
			BeldelinProxy proxy = BeldelinProxy.getInstance();
			clientId = String.valueOf(proxy.getMetaData().get(
					"Beldelin.vmg.clientId"));
			secretKey = String.valueOf(proxy.getMetaData().get(
					"Beldelin.vmg.secretKey"));
		}
		Logout.startLogout(context, secretKey, clientId);
	}

	@Override
	public void purchase(Activity activity, String payParams, int payType,
			int amount, String orderId, Beldelin.PurchaseDialogListener listener) {
		super.purchase(activity, payParams, payType, amount, orderId, listener);
	}

	@Override
	public void purchase(final Activity activity, String productName,
			final String orderId, final int amount, final int extendValue,
			String submitUrl, final Beldelin.PurchaseDialogListener listener) {
		// Forwards to the six-parameter overload in this argument order.
		purchase(activity, orderId, amount, extendValue, submitUrl, listener);
	}

	@Override
	public void exit(final android.app.Activity activity,
			Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "exit");

		// Calls onNodialog straight away; no exit UI is shown here.
		callback.onNodialog();
	}

	/**
	 * These lifecycle hooks only log.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int rsultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vmg", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + rsultCode + ",data=" + data);

	}
}
