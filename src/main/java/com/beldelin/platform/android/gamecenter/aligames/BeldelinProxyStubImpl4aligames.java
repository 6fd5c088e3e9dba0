/*
 * Bridges the Beldelin platform's proxy-stub interface to the UC game SDK singleton. init copies
 * manifest metadata from BeldelinProxy into SDK parameters and registers a UcEventReceiver, which
 * later reports init, login, logout, pay and exit outcomes through the callbacks and fields stored
 * here. Calls are expected in the order init, doLogin, purchase: init stores activity, proxy and
 * initCallback for later paths, and purchase sends the accountId filled in after login. A purchase
 * first fetches a server order and signature, then opens the SDK pay UI with payPending set;
 * either the receiver or the next onResume then reports completion. When the activity was launched
 * with FLAG_ACTIVITY_BROUGHT_TO_FRONT it is finished at once, and the lifecycle hooks return
 * early.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4aligames implements BeldelinProxyStub {
    /**
     * Set by the event receiver from the sid field of the platform login response, so it stays
     * empty until a login completes; purchase sends it unchanged in both the order extension data
     * and the pay parameters.
     */
    String accountId = "";
    Activity activity;
    /**
     * Signature returned by the order server for the latest order, added to the SDK pay parameters
     * next to the string values.
     */
    String sign = "";
    Beldelin.LoginListener loginListener;
    Beldelin.PurchaseDialogListener purchaseDialogListener;
    BeldelinProxy proxy;
    /**
     * onResume reports a purchase completion only while this is true, and both onResume and the
     * receiver's pay-exit handler clear it.
     */
    boolean payPending = false;
    /**
     * Server order id of the pay in progress, handed to the proxy's purchaseListener when the pay
     * UI closes.
     */
    String payOrderId = "";
    Beldelin.initCallback initCallback;
    Beldelin.ExitCallback exitCallback;
    /**
     * Set when init sees the brought-to-front flag; the activity is then finished, and every
     * lifecycle hook logs and returns before doing any work.
     */
    private boolean broughtToFront = false;
    /**
     * Defaults to true unless metadata overrides it; reLogin only starts a new login while it is
     * true.
     */
    private boolean autoLogin = true;
    /**
     * One instance per stub, so the receiver that onDestroy unregisters is the same one that init
     * registered.
     */
    private SDKEventReceiver eventReceiver = new UcEventReceiver(this);

    @Override
    public void init(final Activity activity, Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        this.activity = activity;
        this.initCallback = callback;
        logd("init");
        // A launch that only brings an existing task to the front makes a duplicate activity, so
        // it is finished at once; no SDK setup runs and initCallback is never called on this path.
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("aligames", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            broughtToFront = true;
            activity.finish();
        } else {
            // Bundle.getBoolean returns false for a missing key, so the key is checked first to
            // keep the default of true.
            if (proxy.getMetaData().containsKey("Beldelin.autoLogin")) {
                autoLogin = proxy.getMetaData().getBoolean("Beldelin.autoLogin");
            }
            ParamInfo gameParamInfo = new ParamInfo();
            gameParamInfo.setGameId(proxy.getMetaData().getInt("Beldelin.uc.gameId"));
            gameParamInfo.setEnablePayHistory(proxy.getMetaData().getBoolean("Beldelin.uc.payHistory"));
            gameParamInfo.setEnableUserChange(proxy.getMetaData().getBoolean("Beldelin.uc.userChange"));

            // Data URI of the launching intent, possibly null, passed to the SDK as pullup_info.
            String pullupInfo = activity.getIntent().getDataString();
            logd("pullupInfo:" + pullupInfo);

            // A single metadata flag sets both the SDK log level (DEBUG or ERROR) and its
            // debugMode.
            boolean isDebug = proxy.getMetaData().getBoolean("Beldelin.uc.isDebug");
            UCLogLevel logLevel =
                    isDebug ? UCLogLevel.DEBUG : UCLogLevel.ERROR;
            UCOrientation orientation =
                    proxy.getMetaData().getBoolean("Beldelin.uc.isLandscape") ?
                            UCOrientation.LANDSCAPE
                            : UCOrientation.PORTRAIT;
            gameParamInfo.setOrientation(orientation);

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("logLevel", logLevel);
            sdkParams.put("debugMode", isDebug);
            sdkParams.put("gameParams", gameParamInfo);
            sdkParams.put("pullup_info", pullupInfo);
            // The receiver is registered before initSdk so it can catch the init result events;
            // success and failure reach initCallback from the receiver, not from this method.
            UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
            boolean net = BeldelinUtil.isNetworkAvailable(activity);
            // Without a network the SDK is not initialised and initCallback is not called; the
            // dialog's buttons both end the process.
            if (net) {
                try {
                    UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
                } catch (AliLackActivityException e) {
                    BeldelinToastUtil.showMessage(activity, "初始化失败，请重启游戏");
                    callback.onComplete(-1, "error:" + e.getMessage());
                    return;
                }
            } else {
                BeldelinDialog dialog = new BeldelinDialog(activity);
                dialog.setTitle("网络未连接,请设置网络");
                dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivityForResult(intent, 0);
                        System.exit(0);
                    }
                });
                dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void doLogin(final Activity activity, Beldelin.LoginListener listener) {
        logd("login");
        // Stored for the receiver, because the login outcome arrives later as an SDK event rather
        // than as a return value.
        loginListener = listener;
        try {
            // Failures thrown right away map to fixed codes: -104 when the SDK is not initialised
            // and -105 when it lacks an activity.
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliNotInitException e) {
            listener.onComplete(-104, "登录错误：" + e.getMessage(), null);
        } catch (AliLackActivityException e) {
            listener.onComplete(-105, "登录错误：" + e.getMessage(), null);
        }
    }

    @Override
    public void reLogin(final Activity activity, Beldelin.LoginListener listener) {
        logd("reLogin");
        try {
            // A logout error is reported to the listener but does not stop the method, so when
            // autoLogin holds the same listener can also receive the result of the login that
            // follows.
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            listener.onComplete(-105, "登出错误：" + e.getMessage(), null);
        } catch (AliNotInitException e) {
            listener.onComplete(-104, "登出错误：" + e.getMessage(), null);
        }
        // When autoLogin is false only the logout runs, and its outcome reaches the proxy's
        // logoutListener through the receiver.
        if (autoLogin) {
            doLogin(activity, listener);
        }
    }

    /**
     * Divides price by 100 into a two-decimal amount string and fetches a server order that
     * carries the amount, notify URL, accountId and game id. The returned order_id and sign then
     * open the SDK pay UI through runOnUiThread. The listener is called directly only on order or
     * SDK errors; otherwise the receiver or onResume reports the result later.
     */
    @Override
    public void purchase(final Activity activity, String itemname, int price, int num, String gamePayNotifyUrl, final Beldelin.PurchaseDialogListener listener) {
        logd("purchase:" + itemname + "," + price + "," + num + "," + gamePayNotifyUrl);
        //准备购买
        Beldelin.prepareSingleChannelPurchase(activity, gamePayNotifyUrl, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // Example: price 1999 gives 19.99 and amountText "19.99"; the pattern has no required
        // integer digit, so price 50 gives ".50".
        final float fen = price / 100f;
        // Locale.CHINESE fixes '.' as the decimal separator whatever the device locale is.
        final DecimalFormat myformat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINESE);
        myformat.applyPattern("#####.00");
        final String amountText = myformat.format(fen);
        // These extension values match those later passed to the SDK pay call, so the server order
        // and the SDK request describe the same amount and account.
        List<String> params = new ArrayList<String>();
        params.add(new StringBuilder("amount\":\"").append(amountText).toString());
        params.add(new StringBuilder("notifyUrl\":\"").append(Beldelin.getPayInterfaceUrl("aligames/payinterface.php")).toString());
        params.add(new StringBuilder("accountId\":\"").append(accountId).toString());
        params.add(new StringBuilder("game_id\":\"").append(proxy.getMetaData().getInt("Beldelin.uc.gameId")).toString());
        Beldelin.setPayOrderExt(params);
        Beldelin.getOrder("aligames", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String data = entity.getData();
                    try {
                        // Both order_id and sign are required; if either is missing, or the data
                        // is not valid JSON, a JSONException is thrown and reported as a failed
                        // order with code -1.
                        JSONObject json = BeldelinUtil.parseJson(data);
                        final String orderId = json.getString("order_id");
                        sign = json.getString("sign");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stored for the receiver's pay-exit handler and for onResume,
                                // which complete the purchase later.
                                purchaseDialogListener = listener;
                                Map<String, String> params = new HashMap<String, String>();
                                // The server order id is sent as both callbackInfo and cpOrderId,
                                // which ties the SDK's pay notification to the server order.
                                params.put("callbackInfo", orderId);
                                params.put("notifyUrl", Beldelin.getPayInterfaceUrl("aligames" + "/payinterface.php"));
                                params.put("amount", amountText);
                                params.put("cpOrderId", orderId);
                                params.put("accountId", accountId);
                                params.put("signType", "MD5");

                                SDKParams gameParams = new SDKParams();
                                Map<String, String> map = new HashMap<String, String>();
                                map.putAll(params);
                                gameParams.putAll(map);
                                gameParams.put("sign", sign);
                                BeldelinUtil.logd("KunlunProxyStubImpl4aligames", gameParams.toString());
                                try {
                                    // payPending and payOrderId are set before the pay call so
                                    // that a later exit event or resume finds them. The SDK
                                    // receives the activity saved by init, not this method's
                                    // argument, and any exception becomes code -1 to the listener.
                                    payPending = true;
                                    payOrderId = orderId;
                                    UCGameSdk.defaultSdk().pay(BeldelinProxyStubImpl4aligames.this.activity, gameParams);
                                } catch (Exception e) {
                                    logd("uc_pay_error:" + e.getMessage());
                                    listener.onComplete(-1, "uc onPaymentError");
                                }
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A non-zero order code is passed through unchanged, together with the
                    // server's message.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(code, msg);
                }
            }
        });
    }

    /**
     * The channel argument is ignored; every purchase goes through the single-channel flow above.
     */
    @Override
    public void purchase(final Activity activity, String channel, String itemname, int price, int num, String gamePayNotifyUrl, final Beldelin.PurchaseDialogListener listener) {
        purchase(activity, itemname, price, num, gamePayNotifyUrl, listener);
    }

    /**
     * Only opens the SDK exit UI; the stored callback is run, and the process ended, by the
     * receiver once exit is confirmed. An error here is only logged, so the callback is not
     * called.
     */
    @Override
    public void exit(final Activity activity, Beldelin.ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (Exception e) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4aligames", e.getMessage());
                }
            }
        });
    }

    /**
     * zoneId is always the current server id, and zoneName defaults to "s" plus that id (server 12
     * gives "s12"); the other role keys are sent only when present. roleLevel and roleCTime are
     * read through their string form with Long.valueOf, so they must be numeric.
     */
    public void submitRoleInfo(final Activity activity, Bundle bundle) {
        try {
            SDKParams myParams = new SDKParams();
            myParams.put("zoneId", Beldelin.getServerId());
            if (bundle.containsKey("zoneName")) {
                myParams.put("zoneName", String.valueOf(bundle.get("zoneName")));
            } else {
                myParams.put("zoneName", new StringBuilder("s").append(Beldelin.getServerId()).toString());
            }
            if (bundle.containsKey("roleId")) {
                myParams.put("roleId", String.valueOf(bundle.get("roleId")));
            }
            if (bundle.containsKey("roleName")) {
                myParams.put("roleName", String.valueOf(bundle.get("roleName")));
            }
            if (bundle.containsKey("roleLevel")) {
                myParams.put("roleLevel", Long.valueOf(String.valueOf(bundle.get("roleLevel"))));
            }
            if (bundle.containsKey("roleCTime")) {
                myParams.put("roleCTime", Long.valueOf(bundle.get("roleCTime") + ""));
            }
            UCGameSdk.defaultSdk().submitRoleData(activity, myParams);
        } catch (AliNotInitException | AliLackActivityException e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4aligames", e.getMessage());
        }
    }

    @Override
    public void onCreate(Application app) {
        logd("onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        logd("onStop");
        if (broughtToFront) {
            Log.i("aligames", "onStop is repeat activity!");
            return;
        }
    }

    public void onStart(Activity activity) {
        logd("onStart");
        if (broughtToFront) {
            Log.i("aligames", "onStart is repeat activity!");
            return;
        }
    }

    @Override
    public void onResume(Activity activity) {
        logd("onResume");
        if (broughtToFront) {
            Log.i("onResume", "is repeat activity!");
            return;
        }
        // Returning to the game after the pay UI closes counts as completion. The proxy listener
        // receives the order id, and the purchase listener receives code 0 with a close message.
        // payPending is cleared first, so later resumes report nothing more.
        if (payPending && purchaseDialogListener != null) {
            payPending = false;
            if (proxy.purchaseListener != null) {
                proxy.purchaseListener.onComplete(0, payOrderId);
            }
            purchaseDialogListener.onComplete(0, "uc onPaymentClose");
            BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc pay_dialog close");
        }
    }

    @Override
    public void onPause(Activity activity) {
        logd("onPause");
        if (broughtToFront) {
            Log.i("aligames", "AppActivity:onPause is repeat activity!");
            return;
        }
    }

    @Override
    public void onRestart(Activity activity) {
        logd("onRestart");
        if (broughtToFront) {
            Log.i("aligames", "onRestart is repeat activity!");
            return;
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        logd("onDestroy");
        if (broughtToFront) {
            Log.i("aligames", "onDestroy is repeat activity!");
            return;
        }
        // Skipped for a brought-to-front duplicate, which never registered the receiver in init.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logd(new StringBuilder("onActivityResult:").append(" requestCode=").append(requestCode).append(",resultCode=").append(resultCode).append(",data=").append(data).toString());
        if (broughtToFront) {
            Log.i("aligames", "onActivityResult is repeat activity!");
            return;
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        logd("onNewIntent");
        if (broughtToFront) {
            Log.i("aligames", "onNewIntent is repeat activity!");
            return;
        }
    }

    private void logd(String msg) {
        BeldelinUtil.logd("KunlunProxyStubImpl4aligames", msg);
    }
}
