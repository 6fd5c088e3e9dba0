/*
 * Billing proxy built on the cmgame GameInterface SDK. init initializes the SDK and records
 * whether the app's main class is GameOpenActivity, which later decides whether exit shows the
 * SDK's exit dialog. danjiPay bills directly without an order id, while netPay first requests a
 * "cmgame" order from Beldelin and then bills with its order id. Both go through doBilling, which
 * maps SDK result flags to listener codes: 0 success, 1 failure, 2 cancel. onDestroy shuts the SDK
 * down and kills the process.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;
import android.os.Process;

import cn.cmgame.billing.api.GameInterface;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinSmsProxy4cmgame extends BeldelinSmsProxy {

	/**
	 * Set once in init and read by exit.
	 */
	private boolean isGameOpenActivity = false;

	@Override
	public void init(Activity activity, Beldelin.initCallback cb) {
		BeldelinUtil.logd("KunlunSmsProxy4cmgame", "init");
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
		String gameName = BeldelinUtil.getResourcesString(activity, "beldelin_cmgame_gameName");
		String provider = BeldelinUtil.getResourcesString(activity, "beldelin_cmgame_provider");
		String serviceTel = BeldelinUtil.getResourcesString(activity, "beldelin_cmgame_serviceTel");

		// The short overload is used only when all three resource strings are null. If any one is
		// present, the full overload receives all three, including any nulls.
		if (gameName == null && provider == null && serviceTel == null) {
			GameInterface.initializeApp(activity);
		} else {
			GameInterface.initializeApp(activity, gameName, provider, serviceTel, null, null);
		}

		isGameOpenActivity = "cn.cmgame.billing.api.GameOpenActivity".equals(BeldelinUtil.getMainClass(activity).getName());

		BeldelinToastUtil.hideProgressDialog();
		// Sets the base-class init flag before reporting completion with status 0.
		hasInit = true;
		cb.onComplete(0, "finish");

	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		if (isGameOpenActivity) {
			GameInterface.exit(activity, new GameInterface.GameExitCallback() {

				@Override
				public void onConfirmExit() {
					// Only a confirmed exit reaches the caller's callback.
					callback.onComplete();
				}

				@Override
				public void onCancelExit() {
					// A cancelled exit is only logged, and the caller's callback is never invoked.
					BeldelinUtil.logd("KunlunSmsProxy4cmgame", "取消退出");
				}
			});
		} else {
			// When the main class is not GameOpenActivity, no SDK dialog is shown and the caller
			// is told so through onNodialog.
			callback.onNodialog();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		GameInterface.exitApp();
		// Killing the process ends the app right after the SDK exits, so nothing after this call
		// runs.
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void danjiPay(final Activity activity, String productNum, final String fxid, final int price, final Beldelin.PurchaseListener listener) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Price 1 gives repeat false, and any price above 1, such as 6, gives true.
				boolean repeat = price > 1;
				// A null order id is passed because no server order exists on this path.
				doBilling(activity, repeat, fxid, null, listener);
			}
		});
	}

	@Override
	protected void netPay(final Activity activity, String productNum, final String fxid, final int price, final Beldelin.PurchaseListener listener) {
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
		List<String> ext = new ArrayList<String>();
		// Same quote-colon-quote fragment format as the order extras, so price 6 yields price":"6.
		ext.add("itemName\":\"" + productNum);
		ext.add("price\":\"" + price);
		ext.add("package\":\"" + activity.getPackageName());
		Beldelin.setPayOrderExt(ext);
		Beldelin.GetOrderListener getOrderListener = new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int statusCode, String message, BeldelinDataEntity orderInfo) {
				BeldelinToastUtil.hideProgressDialog();
				if (statusCode == 0) {
					String data = orderInfo.getData();
					try {
						final JSONObject jso = BeldelinUtil.parseJson(data);

						final String orderId = jso.getString("order_id");
						// A missing is_repeated defaults to true.
						final boolean isRepeated = jso.optBoolean("is_repeated", true);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								boolean repeat = isRepeated;
								doBilling(activity, repeat, fxid, orderId, listener);

							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						// Parse failure reports code 1 to the listener as well as showing a toast.
						listener.onComplete(1, "生成订单失败，请稍后再试");
					}

				} else {
					// Only positive statuses show a toast, but the listener receives every nonzero
					// status unchanged.
					if (statusCode > 0) {
						BeldelinToastUtil.showMessage(activity, message);
					}
					listener.onComplete(statusCode, message);
				}
			}
		};
		Beldelin.getOrder("cmgame", getOrderListener);
	}

	// 执行计费操作
	private void doBilling(Activity activity, boolean repeat, String fxid, String orderId, final Beldelin.PurchaseListener listener) {
		// The second argument is always true, while repeat and the order id vary per caller.
		GameInterface.doBilling(activity, true, repeat, fxid, orderId, new GameInterface.IPayCallback() {
			@Override
			public void onResult(int flag, String s, Object o) {
				// Flags 1, 2 and 3 map to codes 0, 1 and 2, and any other flag is treated as
				// failure with code 1.
				switch (flag) {
					case 1:
						// 支付成功
						listener.onComplete(0, "支付成功");
						break;
					case 2:
						// 支付失败
						BeldelinUtil.logd("KunlunSmsProxy4cmgame", "支付失败 : " + s + " , arg = " + o.toString());
						listener.onComplete(1, "支付失败");
						break;
					case 3:
						// 支付取消
						BeldelinUtil.logd("KunlunSmsProxy4cmgame", "取消充值");
						listener.onComplete(2, "取消充值");
						break;
					default:
						listener.onComplete(1, "支付失败");
						break;
				}
			}
		});
	}
}
