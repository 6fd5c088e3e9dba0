/*
 * Bridges the platform's channel-stub interface onto the game center SDK. init starts the SDK and
 * stores the shared BeldelinProxy, which later methods read for metadata and listeners, so init
 * must run first. Login chains four asynchronous steps: SDK login, a token and ssoid fetch, the
 * platform's third-party login with a credential built from them, then an age check that may turn
 * on play-time limits. Purchase first asks the platform for an order id, then hands it to the SDK
 * pay screen on the UI thread. Role reporting, exit and lifecycle hooks either forward to the SDK
 * or only log.
 */
package com.beldelin.platform.android.gamecenter.oppo;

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
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4oppo implements BeldelinProxyStub {
    /**
     * Shared proxy, assigned only in init; every method that reads metadata or listeners through
     * it depends on init having run.
     */
    BeldelinProxy proxy;		
    String pendingData = "";
    
    
    @Override
    public void init(Activity activity, Beldelin.initCallback cb){
    	proxy = BeldelinProxy.getInstance();
    	BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "init");
    	// The "Beldelin.oppo.appSecret" meta value is passed to GameCenterSDK.init as its key.
    	String appKey = proxy.getMetaData().getString("Beldelin.oppo.appSecret");
    	GameCenterSDK.init(appKey, activity);
    	// Completion is reported with code 0 as soon as GameCenterSDK.init returns; no SDK result
    	// is awaited.
    	cb.onComplete(0, "finish");
    }

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "login");
		// Each failing stage reports its own code to listener: -101 with the SDK message in
		// brackets if SDK login fails, -102 if the token fetch fails, and -101 with "解析错误" if the
		// token reply cannot be parsed.
		GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
			public void onSuccess(String resultMsg) 
			{ 
				GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
					
					@Override
					public void onSuccess(String resultMsg) {
						try {
							BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "content:" + resultMsg);
							// The reply must be JSON with token and ssoid fields; a missing field
							// throws JSONException, which the catch below turns into -101.
							JSONObject json = new JSONObject(resultMsg);
							// For example, token "abc" and ssoid "42" give
							// "oauth_token=abc&ssoid=42".
							String credential = "oauth_token=" + json.getString("token") + "&ssoid=" + json.getString("ssoid");
							List<String> strList = new ArrayList<String>();
							// Each entry is a key and a value joined by a quote-colon-quote
							// sequence, the form handed to BeldelinUtil.listToJson here; uid is
							// left empty and the credential goes in as token.
							strList.add("appid" + "\":\"" + proxy.getMetaData().getString("app_key"));
							strList.add("uid" + "\":\"");
							strList.add("token" + "\":\"" + credential);
							String account = BeldelinUtil.listToJson(strList);
							String channel = "nearme";
							BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
							Beldelin.thirdPartyLogin(activity, account, channel, Beldelin.isDebug(), new Beldelin.RegistListener(){
								@Override
								public void onComplete(int code, String message, final BeldelinEntity entity) {
									BeldelinToastUtil.hideProgressDialog();
									// The caller hears the login result before the age check below
									// reports, so play-time limits may be set after the game has
									// already moved on.
									listener.onComplete(code, message, entity);
									GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
										@Override
										public void onSuccess(String resultMsg) {
											BeldelinUtil.logd("KunlunProxyStubImpl4oppo", resultMsg);
											try{
												// The reply is read as an age in years: "16" turns
												// on limits, "20" does not, and a non-numeric reply
												// such as "abc" fails parsing and turns them on too.
												int age = Integer.parseInt(resultMsg);
												if (age < 18) {
									                proxy.setIndulgeTime(entity);
												    BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "未成年人游戏，启动防沉迷");
												} else {
												    BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "成年人游戏");
												}
											}catch(Exception e) {
												BeldelinUtil.logd("KunlunProxyStubImpl4oppo", e.getMessage());
												proxy.setIndulgeTime(entity);
												BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "解析年龄失败，启动防沉迷");
											}
										}
										@Override
										public void onFailure(String resultMsg, int resultCode) {
											if (resultCode == 1012) {//实名验证失败时
												proxy.setIndulgeTime(entity);
												BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "实名验证失败，启动防沉迷");
											} else if (resultCode == 1013) {
												System.exit(0);
												BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "实名验证失败，关闭游戏");
											}
										}
										
									});
								}
							});
						} catch (Exception e) {
							BeldelinToastUtil.showMessage(activity, "解析错误");
							BeldelinUtil.logd("KunlunProxyStubImpl4oppo", e.getMessage());
							listener.onComplete(-101, "解析错误",null);
						}
					}
					
					@Override
					public void onFailure(String resultMsg, int resultCode) {
						listener.onComplete(-102, "token error",null);
					}
				});
			}
			public void onFailure(String resultMsg, int resultCode) {
				listener.onComplete(-101, "[" + resultMsg + "]",null);
			}
        });
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "logout");
		// Registered logout listeners hear the forced re-login before a fresh login starts.
		if (proxy.logoutListener != null)
			proxy.logoutListener.onLogout("onForceReLogin");
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productId, final int price, final int count,
			String roleId, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "purchase:" + productId + "," + price + "," + count + "," + roleId);
		// The progress dialog shown next is hidden only when getOrder calls back.
		Beldelin.prepareSingleChannelPurchase(activity, roleId, listener);		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// A non-zero errorCode from the order request is shown as a toast and passed to listener
		// unchanged.
		Beldelin.getOrder("nearme",new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int errorCode, String errorMessage, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (errorCode == 0) {
					String data = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(data);
						final String orderReference = json.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String productName = productId;
								String productDesc = productId;
								String amount = productId.replaceAll("[^0-9]", "") ;
								// With a configured product name, the digits of the product id are put in front of it for the description
								if (proxy.getMetaData().containsKey("Beldelin.oppo.productName") && !(new String("")).equals(amount)){
									int prices = Integer.parseInt(amount);
									productName = proxy.getMetaData().getString("Beldelin.oppo.productName");
									productDesc = prices + productName;
								} 

								// The order id is the first argument and, with a kebi_ prefix, the
								// second; price is passed through as given.
								PayInfo payInfo = new PayInfo(orderReference ,"kebi_" + orderReference , price);
								payInfo.setProductName(productName);
								payInfo.setProductDesc(productDesc);
								payInfo.setCallbackUrl(Beldelin.getPayInterfaceUrl("nearme/payinterface.php"));
								try {
									// getPackageInfo throws when this package is not installed;
									// that case reports -2, the same code as a user cancel, and
									// doPay is never reached.
									activity.getPackageManager().getPackageInfo("com.nearme.atlas", 0);
								} catch (Exception e) {
									BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "com.nearme.atlas not found");							
									listener.onComplete(-2, "oppo onPaymentError");
									return;
								}
								GameCenterSDK.getInstance().doPay(activity, payInfo, new ApiCallback() {
									
									@Override
									public void onSuccess(String resultMsg) {
										// The global purchase listener, if set, receives the order
										// id first; the per-call listener then gets code 0.
										if (proxy.purchaseListener != null)
											proxy.purchaseListener.onComplete(0, orderReference);

										BeldelinToastUtil.showMessage(activity, "充值完成");
										listener.onComplete(0, "oppo onPaymentCompleted");
									}
									
									@Override
									public void onFailure(String resultMsg, int resultCode) {
										// 1004: payment cancelled by the user
										if(1004!=resultCode){
											// Any failure code other than 1004 maps to -1.
											listener.onComplete(-1, "oppo onPaymentFailure");
											return;
										}
										listener.onComplete(-2, "oppo onPaymentCancel");
									}
								});
							}
						});
					} catch (JSONException e) {
						// An order reply without order_id, or one that cannot be parsed, lands
						// here with -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, errorMessage);
					listener.onComplete(errorCode, errorMessage);
				}
			}
		});
		
	}

	@Override
	public void purchase(Activity activity, String channel, String productId,
			int price, int count, String roleId,
			Beldelin.PurchaseDialogListener listener) {
		// The channel argument is ignored; this overload hands everything else to the one above.
		purchase(activity, productId, price, count, roleId, listener);
	}

	/**
	 * Missing Bundle keys fall back to defaults: role id and name "default", level 0, and server
	 * name "s" plus the server id, so server id "3" gives "s3". roleLevel and rolePower go through
	 * Integer.parseInt, so a non-numeric value throws NumberFormatException out of this method.
	 */
	public void submitRoleInfo(Activity activity, Bundle data){
		String mRoleId = "default";
		if (data.containsKey("roleId"))
			mRoleId = data.getString("roleId");
		String mRoleName = "default";
		if (data.containsKey("roleName"))
			mRoleName = data.getString("roleName");
		String mLevel = Beldelin.getServerId();
		String mServerName = "s" + mLevel;
		if (data.containsKey("zoneName"))
			mServerName = data.getString("zoneName");
		int mRoleLevel = 0;
		if (data.containsKey("roleLevel"))
			mRoleLevel = Integer.parseInt(data.getString("roleLevel"));
		String mPartyName = "default";
		Integer rolePower = null;
		Map<String,Integer> mMoneyMap = new HashMap<String,Integer>();
		if (data.containsKey("rolePower")){
			rolePower = Integer.parseInt(data.getString("rolePower"));
		}
		// combatValue is null unless rolePower was supplied; pointValue is always null.
		mMoneyMap.put("combatValue", rolePower);
		mMoneyMap.put("pointValue", null);
		ReportUserGameInfoParam mReportUserGameInfoParam = new ReportUserGameInfoParam(mRoleId,mRoleName,mRoleLevel,
				mLevel,mServerName,mPartyName,mMoneyMap);
		
        // Report results are only logged; the caller gets no success or failure signal.
        GameCenterSDK.getInstance().doReportUserGameInfoData(mReportUserGameInfoParam, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
            	BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "上报角色信息成功：" + result);
            }

            @Override
            public void onFailure(String result, int flag) {
            	BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "上报角色信息失败i：" + flag+";s:" +result);
            }

        });

	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "exit");
		// callback runs only if the SDK calls exitGame; no other path completes it.
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
			
			@Override
			public void exitGame() {
				callback.onComplete();
			}
		});

	}
	
	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onCreate");
		
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onStop");
	}
	
	@Override
	public void onResume(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onResume");
	}
	
	@Override
	public void onPause(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onPause");
	}

	@Override
	public void onRestart(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onRestart");
	}
	
	@Override
	public void onDestroy(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onDestroy");
		// Destroying the activity also ends the game process through the SDK utility.
		AppUtil.exitGameProcess(activity);
	}
	
	@Override
	public void onActivityResult(Activity act, int requestCode,int resultCode, Intent data){
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}
}
