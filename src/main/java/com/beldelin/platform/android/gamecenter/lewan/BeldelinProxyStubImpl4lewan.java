/*
 * Connects Beldelin platform calls to the Lewan LwService SDK. init starts the SDK with the
 * Lewan.appId metadata. doLogin parses the JSON string the SDK returns on success, keeps its code,
 * and exchanges code, password, token and channelId for a Beldelin session through
 * thirdPartyLogin. purchase asks the Beldelin server for an order id, fills a parameter map from
 * metadata, the proxy's roleInfo and the saved code, and then opens the SDK pay page on the UI
 * thread through PayRunnable. The purchase listener hears back here only when creating the order
 * fails. The floating RoundView is shown on resume, hidden on pause and removed on destroy.
 */
package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.PromptManager;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.view.LoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the Beldelin platform and the Lewan LwService SDK. The login code saved in code is
 * needed later by purchase and exit.
 */
public class BeldelinProxyStubImpl4lewan implements BeldelinProxyStub {
    BeldelinProxy beldelinProxy;
    /**
     * Set on each successful login and also stored in the metadata as Lewan.code. purchase and
     * exit both send it, so it stays null until a login succeeds.
     */
    String code;
    LwService lwService;

    public BeldelinProxyStubImpl4lewan() {
    }

    public void init(Activity activity, Beldelin.initCallback listener) {
        this.beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "init");
        int appId = this.beldelinProxy.getMetaData().getInt("Lewan.appId");
        // The SDK gets the numeric app id as a string under the key app_id.
        HashMap params = new HashMap();
        params.put("app_id", String.valueOf(appId));
        this.lwService = LwService.getInstance();
        this.lwService.init(activity, params);
        listener.onComplete(0, "success");
    }

    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "login");
        this.lwService.goToLogin(new LoginView.LoginStateInfo() {
            public void onLoginFailed(String info) {
                // Failure maps to -2 and cancel to -1. Neither case calls the Beldelin server.
                listener.onComplete(-2, "登录错误:" + info, (BeldelinEntity)null);
            }

            public void onLoginCancel() {
                listener.onComplete(-1, "取消登录", (BeldelinEntity)null);
            }

            public void onLoginSuccess(String server) {
                BeldelinUtil.logd("登陆成功回调", "server response received");

                try {
                    JSONObject json = new JSONObject(server);
                    // The flow goes on only when the response has a success field set to true. A
                    // missing or false field gives -3, a JSON error gives -4 and any other
                    // exception gives -5.
                    if (json.has("success") && json.getBoolean("success")) {
                        String appId = String.valueOf(BeldelinProxyStubImpl4lewan.this.beldelinProxy.getMetaData().getInt("Lewan.appId"));
                        BeldelinProxyStubImpl4lewan.this.code = json.getString("code");
                        // The code is kept both in the field and in the metadata, so later
                        // purchase and exit calls can send it.
                        BeldelinProxyStubImpl4lewan.this.beldelinProxy.getMetaData().putString("Lewan.code", BeldelinProxyStubImpl4lewan.this.code);
                        String password = json.getString("password");
                        String token = json.getString("token");
                        String channelId = json.getString("channelId");
                        // Each entry joins its key and value with \":\", the same form the letv
                        // adapter passes to listToJson.
                        List<String> params = new ArrayList();
                        params.add("app_id\":\"" + appId);
                        params.add("code\":\"" + BeldelinProxyStubImpl4lewan.this.code);
                        params.add("password\":\"" + password);
                        params.add("token\":\"" + token);
                        params.add("channelId\":\"" + channelId);
                        String requestArg = BeldelinUtil.listToJson(params);
                        String _channelName = "lewan";
                        BeldelinToastUtil.showProgressDialog(activity, "", "加载中......");
                        Beldelin.thirdPartyLogin(activity, requestArg, _channelName, Beldelin.isDebug(), new Beldelin.RegistListener() {
                            public void onComplete(int errorCode, String errorMessage, BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();
                                // Passes the Beldelin server's result to the caller unchanged,
                                // with the entity on success.
                                listener.onComplete(errorCode, errorMessage, entity);
                            }
                        });
                    } else {
                        listener.onComplete(-3, "登陆失败", (BeldelinEntity)null);
                    }
                } catch (JSONException e) {
                    listener.onComplete(-4, "登陆失败", (BeldelinEntity)null);
                } catch (Exception e) {
                    listener.onComplete(-5, "登陆失败", (BeldelinEntity)null);
                }

            }
        });
    }

    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "relogin");
        if (this.beldelinProxy.logoutListener != null) {
            this.beldelinProxy.logoutListener.onLogout("success");
        }

        // The logout listener is told first, and then a fresh doLogin runs with the new listener.
        this.doLogin(activity, listener);
    }

    public void purchase(final Activity activity, final String productId, final int amountFen, int count, final String productDesc, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "purchase:" + productId + "," + amountFen + "," + count + "," + productDesc);
        Beldelin.prepareSingleChannelPurchase(activity, productDesc, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        final Activity activityTemp = activity;
        Beldelin.getOrder("lewan", new Beldelin.GetOrderListener() {
            public void onComplete(int errorCode, String errorMessage, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();

                String content;
                JSONObject jb;
                String orderId;
                if (errorCode == 0) {
                    content = entity.getData();

                    try {
                        jb = BeldelinUtil.parseJson(content);
                        orderId = jb.getString("order_id");
                        HashMap<String, Object> map = new HashMap();
                        map.put("app_id", BeldelinProxyStubImpl4lewan.this.beldelinProxy.getMetaData().getInt("Lewan.appId"));
                        map.put("code", BeldelinProxyStubImpl4lewan.this.code);
                        // Needs the proxy's roleInfo to hold roleName, serverId and
                        // userCreatedTime. If reading any of them throws, the broad catch below
                        // reports -1.
                        map.put("rolename", BeldelinProxyStubImpl4lewan.this.beldelinProxy.roleInfo.getString("roleName"));
                        map.put("serverId", BeldelinProxyStubImpl4lewan.this.beldelinProxy.roleInfo.getString("serverId"));
                        // The Beldelin order id goes in twice, as expandMsg and as gameOrderId.
                        map.put("expandMsg", orderId);
                        map.put("gameOrderId", orderId);
                        map.put("gamePrivateKey", BeldelinProxyStubImpl4lewan.this.beldelinProxy.getMetaData().getString("Lewan.gamePrivateKey"));
                        map.put("lewanPublicKey", BeldelinProxyStubImpl4lewan.this.beldelinProxy.getMetaData().getString("Lewan.lewanPublicKey"));
                        map.put("gameUserCreateTime", BeldelinProxyStubImpl4lewan.this.beldelinProxy.roleInfo.getString("userCreatedTime"));
                        map.put("gameProductName", BeldelinProxyStubImpl4lewan.this.beldelinProxy.getMetaData().getString("Lewan.gameName"));
                        map.put("gameBackUrl", Beldelin.getPayInterfaceUrl("lewan/payinterface.php"));
                        map.put("testOrOk", "ok");
                        map.put("gamePayMod", "1");
                        // Integer division into yuan. For example, 600 fen gives "6".
                        map.put("gamePayMoney", String.valueOf(amountFen / 100));
                        // The map is built on the order callback's thread, and only the gotoPay
                        // call is moved to the UI thread.
                        activity.runOnUiThread(new PayRunnable(map, orderId));
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activityTemp, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    } catch (Exception e) {
                        BeldelinToastUtil.showMessage(activityTemp, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A server error is shown to the user and passed on with the server's own code
                    // and message.
                    BeldelinToastUtil.showMessage(activityTemp, errorMessage);
                    listener.onComplete(errorCode, errorMessage);
                }

            }
        });
    }

    /**
     * Delegates to the six-argument purchase, passing uid where that method takes productId. There
     * the value is only logged.
     */
    public void purchase(Activity activity, String productId, String uid, int amountFen, int count, final String productDesc, Beldelin.PurchaseDialogListener listener) {
        this.purchase(activity, uid, amountFen, count, productDesc, listener);
    }

    public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "exit");
        HashMap<String, Object> map = new HashMap();
        // Sends the code saved at login, which is null if no login has succeeded.
        map.put("code", this.code);
        map.put("app_id", this.beldelinProxy.getMetaData().getInt("Lewan.appId"));
        // The server id comes from Beldelin.getServerId here, while purchase reads it from
        // roleInfo.
        map.put("serverId", Beldelin.getServerId());
        // The SDK logout call comes before the exit prompt is shown. In the prompt only onExit
        // calls exitCallback, and onmore and onCancer do nothing.
        this.lwService.goLogout(map);
        PromptManager.showExitSystem(activity, new PromptManager.ExitClickListener() {
            public void onmore() {
            }

            public void onExit() {
                exitCallback.onComplete();
            }

            public void onCancer() {
            }
        });
    }

    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onCreate");
    }

    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onStop");
    }

    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onResume");
        // The RoundView instance is looked up per activity, so the same activity has to be passed
        // to resume, pause and destroy.
        RoundView.getInstance(activity).showRoundView();
    }

    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onPause");
        RoundView.getInstance(activity).dismissRoundView();
    }

    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onRestart");
    }

    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onDestroy");
        RoundView.getInstance(activity).removeView();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * Posted to the UI thread by purchase, so gotoPay opens the Lewan pay page there with the
     * prepared map.
     */
    class PayRunnable implements Runnable {
        HashMap<String, Object> map;
        String orderId;

        public PayRunnable(HashMap<String, Object> map, String orderId) {
            this.map = map;
            this.orderId = orderId;
        }

        public void run() {
            LwService.getInstance().gotoPay(this.map);
        }
    }
}
