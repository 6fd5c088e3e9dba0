/*
 * Bridges the Beldelin platform interface to the qitian SDK. init registers a
 * QitianCallbackListener for init and login results, plus an inline listener for cancelled login
 * and payment. doLogin stores the login listener before opening the SDK login screen, and purchase
 * asks the server for an order whose listener later starts the SDK payment. The fields are shared
 * state: the login callback fills userId, submitRoleInfo fills zoneName, the order listener fills
 * orderId and PayMoneyTask fills purchaseListener, and the payment reads all of them. So init must
 * run first, and login and role submission should come before purchase, or the payment gets empty
 * user and zone values.
 */
package com.beldelin.platform.android.gamecenter.qitian;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.ledi.sdk.SdkCycle;
import com.ledi.sdk.SdkInit;
import com.ledi.util.LoadPayCallBackLinstener;
import com.ledi.util.Operate;

/**
 * Adapter that routes the Beldelin platform calls to the qitian SDK (Operate, SdkInit, SdkCycle) and
 * keeps the login and payment state the SDK callbacks need.
 */
public class BeldelinProxyStubImpl4qitian implements BeldelinProxyStub {
	/**
	 * Only init sets this, so reLogin and the payment success path rely on init having run first.
	 */
	BeldelinProxy proxy;
	Beldelin.LoginListener loginListener;
	/**
	 * PayMoneyTask sets this just before a payment starts and isPayBack reads it, so it stays null
	 * until the first payment.
	 */
	Beldelin.PurchaseDialogListener purchaseListener;

	/**
	 * Empty until loginReback stores the SDK uid, which is then sent to the SDK as the paying
	 * user.
	 */
	String userId = "";
	/**
	 * Empty until submitRoleInfo runs.
	 */
	String zoneName = "";
	/**
	 * Order id from the latest successful order response; each new order overwrites it.
	 */
	String orderId;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "init");
		// The game id is read from the metadata as an int and turned into text, so 1234 becomes
		// "1234".
		final String game_id = String.valueOf(proxy.getMetaData().getInt(
				"Beldelin.qitian.gameId"));

		// Fall back to a fixed name when the application label cannot be read
		String appName = "龙与魔法";
		// Any exception while reading the label is logged and the fixed fallback name is kept.
		try {
			PackageManager packageManager = activity.getApplication()
					.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getPackageInfo(
					activity.getApplication().getPackageName(), 0).applicationInfo;
			appName = (String) packageManager
					.getApplicationLabel(applicationInfo);
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4qitian", e.getMessage());
		}

		// The class name passed here is the top activity of the first task that getRunningTasks(1)
		// returns, so init should run while the game's activity is in front.
		Operate.init(
				activity,
				game_id,
				appName,
				activity.getApplication().getPackageName(),
				((ActivityManager.RunningTaskInfo) ((ActivityManager) activity
						.getApplicationContext().getSystemService("activity"))
						.getRunningTasks(1).get(0)).topActivity.getClassName(),
				new QitianCallbackListener(this, activity, callback),
				new LoadPayCallBackLinstener() {
					public final void isloadBack(boolean arg1) {
						BeldelinUtil.logd("KunlunProxyStubImpl4qitian",
								"isloadBack");
						// A login cancel from the SDK reports code -100 with no entity, the same
						// result loginBackKey gives.
						loginListener.onComplete(-100, "取消登录", null);
					}

					public final void isPayBack(boolean arg0) {
						BeldelinUtil.logd("KunlunProxyStubImpl4qitian",
								"isPayBack");
						// A payment cancel is reported with code 0, the same code as a success, so
						// callers can only tell the two apart by the message.
						if (purchaseListener != null) {
							purchaseListener.onComplete(0,
									"qitian onPaymentCanceled");
						}
					}
				});

	}

	@Override
	public void doLogin(final Activity activity,
			Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "login");
		this.loginListener = loginListener;
		Operate.startMain(activity);
	}

	@Override
	public void reLogin(final Activity activity,
			Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "logout");

		// The logout listener is notified before a fresh login starts, so the game can drop the
		// old session first.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, loginListener);
	}

	@Override
	public void purchase(final Activity activity,
			final String productId, int amount, int count,
			final String productName,
			final Beldelin.PurchaseDialogListener purchaseListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "purchase:" + productId
				+ "," + amount + "," + count + "," + productName);
		Beldelin.prepareSingleChannelPurchase(activity, productName, purchaseListener);
		// This dialog is hidden in QitianOrderListener.onComplete whatever the order result.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// amount and productId travel with the order listener because the SDK payment only starts
		// after the server returns an order id; count and productName are not passed on.
		Beldelin.getOrder("qitian", new QitianOrderListener(this, activity,
				purchaseListener, amount, productId));
	}

	@Override
	public void purchase(final Activity activity, String extra,
			final String productId, int amount, int count,
			final String productName,
			final Beldelin.PurchaseDialogListener purchaseListener) {
		// The extra argument is ignored and the call goes to the plain purchase.
		purchase(activity, productId, amount, count,
				productName, purchaseListener);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "exit");
		Operate.finishGame(activity, new Operate.QuitListener() {
			public final void isComeForum(boolean arg0) {
				// The float view is removed and the exit callback runs only when the SDK reports
				// true; on false nothing is called back.
				if (arg0) {
					Operate.destoryFloatView(activity);
					callback.onComplete();
				}
			}
		});
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onCreate");
		// MultiDex is installed before the SDK's application init.
		MultiDex.install(application);
		SdkInit.initApplication(application);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onResume");
		SdkCycle.lifeCycleQT("onResume", activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onPause");
		SdkCycle.lifeCycleQT("onPause", activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onDestroy");
		SdkCycle.lifeCycleQT("onDestroy", activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian",
				"onActivityResult: requestCode=" + requestCode
						+ ",resultCode=" + resultCode + ",data=" + data);
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {
		// The default zone is "s" plus the server id, so server "12" gives "s12"; a zoneName in
		// the bundle replaces it.
		zoneName = "s" + Beldelin.getServerId();
		if (bundle.containsKey("zoneName")) {
			zoneName = bundle.getString("zoneName");
		}

	}
}
