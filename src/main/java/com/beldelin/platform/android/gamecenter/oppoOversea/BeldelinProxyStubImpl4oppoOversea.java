/*
 * Bridges Beldelin's channel interface to the GameCenterSDK. Login and relogin go through
 * Beldelin's own app login. Purchase runs a chain of steps: it asks Beldelin for an order and
 * reads order_id from the reply. Then, on the UI thread, it builds a PayInfo and calls
 * GameCenterSDK.doPay. The result goes to the caller's listener, and on success also to the
 * proxy-wide purchaseListener. The SDK is initialised in onCreate, exit is handed to the SDK's
 * onExit, and onDestroy passes the activity to AppUtil.exitGameProcess.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter routing Beldelin calls to the GameCenterSDK. Login goes through Beldelin's own app login,
 * not the SDK.
 */
public class BeldelinProxyStubImpl4oppoOversea implements BeldelinProxyStub {
	/**
	 * The shared BeldelinProxy whose logoutListener, purchaseListener and meta-data the relogin
	 * and payment paths read.
	 */
	BeldelinProxy beldelinProxy;
	
	/**
	 * Completes at once with code 0. It sets beldelinProxy, which reLogin and purchase read, so it
	 * must run first.
	 */
	public void init(final Activity activity, Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "init");
		
		initCallback.onComplete(0,"finish");
	}

	public void doLogin(Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "login");

		Beldelin.appLogin(activity, loginListener);
	}

	public void reLogin(Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "logout");
		// The logout listener is optional; without one, relogin just starts a fresh app login.
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("onForceReLogin");
		}
		doLogin(activity, loginListener);
	}

	
	public void purchase(final Activity activity, final String productName, final int price, int count, String orderQuery, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "purchase:" + productName + "," + price + "," + count + "," + orderQuery);
		Beldelin.prepareSingleChannelPurchase(activity, orderQuery, listener);
		// The dialog stays up until getOrder answers, and the callback hides it first on every
		// branch.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		
		List<String> list = new ArrayList<String>();
		// Each entry is a JSON fragment with its outer quotes left off. For example, price 6 gives
		// pay_amount\":\"6, and pay_coins is always 0.
		list.add("pay_amount\":\"" + price);
		list.add("pay_coins\":\"" + 0);
		Beldelin.setPayOrderExt(list);
		
		Beldelin.getOrder("oppo", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String message, BeldelinDataEntity beldelinEntity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					// getData holds a JSON string and only its order_id is used. Bad JSON or a
					// missing field leads to the JSONException branch.
					String orderId = beldelinEntity.getData();
					try {
						orderId = BeldelinUtil.parseJson(orderId).getString("order_id");
				        // A final copy lets the anonymous Runnable and ApiCallback capture the
				        // order id.
				        final String orderIa = orderId;
						// Payment setup runs on the activity's UI thread, whatever thread getOrder
						// answers on.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								//去除非数字
								String productId = productName.replaceAll("[^0-9]", "");
								String shopName = productName;
								String shopDescribe = productName;
								
								// The configured name is used only when the meta-data key exists
								// and productName has digits. For example, "060 gems" gives
								// productId "060", parsed to 60; with meta-data "Gems" the
								// description is "60Gems". A name without digits keeps productName
								// for both fields.
								if(beldelinProxy.getMetaData().containsKey("Beldelin.oppo.productName") && !productId.equals(""))
								{
									int productIdValue =  Integer.parseInt(productId);
									shopName = beldelinProxy.getMetaData().getString("Beldelin.oppo.productName");
									shopDescribe = productIdValue + shopName;
								}
								
								// The amount is scaled by 100 for the SDK, so price 6 is sent as
								// 600. The second argument is the order id prefixed with kebi_.
								PayInfo payInfo = new PayInfo(orderIa, "kebi_"+orderIa, price*100);
								payInfo.setProductName(shopName);
								payInfo.setProductDesc(shopDescribe);
								payInfo.setCallbackUrl(Beldelin.getPayInterfaceUrl("oppo/payinterface.php"));
							    payInfo.setType(1);
								try {
									// If the com.nearme.atlas package lookup throws, the purchase
									// ends with -2 and doPay is never called.
									activity.getPackageManager().getPackageInfo("com.nearme.atlas", 0);
								} catch (Exception e) {
									BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "com.nearme.atlas not found");
					            	listener.onComplete(-2, "oppo onPaymentError");
					            	return;
								}
								GameCenterSDK.getInstance().doPay(activity, payInfo, new ApiCallback() {
									
									@Override
									public void onSuccess(String arg0) {
					            		// The proxy-wide listener, when set, receives the order
					            		// id, while the caller's listener receives code 0.
					            		if (beldelinProxy.purchaseListener != null) {
											beldelinProxy.purchaseListener.onComplete(0, orderIa);
										}
										BeldelinToastUtil.showMessage(activity, "充值完成");
						            	listener.onComplete(0, "oppo onPaymentCompleted");
									}
									
									@Override
									public void onFailure(String arg0, int arg1) {
										//1004为用户取消
										if (1004 == arg1) {
											listener.onComplete(-1, "oppo onPaymentCancel");
											return ;
										}

						            	// Every other failure code reports -1 like cancellation;
						            	// only the message text tells them apart.
						            	listener.onComplete(-1, "oppo onPaymentFailure");
											
									}
								});
							}
						});
					} catch (JSONException e) {
						// Reached when the order data is not JSON or lacks order_id, so no payment
						// is attempted.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					    listener.onComplete(-1, "生成订单失败，请稍后再试");
					    return ;
					}
				}else{
					// A non-zero order code is passed to the listener unchanged, and the server
					// message is shown as a toast.
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
				}
			}
		});
	}

	
	/**
	 * The orderQuery argument is dropped, and extension is passed in its place as the six-argument
	 * purchase's orderQuery.
	 */
	public void purchase(Activity activity, String orderQuery, String productName,
			int price, int count, String extension,
			Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productName, price, count, extension, listener);
	}

	
	public void exit(final Activity activity, final Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "exit");
		// exitCallback runs only if the SDK invokes exitGame; otherwise nothing is reported.
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
			
			public void exitGame() {
			    exitCallback.onComplete();
				
			}
			
		});
	}

	
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onCreate");
		// Runs at application creation, before any activity call. The SDK is initialised with the
		// Beldelin.oppo.appSecret meta-data value.
		GameCenterSDK.init(BeldelinProxy.getInstance().getMetaData().getString("Beldelin.oppo.appSecret"), application);
	}

	
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onStop");
	}

	
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onResume");
	}

	
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onPause");
	}

	
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onRestart");
	}

	
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onDestroy");
		// The other lifecycle hooks only log, but this one hands the activity to
		// AppUtil.exitGameProcess.
		AppUtil.exitGameProcess(activity);
	}

	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onActivityResult: requestCode=" + requestCode + ",resultCode="+resultCode+",data="+data);
	}

	
}
