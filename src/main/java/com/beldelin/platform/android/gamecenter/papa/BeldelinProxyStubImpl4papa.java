/*
 * Connects Beldelin's channel interface to PPayCenter. init may show a splash image matched to the
 * screen orientation for three seconds, then initialises PPayCenter. doLogin and reLogin store the
 * caller's listener and context, then start an SDK login or account switch. Their result reaches
 * loginCallback, which turns it into a Beldelin third-party login. submitRoleInfo caches the role
 * and game name. purchase joins these with the login's openUid and a Beldelin order_id into a
 * PaayArg for PPayCenter.pay, so a purchase before login and role submission sends openUid 0 and
 * empty role fields.
 */
package com.beldelin.platform.android.gamecenter.papa;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.papa91.pay.callback.PPLoginCallBack;
import com.papa91.pay.callback.PPayCallback;
import com.papa91.pay.callback.PpaLogoutCallback;
import com.papa91.pay.pa.business.LoginResult;
import com.papa91.pay.pa.business.PPayCenter;
import com.papa91.pay.pa.business.PaayArg;
import com.papa91.pay.pa.dto.LogoutResult;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4papa implements BeldelinProxyStub {
	/**
	 * Set in init; loginCallback, reLogin, submitRoleInfo and purchase all read it.
	 */
	BeldelinProxy beldelinProxy;
	
	String roleName = "";
	String roleId = "";
	/**
	 * Nothing here assigns it, so createRole and enterGame always receive level 0.
	 */
	private int roleLevel = 0;
	String gameName = "";
	
	/**
	 * Filled from a 1001 login result and reused by purchase and exit; it is 0 until then.
	 */
	int openUid;
	/**
	 * Context and listener come from the most recent doLogin or reLogin. A second login started
	 * before the first finishes sends the first result to the newer listener.
	 */
	Context context;
	Beldelin.LoginListener loginListener;

	public void init(final Activity activity, final Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "init");
		
        /*Start PP预加载图片*/
        int drawable = 0;
    	// getIdentifier returns 0 when no drawable has that name, and the drawable > 0 check below
    	// then skips the splash.
    	int landscape = activity.getResources().getIdentifier("landscape", "drawable", activity.getPackageName());
    	int vertical = activity.getResources().getIdentifier("vertical", "drawable", activity.getPackageName());
    	if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		drawable = landscape;
    	}else{
    		drawable = vertical;
    	}
        if (drawable > 0) {
        	Dialog dialog = new Dialog(activity, 16973841);
            dialog.setOwnerActivity(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(drawable);
            dialog.setContentView(imageView);
            dialog.show();
            
            // A no-argument Handler binds to the calling thread's Looper, so init needs a thread
            // that has one, normally the UI thread.
            Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					dialog.dismiss();
				}
			};
			// The empty message arrives 3000 ms after show, and handleMessage dismisses the splash
			// dialog.
			handler.sendEmptyMessageDelayed(0, 3000);
        	
        }
        /*End   PP预加载图片*/
        
        PPayCenter.init(activity);

		// Success is reported as soon as PPayCenter.init returns, without waiting for the splash
		// to close.
		initCallback.onComplete(0,"init onSuccess");
	}

	/**
	 * Shared by doLogin and reLogin. Code 1001 signs in through Beldelin, codes 1000, 1002 and 8888
	 * report -1, and code 1003 reports -2. Any other code calls no listener. Results go to the
	 * loginListener and context stored by the last doLogin or reLogin.
	 */
	PPLoginCallBack loginCallback = new PPLoginCallBack() {
		
		public void onLoginFinish(LoginResult arg0) {
        	switch (arg0.getCode()) {
	            case 1001:
	        	
					List<String> list = new ArrayList<String>();
					// Entries are fragments with their outer quotes left off, passed to
					// BeldelinUtil.listToJson. For example, openUid 42 adds uid\":\"42, and the
					// app key is read from meta-data as an int.
					list.add("app_key\":\"" + beldelinProxy.getMetaData().getInt("PA_APP_KEY"));
					list.add("token\":\"" + arg0.getToken());
					// Kept in the field as well as sent, because purchase and exit need it later.
					openUid = arg0.getOpenUid();
					list.add("uid\":\"" + openUid);
					String data = BeldelinUtil.listToJson(list);
					BeldelinToastUtil.showProgressDialog(context, "", "加载中……");
					// On this path loginListener receives Beldelin's own login result, not the SDK
					// code.
					Beldelin.thirdPartyLogin(context, data, "papa", Beldelin.isDebug(), new Beldelin.RegistListener() {
						
						@Override
						public void onComplete(int code, String message, BeldelinEntity beldelinEntity) {
							BeldelinToastUtil.hideProgressDialog();
							loginListener.onComplete(code, message, beldelinEntity);
						}
					});
		            break;
	            case 1000:
	            case 1002:
	            case 8888:
	            	loginListener.onComplete(-1, "login error", null);
		            break;
	            case 1003:
	            	loginListener.onComplete(-2, "login cancel", null);
		            break;
        	}
		}
	};
	
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "login");
		this.loginListener = loginListener;
		this.context = activity;
		PPayCenter.login(activity,loginCallback);
	}

	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "relogin");
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("relogin");
		}
		// The loginListener passed here is stored, so the reused callback answers it.
		this.loginListener = loginListener;
		this.context = activity;
		// changeAccount takes no activity, so the stored context is what the callback uses for the
		// progress dialog and thirdPartyLogin.
		PPayCenter.changeAccount(loginCallback);
	}

	public void submitRoleInfo(Activity activity, Bundle bundle) {
		
		// Missing roleName or roleId keys leave the fields null, and purchase copies them into the
		// payment as they are.
		roleName = bundle.getString("roleName");
	    roleId=bundle.getString("roleId");
	    
	    gameName = beldelinProxy.getMetaData().getString("Beldelin.papa.gameName");

        // Beldelin.getServerId must return a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        PPayCenter.createRole(roleName, roleLevel, Integer.parseInt(Beldelin.getServerId()));
        // createRole and enterGame are both sent on every submission, with the same name, level
        // and server.
        PPayCenter.enterGame(roleName, roleLevel, Integer.parseInt(Beldelin.getServerId()));
        
	}

	public void purchase(final Activity activity, final String productName, final int price, int count, String orderQuery, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "purchase:" + productName + "," + price + "," + count + "," + orderQuery);
		Beldelin.prepareSingleChannelPurchase(activity, orderQuery, listener);
		// The callback hides this dialog first, whatever the order result.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("papa", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String message, BeldelinDataEntity beldelinEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String orderId = beldelinEntity.getData();
					try {
						orderId = BeldelinUtil.parseJson(orderId).getString("order_id");
				        final String orderIa = orderId;
						// The PaayArg is built and pay is started on the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
						        PaayArg paayArg = new PaayArg();
								  paayArg.APP_NAME = gameName;
								  paayArg.APP_ORDER_ID = orderIa;
								  paayArg.APP_USER_ID = roleId;
								  paayArg.APP_USER_NAME = roleName;
								  // The price is divided by 100.0 and turned into a decimal
								  // string, so 600 becomes "6.0" and 99 becomes "0.99".
								  paayArg.MONEY_AMOUNT = String.valueOf(price/100.0);
								  paayArg.NOTIFY_URI = Beldelin.getPayInterfaceUrl("papa/payinterface.php");
								  // The product id comes from Beldelin.getProductId, not from
								  // productName.
								  paayArg.PRODUCT_ID = Beldelin.getProductId();
								  paayArg.PRODUCT_NAME = productName;
								  paayArg.PA_OPEN_UID = openUid;
								  
								  // The order id is sent twice, as APP_ORDER_ID and as APP_EXT1.
								  paayArg.APP_EXT1 = orderIa;
								  
						        PPayCenter.pay(paayArg, new PPayCallback() {
									
									@Override
									public void onPayFinished(int status) {
										BeldelinUtil.logd("KunlunProxyStubImpl4papa", "status:" + status);
										// Status 5000 reports 0. The listed 1xxx codes and 5001
										// report -1, and 5002 reports -2. Any other status is only
										// logged and leaves the listener uncalled.
										switch (status) {
											case 5000:
												BeldelinUtil.logd("KunlunProxyStubImpl4papa", "papa onSuccess");
												BeldelinToastUtil.showMessage(activity, "充值成功");
												
												if (beldelinProxy.purchaseListener != null) {
													beldelinProxy.purchaseListener.onComplete(0, orderIa);
												}
								            	listener.onComplete(0, "papa onSuccess");
												break;
											case 1001:
											case 1002:
											case 1004:
											case 1005:
											case 1006:
											case 1007:
											case 1008:
											case 1009:
											case 1010:
											case 1011:
											case 1012:
											case 5001:
				
												BeldelinToastUtil.showMessage(activity, "充值失败");
								            	listener.onComplete(-1, "papa onFailed");
												break;
				
											case 5002:
				
												BeldelinToastUtil.showMessage(activity, "取消充值");
								            	listener.onComplete(-2, "papa onCancel");
												break;
											default:
												break;
										}
									}
								});
							}
						});
					} catch (JSONException e) {
						// Reached when the order data is not JSON or lacks order_id, so pay is
						// never called.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					    listener.onComplete(-1, "生成订单失败，请稍后再试");
						return ;
					}
				}else{
					// A non-zero order code and its message go to the listener unchanged.
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
				}
			}
		});
	}

	/**
	 * The orderQuery argument is dropped, and extension becomes the six-argument purchase's
	 * orderQuery.
	 */
	public void purchase(Activity activity, String orderQuery, String productName,
			int price, int count, String extension,
			Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productName, price, count, extension, listener);

	}

	public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "exit");
        // Logs out the stored openUid. exitCallback runs only for result code 1001; other codes
        // end without a callback.
        PPayCenter.loginOut(activity, openUid, new PpaLogoutCallback() {
			
			public void onLoginOut(LogoutResult arg0) {
		    	switch (arg0.getCode()) {
			        case 1001:
			        	exitCallback.onComplete();
			            break;
			        default:
			            break;
		    	}
			}
		});	
	}

	public void onCreate(Application application) {	
		
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onCreate");

	}

	public void onStop(Activity activity) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onStop");

	}

	public void onResume(Activity activity) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onResume");

        // Resume and pause are forwarded to PPayCenter; stop and restart only log.
        PPayCenter.onResume(activity);
	}

	
	public void onPause(Activity activity) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onPause");

        PPayCenter.onPause(activity);
	}

	
	public void onRestart(Activity activity) {
	
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onRestart");

	}

	
	public void onDestroy(Activity activity) {
	
		BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onDestroy");

        // PPayCenter.destroy takes no activity and is called on each onDestroy.
        PPayCenter.destroy();
	}

	
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

        BeldelinUtil.logd("KunlunProxyStubImpl4papa", "onActivityResult: requestCode=" + requestCode + ",resultCode="+resultCode+",data="+data);

	}

	

}
