/*
 * Bridges Beldelin platform calls to the downjoy SDK. init registers a logout listener. doLogin
 * opens the SDK login dialog and exchanges its token through Beldelin.thirdPartyLogin. purchase
 * asks the Beldelin server for a signed order, then opens the SDK payment dialog. submitRoleInfo
 * and login fill the role id, role name, zone name and umid fields that purchase sends, and
 * reLogin logs out with a flag so the logout callback starts a fresh login three seconds later.
 */
package com.beldelin.platform.android.gamecenter.downjoy;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LogoutListener;
import com.downjoy.LoginInfo;
import com.downjoy.ResultListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.DialogListener;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.RegistListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the downjoy SDK to BeldelinProxyStub and keeps the login, role and payment state that later
 * calls reuse.
 */
public class BeldelinProxyStubImpl4downjoy implements BeldelinProxyStub {

	/**
	 * Latest activity handed to init, doLogin, reLogin or purchase; the logout callback and the
	 * real-name handler show their UI on it.
	 */
	Activity activity;
	Downjoy downjoySdk;
	LoginListener loginListener;
	/**
	 * Wall-clock time in milliseconds of the last successful logout; 0 means none yet, so the
	 * first doLogin never waits.
	 */
	long lastLogoutTime = 0L;
	/**
	 * Set only by reLogin and cleared by either logout callback, so a logout that reLogin did not
	 * start triggers no new login.
	 */
	boolean reLoginPending;
	BeldelinProxy proxy;

	@Override
	public void init(final Activity activity, initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "init");
		this.activity = activity;
		downjoySdk = Downjoy.getInstance();
		Bundle metaData = proxy.getMetaData();
		// A missing key reads as false, so the icon is shown unless the metadata sets it to true.
		boolean showDownjoyIconAfterLogined = !metaData.getBoolean("Beldelin.downjoy.notShowDownjoyIcon");
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "showDownjoyIconAfterLogined:" + showDownjoyIconAfterLogined);
		downjoySdk.showDownjoyIconAfterLogined(showDownjoyIconAfterLogined);
		downjoySdk.setInitLocation(1);
		// 注销监听
		downjoySdk.setLogoutListener(new LogoutListener() {
			@Override
			public void onLogoutSuccess() {
				BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onLogoutSuccess");
				// Recorded first so any doLogin arriving within the next 3000 ms is deferred.
				lastLogoutTime = System.currentTimeMillis();
				if(proxy.logoutListener != null){
					proxy.logoutListener.onLogout("onLogoutSuccess");//调用登出监听
				}
				if(reLoginPending && BeldelinProxyStubImpl4downjoy.this.activity != null) {
					// Cleared before scheduling so a repeated logout event cannot queue a second
					// login.
					reLoginPending = false;
					BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4downjoy.this.activity, "", "请稍后...");
					// The 3000 ms delay matches the window doLogin enforces after a logout.
					BeldelinToastUtil.handler.postDelayed(new Runnable() {
						@Override
						public final void run() {
							BeldelinToastUtil.hideProgressDialog();
							// With no Beldelin.autoLogin key, the login runs anyway.
							boolean autoLogin = true;
							if(proxy.getMetaData().containsKey("Beldelin.autoLogin")) {
								autoLogin = proxy.getMetaData().getBoolean("Beldelin.autoLogin");
							}
							if(autoLogin) {
								doLogin(BeldelinProxyStubImpl4downjoy.this.activity, BeldelinProxyStubImpl4downjoy.this.loginListener);
							}
						}
					}, 3000);
				}
			}

			@Override
			public void onLogoutError(String reason) {
				// Reset so a later logout does not start the login that this failed reLogin asked
				// for.
				reLoginPending = false;
				// 注销失败后的一些逻辑操作
				if(BeldelinProxyStubImpl4downjoy.this.activity != null) {
					BeldelinToastUtil.showMessage(BeldelinProxyStubImpl4downjoy.this.activity, "注销失败："+reason);
				}
			}
		});
		// Reports success at once; nothing here waits for the SDK.
		callback.onComplete(0, "success");
	}

	@Override
	public void purchase(final Activity activity, final String name, final int unitPrice, int count, String customOrderId, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "purchase:"+name+","+unitPrice+","+count+","+customOrderId);
		Beldelin.prepareSingleChannelPurchase(activity, customOrderId, listener);
		//生成订单
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// unitPrice is in hundredths, so 650 gives 6.5f; kept in a field that the payment dialog
		// call reads later.
		this.amount = (float)unitPrice/100;
		// The pattern always prints two decimals and drops a leading zero, so 6.5 becomes "6.50"
		// and 0.5 becomes ".50".
		DecimalFormat df = new DecimalFormat(".00");
		List<String> param = new ArrayList<String>();
		// Each entry is a key/value fragment with the inner quotes already in place, such as
		// money":"6.50"; roleId and umid stay empty until submitRoleInfo and a login fill them.
		param.add("money\":\""+df.format(amount));
		param.add("roleId\":\""+roleId);
		param.add("umid\":\""+umid);

		Beldelin.setPayOrderExt(param);
		Beldelin.getOrder( CHANNEL_NAME,
				new GetOrderListener() {
					@Override
					public void onComplete(int resultCode, String msg, BeldelinDataEntity data) {
						BeldelinToastUtil.hideProgressDialog();
						if (resultCode == 0) {
							String rawData = data.getData();
							try {
								JSONObject jsonObj = BeldelinUtil.parseJson(rawData);
								// getString throws JSONException when a key is missing, which
								// reaches the catch below and reports -1 to the listener.
								final String orderId = jsonObj.getString("order_id");
								final String sign = jsonObj.getString("sign");
								// runOnUiThread puts the dialog on the activity's UI thread,
								// whichever thread delivered the order result.
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// downjoySdk is null after onDestroy; then no dialog opens
										// and the listener is not called.
										if (null != downjoySdk) {
											BeldelinProxyStubImpl4downjoy.this.activity = activity;
											downjoySdk.openPaymentDialog(activity, amount, "1",
													name, name,
													orderId,  orderId,
													Beldelin.getServerId(), zoneName, roleId, roleName,
													sign, new CallbackListener<String>() {
														@Override
														public void callback(int responseCode,
																String responseMsg) {
															// Only 2000, 2001 and 2002 are mapped, to 0, -2 and
															// -1; on 2000 the global purchase listener gets the
															// order id before the caller's listener runs, and
															// any other code calls neither.
															if (responseCode == 2000) {
																//付款成功
																BeldelinToastUtil.showMessage(activity, "充值成功\n订单号:" + responseMsg);
																if (proxy.purchaseListener != null) {
																	proxy.purchaseListener.onComplete(0, orderId);
																}
																listener.onComplete(0, "downjoy onPaymentCompleted");
															} else if (responseCode == 2001) {
																//付款失败
																listener.onComplete(-2, "充值失败");
															} else if (responseCode == 2002) {
																//取消付款
																listener.onComplete(-1, "取消支付");
															}
														}

													});
										}
									}
								});
							} catch (JSONException e) {
								String defaultMsg = "生成订单失败，请稍后再试";
								BeldelinToastUtil.showMessage(activity, defaultMsg);
								listener.onComplete(-1, defaultMsg);
							}
						} else {
							// A non-zero server result passes its code and message through
							// unchanged.
							BeldelinToastUtil.showMessage(activity, msg);
							listener.onComplete(resultCode, msg);
						}
					}

				});
	}

	@Override
	public void purchase(Activity activity, String itemId, String name, final int unitPrice, int count, String customOrderId, final PurchaseDialogListener listener) {
		// itemId is dropped; the purchase runs exactly as the variant without it.
		purchase(activity, name, unitPrice, count, customOrderId, listener);
	}

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "login");
		// Before init or after onDestroy the call returns without calling the listener.
		if (downjoySdk == null) {
			return;
		}
		this.activity = activity;
		this.loginListener = listener;
		// Example: logout at t=10000 and doLogin at t=11200 gives 13000 > 11200, so a retry is
		// posted after 1800 ms and rechecks the window.
		if (lastLogoutTime + 3000 > System.currentTimeMillis()) {
			BeldelinToastUtil.showProgressDialog(this.activity, "", "请稍后...");
			BeldelinToastUtil.handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					BeldelinToastUtil.hideProgressDialog();
					// Reads the fields rather than the arguments, so an activity or listener from
					// a later call replaces this one.
					doLogin(BeldelinProxyStubImpl4downjoy.this.activity, loginListener);
				}
			}, (lastLogoutTime + 3000) - System.currentTimeMillis());
			return;
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "openLoginDialog:"+activity);
		downjoySdk.openLoginDialog(activity,
				new CallbackListener<LoginInfo>() {
					@Override
					public void callback(int resultCode, LoginInfo loginInfo) {
						// Success needs both code 2000 and a non-null LoginInfo; umid is kept for
						// later purchases.
						if (resultCode == 2000 && loginInfo != null) {
							// 登录成功
							umid = loginInfo.getUmid();
							String token = loginInfo.getToken();
							List<String> param = new ArrayList<String>();
							// String concatenation turns a missing appId metadata value into the
							// text "null".
							param.add("appid\":\""+proxy.getMetaData().get("Beldelin.downjoy.appId"));
							param.add("token\":\""+token);
							param.add("uid\":\""+umid);
							String content = BeldelinUtil.listToJson(param);
							BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
							Beldelin.thirdPartyLogin(activity,
									content, CHANNEL_NAME,
									Beldelin.isDebug(),
									new RegistListener() {
										@Override
										public void onComplete(int resultCode, String msg, BeldelinEntity entity) {
											BeldelinToastUtil.hideProgressDialog();
											// When real-name verification is required, the entity
											// goes to the handler as message 1, and the caller's
											// listener is called later from dialogListener instead
											// of here.
											if(BeldelinUtil.isNeedRealName()) {
												Message message = Message.obtain();
												message.obj = entity;
												message.what = 1;
												handler.sendMessage(message);
											} else {
												listener.onComplete(resultCode, msg, entity);
											}
										}
									});
						} else if (resultCode == 2001) {
							// 登录失败
							if(loginInfo != null) {
								BeldelinToastUtil.showMessage(activity, loginInfo.getMsg());
							}
						} else if (resultCode == 2002) {
							// 登录取消
							if(listener != null){
								// Cancel is reported as -103 with no entity.
								listener.onComplete(-103, "取消登录", null);
							}
						}
					}
				});
	}

	@Override
	public void exit(final Activity acticity, final ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "exit");
		downjoySdk.openExitDialog(acticity,
				new CallbackListener<String>() {
					@Override
					public void callback(int responseCode, String responseMsg) {
						// Only 2000 calls the exit callback; other codes do nothing.
						if (2000 == responseCode) {
							// 退出
							callback.onComplete();
						}
					}
				});
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "reLogin");
		this.activity = activity;
		this.loginListener = listener;
		if (downjoySdk != null) {
			reLoginPending = true;
			// The new login itself starts from the logout listener set in init, once logout
			// succeeds.
			downjoySdk.logout(this.activity);
		}
	}


	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onResume");
		if (downjoySdk != null) {
			downjoySdk.resume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onPause");
		if(downjoySdk != null) {
			downjoySdk.pause();
		}
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onDestroy");
		if (downjoySdk != null) {
			downjoySdk.destroy();
			// Nulled so doLogin, reLogin, onResume, onPause and the payment step skip SDK calls
			// afterwards.
			downjoySdk = null;
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy","onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);

	}
	private static final String CHANNEL_NAME = "downjoy";

	BeldelinLoginAppDialog loginDialog;

	/**
	 * Message 1 shows the real-name dialog; any other what dismisses it. The no-argument
	 * constructor binds to the looper of the thread that builds this object.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {// 显示实名认证界面
				// Kept in a field so dialogListener can report it when verification ends.
				entity = (BeldelinEntity) msg.obj;
				if (activity != null) {
					loginDialog = new BeldelinLoginAppDialog(activity, null);
					loginDialog.isFromPurchase = true;
					loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// 4 is KeyEvent.KEYCODE_BACK; returning true consumes it so back
							// cannot close the verification dialog.
							if (event.getKeyCode() == 4) {
								return true;
							} else {
								return false;
							}
						}
					});
					if (!activity.isFinishing()) {
						loginDialog.show();
						loginDialog.showRealName(dialogListener);
					}
				}
			} else {// 实名认证成功
				// loginDialog is created only by the message 1 branch above.
				if (activity != null && loginDialog.isShowing()) {
					loginDialog.dismiss();
				}
			}
		}
	};

	/**
	 * Handles the verification result: 0 dismisses the dialog through message 2 and reports
	 * success with the stored entity. Otherwise the mark2 value for 1000 decides: "2", "6" or "7"
	 * still reports success, "1" reports -102 with no entity, and any other value calls nothing.
	 */
	DialogListener dialogListener = new DialogListener() {
		@Override
		public void onComplete(int loginModel, String data) {
			if(loginModel == 0) {// 网游认证成功
				Message msg = Message.obtain();
				msg.what = 2;
				handler.sendMessage(msg);
				loginListener.onComplete(loginModel, data, entity);
				checkIndulgeTime(entity);//防沉迷
			} else {
				String mark2 = BeldelinUtil.getTypeFromMark2(1000);
				if("2".equals(mark2) || "7".equals(mark2) || "6".equals(mark2)) {//直接登陆
					loginListener.onComplete(0, "login success", entity);
					checkIndulgeTime(entity);//防沉迷
				} else if("1".equals(mark2)) {//登录失败
					loginListener.onComplete(-102, "登录失败，需要实名认证", null);
				}
			}
		}
	};
	/**
	 * Role and payment state written by purchase, submitRoleInfo and login, and sent as is by
	 * purchase, so defaults go out if those have not run.
	 */
	float amount = 0f;
	String roleId = "";
	String roleName = "";
	String zoneName = "";
	String umid = "";
	BeldelinEntity entity;

	/**
	 * Returns for an empty indulge value or "3"; any other value is handed to
	 * proxy.setIndulgeTime. Any exception, including one from a null entity, is only logged.
	 */
	void checkIndulgeTime(BeldelinEntity entity) {
		try {
			if (TextUtils.isEmpty(entity.getIndulge())) {
				return;
			}
			if ("3".equals(String.valueOf(entity.getIndulge()))) {
				BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "实名认证成功，成年人");
				return;
			}
			BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "实名认证失败，成年人");
			proxy.setIndulgeTime(entity);
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", e.getMessage());
		}
	}

	public void submitRoleInfo(Activity activity, Bundle data) {
		if(data.containsKey("roleName")) {
			roleName = data.getString("roleName");
		}

		if(data.containsKey("roleId")) {
			roleId = data.getString("roleId");
		}

		// zoneName defaults to "s" plus the server id, so server "12" gives "s12", unless data
		// supplies zoneName.
		String zoneId = Beldelin.getServerId();
		zoneName = "s" + zoneId;

		if(data.containsKey("zoneName")) {
			zoneName = data.getString("zoneName");
		}

        long roleCTime = 1480747870001L;
        if(data.containsKey("roleCTime")) {
            roleCTime = data.getLong("roleCTime");
        }
        // Fewer than 11 digits is taken as seconds and scaled to milliseconds: 1600000000 becomes
        // 1600000000000.
        if(String.valueOf(roleCTime).length() < 11){
            roleCTime = roleCTime * 1000;
        }

        // roleMTime is never read from data, so this constant is always sent.
        long roleMTime = 1480747870001L;
		String roleLevel = "0";
		if(data.containsKey("roleLevel")) {
			// get returns any stored type; String.valueOf turns an int 30 into "30".
			roleLevel= String.valueOf(data.get("roleLevel"));
		}
        // Type 1 is the default, "createRole" gives 2 and "upgrade" gives 3; a missing submitType
        // only logs and keeps 1.
        int type = 1;
        if(!data.containsKey("submitType")){
            BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "beldelin err："+"please set SUBMIT_TYPE");
        }else{
            if("createRole".equals(data.getString("submitType"))) {
                type =  2;
            }else if("upgrade".equals(data.getString("submitType"))) {
                type =  3;
            }
         }
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "zoneId:"+zoneId+";zoneName:"+zoneName+";roleId:"+roleId+";roleName:"+roleName+";roleCTime:"+roleCTime+";roleLevel:"+roleLevel+";et_roleMTime:"+roleMTime);


		// The SDK result is only logged; nothing is reported back to the caller.
		downjoySdk.submitGameRoleData(zoneId,
				zoneName,
				roleId,
				roleName,
				roleCTime,
				roleMTime,
				roleLevel,
				type,
				new ResultListener() {
                    @Override
                    public void onResult(Object result) {
						BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "角色信息上传结果：" + result);
                    }
                });

	}
}
