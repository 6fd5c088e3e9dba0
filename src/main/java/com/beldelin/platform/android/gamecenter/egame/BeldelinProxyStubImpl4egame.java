/*
 * Adapts the Beldelin platform's channel interface to the egame user and payment SDKs. init must
 * run first: it stores the activity, reads the client id from meta-data and builds the login URL
 * that startLogin hands to EgameUser. A successful egame login becomes a Beldelin third-party
 * login, and its result goes to the stored loginListener. Purchases first fetch a server order
 * through Beldelin.getOrder, then start EgamePay on the UI thread with that order id. Lifecycle
 * callbacks forward resume and pause to the egame SDKs, and onActivityResult restarts login on the
 * SDK's failure code.
 */
package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import egame.terminal.usersdk.CallBackListener;
import egame.terminal.usersdk.EgameUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeldelinProxyStubImpl4egame implements BeldelinProxyStub {

	/**
	 * Singleton taken in init; later calls read its meta-data and its logout and purchase
	 * listeners.
	 */
	BeldelinProxy proxy;
    int clientId;
    /**
     * Captured in init; startLogin and its callbacks use this activity, not the one passed to
     * doLogin or reLogin.
     */
    Activity activity;
    /**
     * Replaced on every doLogin; all three login outcomes report to it, so it must be set before
     * startLogin runs.
     */
    Beldelin.LoginListener loginListener;
    /**
     * Built once in init from the server domain, the egame suffix and the client id; null until
     * init runs.
     */
    private String loginUrl;

	@Override
	public void init(Activity activity, Beldelin.initCallback initCallback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "init");
		EgamePay.init(activity);
		initCallback.onComplete(0, "finish");
        this.activity = activity;

        // The client id is passed to EgameUser and also built into loginUrl, so it has to be read
        // before the URL is built.
        clientId = proxy.getMetaData().getInt("Beldelin.egame.clientId");
        loginUrl = "http://sdk.api." + Beldelin.getDomain() + "/?act=user.thirdpartylogin"
                + "&suffix=" + "egame" + "&checkSign=" + "egame"
                + "&client_id=" + clientId;
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		this.loginListener = listener;
		startLogin();
	}

    /**
     * Shared by doLogin and onActivityResult, so a retry reuses the listener stored by the most
     * recent doLogin.
     */
    private void startLogin(){
        EgameUser.start(activity, clientId, loginUrl, new CallBackListener() {

            public void onSuccess(String jsonStr) {
                // Each entry is a key and value joined by a quote-colon-quote sequence, handed to
                // BeldelinUtil.listToJson to form user_info; with client id 123 the first entry
                // reads appid":"123.
                List<String> params = new ArrayList<String>();
                params.add("appid\":\"" + clientId);
                params.add("token\":\"" + EgameUser.getToken(activity));
                params.add("verson\":\"" + "v2.0");
                String user_info = BeldelinUtil.listToJson(params);
                String suffix = "egame";

                // The dialog stays up through the server login and is hidden only in its callback,
                // just before the result is forwarded.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, user_info, suffix, Beldelin.isDebug(), new Beldelin.RegistListener() {

                    @Override
                    public void onComplete(int retCode, String resMessage, BeldelinEntity data) {
                        BeldelinToastUtil.hideProgressDialog();
                        loginListener.onComplete(retCode, resMessage, data);
                    }
                });
            }

            public void onCancel() {
                // Cancel and failure both report -100 with no entity; only the message, which
                // carries the SDK error code on failure, tells them apart.
                loginListener.onComplete(-100, "取消登录", null);
            }

            public void onFailed(int errorCode) {
                loginListener.onComplete(-100, "登录失败，错误码是" + errorCode, null);
            }
        });
    }

    @Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "reLogin");
		// Any logout listener is told first, so game state can be cleared before the new login
		// starts.
		if(proxy.logoutListener != null){
			proxy.logoutListener.onLogout("success");
		}
		this.doLogin(activity, listener);
	}
	
	@Override
	public void purchase(final Activity activity,
			final String price, final int priceCent, final int productCount,
			String productName, final Beldelin.PurchaseDialogListener dialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "purchase:" + price + "," + priceCent + "," + productCount + "," + productName);
		Beldelin.prepareSingleChannelPurchase(activity, productName, dialogListener);
		
		// Integer division drops the remainder: priceCent 1999 gives amount "19" and 2000 gives
		// "20"; the same string goes into the order extension and into toolsPrice.
		final String amount = String.valueOf(priceCent/100);

		List<String> params = new ArrayList<String>();
        params.add("amount\":\"" + amount);
        // Attaches the amount to the order that getOrder requests below, so it must be set before
        // that call.
        Beldelin.setPayOrderExt(params);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("egame", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int retCode, String resMessage, BeldelinDataEntity data) {
                // Hidden first, so every branch below, success or error, runs without the dialog.
                BeldelinToastUtil.hideProgressDialog();
				if (retCode == 0) {
					String jdata = data.getData();
					try {
						JSONObject jobj = BeldelinUtil.parseJson(jdata);
						// Joins the server order id and the current product id with three
						// underscores, e.g. A1 and p9 give A1___p9; the value goes to EgamePay and
						// is later passed out through purchaseListener.
						final String cpParams = jobj.getString("order_id") + "___" + Beldelin.getProductId();
                        // Payment is started through runOnUiThread, so it runs on the activity's
                        // main thread whichever thread delivers the order result.
                        activity.runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                HashMap<String, String> priceItem = new HashMap<String, String>();
                                priceItem.put("toolsPrice", amount);
                                priceItem.put("cpParams", cpParams);
                                // payment is only started when the priority meta-data is present
                                if (proxy.getMetaData().containsKey("Beldelin.egame.priority")) {
                                    EgamePay.pay(activity, priceItem, new EgamePayListener() {
                                        @Override
                                        public void paySuccess(Map<String, String> goodsInfoMap)
                                        {
                                            BeldelinUtil.logd("KunlunProxyStubImpl4egame", "egame paySuccess");
                                            if (proxy.purchaseListener != null)
                                                proxy.purchaseListener.onComplete(0, cpParams);
                                            dialogListener.onComplete(0, "egame paySuccess");
                                        }

                                        @Override
                                        public void payFailed(Map<String, String> goodsInfoMap, int errorInt)
                                        {
                                            BeldelinUtil.logd("KunlunProxyStubImpl4egame", "egame payFailed");
                                            BeldelinToastUtil.showMessage(activity, "支付失败：错误代码：" + errorInt);
                                        }

                                        @Override
                                        public void payCancel(Map<String, String> goodsInfoMap)
                                        {
                                            BeldelinUtil.logd("KunlunProxyStubImpl4egame", "egame payCancel");
                                            BeldelinToastUtil.showMessage(activity, "取消充值");
                                            dialogListener.onComplete(0, "egame payCancel");
                                        }
                                    });
                                }
                            }
                        });
					} catch (JSONException e) {
						// Reached when the order data has no order_id or cannot be parsed; the
						// dialog listener then gets -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        dialogListener.onComplete(-1, "生成订单失败，请稍后再试");
					}

				} else {                    
                    // A server error passes the server's own code and message straight to the
                    // dialog listener.
                    BeldelinToastUtil.showMessage(activity, resMessage);
                    dialogListener.onComplete(retCode, resMessage);
                }
			}
		});
        	
	}

	@Override
	public void purchase(Activity activity, String productId, String price, int priceCent, int productCount, String productName, Beldelin.PurchaseDialogListener dialogListener) {
		// The product id is not used; the order takes Beldelin.getProductId() instead.
		purchase(activity, price, priceCent, productCount, productName, dialogListener);
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "exit");
		// exitCallback fires only when the user confirms in the egame exit dialog; cancel keeps
		// the game running and reports nothing.
		EgamePay.exit(activity, new EgameExitListener() {                
            @Override
            public void exit() {
            	exitCallback.onComplete();
            }
            @Override
            public void cancel() {
                
            }
        });
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onCreate");
		
	}

	@Override
	public void onStop(Activity arg0) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onResume");
		// Only resume and pause are forwarded to both egame SDKs; the other lifecycle hooks just
		// log.
		EgameAgent.onResume(activity);  
        EgameUser.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onPause");
		EgameAgent.onPause(activity);
        EgameUser.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onRestart");
	}

	@Override
	public void onDestroy(Activity arg0) {
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
        // the user SDK reports a failed login with this result code; start the login again
        if (resultCode == -10001) {
            startLogin();
        }
		// Logged for every result, including the ones that restarted login above.
		BeldelinUtil.logd("KunlunProxyStubImpl4egame", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}
}
