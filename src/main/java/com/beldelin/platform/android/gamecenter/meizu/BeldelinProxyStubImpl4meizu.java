/*
 * Bridges the platform's channel-neutral proxy stub to the Meizu game SDK. init reads the Meizu
 * app id and key from proxy metadata and starts the SDK and the game bar; it must run first,
 * because later calls use the proxy and the game bar it sets. doLogin turns a Meizu login into a
 * platform third-party login, stores the Meizu uid, then asks for age data to decide on
 * anti-addiction limits. purchase fetches a platform order id, builds an MD5-signed Meizu payment
 * and maps SDK result codes onto the caller's listener, while the lifecycle methods forward
 * resume, pause and destroy to the game bar.
 */
package com.beldelin.platform.android.gamecenter.meizu;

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
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BeldelinProxyStubImpl4meizu implements BeldelinProxyStub {

	BeldelinProxy proxy;//BeldelinProxyStub的代理类
	MzGameBarPlatform gameBarPlatform;
	String appId = "";//游戏AppId
	private String appKey = "";//游戏appkey
	/**
	 * Set only by a successful login and read by purchase for both the signature and the payment
	 * bundle, so it stays empty if purchase runs before login.
	 */
	String uid = "";//魅族用户ID

	//游戏初始化
	@Override
	public void init(final Activity activity, final  Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "init");
		// The game bar is created only here, and onResume, onPause and onDestroy dereference it,
		// so calling them before init throws NullPointerException.
		gameBarPlatform = new MzGameBarPlatform(activity, 4);
		//游戏在厂商申请的appid
		appId = String.valueOf(proxy.getMetaData().get("Beldelin.meizu.appid"));
		appKey = String.valueOf(proxy.getMetaData().get("Beldelin.meizu.appkey"));
		MzGameCenterPlatform.init(activity.getApplicationContext(), appId, appKey);
		gameBarPlatform.onActivityCreate();
		// Code 0 is reported unconditionally once the SDK init calls return; no SDK result is
		// awaited.
		callback.onComplete(0, "init finish");
	}

	//渠道登录
	@Override
	public void doLogin(final Activity activity, final  Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "login");
		MzGameCenterPlatform.login(activity, new MzLoginListener() {

			@Override
			public void onLoginResult(int code, final MzAccountInfo info, String msg) {
				BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "登录 : " + msg + " , code = " + code);
				// Meizu codes map as follows: 2 reports -100 as a cancel, 0 logs in to the
				// platform, -1 forwards a logout, and any other code reports -100 with the SDK
				// message appended.
				switch(code){
					case 2://取消登录
						listener.onComplete(-100, "取消登录", null);
						break;
					case 0://登录成功
						List<String> list = new ArrayList<>();
						// Each entry is a key and a value joined by a quote-colon-quote sequence
						// and handed to listToJson; the token carries the app id, the Meizu uid
						// and the session id.
						list.add("app_id\":\"" + proxy.getMetaData().get("Beldelin.meizu.appid"));
						uid = info.getUid();
						list.add("uid\":\"" + uid);
						list.add("session_id\":\"" + info.getSession());
						String userToken = BeldelinUtil.listToJson(list);//用户凭证
						String platform = "meizu";
						BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
						Beldelin.thirdPartyLogin(activity, userToken, platform, Beldelin.isDebug(),  new Beldelin.RegistListener() {
							@Override
							public void onComplete(int code, String msg, BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								// The caller hears the platform login result first; the age check
								// below runs afterwards and only adjusts anti-addiction time on
								// the returned entity.
								listener.onComplete(code, msg, entity);

								MzGameCenterPlatform.getMzAuthenticationInfo(activity,
										appId, info, new MzGetAuthInfoListener(){

											@Override
											public void success(int status, int age) {
												// setIndulgeTime runs for status 1 with age under
												// 18, for status 0 and on fail; status 1 with age 18
												// or more, or any other status, leaves the entity
												// untouched.
												if(1 == status){//成功获得用户信息
													if(age < 18){//角色18岁以下
														proxy.setIndulgeTime(entity);
														BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "未成年人游戏，启动防沉迷");
													}else{
														BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "成年人游戏");
													}
												}else if(0 == status){//用户信息失败
													proxy.setIndulgeTime(entity);
													BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "验证失败，启动防沉迷");
												}
											}

											@Override
											public void fail(int code, String message) {
												proxy.setIndulgeTime(entity);
												BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "验证失败，启动防沉迷");
											}
										});
							}
						});
						break;
					case -1://已注销
						proxy.logoutListener.onLogout("logout");
						break;
					default://登录失败
						listener.onComplete(-100, "登录失败 : " + msg, null);
						break;
				}
			}
		});
	}

	//切换账号，调用一次渠道登录方法时需要在执行doLogin前调用logoutListener.onLogout，实现游戏注销，和账号切换功能。
	@Override
	public void reLogin(final Activity activity, final  Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "relogin");
		// The platform logout listener is told first so the game drops its session before the SDK
		// logout runs.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("logout");
		}
		MzGameCenterPlatform.logout(activity, new MzLoginListener(){
			@Override
			public void onLoginResult(int code, final MzAccountInfo info, String msg) {
				// Only code -1 from the SDK logout starts a fresh doLogin with the same listener;
				// any other code ends here without calling the listener at all.
				if(code == -1){
					doLogin(activity, listener);
				}
			}
		});
	}

	//渠道充值
	@Override
	public void purchase(final Activity activity, String productName, final int amount, int count,
			String exInfo, final  Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "purchase:" + productName + "," + amount + "," + count+","+exInfo);
		
		Beldelin.prepareSingleChannelPurchase(activity, exInfo, listener);
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The platform order id is fetched first because it serves as the Meizu order id and is
		// part of the signature; the progress dialog is hidden on every reply.
		Beldelin.getOrder("meizu", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String msg, final BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0){
					try {
						String orderId = BeldelinUtil.parseJson(entity.getData()).getString("order_id");
						
						// The Meizu payment is started on the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								//金额由分转为元
								int _price = amount / 100;
								// amount arrives in fen and is divided by 100 with integer
								// division, so 650 becomes 6 and 99 becomes 0; that same yuan
								// value fills the buy count, the unit price and the total.
								MzBuyInfo info = new MzBuyInfo()
										.setBuyCount(/*每次购买商品的数量*/_price).setCpUserInfo(productName)
										.setOrderAmount(/*订单总金额*/String.valueOf(_price))
										.setOrderId(/*订单号*/orderId)
										.setPerPrice(/*商品单价，以元为单位*/String.valueOf(_price))
										.setProductBody(/*商品描述*/productName)
										.setProductId(/*商品id*/"1")
										.setProductSubject(/*商品主题*/productName)
										.setProductUnit(/*单位*/productName);
								
								// 生成签名信息
								StringBuffer virtualLogin = new StringBuffer();
								long createDate = System.currentTimeMillis();
								// Keys are appended in alphabetical order, using the same values
								// that are placed on info and on the bundle below.
								virtualLogin.append("app_id=").append(proxy.getMetaData().get("Beldelin.meizu.appid"));
								virtualLogin.append("&buy_amount=").append(_price);
								virtualLogin.append("&cp_order_id=").append(orderId);
								// createDate is reused in setCreateTime, so the signed time and
								// the sent time are identical.
								virtualLogin.append("&create_time=").append(createDate);
								virtualLogin.append("&pay_type=").append(Integer.toString(0));
								virtualLogin.append("&product_body=").append(productName);
								virtualLogin.append("&product_id=").append("1");
								virtualLogin.append("&product_per_price=").append(_price);
								virtualLogin.append("&product_subject=").append(productName);
								virtualLogin.append("&product_unit=").append(productName);
								virtualLogin.append("&total_price=").append(_price);
								virtualLogin.append("&uid=").append(uid);
								virtualLogin.append("&user_info=").append(productName);
								
								BeldelinUtil.logd("KunlunProxyStubImpl4meizu", virtualLogin.toString());
								// The app secret is appended only after the log call, so the
								// logged string excludes it; the MD5 of the full string becomes
								// the sign.
								virtualLogin.append(":").append(proxy.getMetaData().get("Beldelin.meizu.appsecret"));
								
								MzGameCenterPlatform
										.payOnline(activity, info.setSign(BeldelinUtil.md5(virtualLogin.toString())).setSignType("MD5").setCreateTime(createDate)
												.setAppid(String.valueOf(proxy.getMetaData().get("Beldelin.meizu.appid")))
												.setUserUid(uid).setPayType(0).toBundle(),
												new MzPayListener() {

													@Override
													public void onPayResult(int code, Bundle info, String msg) {
														// Code 2 reports -1 as a cancel, code 0 reports
														// success, and every other code reports -1 as an
														// error.
														switch(code){
															case 2://取消支付
																BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "取消充值");
																listener.onComplete(-1,"meizu pay cancel");
																break;
															case 0://支付成功
																// On success the order id read back from the SDK
																// bundle goes to the global purchase listener when
																// one is set, before this call's listener hears code
																// 0.
																MzBuyInfo mbInfo = MzBuyInfo.fromBundle(info);
																if (proxy.purchaseListener != null) {
																	proxy.purchaseListener.onComplete(0, mbInfo.getOrderId());
																}
																listener.onComplete(0, "meizu onPaymentCompleted");
																break;
															default:
																BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "支付失败 : " + msg + " , code = " + code);
																listener.onComplete(-1, "meizu pay error");
																break;

														}
														
													}
												});
							}
						});
					} catch (JSONException e) {
						// A reply without a readable order_id fails the purchase with -1, and no
						// payment starts.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A non-zero order code is passed to the listener unchanged, together with the
					// server message.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
			
		});
	}

	@Override
	public void purchase(final Activity activity, String channelDes,
			String productName, int amount, int count,
			String exInfo, final Beldelin.PurchaseDialogListener listener) {
		// channelDes is ignored; this overload only forwards to the one above.
		purchase(activity, productName, amount, count, exInfo, listener);
	}

	//游戏退出，执行exitCallback.onComplete方法，退出SDK。
	@Override
	public void exit(Activity activity, final  Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "exit");
		MzGameCenterPlatform.exitSDK(activity, new MzExitListener(){
			@Override
			public void callback(int status, String msg) {
				// Only status 1 calls the exit callback; any other status returns with no
				// callback.
				if(1 == status){
					callback.onComplete();
				}
			}	
		});
	}
	
	@Override
	public void onCreate(Application app){
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onResume");
		// Resume is forwarded to the game bar; onStop and onRestart only log.
		gameBarPlatform.onActivityResume();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onPause");
		//悬浮窗随Activity暂停
		gameBarPlatform.onActivityPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onDestroy");
		//销毁悬浮窗
		gameBarPlatform.onActivityDestroy();
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Activity results are only logged and are not passed to the Meizu SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}
}
