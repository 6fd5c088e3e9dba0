/*
 * Adapts the Beldelin platform contract to the UC game SDK and UC pay SDK: onCreate registers the
 * pay environment, and init sets up callbacks, the device id and a main-looper handler before
 * starting the SDK. There are two payment flows. smsPay builds an order id, asks the server for an
 * order, then runs a one-shot pay runnable. purchase hands off to PurchaseOrderListener and
 * PurchaseStarter in this package. Every successful pay response goes through handlePayResponse,
 * which records the purchase. The helpers share the cpOrderId and handler fields, so init must run
 * before any payment.
 */
package com.beldelin.platform.android.gamecenter.ucpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.activity.UCSdkActivity;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4ucpay extends BeldelinSmsProxy{

	/**
	 * Device id read in init; smsPay pads short order ids with a prefix of it, and
	 * handlePayResponse reports it with each purchase.
	 */
	private String udid;
	/**
	 * Bound to the main looper in init, and null until init runs; all pay results are posted
	 * through it so listeners run on the UI thread.
	 */
	Handler handler;
	BeldelinProxy proxy;
	/**
	 * Sent to the pay SDK as cp_order_id; written by smsPay, by its order callback and by
	 * PurchaseOrderListener, and read when a pay intent is built.
	 */
	String cpOrderId;
	
	private BeldelinOrderListUtil orderListUtil;
	    
    @Override
    public void onCreate(Application app) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onCreate");
		//注册SDK运行环境
    	SDKCore.registerEnvironment(app);
    }

    /**
     * Registers both setCallback listeners before calling init, so results produced during init
     * reach them. app_id and app_key come from string resources, and an exception thrown by init
     * reports code 1 to the caller.
     */
    @Override
    public void init(final Activity activity,final Beldelin.initCallback callback) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "init");
		this.proxy = BeldelinProxy.getInstance();
		orderListUtil = BeldelinOrderListUtil.getInstance(activity);
		this.udid = Beldelin.getOpenUDID(activity);
		handler = new Handler(Looper.getMainLooper());
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {

			@Override
			public void onSuccessful(int type, final Response response) {
				// Response type 100 only logs; type 101 is treated as a finished payment and
				// parsed on the main thread, and the global purchaseListener hears 100 only when a
				// non-empty order id comes back. Any other type is ignored.
				if (response.getType()==100) {
					BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "支付初始化成功");
				} else if (response.getType()==101) {
					response.setMessage("00");
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							String payOrderid = handlePayResponse(response);
							if(!TextUtils.isEmpty(payOrderid) && proxy.purchaseListener!=null){
								proxy.purchaseListener.onComplete(100, payOrderid);
							}
						}
					});
				}
			}

			@Override
			public void onErrorResponse(SDKError error) {
				BeldelinToastUtil.showMessage(activity, "支付初始化失败!");
			}
		});
		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				// Only code 0 counts as success; any other code reports 1 with the SDK message
				// appended.
				switch (code) {
					case 0:
						callback.onComplete(0, "初始化成功");
						break;
					default:
						callback.onComplete(1, "初始化失败："+msg);
						break;
				}
			}
		});
		try {
			Bundle gameParamInfo = new Bundle();
			gameParamInfo.putString("app_id",BeldelinUtil.getResourcesString(activity, "beldelin_mm_appid"));
			gameParamInfo.putString("app_key", BeldelinUtil.getResourcesString(activity, "beldelin_mm_appkey"));
			UCGameSdk.defaultSdk().init(activity, gameParamInfo);
		} catch (Exception e) {
			callback.onComplete(1, "初始化失败："+e.getMessage());
		}
		
		// Lifecycle events are forwarded only for activities that are not UCSdkActivity instances;
		// every lifecycle method below uses the same check.
		if (!UCSdkActivity.class.isInstance(activity)) {
			UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_CREATE);
		}
    }

	/**
	 * Parses the JSON in response.getData() and records the purchase only when ORDER_STATUS is
	 * "00". It returns null for a null response, a parse error or any other status. Otherwise it
	 * returns the raw ATTACH_INFO, which may be empty, because orderId is taken before the
	 * fallback below.
	 */
	String handlePayResponse(Response response) {
		String orderId = null;
		if(response!=null){
			String data = response.getData();
			BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "response:" + data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				String amount = jsonObject.optString("PAY_MONEY", "");
				String orderStatus = jsonObject.optString("ORDER_STATUS", "");
				String productName = jsonObject.optString("PRO_NAME", "");

				String attachInfo = jsonObject.optString("ATTACH_INFO","");

				if ("00".equals(orderStatus)) {
					orderId = attachInfo;
					// An empty ATTACH_INFO falls back to the current partners order id, which is
					// used for goods_id only.
					if(TextUtils.isEmpty(attachInfo)){
						attachInfo = Beldelin.getPartenersOrderId();
					}
					Bundle billingInfo = new Bundle();
					billingInfo.putString("channel","ucpay");
					billingInfo.putString("data", data);
					billingInfo.putString("price", amount);
					billingInfo.putString("item_name", productName);
					// goods_id keeps the text before the first dash, so "1001-abc123" gives
					// "1001"; text without a dash is used whole.
					billingInfo.putString("goods_id", attachInfo.contains("-") ? attachInfo.split("-")[0] : attachInfo);
					billingInfo.putString("udid", udid);
					billingInfo.putString("time", System.currentTimeMillis()+"");
					billingInfo.putString("pay_partners_order_id", Beldelin.getPartenersOrderId());
					orderListUtil.platFormPurchase(billingInfo, null);
				}
			} catch (JSONException e) {
				BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "pay response parse error:" + e.getMessage());
			}
		}
		return orderId;
	}

    /**
     * Login is an automatic registration through Beldelin.autoRegist; the progress dialog is
     * hidden before the result is passed on unchanged.
     */
    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "login");
    	BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    	Beldelin.autoRegist(activity,new Beldelin.RegistListener() {
			
			@Override
			public void onComplete(int rst, String error, BeldelinEntity info) {
				BeldelinToastUtil.hideProgressDialog();
				listener.onComplete(rst, error, info);
			}
		});
    }

    /**
     * Logs out, tells the global logoutListener if one is set, then logs in again through doLogin.
     */
    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "logout");
        Beldelin.logout(activity);
        if(proxy.logoutListener!=null){
        	proxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }
	
    /**
     * Picks a channel, from getChannel when set and otherwise by SIM type, then sets the partners
     * order id to channel plus itemCode and builds a fallback cpOrderId. It then requests a server
     * order; the callback may replace cpOrderId and posts the pay runnable. When the user is not
     * logged in, the runnable is also posted right away.
     */
    @Override
    public void smsPay(final Activity activity, final String itemName, final String itemCode,final int price, final Beldelin.PurchaseListener listener) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay","smsPay:" + itemName + ":itemCode:" + itemCode + ":price:" + price);
    	BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
    	
    	String channel = "";
    	if(!TextUtils.isEmpty(getChannel())){
    		channel = getChannel();
    	}else{
    		switch (BeldelinUtil.getSimType(activity)) {
    		case 1:
    			// With SIM type 1 the metadata value is kept only if it is "mobile"; any other
    			// value, null included, becomes "cmgame". Unknown SIM types leave the channel
    			// empty.
    			channel = proxy.getMetaData().getString("Beldelin.smsChannel");
				if("mobile".equals(channel)){
				    channel = "mobile";
				}else{
					channel = "cmgame";
				}
    			break;
    		case 2:
    			channel = "unicom";
    			break;
    		case 3:
    			channel = "telecom";
    			break;

    		default:
    			break;
    		}
    	}
    	Beldelin.setPartenersOrderId(channel + itemCode);
    	String sademy = "";
    	// Pads the id to 32 characters with the start of udid. For example, "unicom1001" (10
    	// chars) takes 22 chars of udid, giving "unicom1001-" plus those 22 chars plus the current
    	// millis.
    	if(Beldelin.getPartenersOrderId().length()<32){
    		sademy = udid.substring(0,32-Beldelin.getPartenersOrderId().length());
    	}
    	this.cpOrderId = Beldelin.getPartenersOrderId() + "-" + sademy + System.currentTimeMillis(); 
    	
    	// The resource name is beldelin_paycode_<channel>_<itemCode>, and the code goes into the
    	// intent only when it is non-empty.
    	final String ucPayCode = BeldelinUtil.getResourcesString(activity, "beldelin_paycode_"+channel+"_"+itemCode);
    	final String finalChannel = channel;

    	final Runnable runnable = new Runnable() {
			// The runnable can be posted twice, once by the order callback and once by the
			// not-logged-in branch; this flag lets only the first run start a payment.
			boolean started = false;
			
			@Override
			public void run() {
				if(!started)
				started = true;else return;
				// price is in hundredths, so 600 becomes "6.0" for order_amount.
				float amount = price / 100.0f;
				// Wraps the caller's listener so that success reports itemCode as the message.
				final Beldelin.PurchaseListener mlistener = new Beldelin.PurchaseListener() {
					
					@Override
					public void onComplete(final int rst, final String msg) {
						if(rst==0){
							listener.onComplete(0, itemCode);
						}else{
							listener.onComplete(rst,msg);
						}
					}
				};

				Intent data = new Intent();
				data.putExtra("app_name",BeldelinUtil.getResourcesString(activity, "beldelin_app_name"));
				data.putExtra("order_amount", String.valueOf(amount));
				data.putExtra("product_name", itemName);
				data.putExtra("attach_info", itemCode);
				data.putExtra("notify_url", Beldelin.getPayInterfaceUrl("/ucpay/payinterface.php"));
				
				if(!TextUtils.isEmpty(cpOrderId)){
					data.putExtra("cp_order_id", cpOrderId);
				}
				if(!TextUtils.isEmpty(ucPayCode)){
					data.putExtra("pay_code", ucPayCode);
				}

				BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "pay data:" + data.getExtras());

				try {
					SDKCore.pay(activity, data, new SDKCallbackListener() {

						@Override
						public void onSuccessful(int errorCode,final Response response) {
							// Type 101 is parsed and reported as success only when
							// handlePayResponse returns non-null; any other type, and any error,
							// reports 1 on the main thread.
							if (response.getType()==101) {
								response.setMessage("00");
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										if(handlePayResponse(response)!=null){
											mlistener.onComplete(0,"支付成功");	
										}else{
											mlistener.onComplete(1,"支付失败");
										}
									}
									
								});
		                    }else{
		                    	handler.post(new Runnable() {
									
									@Override
									public void run() {
										mlistener.onComplete(1, "系统错误");
									}
								});
		                    }
						}

						@Override
						public void onErrorResponse(SDKError error) {
							BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "pay error:" + error.getMessage());
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									mlistener.onComplete(1, "支付取消或失败");
								}
							});
						}
					});
				} catch (Exception e) {
					// An exception thrown while starting pay is reported directly on the calling
					// thread, not through the handler.
					mlistener.onComplete(1, "支付失败");
				}
				// The dialog is hidden once pay has been started, not when its result arrives.
				BeldelinToastUtil.hideProgressDialog();
			}
		};
		// Each entry already carries the quote-colon-quote separator between key and value.
		List<String> ext  = new ArrayList<String>();
		ext.add("itemName\":\"" + itemName);
		ext.add("itemCode\":\"" + itemCode);
		ext.add("price\":\"" + price);
		ext.add("channel\":\"" + finalChannel);
		ext.add("udid\":\"" + udid);
		ext.add("package\":\"" + activity.getPackageName());
		Beldelin.setPayOrderExt(ext);
		
		Beldelin.getOrder("ucpay", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int rst, String error, BeldelinDataEntity data) {
				// On success, cpOrderId becomes order_id, user id and token joined by dashes; a
				// failed request or a parse error keeps the padded fallback id. The runnable is
				// posted in every case.
				if(rst==0){
					String res = data.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(res);
						cpOrderId = json.optString("order_id", "") + "-" + Beldelin.getUserId() + "-" + json.optString("token","");
					} catch (JSONException e) {
					}
				}
				handler.post((Runnable) runnable);
			}
		});
		//保证回调中结束loading的动画
		if(!Beldelin.isLogin()){
			handler.post((Runnable) runnable);
		}
    }
    
    /**
     * Prepares the dialog listener, shows a progress dialog and asks the server for a ucpay order;
     * PurchaseOrderListener continues the flow.
     */
    @Override
    public void purchase(final Activity activity, final String itemName, final int price, final int stockNumber, final String submitName, final Beldelin.PurchaseDialogListener listener) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "purchase:" + itemName + "," + price + "," + stockNumber + "," + submitName);
    	Beldelin.prepareSingleChannelPurchase(activity, submitName, listener);
    	BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    	Beldelin.getOrder("ucpay", new PurchaseOrderListener(this, activity, price, itemName, listener));
    }
    
    /**
     * param is ignored; the call goes to the other overload.
     */
    @Override
    public void purchase(Activity activity, String param, String itemName, int price, int stockNumber, String submitName, Beldelin.PurchaseDialogListener listener) {
    	purchase(activity, itemName, price, stockNumber, submitName, listener);
    }
    
    /**
     * Only code 10 from the SDK completes the exit callback; any other code keeps the game running
     * and shows a toast.
     */
    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "exit");
		UCGameSdk.defaultSdk().exit(activity, new UCCallbackListener<String>() {
				
				@Override
				public void callback(int code, String arg1) {
					if(10 == code) {
						callback.onComplete();
					} else {
						BeldelinToastUtil.showMessage(activity, "继续游戏！");
					}
				}
				
		});
    }

    public void onNewIntent(Activity activity, Intent intent) {
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_NEW_INTENT);
		}
    }
    
    public void onStart(Activity activity) {
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_START);
		}
    }
    
    @Override
    public void onStop(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onStop");
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_STOP);
    	}
    }

    @Override
    public void onResume(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onResume");
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_RESUME);
    	}
    }

    @Override
    public void onPause(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onPause");
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_PAUSE);
    	}
    }

    @Override
    public void onRestart(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onRestart");
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_RESTART);
    	}
    }

    @Override
    public void onDestroy(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onDestroy");
    	if (!UCSdkActivity.class.isInstance(activity)) {
    		UCGameSdk.defaultSdk().lifeCycle(activity,ActivityLifeCycle.LIFE_ON_DESTROY);
    	}
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onActivityResult: requestCode=" + requestCode + ",resultCode="
				+ resultCode + ",data=" + intent);
    }
}
