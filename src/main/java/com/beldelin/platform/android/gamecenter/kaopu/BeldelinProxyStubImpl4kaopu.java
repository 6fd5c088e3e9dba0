/*
 * Connects the Beldelin proxy calls to KPSuperSDK. init reads a price-to-goods-ID table from
 * metadata, starts the SDK and authorizes it; a successful authorization registers a logout
 * handler that can start doLogin again. doLogin turns the SDK's user info into a JSON login
 * parameter for Beldelin.thirdPartyLogin. submitRoleInfo uploads role data and keeps the role
 * level and zone name in fields. purchase gets an order from Beldelin and then opens SDK payment
 * using appId from login and roleLevel and zoneName from role submission. The remaining methods
 * forward Activity and Application events to the SDK.
 */
package com.beldelin.platform.android.gamecenter.kaopu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;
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
 * Adapter that maps the Beldelin proxy contract onto KPSuperSDK. Several fields are shared between
 * callbacks, so the order of calls (init, login, role submission, purchase) matters.
 */
public class BeldelinProxyStubImpl4kaopu implements BeldelinProxyStub {
    /**
     * Set in init; its metadata supplies configuration, and its logoutListener and
     * purchaseListener are notified from SDK callbacks.
     */
    BeldelinProxy proxy;
    /**
     * Maps a price string in hundredths of the pay amount to an SDK goods ID; purchase looks up
     * String.valueOf(payPrice), so an entry "600=g1" serves a payPrice of 600.
     */
    Bundle goodsBundle;
    /**
     * Last listener given to doLogin or reLogin; the logout handler reuses it for automatic
     * re-login, so it is null if logout fires before either call.
     */
    Beldelin.LoginListener loginListener;

    /**
     * Starts at "0" and is overwritten by submitRoleInfo; purchase parses it with Integer.parseInt
     * as the user level.
     */
    String roleLevel = "0";

    /**
     * Filled on login success and appended to the order ID sent to the payment SDK.
     */
    String appId;
    /**
     * Written only by submitRoleInfo, so purchase sends null as the server name if no role data
     * was submitted first.
     */
    String zoneName;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "init");
        // Expected format is comma-separated key=value pairs, e.g. "600=g1,3000=g2" gives two
        // entries; a pair like "a=" splits to one element and is skipped, and "a=b=c" keeps only
        // "b".
        String goodsstring = proxy.getMetaData().getString("Beldelin.kaopu.goods");
        goodsBundle = new Bundle();
        if (!TextUtils.isEmpty(goodsstring)) {
            String[] goodarr = goodsstring.split(",");
            for (String good : goodarr) {
                String[] array = good.split("=");
                if (array != null && array.length > 1) {
                    goodsBundle.putString(array[0], array[1]);
                    BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", array[0] + ":" + array[1]
                            + ";\n");
                }
            }
        }

        // The SDK is created before auth is called.
        KPSuperSDK.onCreate(activity);

        // Authorization result maps to code 0 or -1 on the init callback; the logout handler is
        // registered only after a successful authorization.
        KPSuperSDK.auth(activity, null, new KPAuthCallBack() {

            @Override
            public final void onAuthSuccess() {
                callback.onComplete(0, "success");

                // 设置登出监听
                KPSuperSDK.registerLogoutCallBack(new KPLogoutCallBack() {

                    @Override
                    public final void onLogout(boolean logined) {
                        if (proxy.logoutListener != null) {
                            proxy.logoutListener.onLogout("success");
                        } else {
                            BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "logout error");
                        }
                        // Automatic re-login is on unless the metadata holds the
                        // "Beldelin.autoLogin" key set to false.
                        boolean autologin = true;
                        if (proxy.getMetaData().containsKey("Beldelin.autoLogin")) {
                            autologin = proxy.getMetaData().getBoolean("Beldelin.autoLogin");
                        }
                        if (autologin) {
                            // Uses the stored loginListener, so the listener from the most recent
                            // doLogin or reLogin receives the new login result.
                            doLogin(activity, loginListener);
                        }
                    }
                });
            }

            @Override
            public final void onAuthFailed() {
                callback.onComplete(-1, "authFailed");
            }
        });
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "login");

        // Kept so the logout handler registered in init can repeat the login with the same
        // listener.
        this.loginListener = listener;
        KPSuperSDK.login(activity, new KPLoginCallBack() {
            @Override
            public final void onLoginFailed() {
                // Listener codes in this method are -2 for SDK failure, -1 for cancel, and
                // otherwise the state returned by the Beldelin backend.
                listener.onComplete(-2, "登陆失败", null);
            }

            @Override
            public final void onLoginSuccess(UserInfo userInfo) {
                // Each entry holds a key and value joined by the text ":" with quotes, the inner
                // part of a JSON string pair, and BeldelinUtil.listToJson assembles them into
                // loginParam.
                List<String> list = new ArrayList<String>();
                // Stored for purchase, which appends it to the order ID.
                appId = userInfo.getAppid();
                list.add("appid" + "\":\"" + appId);
                list.add("version" + "\":\"" + userInfo.getVersion());
                list.add("imei" + "\":\"" + userInfo.getImei());
                list.add("channelkey" + "\":\"" + userInfo.getChannelKey());
                list.add("devicetype" + "\":\"" + userInfo.getDevicetype());
                list.add("token" + "\":\"" + userInfo.getToken());
                list.add("openid" + "\":\"" + userInfo.getOpenid().toLowerCase());
                list.add("url" + "\":\"" + userInfo.getVerifyurl());

                BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onLoginSuccess");
                // 将服务器需要的登陆数据封装成Json格式
                String loginParam = BeldelinUtil.listToJson(list);
                // 登陆到昆仑后台
                String loginPlatform = "kaopu";

                // The progress dialog stays up until thirdPartyLogin answers, and the callback
                // hides it before passing the result through.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, loginParam, loginPlatform, Beldelin.isDebug(),
                        new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int State, String Msg,
                                                   BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();
                                listener.onComplete(State, Msg, entity);
                            }
                        });
            }

            @Override
            public final void onLoginCanceled() {
                listener.onComplete(-1, "取消登录", null);
            }
        }, "");
    }

    public void submitRoleInfo(final Activity activity, Bundle intent) {
        // Without an SDK login nothing is uploaded and the role fields keep their previous values.
        if (!KPSuperSDK.isLogin()) {
            BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "用户未登录");
            return;
        }
        // Upload type stays 6 unless submitType is "createRole" (1) or "upgrade" (2); a missing
        // key is only logged.
        int submittype = 6;
        String serverid = Beldelin.getServerId();
        // Server name is "s" plus the server ID, e.g. ID "12" gives "s12".
        String servername = "s" + serverid;

        String roleBalance = null;
        String viplevel = "0";
        String roleId = "0";
        String roleName = null;

        String roleCtime = null;
        String rolepower = "1";
        if (intent.containsKey("roleBalance")) {
            roleBalance = intent.getString("roleBalance");
        }
        if (intent.containsKey("vipLevel")) {
            viplevel = intent.getString("vipLevel");
        }
        if (intent.containsKey("roleId")) {
            roleId = intent.getString("roleId");
        }

        if (intent.containsKey("roleName")) {
            roleName = intent.getString("roleName");
        }

        // Creation time is read as a long from the bundle and passed to the SDK as a string.
        if (intent.containsKey("roleCTime")) {
            roleCtime = String.valueOf(intent.getLong("roleCTime"));
        }

        // Writes the shared field, so this level is also used by later purchases.
        if (intent.containsKey("roleLevel")) {
            roleLevel = intent.getString("roleLevel");
        }
        if (intent.containsKey("rolePower")) {
            rolepower = intent.getString("rolePower");
        }


        UpLoadData upLoadData = new UpLoadData();
        upLoadData.setGameRoleBalance(roleBalance);// 游戏币余额
        // Power defaults to "1" and is parsed as a long.
        upLoadData.setPower(Long.parseLong(rolepower));// 玩家战力
        upLoadData.setRoleCTime(roleCtime);// 设置角色创建时间
        upLoadData.setRoleId(roleId);// 设置角色ID
        // An empty or null level from the bundle is reset to "0" before parsing, and the field
        // keeps that value.
        if (TextUtils.isEmpty(roleLevel)) {
            roleLevel = "0";
        }
        upLoadData.setRoleLevel(Integer.parseInt(roleLevel));// 设置角色等级
        upLoadData.setRoleName(roleName);// 设置角色名字
        upLoadData.setServerID(serverid);// 设置服务器ID
        upLoadData.setServerName(servername);// 设置服务器名称
        upLoadData.setVipLevel(viplevel);// 设置VIP等级

        if (!intent.containsKey("submitType")) {
            BeldelinUtil.logd("KunlunProxyStubImpl4kaopu",
                    "beldelin err：" + "please set SUBMIT_TYPE");
        } else {
            if ("createRole".equals(intent.getString("submitType"))) {
                submittype = 1;// 创建角色
            } else if ("upgrade".equals(intent.getString("submitType"))) {
                submittype = 2;// 角色升级
            }
        }
        // String concatenation turns any bundle value into text; without the key the zone name
        // falls back to "s" plus the server ID.
        if (intent.containsKey("zoneName")) {
            zoneName = intent.get("zoneName") + "";
        }else {
            zoneName = "s" + Beldelin.getServerId();
        }
        KPSuperSDK.upLoadUserGameData(activity, upLoadData, submittype);
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "logout");
        // The listener is answered through the logout handler registered in init, which calls
        // doLogin when auto-login is on; if the SDK is not logged in, nothing further happens.
        this.loginListener = listener;
        if (KPSuperSDK.isLogin()) {
            KPSuperSDK.logoutAccount();
        }
    }

    @Override
    public void purchase(final Activity activity, String productName, int payPrice, final int proportion, String extra,
                         final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "purchase:" + productName + "," + payPrice + ","
                + proportion + "," + extra);
        // Purchases need an SDK login; otherwise only a toast is shown and the listener is not
        // called.
        if (!KPSuperSDK.isLogin()) {
            BeldelinToastUtil.showMessage(activity, "请先登录");
            return;
        }

        final String purchaseName = productName;

        // The Beldelin purchase is prepared before the order is requested.
        Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("kaopu", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                // A code of 0 means an order was created; any other code is shown as a toast and
                // passed to the listener unchanged.
                if (code == 0) {
                    String dataStr = data.getData();

                    String orderid;
                    try {
                        JSONObject json = BeldelinUtil.parseJson(dataStr);
                        orderid = json.getString("order_id");
                        final String orderId = orderid;
                        // The SDK payment is started on the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // goodsID is null when the init table has no entry for this price.
                                String goodsID = goodsBundle.getString(String.valueOf(payPrice));
                                // 支付时需要参数
                                double payAmount = payPrice / 100.0D;
                                PayParams payParams = new PayParams();
                                payParams.setAmount(payAmount);// SDK 支付金额
                                payParams.setGamename(KPSuperSDK.getGameName());// game:游戏名称
                                payParams.setGameServerid(Beldelin.getServerId());// gameserverid:服务器ID
                                payParams.setGameserver(zoneName);// gameserver:服务器名称
                                payParams.setRoleId(Beldelin.getUserId());
                                payParams.setRolename(Beldelin.getUname());// rolename:角色名称
                                payParams.setUserlevel(Integer.parseInt(roleLevel));// userlevel:玩家级别
                                // Order ID sent to the SDK is the Beldelin order ID, three
                                // underscores, then the appId from login, e.g. "123___app1".
                                payParams.setOrderid(orderId + "___" + appId);// orderid:游戏订单号
                                payParams.setCurrencyname(proxy.getMetaData().getString("kaopu.currency.name"));// currencyname 元宝
                                payParams.setProportion(proportion);// proportion: 游戏币兑换比例 如 1:10 传10

                                payParams.setCustomPrice(true);// 使用自定义支付金额
                                payParams.setCustomText(purchaseName);// 自定义文本，在收银台可以显示该内容
                                payParams.setGoodsId(goodsID);// goodsId：商品ID
                                payParams.setGoodsCount(1);// goodscount：商品数量

                                BeldelinUtil.logd("KunlunProxyStubImpl4kaopu",
                                        "payParams:" + payParams.toString());
                                // 调用支付
                                KPSuperSDK.pay(activity, payParams, "", new KPPayCallBack() {

                                    @Override
                                    public void onPaySuccess() {
                                        // On success the proxy-wide purchase listener gets the
                                        // Beldelin order ID and the per-call listener gets code 0;
                                        // failure gives -2 and cancel gives -1.
                                        if (proxy.purchaseListener != null) {
                                            proxy.purchaseListener.onComplete(0, orderId);
                                        }
                                        listener.onComplete(0,
                                                "kaopu onPaymentCompleted");
                                    }

                                    @Override
                                    public void onPayFailed() {
                                        listener.onComplete(-2,
                                                "kaopu onPayment error");
                                    }

                                    @Override
                                    public void onPayCancel() {
                                        listener.onComplete(-1,
                                                "kaopu onPayment cancel");
                                    }

                                });
                            }
                        });
                    } catch (JSONException e) {
                        // Reached when the order data does not parse or has no "order_id"; the
                        // listener gets -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(code, msg);
                }

            }
        });
    }

    @Override
    public void purchase(Activity activity, String channelId, String productName, int payPrice, int proportion,
                         String extra, Beldelin.PurchaseDialogListener listener) {
        // channelId is not used; this overload behaves exactly like the one without it.
        purchase(activity, productName, payPrice, proportion, extra, listener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "exit");
        // exitCallback runs only when the SDK reports a successful exit.
        KPSuperSDK.exitGame(activity, new KPExitCallBack() {
            @Override
            public final void exitSuccess() {
                exitCallback.onComplete();
            }
        });
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onCreate");
        // Application-level creation, separate from the KPSuperSDK.onCreate call made with an
        // Activity in init.
        KPSuperSDK.onProxyCreate();
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onStop");
        KPSuperSDK.onStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onResume");
        KPSuperSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onPause");
        KPSuperSDK.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onRestart");
        KPSuperSDK.onRestart(activity);
    }

    public void onStart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onStart");
        KPSuperSDK.onStart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onDestroy");
        KPSuperSDK.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onActivityResult: requestCode=" + requestCode
                + ",resultCode=" + resultCode + ",data=" + data);
        // The SDK receives the result codes and Intent without the Activity.
        KPSuperSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4kaopu", "onNewIntent");
        KPSuperSDK.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Configuration changes go straight to the SDK, with no log line.
        KPSuperSDK.onProxyConfigurationChanged(configuration);
    }
}
