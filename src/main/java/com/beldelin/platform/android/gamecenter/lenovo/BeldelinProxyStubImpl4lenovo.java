/*
 * Connects the shared proxy stub interface to the Lenovo game SDK. init reads the app id and two
 * amount-keyed lookup tables from the shared proxy metadata, then starts the SDK. doLogin runs
 * Lenovo auto-login and hands the result to Beldelin.thirdPartyLogin. purchase gets a server order
 * before it opens Lenovo payment. init has to run first, because it sets proxy, appId, goodsBundle
 * and priceBundle, which every later method reads; results go back through the caller's listeners
 * and, for payments, also through proxy.purchaseListener.
 */
package com.beldelin.platform.android.gamecenter.lenovo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4lenovo implements BeldelinProxyStub {

	String appId;
	BeldelinProxy proxy;

	static final String TAG = "KunlunProxyStubImpl4lenovo";

	/**
	 * Maps a purchase amount, held as a string key, to a Lenovo ware id. It is parsed from
	 * "Beldelin.lenovo.goods" in the form "6=101,30=102" and is used only when the order from the
	 * server has no wares_id.
	 */
	Bundle goodsBundle;
	/**
	 * Maps a purchase amount to the price sent to Lenovo, in the same "amount=value" format; when
	 * an amount has no entry, the amount itself is sent.
	 */
	Bundle priceBundle;

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {

        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd(TAG, "init");
        // Writes false into the shared metadata under "Beldelin.canChangeAccount" before anything
        // else runs.
        proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);

		// 设置应用ID
		String theId = "";
		// Prefers "lenovo.open.appid" and falls back to "Beldelin.lenovo.appId". If neither key
		// exists, String.valueOf(null) turns appId into the text "null".
		if (proxy.getMetaData().containsKey("lenovo.open.appid")) {
			theId = String.valueOf(proxy.getMetaData().get("lenovo.open.appid"));
		} else {
			theId = String.valueOf(proxy.getMetaData().get("Beldelin.lenovo.appId"));
		}
		this.appId = theId;

		//商品名称设置
		String tempGoods = proxy.getMetaData().getString("Beldelin.lenovo.goods");
		goodsBundle = new Bundle();
		if(!TextUtils.isEmpty(tempGoods)){
			// Entries are split on commas, then on "=". Only the first two pieces are kept, so
			// "6=101=x" stores 101. An entry such as "6=" splits to one piece and is skipped, and
			// a repeated amount keeps its last value.
			String[] tempArr = tempGoods.split(",");
			for (String item:tempArr) {
				String[] itemArr = item.split("=");
				if(itemArr != null && itemArr.length > 1){
					goodsBundle.putString(itemArr[0],itemArr[1]);
				}
			}
		}


        //商品价格设置
        String tempPrice = proxy.getMetaData().getString("Beldelin.lenovo.price");
        priceBundle = new Bundle();
        if(!TextUtils.isEmpty(tempPrice)){
            String[] tempArr = tempPrice.split(",");
            for (String item:tempArr) {
                String[] itemArr = item.split("=");
                if(itemArr != null && itemArr.length > 1){
                    priceBundle.putString(itemArr[0],itemArr[1]);
                }
            }
        }

		// The callback reports 0 at once, right after doInit is called, without waiting for any
		// result from the SDK.
		LenovoGameApi.doInit(activity, appId);
		callback.onComplete(0, "finish");

	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "login");

		// On success the SDK's second argument is used as the login token, not as a uid.
		LenovoGameApi.doAutoLogin(activity, new IAuthResult() {
			@Override
			public void onFinished(boolean ifLogined, String uid) {
				if (ifLogined) {
					// 完成登录成功后的工作
					String realms = appId;
					// The realm defaults to appId unless the metadata holds "lenovoid:realm".
					if (proxy.getMetaData().containsKey("lenovoid:realm")) {
						realms = String.valueOf(proxy.getMetaData().get("lenovoid:realm"));
					}
					// Each entry is a ready-made "key\":\"value" fragment for
					// BeldelinUtil.listToJson. The uid field is left empty, and the SDK value goes
					// into token.
					List<String> params = new ArrayList<String>();
					params.add("realm\":\"" + realms);
					params.add("uid\":\"");
					params.add("token\":\"" + uid);

					String token_info = BeldelinUtil.listToJson(params);
					String channle = "lenovo";

					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, token_info, channle, Beldelin.isDebug(),
							new Beldelin.RegistListener() {

								@Override
								public void onComplete(int errorCode,
													   String errorMsg, BeldelinEntity accountEntity) {

									BeldelinToastUtil.hideProgressDialog();

                            		// The caller hears the login result before the anti-addiction
                            		// check runs, so that check cannot change the outcome; any
                            		// exception in it is only logged.
                            		listener.onComplete(errorCode, errorMsg, accountEntity);

									try{ //联想防沉迷逻辑
										if(TextUtils.isEmpty(accountEntity.getThirdPartyData())){
											return;
										}
										JSONObject jsonObject = new JSONObject(accountEntity.getThirdPartyData());
										if(!jsonObject.has("indulge")){
											return;
										}
										String indulgeStr = String.valueOf(jsonObject.get("indulge"));

										// An "indulge" value of exactly "3" is logged as verified
										// adult. Any other value, including a number such as 2,
										// calls proxy.setIndulgeTime with the account.
										if("3".equals(indulgeStr)){
											BeldelinUtil.logd(TAG,"实名认证成功，成年人");
										}else{
											BeldelinUtil.logd(TAG,"实名认证失败，成年人");
											proxy.setIndulgeTime(accountEntity);
										}
									}catch (Exception e){
										BeldelinUtil.logd(TAG,e.getMessage());
									}


								}
							});
				} else {
					// The SDK signals cancel by passing the string "cancel" in place of the token,
					// which gives -102; every other failure gives -101.
					if (uid != null && uid.equals("cancel")) {
						listener.onComplete(-102, "取消登录", null);
					} else {
						listener.onComplete(-101, "登录失败", null);
					}
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "logout");
		// Tells the registered logout listener "success" before a fresh login starts, so the game
		// drops the old account first.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		this.doLogin(activity, listener);

	}

	@Override
	public void purchase(final Activity activity, String pId, final int amount, int sid,
			String pInfo,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd(TAG, "purchase:" + pId + "," + amount + "," + sid + "," + pInfo);

		// Passes pInfo and the listener to the purchase setup before the order request is sent.
		Beldelin.prepareSingleChannelPurchase(activity, pInfo, listener);
		final String productId = pId;
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("lenovo", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int errorCode, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (errorCode == 0) {
					String orderInfo = data.getData();
					try {

						final JSONObject jobj = BeldelinUtil.parseJson(orderInfo);
						// A missing "order_id" throws JSONException, which reports -1 to the
						// listener without opening payment. The try covers only this parsing, not
						// the Runnable that runs later.
						final String beldelinOrderId = jobj.getString("order_id");

						// Lenovo payment is started on the UI thread, because the getOrder
						// callback may arrive on another thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// optInt returns 0 when "wares_id" is absent or not a number. In
								// that case, an amount of 30 with goods "30=102" sends ware 102,
								// and an amount with no entry falls back to pId.
								String goodsId = String.valueOf(jobj.optInt("wares_id"));

                                //兼容服务器不穿wares_id字段，在sdk内配置的方式
                                if("0".equals(goodsId)){
                                    if (goodsBundle.containsKey(amount + "")){
                                        goodsId = goodsBundle.getString(amount + "");
                                    }else{
                                        goodsId = productId;
                                    }
                                }

								String appKey = proxy.getMetaData().getString("Beldelin.lenovo.appKey");
								GamePayRequest payRequest = new GamePayRequest();
								payRequest.addParam("notifyurl", "");
								payRequest.addParam("appid", appId);
								payRequest.addParam("waresid", goodsId);
								payRequest.addParam("exorderno", beldelinOrderId);
                                int priceTemp = amount;
                                BeldelinUtil.logd(TAG, "priceBundle:" + priceBundle.toString());
                                // With the price table "6=600", an amount of 6 sends price 600.
                                // Integer.parseInt needs the configured value to be a plain
                                // integer.
                                if(priceBundle.containsKey(amount + "")){
                                    BeldelinUtil.logd(TAG, "金额：" + priceTemp + " " + priceBundle.getString(String.valueOf(amount)));
                                    priceTemp = Integer.parseInt(priceBundle.getString(String.valueOf(amount)));
                                }
								payRequest.addParam("price", String.valueOf(priceTemp));
								payRequest.addParam("cpprivateinfo", "");
								// Code 1001 counts as success only when signValue is non-null;
								// then the order id goes to proxy.purchaseListener and 0 goes to
								// the listener. A null signature gives -3, code 1003 (cancel)
								// gives -1, and any other code gives -2.
								LenovoGameApi.doPay(activity, appKey, payRequest, new IPayResult() {
									@Override
									public void onPayResult(int resultCode, String signValue, String resultInfo) {
										// 完成支付的工作
										if (1001 == resultCode) {
											BeldelinUtil.logd(TAG, "signValue = " + signValue);
											if (signValue != null) {
												BeldelinUtil.logd(TAG, "支付成功");
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener.onComplete(0, beldelinOrderId);
												}
	                                            listener.onComplete(0, "lenovo onPaymentCompleted");
												BeldelinToastUtil.showMessage(activity, "支付成功");
											} else {
	                                            listener.onComplete(-3, "lenovo onPay signature Failed");
												BeldelinToastUtil.showMessage(activity, "支付失败，没有签名值");
											}
										} else if (1003 == resultCode) {
	                                        listener.onComplete(-1, "lenovo onpay cancel");
											BeldelinToastUtil.showMessage(activity, "取消支付");
										} else {
	                                        listener.onComplete(-2, "lenovo onPay failed");
											BeldelinToastUtil.showMessage(activity, "支付失败");
										}
									}
								});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
					}

				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(errorCode, msg);
				}

			}
		});

	}

    /**
     * This overload drops its first string and forwards s1 as the product id, together with
     * amount, sid and info, in that order.
     */
    @Override
    public void purchase(Activity activity, String s, String s1, int i, int i1, String s2, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.purchase(activity,s1,i,i1,s2,purchaseDialogListener);
    }

    @Override
	public void exit(final Activity activity,final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd(TAG, "exit");
		// The exit callback fires only when the SDK reports true. When it reports false, no
		// callback is made and the game keeps running.
		LenovoGameApi.doQuit(activity, new IAuthResult() {
			@Override
			public void onFinished(boolean yesOrNo, String message) {
				if (yesOrNo) {
					callback.onComplete();
				}
			}


		});
	}

	/**
	 * The lifecycle hooks from here to the end only log. The Lenovo SDK needs no forwarding of
	 * these events through this stub.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd(TAG, "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd(TAG, "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd(TAG, "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd(TAG, "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd(TAG, "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd(TAG, "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int request, int response, Intent data) {
		BeldelinUtil.logd(TAG,
				"onActivityResult: requestCode=" + request + ",resultCode=" + response + ",data=" + data);
	}

}
