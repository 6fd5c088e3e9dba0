/*
 * Connects the Beldelin proxy calls to the Gionee game platform SDK. init registers the apiKey
 * read from metadata and requests float-window permission. doLogin runs the SDK login, then
 * forwards the account fields to Beldelin.thirdPartyLogin and may apply anti-addiction limits from
 * the returned data. purchase uses the ids captured by that login to request a Beldelin order,
 * then hands the order's "return" string to GamePayManager on the UI thread. The AmigoPayer made
 * during payment is what onDestroy releases.
 */
package com.beldelin.platform.android.gamecenter.jinli;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePayCallBack;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.AmigoPayer;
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
 * Bridges the Beldelin proxy calls to the Gionee game SDK for login, payment and exit. userId is set
 * by a successful login and reused by purchase.
 */
public class BeldelinProxyStubImpl4jinli implements BeldelinProxyStub {
    /**
     * Assigned only in init; doLogin, reLogin and purchase dereference it, so init has to run
     * first or those calls throw a NullPointerException.
     */
    BeldelinProxy beldelinProxy;
    /**
     * Empty until an SDK login succeeds; a purchase made before that sends player_id as an empty
     * string.
     */
    private String playerId = "";
    String userId = "";
    private String telNo = "";
    /**
     * Rebuilt on the UI thread for every order that reaches the pay step, so it holds the most
     * recent payer.
     */
    AmigoPayer amigoPayer;

    @Override
    public void init(final Activity act, Beldelin.initCallback initCB) {
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "init");
        // The metadata key "Beldelin.jinli.apiKey" is read again in doLogin and purchase, so all
        // three calls send the same value.
        GamePlatform.init(act, BeldelinProxy.getInstance().getMetaData().getString("Beldelin.jinli.apiKey"));

        // 先授权，获得浮窗的权限
        GamePlatform.requestFloatWindowsPermission(act);

        // 初始化完成
        initCB.onComplete(0, "success");
    }

    @Override
    public void doLogin(final Activity act, final Beldelin.LoginListener loginCB) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "login");
        // Each SDK outcome ends in exactly one loginCB call: success waits for the Beldelin server
        // login, cancel gives -100 and error gives -101.
        GamePlatform.loginAccount(act, true, new GamePlatform.LoginListener() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "loginAccount onSuccess:" + accountInfo.toString());
                // Stored before the Beldelin login runs, so purchase can use these ids even if
                // that server login later fails.
                userId = accountInfo.mUserId;
                playerId = accountInfo.mPlayerId;
                List<String> param = new ArrayList<String>();
                // Each entry is a key\":\"value fragment handed to BeldelinUtil.listToJson. Quotes
                // in the token are escaped so the token stays one JSON string value.
                param.add("appid\":\"" + beldelinProxy.getMetaData().getString("Beldelin.jinli.apiKey"));
                // uid carries the SDK player id, while user_id below carries the SDK user id; a
                // player id p1 becomes the fragment uid":"p1.
                param.add("uid\":\"" + accountInfo.mPlayerId);
                param.add("user_id\":\"" + userId);
                param.add("token\":\"" + accountInfo.mToken.replace("\"", "\\\""));
                String thirdPartyData = BeldelinUtil.listToJson(param);

                String function = "jinli";
                BeldelinToastUtil.showProgressDialog(act, "", "加载中……");
                Beldelin.thirdPartyLogin(act, thirdPartyData, function, Beldelin.isDebug(), new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int resultCode, String token, BeldelinEntity entity) {
                        // The dialog is hidden before loginCB runs, so the caller never sees the
                        // overlay.
                        BeldelinToastUtil.hideProgressDialog();

                        // loginCB is called before the indulge check, so a missing "indulge" key
                        // or a parse error only skips the anti-addiction step and never the login
                        // result.
                        loginCB.onComplete(resultCode, token, entity);

                        try {
                            // A null entity throws inside this try, and the exception is only
                            // logged.
                            if (!TextUtils.isEmpty(entity.getThirdPartyData())) {
                                JSONObject json = new JSONObject(entity.getThirdPartyData());
                                if (!json.has("indulge")) {
                                    return;
                                }
                                // String.valueOf lets a numeric 3 and the string "3" both match;
                                // any other value, such as 1, starts setIndulgeTime.
                                if ("3".equals(String.valueOf(json.get("indulge")))) {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "实名认证成功，成年人");
                                } else {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "实名认证失败，启动防沉迷");
                                    beldelinProxy.setIndulgeTime(entity);
                                }
                            }
                        } catch (Exception e) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4jinli", e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                loginCB.onComplete(-100, "取消失败", null);
            }

            @Override
            public void onError(Object o) {
                loginCB.onComplete(-101, "登录失败", null);
                BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "登录失败" + o.toString());
            }
        });
    }

    @Override
    public void reLogin(final Activity act, final Beldelin.LoginListener loginCB) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "relogin");
        // Notifies the logout listener first, then runs a full doLogin; the SDK is not asked to
        // log out here.
        if(beldelinProxy.logoutListener != null)
            beldelinProxy.logoutListener.onLogout("success");
        doLogin(act, loginCB);
    }

    @Override
    public void purchase(final Activity activity, String productId, int price, int count, String callbackInfo, final Beldelin.PurchaseDialogListener purchaseDialogCB) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "purchase:"+productId+","+price+","+count+","+callbackInfo);
        // Runs before the order extension is built and before getOrder.
        Beldelin.prepareSingleChannelPurchase(activity, callbackInfo, purchaseDialogCB);
        List<String> param = new ArrayList<String>();
        param.add("user_id\":\"" + userId);
        param.add("player_id\":\"" + playerId);
        param.add("tel_no\":\"" + telNo);
        param.add("api_key\":\"" + beldelinProxy.getMetaData().getString("Beldelin.jinli.apiKey"));
        // price is divided by 100 as a float, so 600 becomes "6.0" and 199 becomes "1.99".
        param.add("price\":\"" + price / 100.0f);
        // subject carries productId; count and callbackInfo are not added to this list.
        param.add("subject\":\"" + productId);
        // Stored before getOrder is called for the "jinli" channel.
        Beldelin.setPayOrderExt(param);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("jinli", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int resultCode, String loginToken, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                // On a nonzero result, the second argument is shown as a toast and passed to
                // purchaseDialogCB unchanged.
                if (resultCode == 0) {
                    String strData = data.getData();
                    try {
                        // If "order_id", "submit_time" or "return" is missing, a JSONException is
                        // thrown and the result code is -1.
                        JSONObject json = BeldelinUtil.parseJson(strData);
                        final String order_id = json.getString("order_id");
                        final String submit_time = json.getString("submit_time");
                        final String orderInfo = json.getString("return");
                        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "order_id:" + order_id + ";submit_time:" + submit_time + ";orderInfo:" + orderInfo);

                        // The payer is created and pay is started through the activity's
                        // runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                amigoPayer = new AmigoPayer(activity);
                                // orderInfo is the "return" field, passed to the SDK unchanged.
                                GamePayManager.getInstance().pay(activity, orderInfo, new GamePayCallBack() {

                                    public void onCreateOrderSuccess(String tradeNo) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "jinli pay order: " + tradeNo);
                                    }

                                    public void onPaySuccess() {
                                        BeldelinToastUtil.showMessage(activity, "充值完成");
                                        // The purchase listener receives the Beldelin order_id, not
                                        // the SDK trade number.
                                        if (beldelinProxy.purchaseListener != null)
                                            beldelinProxy.purchaseListener.onComplete(0, order_id);

                                        purchaseDialogCB.onComplete(0, "jinli pay success");
                                    }

                                    public void onPayFail(Exception ex) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "jinli pay err: " + ex.getMessage());
                                        // A failed payment reports -2 to the dialog callback only,
                                        // and purchaseListener is not told.
                                        purchaseDialogCB.onComplete(-2, "jinli pay err");
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        purchaseDialogCB.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, loginToken);
                    purchaseDialogCB.onComplete(resultCode, loginToken);
                }
            }
        });
    }

    @Override
    public void purchase(Activity act, String productName, String productDesc, int price, int count, String callbackInfo, Beldelin.PurchaseDialogListener purchaseDialogCB) {
        // productName is dropped and productDesc is used as the productId, so it becomes the
        // order's subject.
        purchase(act, productDesc, price, count, callbackInfo, purchaseDialogCB);
    }

    @Override
    public void exit(Activity act, final Beldelin.ExitCallback exitCB) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "exit");
        // Only onQuit calls exitCB; if the player cancels, the caller gets no callback at all.
        GamePlatform.quitGame(act, new QuitGameCallback() {
            @Override
            public void onQuit() {
                exitCB.onComplete();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onCreate");
    }

    @Override
    public void onStop(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onStop");
    }

    @Override
    public void onResume(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onResume");
    }

    @Override
    public void onPause(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onPause");
    }

    @Override
    public void onRestart(Activity act) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onDestroy");
        // Stays null until an order reaches the pay step, so this check covers sessions with no
        // purchase.
        if (amigoPayer != null) {
            amigoPayer.onDestroy();
        }
    }

    @Override
    public void onActivityResult(Activity act, int option, int result, Intent data) {
        // The result is only logged and is not forwarded to the SDK.
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onActivityResult: requestCode=" + option + ",resultCode=" + result + ",data=" + data);
    }
}
