/*
 * Connects the Beldelin proxy stub to the U8 platform SDK. A single U8 listener registered in init
 * turns U8 callbacks for login, account switch, payment and logout into calls on Beldelin
 * listeners. doLogin and purchase store the caller's listener in a field before calling U8,
 * because the asynchronous callbacks registered in init read those fields later; init must
 * therefore run before either of them. submitRoleInfo caches the role Bundle and the server name,
 * which purchase later reads to fill the pay parameters. The activity lifecycle methods forward
 * their events to U8SDK.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用渠道猫玩Proxy实现类
 */

public class BeldelinProxyStubImpl4maowan implements BeldelinProxyStub {
	/**
	 * Shared proxy singleton, set in init. Its metadata supplies the app id and currency name, and
	 * its purchase and logout listeners receive results.
	 */
	BeldelinProxy proxy;

	/**
	 * Replaced on each doLogin and read by the login, switch-account and logout callbacks; reLogin
	 * leaves it unchanged.
	 */
	private Beldelin.LoginListener loginListener;
	private Activity activity;
	/**
	 * Holds the listener from the most recent purchase; the pay result callback reports only to
	 * this one.
	 */
	private Beldelin.PurchaseDialogListener purchaseDialogListener;

	/**
	 * Read from metadata once in init. It is embedded in the login payload and in the pay
	 * extension string.
	 */
	int appId;
	/**
	 * Starts empty, so purchase uses default role values until submitRoleInfo replaces it.
	 */
	Bundle roleInfo = new Bundle();

	/**
	 * Null until submitRoleInfo runs; purchase passes it as the server name.
	 */
	String serverName;
	private UserExtraData userExtraData; // 游戏扩展参数

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		//编写相关sdk初始化的代码
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "init");
		this.activity = activity;
		// Bundle.getInt returns 0 when the key is missing, so an absent entry yields an app id of
		// 0.
		appId = proxy.getMetaData().getInt("Beldelin.maowan.appId");
		U8Platform.getInstance().init(activity, new U8InitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				BeldelinUtil.logd("KunlunProxyStubImpl4maowan",
						"初始化结果：code：" + code + ";msg:" + msg);
				// Init code 1 reports 0 and code 2 reports -1; any other code never calls the
				// callback.
				switch (code) {
					case 1://初始化成功.
						callback.onComplete(0, "初始化完成");
						break;
					case 2://初始化失败.
						callback.onComplete(-1, "初始化失败");
						break;
				}

			}

			@Override
			public void onSwitchAccount(UToken uToken) {//切换账号回调

				String userId = uToken.getUserID() + "";
				String token = uToken.getToken();
				// Builds the same appId, userId and token payload as a normal login, so a switched
				// account goes through the same third-party login and its result reaches the
				// stored login listener.
				List<String> data = new ArrayList<String>();
				data.add("appId\":\"" + appId);
				data.add("userId\":\"" + userId);
				data.add("token\":\"" + token);
				Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(data), "maowan", Beldelin.isDebug(), new Beldelin.RegistListener() {

					@Override
					public void onComplete(int errorCode, String error, BeldelinEntity tokenEntity) {
						loginListener.onComplete(errorCode, error, tokenEntity);
					}
				});
			}

			@Override
			public void onPayResult(int code, String msg) {

				BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "支付结果. code:" + code + ";msg:" + msg);

				// Code 10 reports 0, code 34 reports -2 and code 33 reports -1 to the purchase
				// dialog listener; other codes are ignored. Only code 10 also notifies the proxy's
				// purchase listener, when one is set.
				switch (code) {
					case 10:   //支付成功
						BeldelinToastUtil.showMessage(activity, "支付成功:" + msg);
						if (proxy.purchaseListener != null) {
							proxy.purchaseListener.onComplete(0, msg);
						}
						purchaseDialogListener.onComplete(0, "maowan purchase finish");
						break;
					case 34:   //支付失败
						BeldelinToastUtil.showMessage(activity, "支付失败：" + msg);
						purchaseDialogListener.onComplete(-2, "maowan purchase error");
						break;
					case 33:   //取消支付
						BeldelinToastUtil.showMessage(activity, "取消支付");
						purchaseDialogListener.onComplete(-1, "maowan purchase cancel");
						break;
				}
			}

			@Override
			public void onLoginResult(int code, UToken uToken) {//登陆结果监听
				BeldelinUtil.logd("KunlunProxyStubImpl4maowan",
						"登陆结果：code：" + code + ";uToken:" + uToken);

				// Code 4 runs the server-side third-party login. Code 5 passes the raw code 5 and
				// a null entity to the login listener; other codes are ignored.
				switch (code) {
					case 4://登录成功.
						/**
						 * 登录成功后调用服务器登录接口
						 */
						String userId = uToken.getUserID() + "";
						String token = uToken.getToken();
						//猫玩登陆成功后第三方登陆流程
						List<String> data = new ArrayList<String>();
						data.add("appId\":\"" + appId);
						data.add("userId\":\"" + userId);
						data.add("token\":\"" + token);
						Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(data), "maowan", Beldelin.isDebug(), new Beldelin.RegistListener() {

							@Override
							public void onComplete(int errorCode, String error, BeldelinEntity tokenEntity) {
								loginListener.onComplete(errorCode, error, tokenEntity);
							}
						});
						break;

					case 5://登录失败.
						loginListener.onComplete(code, "登陆失败", null);
						break;
				}
			}

			@Override
			public void onLogout() {

				// After any U8 logout, the proxy's logout listener is told "reLogin" and a new
				// login starts with the stored listener. This callback is what completes reLogin.
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("reLogin");
				}
				doLogin(activity, loginListener);
			}

		});
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "login");
		loginListener = listener;
		U8Platform.getInstance().login(activity);
	}


	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "relogin");
		// Only logs out. The new login is started by the onLogout callback registered in init,
		// which reuses the listener from the last doLogin.
		U8Platform.getInstance().logout();
	}

	@Override
	public void purchase(final Activity activity, final String productDesc, final int amount,
						 final int quantity, final String productCode, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan",
				"purchase:" + productDesc + "," + amount + "," + quantity + "," + productCode);
		purchaseDialogListener = listener;
		// The progress dialog stays up until getOrder answers; it is hidden first in every branch
		// of the callback.
		Beldelin.prepareSingleChannelPurchase(activity, productCode, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("maowan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg,
								   BeldelinDataEntity tokenEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String json = tokenEntity.getData();
					try {
						JSONObject jsonObject = BeldelinUtil
								.parseJson(json);
						// A missing order_id key throws JSONException. The catch below then
						// reports -1 to the listener instead of paying.
						final String order_id = jsonObject
								.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// 金额以分传入，换算为元
								float pp = ((float) amount) / 100;
								int price = Math.round(pp);
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "doPay");
								String currencyname = proxy.getMetaData().getString("Beldelin.maowan.currencyname");
								PayParams params = new PayParams();
								// The buy count is always 1 and quantity is only logged; the whole
								// rounded amount becomes the price.
								params.setBuyNum(1);
								// For example, order id "A1" with appId 10 gives the extension
								// "A1___10".
								params.setExtension(order_id + "___" + appId);
								params.setOrderID(order_id);
								params.setPrice(price);
								// The product id is the rounded price as text, for example "7".
								params.setProductId(String.valueOf(price));//商品ID.
								params.setProductName(currencyname);//商品名称.
								params.setProductDesc(productDesc);//商品描述.

								// Role fields come from the cached roleInfo and use the same
								// defaults as submitRoleInfo: balance 0, id "1", level "1", empty
								// name and VIP "0".
								int balance = 0;
								if (roleInfo.containsKey("roleBalance")) {
									balance = BeldelinUtil.parseInt(roleInfo.get("roleBalance"));
								}
								params.setCoinNum(balance);//角色当前的游戏币数量.比如玩家拥有多少元宝
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setCoinNum");
								String roleId = "1";
								if (roleInfo.containsKey("roleId")) {
									roleId = roleInfo.getString("roleId");
								}

								params.setRoleId(roleId);//当前角色ID.
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setRoleId");
								String roleLevel = "1";
								if (roleInfo.containsKey("roleLevel")) {
									roleLevel = roleInfo.getString("roleLevel");
								}
								// The level must be a numeric string, or Integer.parseInt throws
								// inside this Runnable.
								params.setRoleLevel(Integer.parseInt(roleLevel));//当前游戏主角的级别.
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setRoleLevel");
								String role_name = "";
								if (roleInfo.containsKey("roleName")) {
									role_name = roleInfo.getString("roleName");
								}
								params.setRoleName(role_name);//角色名称.
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setRoleName");
								params.setServerId(Beldelin.getServerId());//游戏服务器ID.
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setServerId");
								params.setServerName(serverName);//游戏服务器名称.
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setServerName");
								String vipLevel = "0";
								if (roleInfo.containsKey("vipLevel")) {
									vipLevel = roleInfo.getString("vipLevel");
								}
								params.setVip(vipLevel);//VIP的等级.
								BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "setVip");
								params.setPayNotifyUrl("http://pay.gamecenter.example/proxy/maowan/payinterface.php");
								U8Platform.getInstance().pay(activity, params);
							}
						});
					} catch (JSONException e1) {
						BeldelinUtil.logd("KunlunProxyStubImpl4maowan", e1.getMessage());
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					// A failed order request passes the server's code and message to the listener
					// unchanged.
					listener.onComplete(code, msg);
				}

			}
		});
	}

	@Override
	public void purchase(Activity activity, String extraInfo, final String productDesc,
						 final int amount, final int quantity, final String productCode,
						 final Beldelin.PurchaseDialogListener listener) {
		// extraInfo is dropped; everything else goes to the main purchase overload.
		purchase(activity, productDesc, amount, quantity, productCode, listener);
	}


	public void submitRoleInfo(Activity activity, Bundle data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "submitRoleInfo" + data.toString());

		// The type defaults to 3 when the key is missing or has an unknown value. "createRole"
		// maps to 2 and "upgrade" maps to 4.
		int submitType = 3;
		if (!data.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "beldelin err：please set SUBMIT_TYPE");
		} else if ("createRole".equals(data.getString("submitType"))) {
			submitType = 2;
		} else if ("upgrade".equals(data.getString("submitType"))) {
			submitType = 4;
		}


		userExtraData = new UserExtraData();

		int balance = 0;
		if (data.containsKey("roleBalance")) {
			balance = BeldelinUtil.parseInt(data.get("roleBalance"));
		}

		// When roleCTime is absent, the creation time defaults to 1.
		long roleCreateTime = 1;
		if (data.containsKey("roleCTime")) {
			roleCreateTime = data.getLong("roleCTime");
		}

		String roleId = "1";
		if (data.containsKey("roleId")) {
			roleId = data.getString("roleId");
		}

		String roleName = "";
		if (data.containsKey("roleName")) {
			roleName = data.getString("roleName");
		}

		String roleLevel = "1";
		if (data.containsKey("roleLevel")) {
			roleLevel = data.getString("roleLevel");
		}


		String vipLevel = "0";
		if (data.containsKey("vipLevel")) {
			vipLevel = data.getString("vipLevel");
		}

		// Defaults to "s" plus the server id, for example "s12"; zoneName overrides it.
		serverName = "s" + Beldelin.getServerId();
		if (data.containsKey("zoneName")) {
			serverName = data.getString("zoneName");
		}

		userExtraData.setDataType(submitType);
		userExtraData.setMoneyNum(balance);//用户的游戏币.int类型.元宝个数
		userExtraData.setRoleCreateTime(roleCreateTime);//用户角色创建的时间戳.
		userExtraData.setRoleID(roleId);//用户角色ID.
		userExtraData.setRoleName(roleName);//用户游戏角色名
		userExtraData.setRoleLevel(roleLevel);//用户等级
		// The level-up time is the submission moment, in whole seconds.
		userExtraData.setRoleLevelUpTime(System.currentTimeMillis() / 1000);//用户角色升级的时间戳.
		// The Beldelin server ID must be numeric, or parseInt throws before the data is submitted.
		userExtraData.setServerID(Integer.parseInt(Beldelin.getServerId()));//用户游戏区服的ID,int类型
		userExtraData.setServerName(serverName);//用户游戏的区服名称.
		userExtraData.setVip(vipLevel);//vip等级.
		// Keeps a reference to the caller's Bundle itself, so later changes to it are seen by
		// purchase.
		roleInfo = data;
		U8Platform.getInstance().submitExtraData(userExtraData);

	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "exit");
		// Only onGameExit reaches the callback, through onNodialog, which leaves the game to show
		// its own exit screen.
		U8Platform.getInstance().exitSDK(new U8ExitListener() {
			@Override
			public void onGameExit() {
				//用户需要弹出游戏自己的退出界面
				callback.onNodialog();
			}
		});

	}


	@Override
	public void onCreate(Application application) {
		// Only logs; no U8 call is made at application creation.
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onCreate");
	}

	protected void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onStart");
		U8SDK.getInstance().onStart();
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onStop");
		U8SDK.getInstance().onStop();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onResume");
		U8SDK.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onPause");
		U8SDK.getInstance().onPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "onRestart");
		U8SDK.getInstance().onRestart();
	}

	/**
	 * Forwards to U8SDK without logging, unlike the other lifecycle methods.
	 */
	@Override
	public void onDestroy(Activity activity) {
		U8SDK.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		// A new intent is passed first to U8SDK and then to KPSuperSDK.
		U8SDK.getInstance().onNewIntent(intent);
		KPSuperSDK.onNewIntent(intent);
	}


	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go to U8SDK's onRequestPermissionResult, whose name is singular.
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
