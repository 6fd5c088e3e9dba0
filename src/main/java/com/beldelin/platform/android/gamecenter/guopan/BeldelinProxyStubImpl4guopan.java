/*
 * Connects the platform's login, role reporting, payment and exit calls to the guopan SDK. init
 * reads the app id and key from meta-data, receives the IGPApi in a callback, registers hooks for
 * SDK logout and account switching, and initialises the SDK, reporting the outcome through the
 * init callback on BeldelinToastUtil.handler. A login result goes through userObserver to
 * doBeldelinLogin, which sends the SDK's uid and token to the platform login and then queries
 * real-name certification to decide on play-time limits. submitRoleInfo fills playerInfo and the
 * player id, nickname and server name fields; purchase and exit reuse them, and until it runs
 * those strings are empty. purchase first gets an order id from the platform, then pays through
 * api.buy and converts SDK result codes into listener codes.
 */
package com.beldelin.platform.android.gamecenter.guopan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the Beldelin stub calls to the guopan SDK. api stays null until the GPApiFactory callback in
 * init has run, and doLogin, reLogin, purchase and exit call api directly, so all of them depend
 * on that callback having fired.
 */
public class BeldelinProxyStubImpl4guopan implements BeldelinProxyStub {

    /**
     * Platform singleton, set in init. It supplies the meta-data, the logout listener and
     * setIndulgeTime.
     */
    BeldelinProxy proxy;
    IGPApi api;

    /**
     * Holds the last result delivered to userObserver. onSdkSwitchAccount passes this stored value
     * back into doBeldelinLogin.
     */
    GPUserResult userResult;

    /**
     * Read from meta-data in init and passed to every initSdk call. That includes retries started
     * from GuopanInitObserver and InitResultRunnable, which read these fields directly, so a retry
     * uses whatever they hold at that moment.
     */
    String appId;
    String appKey;
    /**
     * Set only by doLogin. doBeldelinLogin shows its progress dialog over this activity, so a
     * login that arrives through reLogin or an account switch uses the activity from the last
     * doLogin.
     */
    private Activity activity;

    /**
     * Written by submitRoleInfo and copied into each payment by purchase. They stay empty strings
     * until submitRoleInfo has run.
     */
    String playerId = "";
    String playerNickName = "";
    String serverName = "";

    /**
     * A single instance, created in init and changed in place by submitRoleInfo. exit uploads the
     * same object again with its type reset to 100.
     */
    private GPSDKPlayerInfo playerInfo;
    /**
     * Stored by doLogin and reLogin. doBeldelinLogin reports to it, and onSdkLogout uses it to
     * start a new login.
     */
    Beldelin.LoginListener loginListener;

    /**
     * doLogin and reLogin share this observer. It keeps the last result so that onSdkSwitchAccount
     * can replay it through doBeldelinLogin.
     */
    private IGPUserObsv userObserver = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult userResult) {
            BeldelinProxyStubImpl4guopan.this.userResult = userResult;
            doBeldelinLogin(userResult);
        }
    };

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "init");
        proxy = BeldelinProxy.getInstance();
        // The concatenation with an empty string turns whatever value the meta-data holds into
        // text, so a numeric id such as 1234 becomes "1234". An absent key becomes the text
        // "null".
        appId = proxy.getMetaData().get("Beldelin.guopan.appid") + "";
        appKey = proxy.getMetaData().getString("Beldelin.guopan.appkey");

        playerInfo = new GPSDKPlayerInfo();

        // The API arrives in this callback, not as a return value. Everything else init does,
        // including registering the hooks and calling initSdk, happens inside it.
        GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {

            @Override
            public void onCallBack(IGPApi gpApi) {
                api = gpApi;
                // Bundle.getBoolean returns false when the key is absent, so SDK logging stays off
                // unless the meta-data turns it on.
                api.setLogOpen(proxy.getMetaData().getBoolean("Beldelin.guopan.logOpen"));
                String sdkVersion = api.getVersion();
                BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "SDK version:" + sdkVersion);
                api.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    // Does nothing unless a logout listener is registered. When one is, it reports
                    // the logout and, if an earlier login stored a listener, opens the SDK login
                    // again with the activity that was passed to init.
                    public void onSdkLogout() {
                        if (proxy.logoutListener != null) {
                            proxy.logoutListener.onLogout("success");
                            if (loginListener != null) {
                                doLogin(activity, loginListener);
                            }
                        }
                    }

                    // Reuses the stored userResult. doBeldelinLogin reads uid and token from api,
                    // not from this result.
                    public void onSdkSwitchAccount() {
                        if (proxy.logoutListener != null) {
                            proxy.logoutListener.onLogout("success");
                            doBeldelinLogin(userResult);
                        }
                    }
                });
                // First init attempt. Its observer runs the result switch inline, while later
                // retries go through GuopanInitObserver and InitResultRunnable.
                api.initSdk(activity, appId, appKey, new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(final GPSDKInitResult initResult) {
                        // Posted so that the dialog and the callback run on
                        // BeldelinToastUtil.handler's thread rather than the SDK's calling thread.
                        BeldelinToastUtil.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "mInitErrCode:" + initResult.mInitErrCode);
                                // Code 0 completes the init callback, and 1 shows a dialog that
                                // offers a retry or a quit. Code 3 returns without calling the
                                // callback at all. Any other code reports failure with that code;
                                // for example, code 2 gives onComplete(2, "init error").
                                switch (initResult.mInitErrCode) {
                                    case 0:
                                        callback.onComplete(0, "init finish");
                                        break;
                                    case 1:
                                        new AlertDialog.Builder(activity)
                                                .setTitle("网络异常，请检查网络后重试")
                                                .setPositiveButton("重试",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // retry handles the result the same way as the first attempt
                                                                api.initSdk(activity, appId, appKey,
                                                                        new GuopanInitObserver(BeldelinProxyStubImpl4guopan.this, callback, activity));
                                                            }
                                                        })
                                                .setNegativeButton("退出",
                                                        new DialogInterface.OnClickListener() {
                                                            // The negative button finishes the activity first
                                                            // and then reports the original error code, 1, to
                                                            // the init callback.
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                activity.finish();
                                                                callback.onComplete(initResult.mInitErrCode, "init error");
                                                            }
                                                        }).create().show();
                                        break;
                                    // No callback is made for code 3, so the caller's init
                                    // callback is not called for this result.
                                    case 3:
                                        break;
                                    default:
                                        callback.onComplete(initResult.mInitErrCode, "init error");
                                        break;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Turns an SDK login into a platform login. A null result or a nonzero mErrCode reports 101
     * straight away without contacting the platform. Otherwise the platform's answer goes to
     * loginListener, and a real-name certification query follows.
     */
    public void doBeldelinLogin(GPUserResult userResult) {

        if (userResult == null || userResult.mErrCode != 0) {
            loginListener.onComplete(101, "登录失败", null);
            return;
        }
        List<String> data = new ArrayList<String>();
        // Entries are key\":\"value fragments passed to BeldelinUtil.listToJson. uid and token come
        // from api's current login, not from userResult.
        data.add("appid\":\"" + appId);
        data.add("uid\":\"" + api.getLoginUin());
        data.add("token\":\"" + api.getLoginToken());
        String string = BeldelinUtil.listToJson(data);
        String channel = "guopan";
        // The dialog is hidden again at the start of the thirdPartyLogin callback, before the
        // listener hears anything.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.thirdPartyLogin(activity, string, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {

            @Override
            public void onComplete(int code, String msg, final BeldelinEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // The listener is told first, whatever the code. The certification query below
                // still runs when the platform login failed, and it passes entity on unchanged.
                loginListener.onComplete(code, msg, entity);
                //实名制查询
                GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {

                    // Play-time limits apply when the query fails, when the account is not
                    // certified, or when the age is under 18. For example, a certified account
                    // with mAge 17 gets limits, and one with mAge 18 does not.
                    @Override
                    public void onQueryCertInfoFinish(GPQueryCertResult certResult, GPQueryCertInfo certInfo) {
                        if (certResult.mErrCode == 0) {
                            if (!certInfo.mHasCertified
                                    || certInfo.mAge < 18) {
                                proxy.setIndulgeTime(entity);
                                BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "未成年人游戏或未实名，启动防沉迷");
                            } else {
                                BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "成年人游戏");
                            }
                        } else {
                            proxy.setIndulgeTime(entity);
                            BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "查询实名失败，启动防沉迷");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void doLogin(Activity act, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "login");
        // Saved for the progress dialog that doBeldelinLogin shows later.
        this.activity = act;
        this.loginListener = loginListener;
        // The result comes back through userObserver, which stores it and then calls
        // doBeldelinLogin.
        api.login(act, userObserver);
    }

    /**
     * Each field falls back when its key is absent. Player id falls back to Beldelin.getUserId(),
     * nickname to Beldelin.getUname(), VIP level to "0", and server name to "s" plus the server id
     * (id 12 gives "s12"). purchase later reuses the id, nickname and server name.
     */
    public void submitRoleInfo(Activity act, Bundle roleInfo) {
        // Each field starts from a fallback value, and the bundle replaces it only when it
        // contains that key.
        String roleLevel = "";
        if (roleInfo.containsKey("roleLevel")) {
            roleLevel = roleInfo.getString("roleLevel");
        }
        playerInfo.mGameLevel = roleLevel;//游戏内等级

        playerId = Beldelin.getUserId();
        if (roleInfo.containsKey("roleId")) {
            playerId = roleInfo.getString("roleId");
        }
        playerInfo.mPlayerId = playerId;//该用户玩家 ID

        playerNickName = Beldelin.getUname();
        if (roleInfo.containsKey("roleName")) {
            playerNickName = roleInfo.getString("roleName");
        }
        playerInfo.mPlayerNickName = playerNickName;//该用户在游戏内所用昵称

        // The server id always comes from Beldelin, and the bundle cannot override it. Only the
        // server name can be replaced, through zoneName.
        playerInfo.mServerId = Beldelin.getServerId();//当前登录的服务器ID
        serverName = "s" + Beldelin.getServerId();
        if (roleInfo.containsKey("zoneName")) {
            serverName = roleInfo.getString("zoneName");
        }
        playerInfo.mServerName = serverName;//当前登录的服务器名称

        String vipLevel = "0";
        if (roleInfo.containsKey("vipLevel")) {
            vipLevel = roleInfo.getString("vipLevel");
        }
        playerInfo.mGameVipLevel = vipLevel;//当前用户游戏 VIP 等级

        String remark = "";
        if (roleInfo.containsKey("remark")) {
            remark = roleInfo.getString("remark");
        }
        playerInfo.mPartyName = remark;//帮派名称

        // A submitType of createRole becomes 102 and upgrade becomes 101. A missing key logs a
        // warning and, like any other value, gives 100.
        if (!roleInfo.containsKey("submitType")) {
            BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "beldelin err：please set SUBMIT_TYPE");
            playerInfo.mType = 100;//类型有三种 101升级，102创建，100其他
        } else if ("createRole".equals(roleInfo.getString("submitType"))) {
            playerInfo.mType = 102;
        } else if ("upgrade".equals(roleInfo.getString("submitType"))) {
            playerInfo.mType = 101;
        } else {
            playerInfo.mType = 100;
        }

        // The upload result is only logged. A failure does not change playerInfo and does not
        // notify the caller.
        api.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {
                if (result.mResultCode == 0) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "上报数据回调:成功");
                } else {
                    BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "上报数据回调:失败");
                }
            }
        });
    }

    @Override
    public void reLogin(Activity act, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "relogin");
        // The activity field is left unchanged here. The relogin result comes through the same
        // userObserver as doLogin, so it reaches this listener via doBeldelinLogin.
        this.loginListener = loginListener;
        api.reLogin(act, userObserver);
    }

    /**
     * Pays in two steps: a platform order request, then the SDK payment. The listener receives 0
     * on success (SDK code 0 or 7) and 2 on SDK code 4. It receives 1 for most other SDK codes, -1
     * when reading the order id throws JSONException, and the platform's own code when getOrder
     * fails.
     */
    @Override
    public void purchase(final Activity activity, final String itemName, final int price, final int rate, String extra, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "purchase:" + itemName + "," + price + "," + rate + "," + extra);
        Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
        // Every path of the getOrder callback hides this dialog first.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("guopan", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String result = entity.getData();
                    try {
                        // If parsing the order data or reading order_id throws JSONException, the
                        // catch block shows a toast and reports -1 without starting a payment.
                        final String order_id = BeldelinUtil.parseJson(result).getString("order_id");
                        // runOnUiThread builds and starts the payment on the activity's UI thread.
                        // The same activity is handed to the SDK as mCurrentActivity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GPSDKGamePayment payment = new GPSDKGamePayment();
                                payment.mItemName = itemName;
                                payment.mPaymentDes = itemName;
                                // Multiplying by 1f first keeps the division in floating point.
                                // For example, 600 gives 6.0, and 650 gives 6.5 rather than 6.
                                payment.mItemPrice = price * 1f / 100;// 商品道具价格。单位元。
                                payment.mCurrentActivity = activity;//调用支付的Activity
                                payment.mSerialNumber = order_id;//商户订单号

                                // The price itself is used as the item id, so a price of 600 sends
                                // the item id "600".
                                payment.mItemId = price + "";//应用内商品 id
                                // The platform order id is sent both as the serial number and as
                                // the reserved value.
                                payment.mReserved = order_id;//商户自定义信息
                                payment.mPlayerId = playerId;//用户的 ID
                                payment.mPlayerNickName = playerNickName;//用户的昵称
                                payment.mServerId = Beldelin.getServerId();//当前服务器 ID
                                payment.mServerName = serverName;//当前服务器名称
                                payment.mRate = rate;

                                // Maps SDK codes to listener codes: 0 and 7 become 0, 4 becomes 2,
                                // 6 calls no listener, and every other code, listed or not,
                                // becomes 1. Every branch then logs the message and shows it as a
                                // toast.
                                api.buy(payment, new IGPPayObsv() {
                                    @Override
                                    public void onPayFinish(GPPayResult result) {
                                        String msg = "";
                                        switch (result.mErrCode) {
                                            case 0:
                                                msg = "购买成功";
                                                listener.onComplete(0, msg);
                                                break;
                                            case -2:
                                                msg = "参数错误";
                                                listener.onComplete(1, msg);
                                                break;
                                            case 4:
                                                msg = "用户取消";
                                                listener.onComplete(2, msg);
                                                break;
                                            case 1:
                                                msg = "用户被限制";
                                                listener.onComplete(1, msg);
                                                break;
                                            case 2:
                                                msg = "余额不足";
                                                listener.onComplete(1, msg);
                                                break;
                                            case -1:
                                                msg = "无登陆";
                                                listener.onComplete(1, msg);
                                                break;
                                            case 3:
                                                msg = "该订单已经完成";
                                                listener.onComplete(1, msg);
                                                break;
                                            case 5:
                                                msg = "服务器错误";
                                                listener.onComplete(1, msg);
                                                break;
                                            // Code 6 only sets the message. The listener is not
                                            // called for it, but the toast below still appears.
                                            case 6:
                                                msg = "后台正在轮循购买";
                                                break;
                                            case 7:
                                                msg = "后台购买成功";
                                                listener.onComplete(0, msg);
                                                break;
                                            case 8:
                                                msg = "后台购买超时";
                                                listener.onComplete(1, msg);
                                                break;
                                            case 1000:
                                                msg = "其他错误";
                                                listener.onComplete(1, msg);
                                                break;
                                            // Codes not listed above add result.toString() to the
                                            // message.
                                            default:
                                                msg = "购买失败：" + result.toString();
                                                listener.onComplete(1, msg);
                                                break;
                                        }
                                        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onPayFinish:" + result.mErrCode + "," + msg);
                                        BeldelinToastUtil.showMessage(activity, msg);
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A nonzero getOrder code is passed to the listener unchanged, together with
                    // its message.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(code, msg);
                }
            }
        });
    }

    /**
     * zoneid is not used. The server id and name come from Beldelin and from what submitRoleInfo
     * stored.
     */
    @Override
    public void purchase(final Activity activity, final String zoneid, final String itemName, final int price, final int rate, String extra, final Beldelin.PurchaseDialogListener listener) {
        purchase(activity, itemName, price, rate, extra, listener);
    }

    @Override
    public void exit(Activity act, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "exit");
        // Sends the last submitted role data again with the type reset to 100. If submitRoleInfo
        // never ran, the object is the one created in init, with only this type set.
        playerInfo.mType = 100;//类型有三种 101升级，102创建，100其他
        api.uploadPlayerInfo(playerInfo, uploadObserver);

        // Only result code 1 calls exitCallback. Code 6 and any other code return without calling
        // it.
        api.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                switch (result.mResultCode) {
                    case 1:
                        exitCallback.onComplete();
                        break;
                    case 6:
                        break;
                }
            }
        });
    }

    /**
     * Observer for the upload that exit sends. It only logs the result.
     */
    private IGPUploadPlayerInfoObsv uploadObserver = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult result) {
            if (result.mResultCode == 0) {
                BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "uploadPlayerInfo success");
            } else {
                BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "uploadPlayerInfo error");
            }
        }
    };

    /**
     * These lifecycle hooks only log and pass nothing on to api.
     */
    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onCreate");

    }

    @Override
    public void onStop(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onStop");
    }

    @Override
    public void onResume(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onResume");
    }

    @Override
    public void onPause(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onPause");
    }

    public void onStart(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onStart");
    }

    public void onNewIntent(Activity act, Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onNewIntent");
    }

    @Override
    public void onRestart(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onRestart");
    }

    @Override
    public void onDestroy(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onDestroy");
    }

    /**
     * Logs the request code, the result code and the intent. Nothing is passed on to the SDK.
     */
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4guopan", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
