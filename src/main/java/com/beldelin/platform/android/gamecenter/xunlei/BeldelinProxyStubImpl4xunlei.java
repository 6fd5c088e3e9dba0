/*
 * Connects the Beldelin platform's channel stub to the NiuxMobileGame SDK. init must run first,
 * because it is the only place that assigns beldelinProxy and registers the SdkListener whose
 * callbacks drive everything else. doLogin and reLogin store the login listener; onLoginFinish
 * then trades the SDK user's id and key for a platform account through Beldelin.thirdPartyLogin.
 * purchase fetches a server order, then opens the SDK charge center and sets chargePending. The
 * close is reported by onChargeFinish or, failing that, by the next onResume.
 */
package com.beldelin.platform.android.gamecenter.xunlei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.xunlei.niux.mobilegame.sdk.constants.LoginResult;
import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.platform.NiuxMobileGame;
import com.xunlei.niux.mobilegame.sdk.vo.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4xunlei implements BeldelinProxyStub {
	private Activity activity;
	private Beldelin.LoginListener loginListener;
	private BeldelinProxy beldelinProxy;
	private Beldelin.initCallback initCallback;
	/**
	 * True from the moment the charge center opens until onChargeFinish or the next onResume
	 * clears it, so one charge is reported to purchaseDialogListener at most once.
	 */
	boolean chargePending = false;
	/**
	 * Server order id from the latest successful getOrder, kept so onChargeFinish can hand it to
	 * the purchase listener later.
	 */
	String orderId;
	String roleId;

	@Override
	public void init(Activity context, Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "init");
		activity = context;
		initCallback = callback;
		// All channel settings come from the proxy's metadata, and String.valueOf turns a missing
		// key into the text "null" rather than failing here.
		String gameID = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xunlei.gameID"));
		String gameName = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xunlei.gameName"));
		String channelID = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xunlei.channelID"));
		String appKey = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xunlei.appKey"));
		double exchangeRate = (double) beldelinProxy.getMetaData().getInt("Beldelin.xunlei.exchangeRate");
		String exchangeUnit = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xunlei.exchangeUnit"));
		NiuxMobileGame.getInstance().initMobileGame(gameID, gameName, exchangeRate, exchangeUnit, channelID, appKey, new SdkListener(), context);
	}

	private final class SdkListener extends NiuxMobileGameListener {
		@Override
		public final void onSDKInitialized(int result) {
			super.onSDKInitialized(result);
			BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "result = " + result);
			// Any wait indicator is hidden before branching, so it is cleared on success, failure
			// and codes not listed below.
			NiuxMobileGame.getInstance().hideWaiting();
			// Only 200 completes init; 300, 404 and 500 show a message and close the activity, and
			// any other code does neither.
			switch (result) {
			case 200: // 成功
				if (initCallback != null) {
					initCallback.onComplete(0, "finish");
				}
				break;
			case 300:
			case 404:
			case 500:
				BeldelinToastUtil.showMessage(activity, "初始化失败");
				activity.finish();
				break;
			}
		}

		@Override
		public final void onAcitvityFinish() {
			super.onAcitvityFinish();
			BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "退出SDK界面");
		}

		@Override
		public final void onLoginFinish(int result, User user) {
			super.onLoginFinish(result, user);
			if (result == 0) {
				List<String> datas = new ArrayList<String>();
				// Entries are key":"value fragments without their outer quotes; appid is the same
				// gameID metadata that init passed to the SDK.
				datas.add("appid\":\"" + String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xunlei.gameID")));
				datas.add("uid\":\"" + user.getCustomerId());
				datas.add("token\":\"" + user.getCustomerKey());
				String authInfo = BeldelinUtil.listToJson(datas);
				String user_channel = "xunlei";
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				Beldelin.thirdPartyLogin(activity, authInfo, user_channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
					@Override
					public void onComplete(int code, String msg, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						// If the platform rejects the SDK session, the SDK user is logged out so
						// the two sides don't stay out of step; the listener still gets the
						// platform's code.
						if (code != 0) {
							NiuxMobileGame.getInstance().logout(activity);
						}
						if (loginListener != null) {
							loginListener.onComplete(code, msg, entity);
						}
					}
				});

			} else {
				// SDK login failures reach the caller as -100 with the SDK's own message and no
				// entity.
				if (loginListener != null) {
					loginListener.onComplete(-100, LoginResult.getResultMessage(result), null);
				}
			}
		}

		@Override
		public final void onChargeFinish(int result, String text, String chargeType) {
			super.onChargeFinish(result, text, chargeType);
			BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "充值关闭");
			// Each charge close is reported with code 0 and the stored orderId; result is only
			// passed to super.
			if (beldelinProxy.purchaseListener != null) {
				beldelinProxy.purchaseListener.onComplete(0, orderId);
			}
			// Cleared here so the onResume that follows the SDK screen doesn't report the same
			// charge a second time.
			chargePending = false;
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(0, "充值结束");
			}
		}

		public void onChargeStart(int result, String text, String chargeType) {
			super.onChargeFinish(result, text, chargeType);
			BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "充值开始");
		}

		@Override
		public final void onLogout() {
			super.onLogout();
			// The logout listener is told only once the SDK no longer reports a logged-in user.
			if (!NiuxMobileGame.getInstance().isLogin()) {
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("success");
				}
			}
		}
	}

	@Override
	public void doLogin(Activity context, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "login");
		activity = context;
		loginListener = listener;
		NiuxMobileGame.getInstance().login(activity);
	}

	@Override
	public void reLogin(Activity context, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "relogin");
		activity = context;
		loginListener = listener;
		NiuxMobileGame.getInstance().changeUser(activity);
	}

	/**
	 * Set only when the charge center is opened, then read by onChargeFinish and onResume to
	 * report the close.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;

	@Override
	public void purchase(final Activity activity, String productId, final int amount, int count, String extrasParams,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "purchase:" + productId + "," + amount + "," + count + "," + extrasParams);

		Beldelin.prepareSingleChannelPurchase(activity, extrasParams, listener);

		// Empty when no platform user is logged in; it is the fallback for a missing role id or
		// nickname.
		String userid = Beldelin.isLogin() ? Beldelin.getUserId() : "";
		final String userName = NiuxMobileGame.getInstance().getLoginUser().getCustomerId();
		roleId = beldelinProxy.roleInfo.getString("roleid");
		if (roleId == null) {
			roleId = userid;
		}
		String roleName = beldelinProxy.roleInfo.getString("nickname");
		if (roleName == null) {
			roleName = userid;
		}
		String roleLevel = String.valueOf(beldelinProxy.roleInfo.getInt("level"));

		List<String> payOrderExt = new ArrayList<String>();
		payOrderExt.add("user\":\"" + userName);
		// Fields are joined with "___", so roleId 42, nickname Ann and level 7 give
		// "42___Ann___7".
		payOrderExt.add("roleInfo\":\"" + roleId + "___" + roleName + "___" + roleLevel);
		Beldelin.setPayOrderExt(payOrderExt);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("xunlei", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = entity.getData();
					JSONObject jsonObj;
					try {
						jsonObj = BeldelinUtil.parseJson(data);
						// A reply without order_id throws JSONException and lands in the catch
						// below.
						orderId = jsonObj.getString("order_id");
						// The activity, listener and pending flag are set together on the UI
						// thread right before the charge center opens.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								BeldelinProxyStubImpl4xunlei.this.activity = activity;
								purchaseDialogListener = listener;
								// amount is in hundredths: 1999 becomes 19.99, and intValue passes
								// 19 to the SDK.
								Double money = ((double) (amount)) / 100;

								// Order id and product id joined the same way, e.g. "A1___gem10".
								String cpOrder = orderId + "___" + Beldelin.getProductId();
								// Set before opening so that returning to the game can report the
								// close even if onChargeFinish never fires.
								chargePending = true;

								NiuxMobileGame.getInstance().chargeCenter(activity, roleId, Beldelin.getServerId(), money.intValue(), cpOrder);

							}
						});
					} catch (JSONException e) {
						// Covers both an unparsable reply and a missing order_id; the caller gets
						// -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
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
	public void purchase(Activity activity, String token, String productId, int amount, int count, String extrasParams,
			Beldelin.PurchaseDialogListener listener) {
		// The token is not used; this overload runs the same flow as the one above.
		purchase(activity, productId, amount, count, extrasParams, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "exit");
		// The SDK shows no exit dialog here, so the caller is told to handle exit itself.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onStop");
		// The floating view is torn down on every stop and rebuilt in onResume.
		NiuxMobileGame.getInstance().destoryFloatView(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onResume");
		// Reaching here with the flag still set means onChargeFinish didn't run, so the close is
		// reported as code 0 from this path instead.
		if (chargePending) {
			BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "充值返回");
			chargePending = false;
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(0, "充值关闭");
			}
		}
		NiuxMobileGame.getInstance().createFloatView(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xunlei", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data="
				+ data);
	}
}
