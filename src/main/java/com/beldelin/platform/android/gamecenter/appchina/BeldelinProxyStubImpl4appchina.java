/*
 * Connects the Beldelin platform interface to the appchina YYHSDK channel, covering init, login,
 * payment, exit and activity callbacks. init must run first: it fills cpInfo and the goods table
 * from manifest meta-data, and both login and purchase read them. A login sends the SDK account to
 * Beldelin.thirdPartyLogin. A purchase first gets an order from the Beldelin server, then resolves
 * a wares id and starts the SDK payment on the UI thread. Account switch and logout events from
 * the SDK are both reported to the proxy's logoutListener.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;
import com.chsdk.api.CHSdk;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.PayResultCallback;
import com.yyh.sdk.YYHSDKAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4appchina implements BeldelinProxyStub {
	private BeldelinProxy beldelinProxy;
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd(this.getClass().getSimpleName(),"init");

		// Reads the amount-to-wares-id table here, so goods is never null once init has run.
		String goodsParam = beldelinProxy.getMetaData().getString("Beldelin.appchina.goods");
		parseGoods(goodsParam);
		
		cpInfo=new CPInfo();
		cpInfo.needAccount=true;
		// Throws if the loginId meta-data is missing (NullPointerException) or not an integer
		// (NumberFormatException).
		cpInfo.loginId=Integer.parseInt(beldelinProxy.getMetaData().get("Beldelin.appchina.loginId").toString());
		cpInfo.loginKey=beldelinProxy.getMetaData().get("Beldelin.appchina.loginKey")+"";
		cpInfo.appid=beldelinProxy.getMetaData().get("Beldelin.appchina.appid")+"";
		cpInfo.privateKey=beldelinProxy.getMetaData().get("Beldelin.appchina.privateKey")+"";
		cpInfo.publicKey=beldelinProxy.getMetaData().get("Beldelin.appchina.publicKey")+"";
		BeldelinUtil.logd(this.getClass().getSimpleName(),"loginId:"+cpInfo.loginId+"\nappid:"+cpInfo.appid+
				"\npublicKey:"+cpInfo.publicKey);
		//设置游戏方向
		cpInfo.orientation=0;//0 横屏 ，1 竖屏
		// getBoolean gives false when the key is absent, so a missing flag selects portrait (1).
		boolean isLandScape = beldelinProxy.getMetaData().getBoolean("Beldelin.appchina.isLandScape");
		if(!isLandScape){
			cpInfo.orientation=1;
		}
		
		//显示SplashActivity
		YYHSDKAPI.startSplash(activity, cpInfo.orientation,3000);
		// Only the boolean from YYHSDKAPI.init decides the result: code 0 on success, -1 on
		// failure.
		boolean result = YYHSDKAPI.init(activity,cpInfo,accountCallback);
		if(result){
			callback.onComplete(0, "init success");
		}else{
			callback.onComplete(-1, "init failed");
		}
	}

	/**
	 * Maps a price in cents, as a string, to a wares id string, e.g. "600" -> "12"; it is filled
	 * by parseGoods.
	 */
	Bundle goods = null;

	/**
	 * Parses "600=12,1200=13" into a fresh Bundle, replacing any earlier table. A null or empty
	 * string leaves it empty. Items without '=' are skipped. For "a=b=c" only "a" -> "b" is kept.
	 */
	final void parseGoods(String goodsParam){
		goods = new Bundle();
		if(!TextUtils.isEmpty(goodsParam)){
			String[] configs = goodsParam.split(",");
			if(configs!=null && configs.length>0){
				for(String item : configs){
					String[] configValues = item.split("=");
					if(configValues!=null && configValues.length>1){
						goods.putString(configValues[0], configValues[1]);
					}
				}
			}
		}
	}

	/**
	 * When true, onResume reports a cancelled login (-100); login cancel and error set it back to
	 * false.
	 */
	boolean loginPending = false;

	CPInfo cpInfo = null;
	String apiVersion = "v2";
	/**
	 * A switch to a new account and a logout are both reported as a logout, because the game must
	 * sign in again.
	 */
	private AccountCallback accountCallback = new AccountCallback(){
        @Override
        public void onSwitchAccount(Account arg0, Account newAccount) {
        	if(beldelinProxy.logoutListener!=null)
            beldelinProxy.logoutListener.onLogout("success");
        }
        @Override
        public void onLogout() {
        	if(beldelinProxy.logoutListener!=null)
            beldelinProxy.logoutListener.onLogout("success");
        }
    };
    /**
     * onResume reads this listener; doLogin reports to its own listener argument instead.
     */
    private Beldelin.LoginListener loginListener;

    @SuppressWarnings("deprecation")
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
    	BeldelinUtil.logd(this.getClass().getSimpleName(),"login");

        YYHSDKAPI.login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(Activity activity, Account account) {
            	YYHSDKAPI.showToolbar(true);
            	List<String> paramsList = new ArrayList<String>();
            	// Each entry is a key-value fragment of the form appid":"<loginId>, with the
            	// quotes in between already placed, and is passed to BeldelinUtil.listToJson.
            	paramsList.add("appid\":\"" + cpInfo.loginId);
            	paramsList.add("uid\":\"" + account.userId);
            	paramsList.add("token\":\"" + account.ticket);
            	paramsList.add("userName\":\"" + account.userName);
            	paramsList.add("v\":\"" + apiVersion);
            	BeldelinUtil.logd(BeldelinProxyStubImpl4appchina.this.getClass().getSimpleName(),
						"userName: " + account.userName + "\nuserId: " + account.userId);

            	String ext = BeldelinUtil.listToJson(paramsList);
            	// The SDK ticket goes to the Beldelin server under the channel name "appchina";
            	// the listener gets that server's code, message and entity, not the SDK result.
            	Beldelin.thirdPartyLogin(activity, ext, "appchina", Beldelin.isDebug(), new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int code, String msg,BeldelinEntity data) {
						BeldelinToastUtil.hideProgressDialog();
                        listener.onComplete(code, msg,data);
                    }
                });
            }

            @Override
            public void onLoginCancel() {
            	loginPending = false;
                // Codes -102 (cancel) and -101 (error) tell the two SDK failure paths apart for
                // the caller.
                listener.onComplete(-102, "登录取消",null);
            }

            @Override
            public void onLoginError(Activity activity, ErrorMsg msg) {
            	loginPending = false;
                listener.onComplete(-101, "登录错误",null);
            }
        });
		
	}

	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd(this.getClass().getSimpleName(),"reLogin");
        // Only opens the SDK account center; the listener is not called here.
        YYHSDKAPI.openAccountCenter(activity);
	}

	// 购买商品
	public void purchase(final Activity activity, String goodsId, String bpoint, final int amount, int quantity, String describe, final Beldelin.PurchaseDialogListener listener) {
		// bpoint is passed on as the product name and describe as the order id.
		purchase(activity, bpoint, amount, quantity, describe, listener);
	}
	public void purchase(final Activity activity, String productName,final int amount,final int quantity,final String orderId,final Beldelin.PurchaseDialogListener listener){
		System.out.println("loginId:"+cpInfo.loginId+"\nappid:"+cpInfo.appid+
				"\npublicKey:"+cpInfo.publicKey);
		BeldelinUtil.logd(this.getClass().getSimpleName(),"purchase:"+productName+","+amount+","+quantity+","+orderId);

		// Registers the listener with Beldelin before the server order is requested.
		Beldelin.prepareSingleChannelPurchase(activity, orderId, listener);
		BeldelinToastUtil.showProgressDialog(activity,"", "加载中……");

		Beldelin.getOrder("appchina", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg,BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0){
					String ext = data.getData();
					try {
						final JSONObject orderJson = BeldelinUtil.parseJson(ext);
						// This server order id hides the orderId parameter. It becomes both the cp
						// order id and the private info sent to the SDK. A missing key throws
						// JSONException and is handled below.
						final String orderId = orderJson.getString("order_id");

						//支付接口
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Bundle metaData = BeldelinProxy.getInstance().getMetaData();
								// Parses the table again from current meta-data; if the key is
								// gone, the table from init stays in use.
								if(metaData.containsKey("Beldelin.appchina.goods")){
									String goodsParam = metaData.getString("Beldelin.appchina.goods");
									parseGoods(goodsParam);
								}
								// optInt gives 0 when wares_id is absent or not a number. So "0"
								// falls back to the goods table keyed by amount, then to
								// productName. Example: amount 600 with "600=12" gives 12.
								String wares_id = String.valueOf(orderJson.optInt("wares_id"));
								if("0".equals(wares_id)){
									if(goods.containsKey(amount+"")){
										wares_id = goods.getString(amount+"");
									}else{
										wares_id = productName;
									}
								}
								int waresId;
								try {
									// A product name that is not an integer ends the purchase here
									// with -2.
									waresId = Integer.parseInt(wares_id);
								} catch (NumberFormatException e) {
									listener.onComplete(-2, "appchina onPayment Faild");
									return;
								}
								// Amount is in cents: 600 becomes 6.0.
								float price = (float)amount / 100;
								final PayParams params = new PayParams();
								params.buildWaresid(waresId)	//填入 # 正式环境 #  应用在开发者联盟计费点wares_id
										.buildPrice(price)					//商品价格
										.buildWaresName(productName)			//商品名称
										.buildNotifyurl(Beldelin.getPayInterfaceUrl("appchina/payinterface.php"))				//填入自己服务器回调地址最终玩家充值成功服务器通过这里填写的地址返回充值结果
										.buildCpprivateinfo(orderId)
										.buildCporderid(orderId);				//商户订单号
								YYHSDKAPI.startPay(activity, params, new PayResultCallback() {
									@Override
									public void onPaySuccess(int resultCode, String resultInfo) {
										// The if guards only the proxy purchaseListener; the
										// purchase listener gets 0 for any success callback.
										if(resultCode == 0)
											if(beldelinProxy.purchaseListener!=null){
												beldelinProxy.purchaseListener.onComplete(0, orderId);
											}
										listener.onComplete(0, "appchina onPaymentCompleted");
									}

									@Override
									public void onPayFaild(int resultCode, String resultInfo) {
										BeldelinUtil.logd(BeldelinProxyStubImpl4appchina.this.getClass().getSimpleName(),"支付失败");
										// SDK code 2 is reported as a cancel (-1); code 3 and all
										// other codes are reported as failures (-2).
										switch(resultCode){
											case 2:
												listener.onComplete(-1, "appchina onPayment cancel");
												break;
											case 3:
												listener.onComplete(-2, "appchina onPayment Faild");
												break;
											default:
												listener.onComplete(-2, "appchina onPayment Faild");
										}
									}
								});
							}
						});
					} catch (JSONException e) {
						// Thrown when the order data can't be parsed or lacks order_id; the user
						// sees a toast and the listener gets -1.
						BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					// A failing server code and its message go to the listener unchanged.
					BeldelinToastUtil.showMessage(activity,msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	public void exit(Activity activity, Beldelin.ExitCallback callback) {
	    BeldelinUtil.logd(this.getClass().getSimpleName(),"exit");
		// No SDK exit dialog is shown, so the caller must handle the exit prompt itself.
		callback.onNodialog();
	}

	/**
	 * This and the other lifecycle hooks below only log, except onResume and onActivityResult.
	 */
	public void onCreate(Application application) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onCreate");
	}

	public void onStop(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onStop");
	}

	public void onResume(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onResume");
		// The flag is cleared before the listener is called, so one resume reports -100 at most
		// once.
		if (loginPending) {
			loginPending = false;
			if (loginListener != null) {
				loginListener.onComplete(-100, "取消登录", null);
			}
		}
	}

	public void onPause(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onPause");
	}

	public void onRestart(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onRestart");
	}

	public void onDestroy(Activity activity) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd(this.getClass().getSimpleName(),"onActivityResult: requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",data=" + data);
        // The result Intent goes to CHSdk so it can handle the pay status coming back from its
        // activity.
        CHSdk.handleCHPayStatus(activity, data);
	}
	


}
