/*
 * Adapts the Beldelin channel calls to BSGameSdk. init reads the bili ids and key from proxy
 * metadata, initializes the SDK and registers an account-invalid listener, then opens
 * SplashActivity with request code 2100; onActivityResult turns the return from that request into
 * the init callback. Login runs SDK login first and then Beldelin.thirdPartyLogin with the SDK
 * access token. Purchase fetches a server order through Beldelin.getOrder, then calls sdk.pay on
 * the UI thread with the returned order_id and sign. The sdk and id fields set in init are shared
 * by every later call, so init must run before any of them.
 */
package com.beldelin.platform.android.gamecenter.bili;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.data.sdk.domain.model.DataParamsModel;
import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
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
import java.util.Arrays;
import java.util.List;

/**
 * Bridges the Beldelin channel interface to BSGameSdk. doLogin fills uid and username, and
 * submitRoleInfo fills roleId. purchase reads all three, so it expects both to have run first.
 */
public class BeldelinProxyStubImpl4bili implements BeldelinProxyStub {
    /**
     * Assigned only in init; every other method dereferences it, so each of them needs init to
     * have run first.
     */
    BSGameSdk sdk;
    /**
     * String.valueOf on a missing metadata entry yields the text "null" rather than a null
     * reference, and that text is then passed on to the SDK and the server.
     */
    String merchantId;
    String appId;
    String serverId;
    private String appKey;
    private String zoneName;
    private String roleName;
    String roleId;
    /**
     * Starts empty; purchase passes it to Integer.parseInt, so by then it must hold the numeric
     * uid from the login bundle.
     */
    String uid = "";
    String username = "";
    private BeldelinProxy proxy;
    Beldelin.initCallback initCallback;

    @Override
    public void init(final Activity activity, Beldelin.initCallback myInitCallback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "init");
        this.initCallback = myInitCallback;
        merchantId = String.valueOf(proxy.getMetaData().get("Beldelin.bili.merchantId"));
        appId = String.valueOf(proxy.getMetaData().get("Beldelin.bili.appid"));
        serverId = String.valueOf(proxy.getMetaData().get("Beldelin.bili.serverId"));
        appKey = String.valueOf(proxy.getMetaData().get("Beldelin.bili.appKey"));
        // Both init listeners have empty bodies, so init completion is reported only through the
        // splash result and not from the SDK's onSuccess.
        BSGameSdk.initialize(
                proxy.getMetaData().getBoolean("Beldelin.debugMode"),
                activity,
                merchantId, appId, serverId, appKey,
                new InitCallbackListener() {
                    public final void onFailed() {
                    }

                    public final void onSuccess() {
                    }
                },
                new ExitCallbackListener() {
                    public final void onExit() {
                        // Exit requested through this init-time listener ends the whole process
                        // with status 0, without calling any Beldelin exit callback.
                        System.exit(0);
                    }
                });
        sdk = BSGameSdk.getInstance();
        sdk.setAccountListener(new AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                // An invalid account is acted on only when a logout listener is registered; the
                // SDK session is stopped before the game is told, with reason "logout".
                if (proxy.logoutListener != null) {
                    sdk.stop(activity);
                    proxy.logoutListener.onLogout("logout");
                }
            }
        });
        // The splash is started on the UI thread with request code 2100, the same code
        // onActivityResult checks for.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SplashActivity.class);
                activity.startActivityForResult(intent, 2100);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Init is reported complete for the splash request with any result code, including when
        // the splash closes at once because no image exists.
        if (requestCode == 2100) {
            initCallback.onComplete(0,"初始化完成");
        }
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "login");
        sdk.login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                uid = bundle.getString("uid");
                username = bundle.getString("username");
                List<String> paramsList = new ArrayList<String>();
                // Each entry is a pre-quoted key":"value fragment left for BeldelinUtil.listToJson
                // to join; a token containing a quote would break the resulting text.
                paramsList.add("appid\":\"" + appId);
                paramsList.add("merchantId\":\"" + merchantId);
                paramsList.add("serverId\":\"" + serverId);
                paramsList.add("version\":\"1");
                paramsList.add("token\":\"" + bundle.getString("access_token"));
                String loginParamsStr = BeldelinUtil.listToJson(paramsList);
                DataParamsModel model = new DataParamsModel();
                model.setMerchant_id(merchantId);
                model.setApp_id(appId);
                model.setServer_id(serverId);
                model.setUid(uid);
                // The SDK session is started only after the SDK reports a successful login, and
                // before the Beldelin server login runs.
                sdk.start(activity);
                String channel_name = "bili";
                // The third-party login is addressed by the channel name alone, so authUrl is
                // simply "bili".
                String authUrl = channel_name;
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, loginParamsStr, authUrl, Beldelin.isDebug(), new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int errorCode, String msg, BeldelinEntity beldelinEntity) {
                        // The progress dialog shown above is hidden for every result code before
                        // the result is forwarded unchanged to the caller's listener.
                        BeldelinToastUtil.hideProgressDialog();
                        listener.onComplete(errorCode, msg, beldelinEntity);
                    }
                });
            }
            @Override
            public void onFailed(BSGameSdkError bsGameSdkError) {

                // SDK error code 6001 is passed on as -1 with the cancel message; every other
                // failure, and every onError, becomes -101.
                if (bsGameSdkError.getErrorCode() == 6001) {
                    listener.onComplete(-1, "取消登录", null);
                } else {
                    listener.onComplete(-101, "登录失败", null);
                }

            }
            @Override
            public void onError(BSGameSdkError bsGameSdkError) {
                listener.onComplete(-101, "登录失败", null);
            }
        });
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "relogin");
        // Only a successful SDK logout continues: the game hears "reLogin" if it has a logout
        // listener, then doLogin runs again with the same listener. On failure or error the
        // listener is never called.
        sdk.logout(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (proxy.logoutListener != null) {
                    sdk.stop(activity);
                    proxy.logoutListener.onLogout("reLogin");
                }
                doLogin(activity, listener);
            }
            @Override
            public void onFailed(BSGameSdkError bsGameSdkError) {

            }
            @Override
            public void onError(BSGameSdkError bsGameSdkError) {

            }
        });
    }

    @Override
    public void purchase(final Activity activity, final String productId, final int price, final int count, final String pname, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "purchase:" + productId + "," + price + "," + count + "," + pname);
        // The dialog listener is handed to Beldelin before the order is built, and each result
        // path below also reports to it.
        Beldelin.prepareSingleChannelPurchase(activity, pname, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        List<String> paramsList = new ArrayList<>();
        paramsList.add("total_fee\":\"" + price);
        paramsList.add("notify_url\":\"" + Beldelin.getPayInterfaceUrl("bili/payinterface.php"));
        paramsList.add("game_money\":\"" + price / 100 * count);
        paramsList.add("appId\":\"" + appId);
        // The extension list must be set before getOrder, which is what sends it with the "bili"
        // order request.
        Beldelin.setPayOrderExt(paramsList);
        Beldelin.getOrder("bili", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorCode, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                // A non-zero error code from the order request is shown as a toast and forwarded
                // with the same code and message; the SDK payment is never started.
                if (errorCode != 0) {
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(errorCode, msg);
                } else {
                    String chargedinfo = data.getData();
                    try {
                        JSONObject chargedResult = BeldelinUtil.parseJson(chargedinfo);
                        // getString throws JSONException if order_id or sign is missing, which
                        // falls into the catch below and reports -1.
                        final String orderId = chargedResult.getString("order_id");
                        final String sign = chargedResult.getString("sign");
                        // The SDK payment UI is launched on the UI thread, because the order
                        // callback may arrive on another thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String payInterfaceUrl = Beldelin.getPayInterfaceUrl("bili/payinterface.php");
                                int game_money = price / 100 * count;
                                // productId fills both product arguments, and the extension
                                // argument is the fixed text "extension_info"; price goes in
                                // unchanged as the amount.
                                sdk.pay(Integer.parseInt(uid), username, roleId, serverId, price, game_money,
                                        orderId, productId, productId, "extension_info"
                                        , payInterfaceUrl, sign, new OrderCallbackListener() {
                                    public final void onError(String code, BSGameSdkError e) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "doPay onResult code:" + code + ":order:" + orderId);
                                        // An SDK payment error maps to -2; the server order
                                        // already created is left as it is.
                                        listener.onComplete(-2, "bili onPayment failed");
                                    }

                                    public final void onFailed(String code, BSGameSdkError e) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "doPay onResult code:" + code + ":order:" + orderId);
                                        // An SDK payment failure is reported as a cancel with -1.
                                        listener.onComplete(-1, "bili onPayment cancel");
                                    }

                                    public final void onSuccess(String s, String s1) {
                                        // On success the proxy-wide purchase listener, if set,
                                        // receives the order id before the dialog listener is told
                                        // that the payment completed.
                                        if (proxy.purchaseListener != null) {
                                            proxy.purchaseListener.onComplete(0, orderId);
                                        }
                                        listener.onComplete(0, "bili onPaymentCompleted");
                                    }
                                });

                            }
                        });
                    } catch (JSONException e) {
                        // A malformed order response reaches the caller as -1 with the retry
                        // message, after a toast.
                        System.out.println(e.getMessage());
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                }
            }
        });
    }

    /*
    提交游戏帐号角色信息（登录、创建角色或升级时）
     */
    public void submitRoleInfo(Activity activity, Bundle roleDataBundle) {
        // 区服名字
        zoneName = "s" + serverId;
        // If the key exists but maps to null, getString stores null; only an absent key keeps the
        // default, e.g. serverId "3" gives "s3".
        if (roleDataBundle.containsKey("zoneName")) {
            zoneName = roleDataBundle.getString("zoneName");
        }
        // 角色名
        roleName = "";
        if (roleDataBundle.containsKey("roleName")) {
            roleName = roleDataBundle.getString("roleName");
        }
        // roleId is also read by purchase, so each submit resets it and the latest call decides
        // which role id is charged.
        roleId = "";
        if (roleDataBundle.containsKey("roleId")) {
            roleId = roleDataBundle.getString("roleId");
        }

        // For these products, a new user's role creation is reported once per Beldelin user id,
        // tracked in the role_info prefs. This runs before the submitType check, so it also fires
        // when submitType is missing or names another action.
        boolean isSupportProducts = Arrays.asList("2069", "2043", "2101").contains(Beldelin.getProductId());
        // 以下产品的新用户需上报创建角色
        if (isSupportProducts && Beldelin.getUserEntity().getIsNewUser()) {
            // 判断是否需要上报createRole
            String old_uid = BeldelinUtil.readPrefs(activity, "role_info", "beldelin_uid");
            // A stored id that differs from the current user's id, or no stored id at all,
            // triggers the report, and the current id is saved so later submits skip it.
            if (!Beldelin.getUserId().equals(old_uid)) {
                sdk.createRole(roleName, roleId);
                BeldelinUtil.savePrefs(activity, "role_info", "beldelin_uid", Beldelin.getUserId());
            }
        }

        // 提交操作类型
        if (!roleDataBundle.containsKey("submitType")) {
            BeldelinUtil.logd("KunlunProxyStubImpl4bili", "beldelin err：please set SUBMIT_TYPE");
            // Without submitType, only the new-user check above can have reached the SDK for this
            // call.
            return;
        }
        String submitType = roleDataBundle.getString("submitType");
        // Only the exact value "createRole" reports a role creation; "upgrade" only logs, and
        // every other value is treated as entering the game.
        if ("createRole".equals(submitType)) {
            // 创建角色
            sdk.createRole(roleName, roleId);
        } else if ("upgrade".equals(submitType)) {
            // 角色升级
            BeldelinUtil.logd("KunlunProxyStubImpl4bili", "beldelin_submit:Level Up");
        } else {
            // 登录游戏
            sdk.notifyZone(serverId, zoneName, roleId, roleId);
        }
    }

    /**
     * The payChannel argument is ignored and i2 is passed on as the purchase count.
     */
    @Override
    public void purchase(final Activity activity, String payChannel, final String productId, final int price, int i2, final String s3, Beldelin.PurchaseDialogListener purchaseListener) {
        purchase(activity, productId, price, i2, s3, purchaseListener);
    }
    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "exit");
        // The game's exit callback is invoked only when the SDK exit dialog confirms; a cancelled
        // exit reports nothing.
        sdk.exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                exitCallback.onComplete();
            }
        });
    }

    /*
Activity各生命周期回调
 */
    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onStop");
        // Stopping the activity marks the app offline with the SDK, and onResume marks it online
        // again; pause and restart only log.
        BSGameSdk.appOffline(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onResume");
        BSGameSdk.appOnline(activity);
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bili", "onDestroy");
        // The SDK is told the app is being destroyed on each onDestroy call forwarded here.
        BSGameSdk.appDestroy(activity);
    }

}
