/*
 * Connects the Beldelin platform calls for login, purchase, exit and activity lifecycle to the
 * HMPay SDK, and turns HMPay callbacks into Beldelin listener results. init reads the landscape
 * flag, debug flag and HMKey from proxy metadata, starts HMPay and registers the cancel listeners
 * that onDestroy removes again. A login goes HMPay first and then Beldelin.thirdPartyLogin before
 * the stored login listener hears the result. A purchase asks the Beldelin server for an order id,
 * then opens HMPay payment on the UI thread with that id. Fields hold the latest activity and
 * listeners, so each new call replaces what earlier callbacks will report to.
 */
package com.beldelin.platform.android.gamecenter.hm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.haima.loginplugin.ZHErrorInfo;
import com.haima.loginplugin.ZHPayUserInfo;
import com.haima.loginplugin.callback.OnCheckUpdateListener;
import com.haima.loginplugin.callback.OnLoginCancelListener;
import com.haima.loginplugin.callback.OnLoginListener;
import com.haima.loginplugin.callback.OnRegistCancelListener;
import com.haima.payPlugin.callback.OnPayCancelListener;
import com.haima.payPlugin.callback.OnPayListener;
import com.haima.payPlugin.infos.ZHPayOrderInfo;
import com.haima.plugin.haima.HMPay;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Adapter between the Beldelin platform and the HMPay SDK. Login results reach the stored
 * Beldelin.LoginListener, purchase results reach the listener given to purchase(), and logout
 * reaches proxy.logoutListener.
 */
public class BeldelinProxyStubImpl4hm
implements BeldelinProxyStub {
    /**
     * Set by init, doLogin and purchase, so it always holds the activity of the most recent of
     * those calls. Login success, payment and the register-cancel toast all use it.
     */
    Activity activity;
    BeldelinProxy proxy;
    /**
     * Replaced by doLogin and reLogin. The login success, failure and cancel listeners all report
     * to whichever listener was stored last.
     */
    Beldelin.LoginListener loginListener;
    /**
     * Set only by purchase. It is read only by payCancelListener, so a cancel reaches the listener
     * of the latest purchase.
     */
    private Beldelin.PurchaseDialogListener purchaseListener;
    /**
     * Read from the HMKey metadata in init. It goes both to HMPay.init and, as appid, into the
     * login payload, so doLogin depends on init having run first.
     */
    String hmKey;

    @Override
    public void init(Activity act, Beldelin.initCallback cb) {
        this.proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "init");
        this.activity = act;
        boolean isLandscape = this.proxy.getMetaData().getBoolean("Beldelin.isLandscape");
        boolean isDebug = this.proxy.getMetaData().getBoolean("Beldelin.debugMode");
        this.hmKey = this.proxy.getMetaData().getString("HMKey");
        // The update-check callbacks are empty, and cb.onComplete below runs right after
        // HMPay.init returns, without waiting for any update result.
        HMPay.init(act, isLandscape, this.hmKey, new OnCheckUpdateListener(){

            @Override
            public void onCheckUpdateSuccess(boolean haveNewestVersion, boolean needToUpdate, boolean stillToCheck) {
            }

            @Override
            public void onCheckUpdateFailed(ZHErrorInfo errorInfo, int errorCode) {
            }
        }, isDebug, 1);
        HMPay.setLogEnable(isDebug);
        cb.onComplete(0, "success");
        // These three listener fields must be the same instances that onDestroy removes. The field
        // initializers create them when the object is built, so they exist before init runs.
        HMPay.setRegistCancelListener(this.registCancelListener);
        HMPay.setLoginCancelListener(this.loginCancelListener);
        HMPay.setPayCancelListener(this.payCancelListener);
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "login");
        this.loginListener = loginListener;
        this.activity = activity;
        // The result comes back later through hmLoginListener, not from this call.
        HMPay.login(activity, this.hmLoginListener);
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "logout");
        // The new listener is stored before logOut, so any later login callbacks go to it. The
        // logout itself reaches proxy.logoutListener through onLogOut.
        this.loginListener = loginListener;
        HMPay.logOut();
        HMPay.switchAccount(activity);
    }

    @Override
    public void purchase(Activity act, String product, int count, int gmbi, String order_id, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "purchase:" + product + "," + count + "," + gmbi + "," + order_id);
        this.activity = act;
        this.purchaseListener = listener;
        // Runs before the progress dialog and the server request, with the caller's order_id and
        // listener.
        Beldelin.prepareSingleChannelPurchase(act, order_id, listener);
        BeldelinToastUtil.showProgressDialog(act, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");
        // Fetches a server order for the haimawan channel. The progress dialog is hidden first in
        // the callback, so it closes on success, on a parse error and on a server error.
        Beldelin.getOrder("haimawan", new Beldelin.GetOrderListener(){

            @Override
            public void onComplete(int responseCode, String message, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // A response code of 0 means the server order was created. Any other code and its
                // message are shown in a toast and passed to the listener unchanged.
                if (responseCode == 0) {
                    String data = entity.getData();
                    try {
                        JSONObject data_json = BeldelinUtil.parseJson(data);
                        // getString throws JSONException when order_id is missing. The catch below
                        // then reports -1 to the listener.
                        final String haimawan_order_id = data_json.getString("order_id");
                        // HMPay.pay is started on the activity's UI thread instead of the thread
                        // the order callback runs on.
                        act.runOnUiThread(new Runnable(){

                            @Override
                            public void run() {
                                // The price comes from count divided by 100. For example, count
                                // 600 gives a goodPrice of 6.0.
                                float price = (float)count / 100.0f;
                                ZHPayOrderInfo payOrderInfo = new ZHPayOrderInfo();
                                payOrderInfo.goodName = product;
                                payOrderInfo.gameName = BeldelinProxyStubImpl4hm.this.proxy.getMetaData().getString("Beldelin.gameName");
                                payOrderInfo.goodPrice = price;
                                // orderNo carries the server order id and userParam carries the
                                // caller's order_id, so both ids go with the payment.
                                payOrderInfo.orderNo = haimawan_order_id;
                                payOrderInfo.userParam = order_id;
                                HMPay.pay(payOrderInfo, BeldelinProxyStubImpl4hm.this.activity, new OnPayListener(){

                                    @Override
                                    public void onPaySuccess(ZHPayOrderInfo payOrderInfo2) {
                                        // proxy.purchaseListener, if one is set, gets the server
                                        // order id first. The caller's listener then gets code 0.
                                        if (BeldelinProxyStubImpl4hm.this.proxy.purchaseListener != null) {
                                            BeldelinProxyStubImpl4hm.this.proxy.purchaseListener.onComplete(0, haimawan_order_id);
                                        }
                                        listener.onComplete(0, "haima onPaymentCompleted");
                                    }

                                    @Override
                                    public void onPayFailed(ZHPayOrderInfo payOrderInfo2, ZHErrorInfo errorInfo) {
                                        // A failed payment reports -2 to the caller's listener. A
                                        // cancel instead goes through payCancelListener with -1.
                                        listener.onComplete(-2, "haima onPayment error");
                                    }
                                });
                            }
                        });
                    }
                    catch (JSONException e) {
                        BeldelinToastUtil.showMessage(act, "\u751f\u6210\u8ba2\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        listener.onComplete(-1, "\u751f\u6210\u8ba2\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                } else {
                    BeldelinToastUtil.showMessage(act, message);
                    listener.onComplete(responseCode, message);
                }
            }
        });
    }

    @Override
    public void purchase(Activity act, String gmid, String product, int count, int gmbi, String order_id, Beldelin.PurchaseDialogListener listener) {
        // gmid is ignored. All other arguments are passed to the six-argument purchase.
        this.purchase(act, product, count, gmbi, order_id, listener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "exit");
        // Exit shows no dialog and makes no HMPay call. The choice is left to the caller through
        // onNodialog.
        exitCallback.onNodialog();
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onResume");
        // Only resume and pause are passed on to HMPay. The other lifecycle hooks just log.
        HMPay.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onPause");
        HMPay.onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onDestroy");
        // Removes the same four listener instances registered in init and doLogin, so HMPay no
        // longer calls back into this object after the activity is destroyed.
        HMPay.removeLoginListener(this.hmLoginListener);
        HMPay.removeLoginCancelListener(this.loginCancelListener);
        HMPay.removeRegistCancelListener(this.registCancelListener);
        HMPay.removePayCancelListener(this.payCancelListener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * One shared instance is used for every login. Its callbacks read loginListener, activity and
     * hmKey at the moment they fire, not when login was called.
     */
    private OnLoginListener hmLoginListener = new OnLoginListener(){

        @Override
        public void onLoginSuccess(ZHPayUserInfo payUserInfo) {
            BeldelinUtil.logd("KunlunProxyStubImpl4hm", payUserInfo.toString());
            ArrayList<String> ups = new ArrayList<String>();
            // Each entry is a key":"value fragment that BeldelinUtil.listToJson joins into the login
            // payload. The payload holds uid, token and the HMKey from metadata.
            ups.add("uid\":\"" + payUserInfo.getUserId());
            ups.add("token\":\"" + payUserInfo.loginToken);
            ups.add("appid\":\"" + BeldelinProxyStubImpl4hm.this.hmKey);
            String up = BeldelinUtil.listToJson(ups);
            String channelName = "haimawan";
            Log.e("beldelin", "uid:" + payUserInfo.getUserId() + "appid\":\"" + BeldelinProxyStubImpl4hm.this.hmKey);
            BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4hm.this.activity, "", "\u52a0\u8f7d\u4e2d\u2026\u2026");
            // The final result reaches the game only after the Beldelin server accepts the HMPay
            // credentials. The SDK's success alone is not enough.
            Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4hm.this.activity, up, channelName, Beldelin.isDebug(), new Beldelin.RegistListener(){

                @Override
                public void onComplete(int error, String errorMessage, BeldelinEntity entity) {
                    BeldelinToastUtil.hideProgressDialog();
                    // The server's error code, message and entity are passed to the stored login
                    // listener unchanged.
                    BeldelinProxyStubImpl4hm.this.loginListener.onComplete(error, errorMessage, entity);
                }
            });
        }

        @Override
        public void onLoginFailed(ZHErrorInfo errorInfo) {
            BeldelinUtil.logd("KunlunProxyStubImpl4hm", errorInfo.toString());
            // If no login listener has been stored yet, the failure is only logged.
            if (BeldelinProxyStubImpl4hm.this.loginListener != null) {
                BeldelinUtil.logd("KunlunProxyStubImpl4hm", "\u6d77\u9a6c\u6e20\u9053\u767b\u5f55\u9519\u8bef\uff0cerrorCode\uff1a" + errorInfo.code + ",errorInfo:" + errorInfo.desc);
                // Reports -1 with the SDK's description appended to a fixed message. The entity is
                // null because no Beldelin login took place.
                BeldelinProxyStubImpl4hm.this.loginListener.onComplete(-1, "\u767b\u5f55\u9519\u8bef :" + errorInfo.desc, null);
            }
        }

        @Override
        public void onLogOut() {
            BeldelinUtil.logd("KunlunProxyStubImpl4hm", "onLogOut");
            // Logout is passed on only when the proxy has a logoutListener. Otherwise it is only
            // logged.
            if (BeldelinProxyStubImpl4hm.this.proxy.logoutListener != null) {
                BeldelinProxyStubImpl4hm.this.proxy.logoutListener.onLogout("logout success");
            }
        }
    };
    private OnLoginCancelListener loginCancelListener = new OnLoginCancelListener(){

        @Override
        public void onLoginCancel() {
            if (BeldelinProxyStubImpl4hm.this.loginListener != null) {
                // A login cancel reports -2 with a null entity. The same code is used for a
                // payment failure.
                BeldelinProxyStubImpl4hm.this.loginListener.onComplete(-2, "\u767b\u5f55\u53d6\u6d88", null);
            }
        }
    };
    private OnRegistCancelListener registCancelListener = new OnRegistCancelListener(){

        @Override
        public void onRegistCancel() {
            // A register cancel only shows a toast. No listener is notified.
            BeldelinToastUtil.showMessage(BeldelinProxyStubImpl4hm.this.activity, "\u53d6\u6d88\u6ce8\u518c");
        }
    };
    private OnPayCancelListener payCancelListener = new OnPayCancelListener(){

        @Override
        public void onPayCancel() {
            BeldelinUtil.logd("KunlunProxyStubImpl4hm", "=============================");
            // Uses the listener saved by the latest purchase call and reports -1. That code is
            // different from the -2 that onPayFailed sends.
            if (BeldelinProxyStubImpl4hm.this.purchaseListener != null) {
                BeldelinProxyStubImpl4hm.this.purchaseListener.onComplete(-1, "haima onPayment cancel");
            }
        }
    };

}
