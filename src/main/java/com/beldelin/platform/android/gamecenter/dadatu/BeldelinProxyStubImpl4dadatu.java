/*
 * Adapts the platform's proxy-stub calls onto KLSDK. init has to run first: it stores the activity
 * and proxy, reads the app id and key from the proxy metadata, and registers the init and logout
 * listeners; doLogin and purchase later pass that same id and key to KLSDK. Login runs the KLSDK
 * login, then Beldelin.thirdPartyLogin with the SDK's tokens, then a certificate query that can
 * start the proxy's indulge timer. Purchase gets an order id from the platform, then pays through
 * KLSDK using the role fields that submitRoleInfo last stored. The lifecycle methods forward each
 * Activity event to KLSDK.
 */
package com.beldelin.platform.android.gamecenter.dadatu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ddtsdk.common.ApiListenerInfo;
import com.ddtsdk.common.ExitListener;
import com.ddtsdk.common.InitListener;
import com.ddtsdk.common.KLSDK;
import com.ddtsdk.common.UserApiListenerInfo;
import com.ddtsdk.model.LoginMessageinfo;
import com.ddtsdk.model.PaymentInfo;
import com.ddtsdk.model.ResCertificate;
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
import java.util.List;

/**
 * Bridges the platform's BeldelinProxyStub calls to KLSDK. The role fields keep the values from the
 * last submitRoleInfo call, or their defaults, and purchase reads them.
 */
public class BeldelinProxyStubImpl4dadatu implements BeldelinProxyStub {
    /**
     * Last activity handed in by init, doLogin, reLogin or the purchase runnable; the login
     * callbacks read it for thirdPartyLogin and the certificate query.
     */
    Activity activity;
    /**
     * Order id parsed from the platform's getOrder reply; purchase copies it into a final local
     * before paying, since a later order reply writes this same field.
     */
    String orderId;
    /**
     * Read as an int from metadata key Beldelin.dadatu.appid in init, and 0 until init runs.
     */
    int appId;
    /**
     * String.valueOf turns a missing Beldelin.dadatu.appkey entry into the text "null" rather than
     * a null reference.
     */
    String appKey;
    String roleName="";
    String roleLevel="0";
    String roleId="";
    Beldelin.PurchaseDialogListener purchaseDialogListener;
    /**
     * Singleton proxy captured in init; the callbacks use its metadata, logoutListener,
     * purchaseListener and setIndulgeTime, so init must run before login or purchase.
     */
    private BeldelinProxy proxy;

    public BeldelinProxyStubImpl4dadatu() {
    }

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "init");
        this.activity = activity;
        proxy=BeldelinProxy.getInstance();
        proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);
        // The SDK is created here, before initInterface and setUserListener run.
        KLSDK.onCreate(activity);

        // Bundle.getInt returns 0 when the key is absent or not an int, and that 0 is then passed
        // to initInterface, login and payment.
        appId=proxy.getMetaData().getInt("Beldelin.dadatu.appid");
        appKey=String.valueOf(proxy.getMetaData().get("Beldelin.dadatu.appkey"));

        // Only success or failure reaches the callback, as 0 or -1 with fixed text; the SDK's
        // message is not passed on.
        KLSDK.initInterface(activity, appId, appKey, new InitListener() {
            @Override
            public void Success(String msg) {
                callback.onComplete(0,"init success");
            }

            @Override
            public void fail(String msg) {
                callback.onComplete(-1,"init failed");
            }
        });

        // A logout raised by the SDK goes to the proxy's logoutListener, if one is set, with the
        // reason onForceReLogin.
        KLSDK.setUserListener(new UserApiListenerInfo(){
            @Override
            public void onLogout(Object msg) {
                super.onLogout(msg);
                if(BeldelinProxyStubImpl4dadatu.this.proxy.logoutListener!=null) {
                    BeldelinProxyStubImpl4dadatu.this.proxy.logoutListener.onLogout("onForceReLogin");
                }
            }
        });
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "login");
        this.activity = activity;
        // Login runs in three steps: the SDK login, the platform's thirdPartyLogin with the SDK's
        // tokens, and, on platform success, a certificate query.
        KLSDK.login(activity, appId, appKey, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object msg) {
                if (msg!=null) {
                    LoginMessageinfo loginMessageinfo=(LoginMessageinfo)msg;
                    String result=((LoginMessageinfo) msg).getResult();
                    String message=((LoginMessageinfo) msg).getMsg();
                    // The SDK can report onSuccess with result "fail"; that case ends here with -1
                    // and the SDK's message.
                    if("fail".equals(result)){
                        loginListener.onComplete(-1, "login ERR:" + message, null);
                        return;
                    }
                    // Each entry holds a key, a quote-colon-quote separator and the value in one
                    // string, e.g. token\":\"abc; the keys are token, sessid, uid and appid.
                    List list=new ArrayList();
                    list.add("token\":\""+loginMessageinfo.getGametoken());
                    list.add("sessid\":\""+loginMessageinfo.getSessid());
                    list.add("uid\":\""+loginMessageinfo.getUid());
                    list.add("appid\":\""+appId);
                    String data=BeldelinUtil.listToJson(list);
                    // Login data go to the platform under the channel name dadatu, and the
                    // platform's code, message and entity go straight to the caller's listener.
                    Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4dadatu.this.activity, data, "dadatu", Beldelin.isDebug(), new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(final int code, final String message, final BeldelinEntity entity) {
                            // The progress dialog is hidden before reporting, whatever the code.
                            BeldelinToastUtil.hideProgressDialog();
                            loginListener.onComplete(code,message,entity);
                            if(code == 0){
                                // Certificate data are requested only after a successful platform
                                // login, because setIndulgeTime is given the entity that login
                                // returned.
                                KLSDK.getCertificateData(BeldelinProxyStubImpl4dadatu.this.activity, new ApiListenerInfo() {
                                    @Override
                                    public void onSuccess(Object msg) {
                                        ResCertificate resCertificate=(ResCertificate)msg;
                                        String isAutonym=""+resCertificate.getIsautonym();
                                        // isnonage is compared as text, so an int 1 and a string
                                        // "1" both match; any other value only logs.
                                        if("1".equals(""+resCertificate.getIsnonage())) {
                                            BeldelinProxyStubImpl4dadatu.this.proxy.setIndulgeTime(entity);
                                            BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "未成年人游戏，启动防沉迷");
                                        }else{
                                            BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "成年人游戏");
                                        }

                                    }
                                });
                            }
                        }
                    });
                } else {
                    // A null SDK result is reported as a login failure.
                    loginListener.onComplete(-1, "login ERR: result is null.", null);
                }
            }
        });
    }

    @Override
    public void reLogin(final Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "relogin");
        this.activity = activity;
        KLSDK.switchAccount();
    }


    /**
     * Two steps: the platform creates an order under channel dadatu, then the SDK pays it on the
     * UI thread. The progress dialog shown before getOrder is hidden as soon as the order reply
     * arrives, on success or failure.
     */
    @Override
    public void purchase(final Activity activity, final String subject, final int amount, final int real_amount, final String desc, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "purchase:" + subject + "," + amount + "," + real_amount + "," + desc);
        // Runs before the order request, with the caller's desc and listener.
        Beldelin.prepareSingleChannelPurchase(activity, desc, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("dadatu", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int resultCode, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                // A non-zero order result is shown as a toast and passed to the listener
                // unchanged.
                if(resultCode == 0){
                    String txt=data.getData();
                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(txt);
                        // getString throws JSONException when order_id is missing, which leads to
                        // the -1 branch below.
                        orderId = jsonObject.getString("order_id");


                        // The SDK payment is posted to the UI thread of the activity passed to
                        // purchase.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A final local keeps this order id for the payment callback even
                                // if another purchase overwrites the field.
                                final String cporderid =orderId;
                                //正式支付，调用支付接口
                                BeldelinProxyStubImpl4dadatu.this.activity=activity;
                                BeldelinProxyStubImpl4dadatu.this.purchaseDialogListener=listener;
                                // Integer division by 100: amount 1000 gives 10, so priceByPoint
                                // is "10".
                                int priceByUnit = amount/100; // 支付金额。 单位：元
                                String priceByPoint = String.valueOf(priceByUnit);
                                PaymentInfo payment = new PaymentInfo ();
                                payment.setAppid(appId);
                                payment.setAppKey(appKey);
                                payment.setAgent("");
                                payment.setAmount(priceByPoint);

                                payment.setBillno(cporderid);
                                // Joins order id and app id with three underscores, e.g. order 123
                                // and app 5 give 123___5.
                                payment.setExtrainfo(cporderid+"___"+appId);
                                payment.setSubject(subject);
                                payment.setIstest("0");
                                payment.setServerid(Beldelin.getServerId());
                                // Before any submitRoleInfo call these three values are "", "" and
                                // "0".
                                payment.setRoleid(BeldelinProxyStubImpl4dadatu.this.roleId);
                                payment.setRolename(BeldelinProxyStubImpl4dadatu.this.roleName);
                                payment.setRolelevel(BeldelinProxyStubImpl4dadatu.this.roleLevel);
                                payment.setUid("");
                                // Only success is handled: the proxy's purchaseListener, if set,
                                // gets the order id, then the caller's listener gets 0.
                                KLSDK.payment(activity, payment, new ApiListenerInfo() {
                                    @Override
                                    public void onSuccess(Object msg) {
                                        super.onSuccess(msg);
                                        if(BeldelinProxyStubImpl4dadatu.this.proxy.purchaseListener!=null){
                                            BeldelinProxyStubImpl4dadatu.this.proxy.purchaseListener.onComplete(0,cporderid);
                                        }

                                        listener.onComplete(0,"dadatu onPaymentCompleted");
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        // Order JSON without order_id ends here with a toast and -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1,"生成订单失败，请稍后再试");
                    }
                }else{
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(resultCode,msg);
                }
            }
        });
    }

    @Override
    public void purchase(final Activity activity, final String orderid, final String subject, final int amount, final int real_amount, final String desc, final Beldelin.PurchaseDialogListener listener) {
        // Delegates to the six-argument purchase, which requests its own order from the platform,
        // so orderid plays no part.
        purchase(activity,subject,amount,real_amount,desc,listener);
    }

    /**
     * Stores role id, name and level for later purchases, each taken from the bundle when present
     * and otherwise from the platform's user id, user name or "0", then reports the role to KLSDK
     * with an event chosen by submitType.
     */
    public void submitRoleInfo(Activity activity, Bundle bundle) {

        this.roleId = Beldelin.getUserId();
        if(bundle.containsKey("roleId")) {
            this.roleId=bundle.getString("roleId");
        }
        this.roleName = Beldelin.getUname();
        if(bundle.containsKey("roleName")) {
            this.roleName=bundle.getString("roleName");
        }
        this.roleLevel = "0";
        if(bundle.containsKey("roleLevel")) {
            this.roleLevel=bundle.getString("roleLevel");
        }

        //玩家角色信息-------------------------------------------------------------------------
        String serverID = Beldelin.getServerId();
        // The default server name prefixes the server id with S, e.g. id 12 gives S12, unless the
        // bundle has zoneName.
        String serverName = "S"+Beldelin.getServerId();
        if(bundle.containsKey("zoneName")) {
            serverName=bundle.getString("zoneName");
        }
        String userBalance = "0";
        if(bundle.containsKey("roleBalance")) {
            userBalance=bundle.getString("roleBalance");
        }
        String vipLevel = "0";
        if(bundle.containsKey("vipLevel")) {
            vipLevel=bundle.getString("vipLevel");
        }
        // Party name is always the server id with a lowercase s, e.g. s12; the bundle is not
        // consulted.
        String partyName = "s"+serverID;
        String roleCTime = "0";
        if(bundle.containsKey("roleCTime")) {
            roleCTime=bundle.getString("roleCTime");
        }
        // Update time falls back to the creation time, which itself defaults to "0".
        String roleUptime = roleCTime;
        if(bundle.containsKey("roleUptime")) {
            roleUptime=bundle.getString("roleUptime");
        }
        // Without submitType nothing is sent to the SDK, but the role fields above are already
        // updated and later purchases use them.
        if (!bundle.containsKey("submitType")) {
            BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "beldelin err：please set SUBMIT_TYPE");
            return;
        }

        // createRole maps to createRole, upgrade to levelUp, and any other submitType, including a
        // null value, to enterServer.
        if ("createRole".equals(bundle.getString("submitType"))) {
            KLSDK.setExtData(activity, "createRole", roleId, roleName, roleLevel, serverID, serverName, userBalance, vipLevel, partyName, roleCTime, roleUptime);

        } else if ("upgrade".equals(bundle.getString("submitType"))) {
            KLSDK.setExtData(activity, "levelUp", roleId, roleName, roleLevel, serverID, serverName, userBalance, vipLevel, partyName, roleCTime, roleUptime);

        } else {
            KLSDK.setExtData(activity, "enterServer", roleId, roleName, roleLevel, serverID, serverName, userBalance, vipLevel, partyName, roleCTime, roleUptime);
        }
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "exit");
        // callback.onComplete runs only when the SDK reports ExitSuccess.
        KLSDK.exit(activity, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                callback.onComplete();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onCreate");
    }

    /**
     * Each lifecycle hook from here on logs and forwards the same event to KLSDK.
     */
    @Override
    public void onStop(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onStop");
        KLSDK.onStop(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onResume");
        KLSDK.onResume(activity);

    }

    @Override
    public void onPause(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onPause");
        KLSDK.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onRestart");
        KLSDK.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onDestroy");
        KLSDK.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onActivityResult: requestCode=" + requestCode +",resultCode=" + resultCode+",data=" + data);
        KLSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * KLSDK.onNewIntent takes only the intent; the activity goes no further than the log call's
     * method.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onNewIntent");
        KLSDK.onNewIntent(intent);
    }

}
