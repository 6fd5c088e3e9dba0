/*
 * Connects the platform's login, payment, role reporting and exit to the vivo union SDK. onCreate
 * initializes the SDK with the app id from metadata, which purchase reuses later. init records the
 * store id and turns off account switching in the shared metadata bundle. doLogin registers an
 * account callback and then starts the SDK login after a delay. A successful SDK login is followed
 * by a real-name age check and a platform thirdPartyLogin carrying the uid, token and indulge
 * flag. purchase gets a signed order from the platform server, then runs the SDK payment on the UI
 * thread and maps its result code onto the listeners.
 */
package com.beldelin.platform.android.gamecenter.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields hold per-session state written by callbacks: the latest activity, the SDK uid and token,
 * the indulge flag and the current login and pay listeners. Each is overwritten by the next login
 * or purchase.
 */
public class BeldelinProxyStubImpl4vivo implements BeldelinProxyStub {
    Activity activity;
    String uid = "";
    private String token = "";
    private BeldelinProxy proxy;
    /**
     * The delay in milliseconds before the SDK login. The delayed task sets it to 0, so only the
     * first doLogin waits 2000 ms and later ones are posted with no wait.
     */
    private int loginDelay = 2000;
    String appId;
    private String storeId;
    /**
     * "1" marks the account for anti-addiction limits and "0" marks an adult; each real-name
     * result rewrites it.
     */
    String indulgeFlag = "1";
    Beldelin.LoginListener loginListener;
    String orderId;
    Beldelin.PurchaseDialogListener payListener;

    public void init(Activity activity, Beldelin.initCallback listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "init");
        this.activity = activity;
        proxy = BeldelinProxy.getInstance();
        Bundle bundle = proxy.getMetaData();
        // Writes into the proxy's shared metadata bundle, so platform code reading this key sees
        // account switching as off.
        bundle.putBoolean("Beldelin.canChangeAccount", false);
        // If the key is absent, String.valueOf(null) yields the text "null", which purchase then
        // sends as storeId.
        storeId = String.valueOf(proxy.getMetaData().get("Beldelin.vivo.storeId"));
        // Init completes synchronously with code 0; no SDK call is made here.
        listener.onComplete(0, "finish");
    }

    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "login");
        this.activity = activity;
        loginListener = listener;
        // Registration happens before the delayed post below is queued, so the callback exists
        // before VivoUnionSDK.login runs.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String s, String uid, String s2) {
                // The second argument is stored as uid and the third as token; the first is
                // ignored.
                BeldelinProxyStubImpl4vivo.this.uid = uid;
                token = s2;
                // The age check sets the indulge flag before the platform login; both its success
                // and failure paths send the same thirdPartyLogin request.
                VivoUnionSDK.getRealNameInfo(BeldelinProxyStubImpl4vivo.this.activity, new VivoRealNameInfoCallback() {
                    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                        // An age under 18, for example 16, gives "1" and logs that anti-addiction
                        // is enabled; an age of 18 or more gives "0". isRealName is not consulted.
                        if (age < 18) {
                            indulgeFlag = "1";
                            BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "未成年人游戏，启动防沉迷");
                        } else {
                            indulgeFlag = "0";
                            BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "成年人游戏");
                        }
                        // Fragments of the form key":"value, such as uid":"123, go to listToJson,
                        // whose result is the extra string for thirdPartyLogin.
                        List<String> params = new ArrayList<String>();
                        params.add("uid\":\"" + BeldelinProxyStubImpl4vivo.this.uid);
                        params.add("token\":\"" +  token);
                        params.add("is_indulge\":\"" +  indulgeFlag);
                        String jsonExt = BeldelinUtil.listToJson(params);
                        String channel = "vivo";
                        BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4vivo.this.activity, "","加载中……");
                        Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4vivo.this.activity, jsonExt, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {

                            @Override
                            public void onComplete(int resultCode, String result, BeldelinEntity beldelinEntity) {
                                BeldelinToastUtil.hideProgressDialog();
                                // The platform result reaches the login listener as is; only for a
                                // flagged account is the entity then passed to setIndulgeTime.
                                loginListener.onComplete(resultCode,result, beldelinEntity);

                                if("1".equals(indulgeFlag)) {
                                    proxy.setIndulgeTime(beldelinEntity);
                                }
                            }
                        });
                    }
                    // A failed age check treats the account as a minor: the flag is forced to "1"
                    // and the same login request is sent.
                    public void onGetRealNameInfoFailed() {
                        indulgeFlag = "1";
                        List<String> params = new ArrayList<String>();
                        params.add("uid\":\"" + BeldelinProxyStubImpl4vivo.this.uid);
                        params.add("token\":\"" +  token);
                        params.add("is_indulge\":\"" +  indulgeFlag);
                        String jsonExt = BeldelinUtil.listToJson(params);
                        String channel = "vivo";
                        BeldelinToastUtil.showProgressDialog(BeldelinProxyStubImpl4vivo.this.activity, "","加载中……");
                        Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4vivo.this.activity, jsonExt, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int resultCode, String result, BeldelinEntity beldelinEntity) {
                                BeldelinToastUtil.hideProgressDialog();
                                loginListener.onComplete(resultCode,result, beldelinEntity);
                                if("1".equals(indulgeFlag)) {
                                    proxy.setIndulgeTime(beldelinEntity);
                                }
                            }
                        });
                        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "实名验证失败，启动防沉迷");
                    };
                });
            }
            @Override
            public void onVivoAccountLogout(int i) {
                BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onVivoAccountLogout");
                // Logout and login cancel both report "取消登录" (login canceled) with a null entity,
                // using code 1 and code 2 respectively.
                listener.onComplete(1,"取消登录",null);
            }
            @Override
            public void onVivoAccountLoginCancel() {
                BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onVivoAccountLoginCancel");
                listener.onComplete(2,"取消登录",null);
            }
        });
        // The "请稍后……" (please wait) dialog covers the delay and is hidden just before the SDK
        // login starts.
        BeldelinToastUtil.showProgressDialog(activity,"","请稍后……");
        BeldelinToastUtil.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginDelay = 0;
                BeldelinToastUtil.hideProgressDialog();
                VivoUnionSDK.login(activity);
            }
        },loginDelay);
    }

    /**
     * Only records the activity; it neither starts an SDK login nor calls the listener.
     */
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "relogin");
        this.activity = activity;
    }

    public void purchase(final Activity activity,String productCode, final int productPrice, final int productCount,
                         String outOrderNo, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo","purchase:"+productCode+","+productPrice+","+productCount+","+outOrderNo);
        Beldelin.prepareSingleChannelPurchase(activity, outOrderNo, listener);

        // Entries have the form key":"value. productCode fills both productName and productDesc,
        // the price is sent as orderAmount, and appId comes from onCreate.
        List<String> params = new ArrayList<String>();
        params.add("appId\":\""+appId);
        params.add("storeId\":\""+storeId);
        params.add("orderAmount\":\""+productPrice);
        params.add("productName\":\""+productCode);
        params.add("productDesc\":\""+productCode);
        params.add("version\":\""+"4.0.0");
        Beldelin.setPayOrderExt(params);
        BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
        Beldelin.getOrder("vivo", new Beldelin.GetOrderListener() {

            @Override
            public void onComplete(int resultCode, String result, BeldelinDataEntity orderEntity) {
                BeldelinToastUtil.hideProgressDialog();
                // The response must contain order_id, vivoSignature and notifyUrl; if any is
                // missing, getString throws and the caller gets -1. order_id serves as both the
                // stored orderId and the SDK's cpOrderNo.
                if (resultCode == 0) {
                    try {
                        JSONObject orderJson = BeldelinUtil.parseJson(orderEntity.getData());
                        orderId = orderJson.getString("order_id");
                        final String vivoSignature = orderJson.getString("vivoSignature");
                        final String cpOrderNo = orderJson.getString("order_id");
                        final String notifyUrl = orderJson.getString("notifyUrl");

                        // The payment builder and payV2 run on the activity's UI thread, whatever
                        // thread delivered the order response.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                VivoPayInfo payInfo = new VivoPayInfo.Builder()
                                        .setAppId(appId) // 应用Id
                                        .setCpOrderNo(cpOrderNo) // 订单号
                                        .setProductName(productCode) // 商品名字
                                        .setProductDesc(productCode) // 商品描述
                                        .setOrderAmount(String.valueOf(productPrice)) // 订单金额
                                        .setVivoSignature(vivoSignature) // 签名
                                        .setExtUid(uid) // 用户id
                                        .setNotifyUrl(notifyUrl) // 支付结束后回调的接口地址
                                        .setExtInfo(cpOrderNo) // 额外参数
                                        .build();
                                BeldelinUtil.logd("KunlunProxyStubImpl4vivo","payinfo:"+payInfo.toString());
                                BeldelinUtil.logd("KunlunProxyStubImpl4vivo","CpOrderNo:"+cpOrderNo+"; ProductName:"+productCode+"; ProductDesc:"+productCode+"; OrderAmount:"+productPrice+"; VivoSignature:"+vivoSignature+"; ExtUid:"+uid+"; NotifyUrl:"+notifyUrl+"; ExtInfo:"+cpOrderNo+";");
                                // The activity and listener are stored just before paying, and the
                                // callback reads payListener from the field, so the result goes to
                                // whichever purchase stored it last.
                                BeldelinProxyStubImpl4vivo.this.activity = activity;
                                BeldelinProxyStubImpl4vivo.this.payListener = listener;
                                VivoUnionSDK.payV2(BeldelinProxyStubImpl4vivo.this.activity, payInfo, new VivoPayCallback() {
                                    @Override
                                    public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4vivo","pay code:"+i);
                                        // Code 0 notifies the proxy listener with cpOrderNo and
                                        // then the caller with 0. Code -1 maps to -1 (cancel), and
                                        // any other code maps to -2 (error).
                                        if (i == 0) {
                                            if(proxy.purchaseListener != null) {
                                                proxy.purchaseListener.onComplete(0,cpOrderNo);
                                            }
                                            payListener.onComplete(0, "vivo onPaymentCompleted");
                                        } else if(i == -1) {
                                            payListener.onComplete(-1, "vivo onPayment cancel");
                                        } else {
                                            payListener.onComplete(-2, "vivo onPayment error");
                                        }
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A failed order request shows the server's message and forwards its code and
                    // message unchanged.
                    BeldelinToastUtil.showMessage(activity, result);
                    listener.onComplete(resultCode,result);
                }
            }
        });
    }
    /**
     * Drops embedInfo and forwards the remaining arguments.
     */
    public void purchase(Activity activity, String embedInfo, String productCode, int productPrice,
                         int productCount, String outOrderNo, Beldelin.PurchaseDialogListener listener) {
        purchase(activity, productCode,productPrice,productCount,outOrderNo,listener);
    }
    /**
     * Defaults come from the platform session, and each bundle key that is present (roleLevel,
     * roleId, roleName, remark) overrides its value; roleLevel stays empty unless supplied.
     */
    public void submitRoleInfo(Activity activity, Bundle detailParams) {
        String roleId = Beldelin.getUserId();
        String roleName = Beldelin.getUname();
        String roleLevel = "";
        String zoneId = Beldelin.getServerId();
        // With server id "7" and no remark, the reported zone name is "S7"; a remark replaces it,
        // while zoneId stays the server id.
        String zoneName = "S"+Beldelin.getServerId();
        if(detailParams.containsKey("roleLevel")) {
            roleLevel = detailParams.getString("roleLevel");
        }
        if(detailParams.containsKey("roleId")) {
            roleId = detailParams.getString("roleId");
        }
        if(detailParams.containsKey("roleName")) {
            roleName = detailParams.getString("roleName");
        }
        if(detailParams.containsKey("remark")) {
            zoneName = detailParams.getString("remark");
        }
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleId, roleLevel, roleName, zoneId, zoneName);
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * Only confirming the SDK's exit dialog calls back; if the user cancels, the caller hears
     * nothing.
     */
    public void exit(Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "exit");
        VivoUnionSDK.exit(activity, new VivoExitCallback(){

            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                callback.onComplete();
            }
        });
    }

    public void onCreate(final Application app) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onCreate");
        // purchase reads this appId, so onCreate must run before any purchase.
        appId = BeldelinUtil.getMetadata(app,"Beldelin.vivo.appId");
        // Boolean.valueOf is true only for "true" in any letter case; a missing or other value
        // turns debug mode off.
        boolean debugMode = Boolean.valueOf(BeldelinUtil.getMetadata(app,"Beldelin.debugMode"));
        VivoUnionSDK.initSdk(app, appId, debugMode);
    }

    /**
     * This hook and the other lifecycle hooks below only log; nothing is forwarded to the SDK.
     */
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onStop");
    }
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onResume");
    }
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onPause");
    }
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onRestart");
    }
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onDestroy");
    }
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo","onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
    }
}
