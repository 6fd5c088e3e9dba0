/*
 * Connects the Beldelin platform interface to the Anzhi game SDK for an Android game. init reads
 * the keys from the proxy metadata, may show a splash image for two seconds, and starts the SDK
 * with gameCallBack as its only result receiver. The login, logout, purchase and exit methods
 * store their activity and listener in fields and then call the SDK, and gameCallBack later
 * dispatches on its integer code to those stored listeners. A successful Anzhi login is exchanged
 * for a Beldelin account through thirdPartyLogin, and when real-name verification is required the
 * handler shows a dialog whose result reaches dialogListener. Purchases first request a Beldelin
 * server order, then send an encrypted order payload to the SDK.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.anzhi.sdk.middle.manage.AnzhiSDK;
import com.anzhi.sdk.middle.manage.AnzhiSDKExceptionHandler;
import com.anzhi.sdk.middle.manage.GameCallBack;
import com.anzhi.sdk.middle.util.MD5;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the Beldelin proxy and the Anzhi SDK. Most results come back later through
 * gameCallBack, so the activity and listeners are stored in fields before each SDK call.
 */
public class BeldelinProxyStubImpl4anzhi implements BeldelinProxyStub {
	/**
	 * Set in init from BeldelinProxy.getInstance(). The callback and dialog listener read its
	 * metadata, logout listener, purchase listener and setIndulgeTime, so init must run before any
	 * SDK result arrives.
	 */
	BeldelinProxy proxy ;

	@Override
	public void init(Activity activity, Beldelin.initCallback initCallback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "init");
		// autoLogin keeps its default of true unless the metadata holds this key. The value
		// decides whether an SDK logout (callback code 1) starts a new login.
		if(proxy.getMetaData().containsKey("Beldelin.autoLogin")){
			autoLogin = proxy.getMetaData().getBoolean("Beldelin.autoLogin");
		}
		this.activity = activity;
		this.initCallback = initCallback;

		int splashId = 0;
		Resources res = activity.getResources();
		// The splash drawable is looked up by name: "landscape" in landscape orientation,
		// "vertical" otherwise. getIdentifier returns 0 when the app has no such drawable, and
		// then no splash is shown.
		int width = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 
				res.getIdentifier("landscape", "drawable", activity.getPackageName()) : res.getIdentifier("vertical", "drawable", activity.getPackageName());
			splashId = width ;

		if(splashId>0){
			final Dialog splash = new Dialog(activity, 16973841);
			splash.setOwnerActivity(activity);
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(splashId);
			splash.setContentView(imageView);
			splash.show();
			// The handler is bound to the calling thread, so the dismissal 2000 ms later runs
			// there. The splash does not hold back the SDK init below, which runs at once.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					splash.dismiss();
				}
			};
			handler.sendEmptyMessageDelayed(0, 2000);
		}
		

		// Bundle.get returns null for a missing key, and String.valueOf turns that into the text
		// "null", so both fields end up holding a string either way.
		appKey = String.valueOf(proxy.getMetaData().get(
				"Beldelin.anzhi.appKey"));
		appSecret = String.valueOf(proxy.getMetaData().get(
				"Beldelin.anzhi.secret"));

		anzhiSdk = AnzhiSDK.getInstance();
		// gameCallBack receives every later SDK result. Only its code 3 completes initCallback, so
		// the caller's init callback fires once the SDK reports back, not when this method
		// returns.
		anzhiSdk.init(activity, appKey, appSecret, gameCallBack);
	}

	/**
	 * Last activity passed to init, doLogin or purchase. The callbacks show dialogs and toasts on
	 * it, and auto-login reuses it.
	 */
	Activity activity;
	Beldelin.initCallback initCallback;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "login");
		this.activity = activity;
		this.loginListener = loginListener;
		// No result comes back here. It arrives in gameCallBack as code 0 (login result) or code 7
		// (cancel), and both report to the stored loginListener.
		anzhiSdk.login(activity);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "logout");
		// Only the listener is replaced here. When the SDK reports the logout as code 1 and
		// autoLogin is true, gameCallBack calls doLogin with the stored activity and this
		// listener.
		this.loginListener = loginListener;
		anzhiSdk.logout();
	}

	/**
	 * Set by exit and completed by callback code 4.
	 */
	Beldelin.ExitCallback exitCallback;

	@Override
	public void purchase(final Activity activity, final String productName,
			final int amount, int count, final String cpOrderId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "purchase:" + productName
				+ "," + amount + "," + count + "," + cpOrderId);
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		String channel = "anzhi";

		// A Beldelin server order is created first. Its order_id, not the caller's cpOrderId, is
		// what the SDK receives as cpOrderId.
		Beldelin.getOrder(channel, new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int arg0, String arg1, BeldelinDataEntity arg2) {
				BeldelinToastUtil.hideProgressDialog();
				// A non-zero code is shown to the user and passed to the listener unchanged. With
				// code 0, arg2's data is parsed as JSON for order_id.
				if (arg0 == 0) {
					String orderId = "";
					String data = arg2.getData();
					try {
						orderId = BeldelinUtil.parseJson(data).getString(
								"order_id");
						final String order = orderId;
						// The activity and purchaseListener fields are set inside this UI-thread
						// runnable, just before pay. This way callback codes 2 and 6 report to
						// this purchase's listener.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								BeldelinProxyStubImpl4anzhi.this.activity = activity;
								BeldelinProxyStubImpl4anzhi.this.purchaseListener = listener;
								// amount is passed as given, and productCount is fixed at 1
								// whatever count is. cpCustomInfo joins the order and appKey with
								// three underscores: order "1001" and appKey "k9" give
								// "1001___k9".
								JSONObject obj = new JSONObject();
								try {
									obj.put("cpOrderId", order);
									obj.put("cpOrderTime",
											System.currentTimeMillis());
									obj.put("amount", amount);
									obj.put("cpCustomInfo",
											order + "___" + appKey);
									obj.put("productCount", 1);
									obj.put("productName", productName);
									String json = obj.toString();
									// The JSON text is encrypted by Des3Util with appSecret, and
									// the second argument is the MD5 encoding of appSecret. The
									// pay result arrives later as callback code 2 or 6.
									anzhiSdk.pay(Des3Util.encrypt(json, appSecret),
											MD5.encodeToString(appSecret));
								} catch (JSONException e) {
								}
							}
						});
					} catch (JSONException e) {
						// A missing or malformed order_id reports -1 to the listener, and pay is
						// not called.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, arg1);
					listener.onComplete(arg0, arg1);
				}
			}
		});

	}

	/**
	 * The order argument is not used. This overload forwards to the one above, which requests its
	 * own server order.
	 */
	@Override
	public void purchase(Activity activity, String order,
			final String productName, final int amount, int count,
			final String cpOrderId, final Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productName, amount, count, cpOrderId, listener);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "exit");
		this.exitCallback = exitCallback;
		// Completion comes back as callback code 4.
		anzhiSdk.exitGame(activity);
	}

	/**
	 * Maps the role keys of extras to the SDK's names (roleLevel to gameLevel, roleId to roleId,
	 * roleName to userRole) and adds the server id as gameArea. Absent keys are left out: extras
	 * holding only roleId "r1" send roleId "r1" plus gameArea. Any exception is dropped without
	 * notice.
	 */
	public void submitRoleInfo(Activity activity, Bundle extras) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", extras.toString());
		try {
			JSONObject obj = new JSONObject();
			if (extras.containsKey("roleLevel"))
				obj.put("gameLevel", extras.get("roleLevel").toString());
			if (extras.containsKey("roleId"))
				obj.put("roleId", extras.get("roleId").toString());
			if (extras.containsKey("roleName"))
				obj.put("userRole", extras.get("roleName").toString());
			obj.put("gameArea", Beldelin.getServerId() /* 游戏区编号 */);

			anzhiSdk.subGameInfo(obj.toString());
		} catch (Exception e) {

		}
	}
	
	String appKey="";
	String appSecret="";
	AnzhiSDK anzhiSdk;
	Beldelin.PurchaseDialogListener purchaseListener;
	Beldelin.LoginListener loginListener;
	boolean autoLogin = true;
	
	@Override
	public void onCreate(Application gameApplication) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onCreate");
		
		try {
			ApplicationInfo appInfo = gameApplication.getPackageManager().getPackageInfo(gameApplication.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
			Bundle metaData = appInfo.metaData;
			if(metaData != null) {
				boolean cfg = metaData.getBoolean("ANZHI_DEBUG");
				if(Boolean.valueOf(cfg)) {
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 读取配置失败时才安装安智的异常处理器
			Thread.setDefaultUncaughtExceptionHandler(new AnzhiSDKExceptionHandler(gameApplication));
		}
	}

	/**
	 * Dispatcher for all SDK results, keyed by arg0: 0 login result, 1 logout, 2 payment result, 3
	 * init done, 4 exit, 6 payment cancel, 7 login cancel. Code 5 and any other code do nothing.
	 * It reads fields set by the methods above, so those must have run before the matching code
	 * arrives.
	 */
	GameCallBack gameCallBack = new GameCallBack() {
		
		
		@Override
		public void callBack(int arg0, String str) {
			Log.i("Anzhi_SDK_TEST", "code: " + arg0 + ", result: " + str);
			switch (arg0) {
			case 0:
				try {
					JSONObject jsonObj = new JSONObject(str);
					
					// optInt gives 0 when code is missing, and that falls into the failure branch
					// below.
					int statusCode = jsonObj.optInt("code");
					if(statusCode==200) { //登录成功
						String cpToken = jsonObj.optString("cptoken");   //验证登录真实性用的token
						String deviceId = jsonObj.optString("deviceId"); //设备号
						String requestUrl = jsonObj.optString("requestUrl");  //验证登录真实性的url
						String cpTransfer = jsonObj.optString("cpTransfer"); //透传参数
						
						List<String> extraParams = new ArrayList<String>();
						// With appKey "k9" this entry reads appid":"k9".
						extraParams.add("appid\":\"" + appKey);
						extraParams.add("cptoken\":\"" + cpToken);
						extraParams.add("requestUrl\":\"" + requestUrl);
						extraParams.add("deviceid\":\"" + deviceId);
						extraParams.add("cpTransfer\":\"" + cpTransfer);
						// Each entry already holds the key, the quote-colon-quote separator and
						// the value, and BeldelinUtil.listToJson consumes them in that form.
						String auth = BeldelinUtil.listToJson(extraParams);
						
						BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
						
						Beldelin.thirdPartyLogin(activity, auth, "anzhi",Beldelin.isDebug(), new Beldelin.RegistListener() {
							@Override
							public void onComplete(int code, String message,BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								// When real-name verification is needed, the entity goes through
								// the handler (what 1) to a dialog, and loginListener is reached
								// later through dialogListener. Otherwise the listener gets the
								// result straight away.
								if (BeldelinUtil.isNeedRealName()) {
									Message msg = Message.obtain();
									msg.obj = entity;
									msg.what = 1;
									handler.sendMessage(msg);
								} else if (loginListener != null) {
									loginListener.onComplete(code, message,entity);
									try {
								        // An indulge value of "3" is only logged. Any other
								        // non-empty value passes the entity to
								        // proxy.setIndulgeTime, and an empty value skips both.
								        if (!TextUtils.isEmpty(entity.getIndulge())) {
								            if ("3".equals(String.valueOf(entity.getIndulge()))) {
								                BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "实名认证成功，成年人");
								            } else {
								                BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "实名认证失败，成年人");
								                proxy.setIndulgeTime(entity);
								            }
								        }
								    } catch (Exception e) {
								    	BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", e.getMessage());
								    }
								}
							}
						});
						
						// addPop runs as soon as the Beldelin login request is sent, before its
						// result arrives.
						anzhiSdk.addPop(activity);
						
					} else{ //登录失败
						// Any status other than 200 reports -101 with the SDK's codeDesc text. A
						// callback string that fails to parse as JSON returns without notifying
						// anyone.
						String codeDesc = jsonObj.optString("codeDesc");
						if (loginListener != null) {
							loginListener.onComplete(-101, codeDesc,null);
						}
						return;
					}
				} catch (Exception e) {
					return;
				}
				break;
			case 1:
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("user logout");
				}
				// With autoLogin on, the stored activity and listener start a new login, so that
				// same listener later receives the new result as code 0 or 7.
				if (autoLogin) {
					doLogin(activity, loginListener);
				}
				break;
				
			case 2:
				//解析参数，获取支付状态 code
				try {
					JSONObject jsonObj = new JSONObject(str);
					
					// optInt gives 0 when payStatus is missing. Like any value other than 1 or 2,
					// that is reported as a failure.
					int payStatusCode = jsonObj.optInt("payStatus"); 
					if (payStatusCode == 1) { // 支付成功
						try {
							Thread.sleep(200);
							// On success, both the proxy's own purchase listener and the one
							// stored by purchase are told. The 200 ms sleep runs on the callback's
							// thread before either of them.
							if (proxy.purchaseListener != null) {
								proxy.purchaseListener.onComplete(0, "充值成功");
							}
							
							
							purchaseListener.onComplete(0, "anzhi pay successed");
							BeldelinToastUtil.showMessage(activity, "充值成功");
							return;
						} catch (InterruptedException e) {
						}
					} else if(payStatusCode==2){ //状态2不处理
					} else {
						if(purchaseListener !=null){
							purchaseListener.onComplete(-1, "anzhi pay error");
							BeldelinToastUtil.showMessage(activity, "充值失败");
						}
					}
				} catch (JSONException e) {
				}
				break;
			case 3:
				// initCallback is completed on the UI thread of the activity stored by init.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						initCallback.onComplete(0, "finish");
					}
				});
				
				break;
			case 4:
				// The exit callback runs first. Only then, if the JSON has killSelf true, is the
				// SDK activity closed and the process ended with System.exit(0). A null or
				// unparsable str skips that step.
				if (exitCallback != null) {
					exitCallback.onComplete();
				}
				if (str != null) {
					try {
						JSONObject jsonObj = new JSONObject(str);
						boolean isKillSelf = jsonObj.optBoolean("killSelf");
						if (isKillSelf) {
							anzhiSdk.closeSDKActivity();
							System.exit(0);
						}
					} catch (JSONException e) {
					}
				}
				break;
			case 5:
				break;
				
			case 6:
				BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "anzhi onPaymentCompleted");
				// Code 6 is reported to the purchase listener as -1 with a cancel message.
				if (purchaseListener != null) {
					purchaseListener.onComplete(-1, "anzhi pay cancel");
					BeldelinToastUtil.showMessage(activity, "取消充值");
				}
				break;
				
			case 7:
				// Code 7 reports -103 with a null entity.
				if (loginListener != null) {
					loginListener.onComplete(-103, "取消登录", null);
				}
			default :
				break;
			}
		}
	};
	
	/**
	 * The lifecycle hooks below forward each activity event to the AnzhiSDK singleton, and
	 * onRestart only logs.
	 */
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onStop");
		AnzhiSDK.getInstance().onStopInvoked();
	}
	
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onResume");
		AnzhiSDK.getInstance().onResumeInvoked();
	}
	
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onPause");
		AnzhiSDK.getInstance().onPauseInvoked();
	}
	
	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onRestart");
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		AnzhiSDK.getInstance().onActivityResultInvoked(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onDestroy");
		AnzhiSDK.getInstance().onDestoryInvoked();
	}
	
	/**
	 * onStart and onNewIntent forward in the same way as the hooks above.
	 */
	protected void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onStart");
		AnzhiSDK.getInstance().onStartInvoked();
	}
	
	protected void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onNewIntent");
		AnzhiSDK.getInstance().onNewIntentInvoked(intent);
	}
	
	/**
	 * Bound to the thread that builds this object. Message what 1 builds and shows the real-name
	 * dialog on the stored activity, and any other what dismisses it (dialogListener sends 2).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (activity != null) {
					loginDialog = new BeldelinLoginAppDialog(activity, null);
					loginDialog.isFromPurchase = true;
					loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int arg1,
											 KeyEvent arg2) {
							// The back key is consumed so it cannot close the dialog, and other
							// keys pass through.
							if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
								return true;
							}
							return false;
						}
					});
					// The dialog is built even when the activity is finishing but is shown only
					// otherwise. showRealName routes the dialog's result to dialogListener.
					if (!activity.isFinishing()) {
						loginDialog.show();
						loginDialog.showRealName(dialogListener);
					}
				}
			} else {
				if (activity != null && loginDialog.isShowing()) {
					loginDialog.dismiss();
				}
			}
		}
	};
	
	/**
	 * Receives the real-name dialog's result. Status 0 counts as a login of the current Beldelin
	 * user. For any other status, the outcome depends on the type derived from typeForVerified.
	 */
	Beldelin.DialogListener dialogListener = new Beldelin.DialogListener() {
		@Override
		public void onComplete(int statusCode, String message) {
			if (statusCode == 0) {
				Message msg = Message.obtain();
				msg.what = 2;
				handler.sendMessage(msg);
				loginListener.onComplete(statusCode, message,Beldelin.getUserEntity());
				
				BeldelinEntity entity = Beldelin.getUserEntity();
				try {
			        if (!TextUtils.isEmpty(entity.getIndulge())) {
			            if ("3".equals(String.valueOf(entity.getIndulge()))) {
			                BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "实名认证成功，成年人");
			            } else {
			                BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "实名认证失败，成年人");
			                proxy.setIndulgeTime(entity);
			            }
			        }
			    } catch (Exception e) {
			    	BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", e.getMessage());
			    }
			
				if (loginDialog != null && loginDialog.isShowing()) {
					loginDialog.dismiss();
				}
			} else {
				// Types "2", "6" and "7" are reported as success with code 0, and type "1" as
				// failure -102. Any other type notifies no one and leaves the dialog open.
				String type = BeldelinUtil.getTypeFromMark2(typeForVerified);
				if ("2".equals(type) || "7".equals(type) || "6".equals(type)) {
					loginListener.onComplete(0, "login success",Beldelin.getUserEntity());
					BeldelinEntity entity = Beldelin.getUserEntity();
					try {
				        if (!TextUtils.isEmpty(entity.getIndulge())) {
				            if ("3".equals(String.valueOf(entity.getIndulge()))) {
				                BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "实名认证成功，成年人");
				            } else {
				                BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "实名认证失败，成年人");
				                proxy.setIndulgeTime(entity);
				            }
				        }
				    } catch (Exception e) {
				    	BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", e.getMessage());
				    }
					if (loginDialog != null && loginDialog.isShowing()) {
						loginDialog.dismiss();
					}
				}
				if ("1".equals(type)) {
					loginListener.onComplete(-102, "登录失败，需要实名认证", null);
					if (loginDialog != null && loginDialog.isShowing()) {
						loginDialog.dismiss();
					}
				}
			}

		}
	};
	/**
	 * Passed to getTypeFromMark2 and never assigned elsewhere in this class.
	 */
	int typeForVerified = 1000;
	/**
	 * Built by the handler for each what 1 message and null until the first one.
	 */
	BeldelinLoginAppDialog loginDialog;
}
