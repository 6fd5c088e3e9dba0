/*
 * Adapts the Beldelin proxy's stub calls to PubgameSDK. init reads the game code from the proxy
 * metadata, starts the SDK and its tools, and checks for a new version in the background before
 * reporting that init is complete. Login opens the SDK login screen, and the returned player id
 * and token go to Beldelin's third-party login. A purchase first fetches a Beldelin order, then
 * opens the SDK payment with that order id and the level and role id last stored by
 * submitRoleInfo. Listeners wait in fields from the call that starts a flow until onActivityResult
 * ends it, so doLogin and purchase must run before their results arrive.
 */
package com.beldelin.platform.android.gamecenter.pubgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLang;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.pubgame.sdk.base.dex.PubgameSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin proxy to PubgameSDK. Login and payment results both return through
 * onActivityResult, under request codes 100 and 101.
 */
public class BeldelinProxyStubImpl4pubgame implements BeldelinProxyStub {
	/**
	 * Set only in init; reLogin and onActivityResult dereference it, so init must run before
	 * either.
	 */
	private BeldelinProxy proxy;
	/**
	 * The Activity given to init, used by CheckVersionTask for the version check, the update
	 * dialog and startActivity.
	 */
	private Activity activity;
	private Beldelin.initCallback initCallback;
	private String gameCode;
	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		this.activity = activity;
		this.initCallback = callback;
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "init");
		// gameCode is sent with each login's auth info.
		gameCode = proxy.getMetaData().getString("pubgame.gameCode");
		location = proxy.getMetaData().getString("Beldelin.location");
		PubgameSDK.init(activity);
		PubgameSDK.initPGTools(activity);

		// The version check runs off the main thread; initCallback fires only if it finds no
		// update.
		CheckVersionTask checkVersionTask = new CheckVersionTask();
		checkVersionTask.execute();

	}

	private final class CheckVersionTask extends AsyncTask<Void, Void, Intent> {
		private CheckVersionTask() {
		}

		protected final void onPreExecute() {
		}

		@SuppressWarnings("FutureReturnValueIgnored")
		protected final Intent doInBackground(Void... params) {
			BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "Checking version");
			return PubgameSDK.checkVersion(activity);
		}

		/**
		 * A null intent means no update, so init completes with code 0. Otherwise a dialog is
		 * shown whose button starts the returned intent, and initCallback is not called on that
		 * path.
		 */
		protected final void onPostExecute(final Intent intent) {
			if (intent == null) {
				initCallback.onComplete(0, "finish");
			} else {
				new AlertDialog.Builder(activity).setMessage("更新")
						.setPositiveButton(17039370,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										activity.startActivity(intent);
									}
								}).create().show();
			}
		}
	}

	private Beldelin.LoginListener loginListener;
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "login");
		// Kept for onActivityResult; a second doLogin before a result replaces the earlier
		// listener.
		loginListener = callback;
		PubgameSDK.login(activity, 100);
	}

	private Beldelin.PurchaseDialogListener purchaseDialogListener;

	@Override
	public void purchase(Activity activity, final String productId, int price,
			int count, String orderId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "purchase:" + productId
				+ "," + price + "," + count + "," + orderId);
		Beldelin.prepareSingleChannelPurchase(activity, orderId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "",
				BeldelinLang.getInstance().loading());
		// Kept for the payment result under request code 101.
		this.purchaseDialogListener = listener;
		PubgameSDK.CPAComplete(activity, Beldelin.getServerId());
		final Activity _context = activity;
		// On a nonzero code the message is shown and the code is passed to the listener. On
		// success the element data is parsed as JSON and its order_id is read; a parse failure
		// reports -1.
		Beldelin.getOrder("pubgame", new Beldelin.GetOrderListener() {
			public void onComplete(int resultCode, String msg,
					BeldelinDataEntity element) {
				BeldelinToastUtil.hideProgressDialog();
				if (resultCode != 0) {
					BeldelinToastUtil.showMessage(_context, msg);
					listener.onComplete(resultCode, msg);
					return;
				}
				String token = element.getData();
				try {
					JSONObject obj = BeldelinUtil.parseJson(token);
					final String orderid = obj.getString("order_id");
					// level and roleId are read when run executes, so they hold what
					// submitRoleInfo last set, or null if it never ran.
					_context.runOnUiThread(new Runnable() {
						public void run() {
							JSONObject param = new JSONObject();
							try {
								param.put("beldelinOrderid", orderid);
								param.put("productId", productId);
								param.put("level", level);
								param.put("roleId", roleId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PubgameSDK.purchaseWithExtraInfo(
									_context, 101, Beldelin.getServerId(), param);
						}
					});
				} catch (JSONException e) {
					BeldelinToastUtil.showMessage(_context,
							"Generate order failed,please try again later.");
					listener.onComplete(-1, "生成订单失败，请稍后再试");
				}

			}
		});
	}

	/**
	 * The channel is ignored, and market_productId is passed on as the order id.
	 */
	@Override
	public void purchase(Activity callerActivity, String channel,
			String productId, int price, int count, String market_productId,
			Beldelin.PurchaseDialogListener listener) {
		purchase(callerActivity, productId, price, count, market_productId,
				listener);
	}

	@Override
	public void reLogin(Activity callerActivity,
			Beldelin.LoginListener listener) {
		// Logs out of the SDK, tells the proxy's logoutListener with "reLogin", then starts a
		// fresh login with the new listener.
		PubgameSDK.logoutForDirectLogin(callerActivity);
		proxy.logoutListener.onLogout("reLogin");
		doLogin(callerActivity, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "exit");
		// Shows no exit dialog of its own and hands straight back through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "onStop");
		PubgameSDK.releasePGTools(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "onResume");
		PubgameSDK.showPGTools(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "onPause");
		PubgameSDK.hidePGTools(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pubgame", "onDestroy");
	}

	/**
	 * Package-private; filled by submitRoleInfo and read when a purchase opens the SDK payment.
	 */
	String level;
	String roleId;
	public void submitRoleInfo(Activity callerActivity, Bundle roleInfo) {
		PubgameSDK.CPAComplete(callerActivity, Beldelin.getServerId());
		// Missing keys fall back to level "1" and the current Beldelin user id.
		if (roleInfo.containsKey("level")) {
			level = roleInfo.getString("level");
		} else {
			level = "1";
		}
		if (roleInfo.containsKey("roleId")) {
			// get plus String.valueOf turns a numeric role id into text, so an int 42 becomes
			// "42".
			roleId = String.valueOf(roleInfo.get("roleId"));
		} else {
			roleId = Beldelin.getUserId();
		}
	}
	private String location;

	@Override
	public void onActivityResult(Activity callerActivity, int requestCode,
			int resultCode, Intent data) {
		if (requestCode == 100) {
			// -1 is Activity.RESULT_OK. RESULT_CANCELED (0) reaches the listener as code -1, and
			// any other result code produces no callback.
			if (resultCode == -1) {
				String uid = data.getStringExtra("PlayerID");
				String token = data.getStringExtra("LoginToken");

				List<String> authElements = new ArrayList<String>();
				// Each entry is a pre-quoted key/value fragment, such as uid":"123, passed to
				// BeldelinUtil.listToJson.
				authElements.add("uid\":\"" + uid);
				authElements.add("token\":\"" + token);
				authElements.add("gamecode\":\"" + gameCode);
				// The joined JSON is sent to Beldelin under the "pubgame" channel.
				String authInfo = BeldelinUtil.listToJson(authElements);
				BeldelinToastUtil.showProgressDialog(callerActivity, "",
						BeldelinLang.getInstance().loading());
				Beldelin.thirdPartyLogin(callerActivity, authInfo, "pubgame",
						Beldelin.isDebug(), new Beldelin.RegistListener() {

							@Override
							public void onComplete(int resultCode, String msg,
									BeldelinEntity element) {
								BeldelinToastUtil.hideProgressDialog();
								// Beldelin's code, message and entity are passed on unchanged.
								loginListener.onComplete(resultCode, msg,
										element);
							}

						});
			} else if (resultCode == 0) {
				loginListener.onComplete(-1, "取消登录", null);
			}
		} else if (requestCode == 101) {
			// On RESULT_OK the SDK's OrderId extra goes to the proxy's purchaseListener, if one is
			// set, with code 0.
			if (resultCode == -1) {
				String orderid = data.getStringExtra("OrderId");
				if(proxy.purchaseListener != null) {
					proxy.purchaseListener.onComplete(0, orderid);
				}
			}
			// Runs for every payment result, whatever its result code, always with code 0.
			purchaseDialogListener.onComplete(0, "pubgame purchase finish");
		}
	}
}
