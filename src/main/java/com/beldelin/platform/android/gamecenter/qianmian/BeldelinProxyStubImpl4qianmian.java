/*
 * Connects the Beldelin platform entry points to the RocketCn SDK: init starts the SDK, login and
 * relogin get an SDK token and verify it through Beldelin.thirdPartyLogin, and purchase asks the
 * Beldelin server for an order before opening RocketCn's unionPay. The SDK open id is captured
 * from login results and reused in every later payment, and a product id chosen by the
 * product-aware purchase overload is kept for later purchases. Init can finish in two ways: init
 * itself may report the outcome, or onCreate may report it through the callback that init stored.
 * GameReportHelper receives role creation, level and login events from submitRoleInfo.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.ugame.framework.module.spi.IService;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the Beldelin platform calls to the RocketCn SDK. It keeps the app id, the SDK open id from
 * the last login and the product id from the last purchase between calls.
 */
public class BeldelinProxyStubImpl4qianmian implements BeldelinProxyStub{
    /**
     * Filled from the "Beldelin.qianmian.appId" metadata in init and sent as app_id when a login
     * token is verified; before init runs it stays empty.
     */
    private  String appId = "";
    private BeldelinProxy proxy;
    /**
     * Set from the sdk_open_id field of the verified login's third-party data and copied into
     * every UnionPayInfo, so a purchase made before any login sends an empty open id.
     */
    String sdkOpenId = "";
    /**
     * Shared between the two purchase overloads: the product-aware overload writes it first, and
     * the basic overload uses the amount as text only while it is empty.
     */
    String productId = "";
    /**
     * Stored by init so that onCreate, which may run on another path, can report the init outcome
     * through the same callback.
     */
    Beldelin.initCallback initCallback = null;
    /**
     * Set only by onCreate when no init callback had been stored even after a one-second wait;
     * init then reports the result itself instead of calling RocketCn init again.
     */
    private boolean initPending = false;

    @Override
    public void init( final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "init");
        proxy = BeldelinProxy.getInstance();
        // Concatenating with an empty string turns a missing metadata value into the text "null"
        // rather than a null reference.
        appId = proxy.getMetaData().get("Beldelin.qianmian.appId")+"";
        initCallback = callback;

        // Registered on every init call, so an SDK-side logout is forwarded to the platform's
        // logout listener with the "onForceLogout" reason.
        RocketCn.getInstance().setLogoutCallback(new LogoutCallback(){
            @Override
            public void onLogout() {
                if (proxy.logoutListener != null)
                {
                    proxy.logoutListener.onLogout("onForceLogout");
                }
            }
        });
        // Shortcut used when onCreate has already run without a callback: the SDK counts as ready
        // only when it also returns a non-empty device id.
        if (BeldelinApplication4Qianmian.isInit && initPending) { // 已经初始化完成
            String deviceId = RocketCn.getInstance().getDeviceID(activity);
            if (!TextUtils.isEmpty(deviceId)) {
                    callback.onComplete(0, "init success.");
            } else {
                    callback.onComplete(-1, "init failed.");
            }
            return;
        }

        // SDK init is started on the UI thread; the callback fires asynchronously and also updates
        // the application-wide isInit flag read by onCreate.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                RocketCn.getInstance().init(activity.getApplication(), new InitCallback() {
                    @Override
                    public void onSuccess(InitResult result) {
                        BeldelinApplication4Qianmian.isInit = true;
                        AppLog.manualActivate();
                        callback.onComplete(0, "init success.");
                    }
                    @Override
                    public void onFailed(String msg) {
                        BeldelinApplication4Qianmian.isInit = false;
                        callback.onComplete(-1, "init failed.");
                    }
                }, new IService[0]);
            }
        });
    }
    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "doLogin");
        // Two stages: RocketCn login returns a token, then the Beldelin server verifies it, and
        // only the server's answer reaches the caller's listener.
        RocketCn.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                RocketCn.getInstance().showFloatingView(activity);
                List<String> params = new ArrayList<String>();
                // Each entry already carries the quote-colon-quote separator between key and
                // value, so BeldelinUtil.listToJson receives key/value fragments rather than bare
                // strings.
                params.add("app_id\":\"" + appId);
                params.add("access_token\":\"" + userInfoResult.data.getToken());
                String verifyParams = BeldelinUtil.listToJson(params);
                String thirdPartyName = "qianmian";
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, verifyParams, thirdPartyName, Beldelin.isDebug(), new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int errorCode, String message,
                                           BeldelinEntity entity) {
                        BeldelinToastUtil.hideProgressDialog();
                        // The caller hears the result before the open id and anti-addiction state
                        // are updated, so code run from the listener cannot yet read the new
                        // sdkOpenId.
                        listener.onComplete(errorCode, message, entity);

                        try {
                            JSONObject jsonThirdPartyData = new JSONObject(entity.getThirdPartyData());
                            // Missing sdk_open_id ends the callback here, skipping the age check
                            // and indulge timer; a parse exception is swallowed and flow continues
                            // to the age check.
                            if (!jsonThirdPartyData.has("sdk_open_id")) {
                                return;
                            }
                            sdkOpenId = jsonThirdPartyData.get("sdk_open_id") + "";
                        } catch (Exception e) {

                        }
                        // Age type 18 or above skips anti-addiction; any lower value, such as 16,
                        // makes proxy.setIndulgeTime start limits for this account.
                        if (RocketCn.getInstance().getAgeType() >= 18) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "成年人游戏，不启动防沉迷");
                            return;
                        }
                        proxy.setIndulgeTime(entity);
                        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "未成年人游戏，启动防沉迷");
                    }
                });
            }
            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                // Code and message are joined with no separator; a null result gives an empty
                // error text.
                String err = userInfoResult == null ? "" : userInfoResult.code + userInfoResult.message;
                BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "Login err::" + err );
                listener.onComplete(-1, err, null);
            }
        });

    }

    /**
     * Order of steps matters: the purchase listener is registered and the price extension is set
     * before getOrder, so the server order is created with this amount.
     */
    @Override
    public void purchase(final Activity activity, final String productDesc, final int amount, final int count, final String extra, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "purchase:" + productDesc + "," + amount + "," + count + "," + extra);
        Beldelin.prepareSingleChannelPurchase(activity, extra, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        ArrayList<String> orderArds = new ArrayList<String>();
        // Same key/value fragment form as the login parameters; the amount is the only extra order
        // field sent.
        orderArds.add("price\":\"" + amount);
        Beldelin.setPayOrderExt(orderArds);
        Beldelin.getOrder("qianmian", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int error, String msg, BeldelinDataEntity res) {
                BeldelinToastUtil.hideProgressDialog();
                if(error == 0){
                    String orderJsonStr = res.getData();

                    try {
                        JSONObject orderJson = BeldelinUtil.parseJson(orderJsonStr);
                        // A reply without order_id throws JSONException and goes to the failure
                        // branch below, so unionPay is never opened without a server order id.
                        final String orderId = orderJson.getString("order_id");

                        // The payment sheet is built and shown on the UI thread because the order
                        // callback may arrive on another thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                UnionPayInfo unionPayInfo = new UnionPayInfo();
                                unionPayInfo.amount = amount;
                                unionPayInfo.callbackUrl = Beldelin.getPayInterfaceUrl("qianmian/payinterface.php");
                                unionPayInfo.cpOrderId = orderId;
                                unionPayInfo.productDesc = productDesc;
                                // The server order id is sent both as the CP order id and as the
                                // extra info, so the payment notification at the callback URL can
                                // be matched to it.
                                unionPayInfo.extraInfo = orderId;
                                // Example: with no earlier product id and an amount of 600,
                                // productId becomes "600" and is kept in the field, so a later
                                // purchase of 300 through this overload still sends "600".
                                if(TextUtils.isEmpty(productId)){
                                    productId = String.valueOf(amount);
                                }
                                unionPayInfo.productId = productId;
                                unionPayInfo.productName = productDesc;
                                unionPayInfo.sdkOpenId = sdkOpenId;
                                RocketCn.getInstance().unionPay(activity, unionPayInfo, new IPayCallback<RocketPayResult>() {
                                    @Override
                                    public void onSuccess(@Nullable RocketPayResult rpApiResponse) {
                                        // The global purchase listener only gets the order id; the
                                        // per-call listener gets a fixed success message.
                                        if(proxy.purchaseListener != null){
                                            proxy.purchaseListener.onComplete(0, orderId);
                                        }
                                        BeldelinToastUtil.showMessage(activity, "充值完成");
                                        listener.onComplete(0, "qianmian onPaymentCompleted");
                                    }

                                    @Override
                                    public void onFailed(@Nullable RocketPayResult rpApiResponse) {
                                        listener.onComplete(-1, "qianmian onPaymentFailed.");
                                    }
                                });
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else{
                    // A non-zero error from getOrder is shown to the user and passed through with
                    // its original code.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(error,msg);//显示错误信息
                }
            }
        });
    }

    @Override
    public void purchase(Activity activity, String productId,
                         String productDesc, int amount, int count, String extra, Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "purchase");
        // Stored in the field before delegating, so the basic overload uses this id instead of the
        // amount, and it stays for later calls.
        this.productId = productId;
        purchase(activity, productDesc, amount,count,extra, listener);	// 跳转原始接口
    }

    public void submitRoleInfo(Activity activity, Bundle roleInfo) {

        // submitType is required; without it nothing is reported and only a log line is written.
        if (!roleInfo.containsKey("submitType")) {
            BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "beldelin err：please set SUBMIT_TYPE");
            return;
        }

        if ("createRole".equals(roleInfo.getString("submitType"))) {

            // Role creation falls back to the platform user id when the bundle has no roleId.
            String roldId = Beldelin.getUserId();//默认使用用户ID
            if (roleInfo.containsKey("roleId")) {
                roldId = roleInfo.getString("roleId");
            }

            GameReportHelper.onEventCreateGameRole(roldId);

        }else if("upgrade".equals(roleInfo.getString("submitType"))){

            // Level stays 0 when roleLevel is absent or empty; other text goes through
            // BeldelinUtil.parseInt.
            int level = 0;
            if (roleInfo.containsKey("roleLevel")) {
                if(!TextUtils.isEmpty(roleInfo.getString("roleLevel"))) {
                    level = BeldelinUtil.parseInt(roleInfo.getString("roleLevel"));
                }
            }

            GameReportHelper.onEventUpdateLevel(level);
        }else{
            // Any submitType other than createRole or upgrade is reported as a login event with an
            // empty first argument and true.
            GameReportHelper.onEventLogin("", true);
        }

    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "reLogin");
        // Switch-account flow; a success repeats the token verification, open id capture and age
        // check of doLogin, except that the floating view is not shown again.
        RocketCn.getInstance().switchLogin(activity, new ISwitchCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                List<String> params = new ArrayList<String>();
                params.add("app_id\":\"" + appId);
                params.add("access_token\":\"" + userInfoResult.data.getToken());
                String verifyParams = BeldelinUtil.listToJson(params);
                String thirdPartyName = "qianmian";
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, verifyParams, thirdPartyName, Beldelin.isDebug(), new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int errorCode, String message,
                                           BeldelinEntity entity) {
                        BeldelinToastUtil.hideProgressDialog();
                        listener.onComplete(errorCode, message, entity);

                        try {
                            JSONObject jsonThirdPartyData = new JSONObject(entity.getThirdPartyData());
                            if (!jsonThirdPartyData.has("sdk_open_id")) {
                                return;
                            }
                            sdkOpenId = jsonThirdPartyData.get("sdk_open_id") + "";
                        } catch (Exception e) {

                        }
                        if (RocketCn.getInstance().getAgeType() >= 18) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "成年人游戏，不启动防沉迷");
                            return;
                        }
                        proxy.setIndulgeTime(entity);
                        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "未成年人游戏，启动防沉迷");
                    }
                });
            }

            @Override
            public void onLogout(@Nullable UserInfoResult userInfoResult) {
                // A null result or a non-zero code is treated as a cancelled switch and only
                // logged; code 0 asks the platform to log out with "onForceReLogin".
                if(userInfoResult == null || userInfoResult.code != 0){
                    BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "relogin cancel.");
                }
                else if (proxy.logoutListener != null) {
                    proxy.logoutListener.onLogout("onForceReLogin");
                }

            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                listener.onComplete(-1, "login err::" + (userInfoResult == null ? "" : userInfoResult.code + userInfoResult.message), null);

            }
        });
    }


    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "exit");
        // No exit dialog is shown here; the callback is told straight away that the caller should
        // handle exit itself.
        callback.onNodialog();
    }

    @Override
    public void onCreate(final Application app) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onCreate");
        // When init has not stored a callback yet, this thread is blocked for one second to give
        // init time to run.
        if(initCallback == null){
            SystemClock.sleep(1000);
        }
        if(initCallback == null){
            // Still no callback: mark the result as pending so the next init call reports it from
            // isInit and the device id instead of starting the SDK again.
            initPending = true;
            return;
        }

            // With a callback, success needs both the application-wide isInit flag and a non-empty
            // device id; either missing reports -1.
            if(BeldelinApplication4Qianmian.isInit){
                String deviceId = RocketCn.getInstance().getDeviceID(app);
               if (!TextUtils.isEmpty(deviceId)) {
                    initCallback.onComplete(0, "init success.");
                } else {
                    initCallback.onComplete(-1, "init failed.");
                }
            }else{
                initCallback.onComplete(-1, "init failed.");
            }
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onStop");

    }
    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onResume");

    }
    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onPause");

    }
    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onRestart");

    }
    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onDestroy");

    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                          Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "onActivityResult");

    }


}
