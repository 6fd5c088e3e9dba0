/*
 * Connects the platform's channel stub interface to the OneMobile SDK for login, relogin,
 * purchase, exit and lifecycle hooks. On login, the OneMobile result goes one of two ways: account
 * credentials are passed to Beldelin.loginRequst, or uid and token are packed into a parameter
 * string for Beldelin.thirdPartyLogin. On purchase, an order id is first fetched from the
 * platform, then OneMobile.purchase is started on the UI thread. The outcome comes back through
 * onActivityResult, which turns the result code into a message for Beldelin.purchaseClose. init
 * sets the shared proxy that reLogin reads, so init must run first.
 */
package com.beldelin.platform.android.gamecenter.onemobile;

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

import java.util.ArrayList;
import java.util.List;

import me.onemobile.sdk.LoginListener;
import me.onemobile.sdk.OneMobile;
import me.onemobile.sdk.bean.AuthInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4onemobile implements BeldelinProxyStub {

    /**
     * Platform singleton assigned in init; reLogin dereferences it without a null check.
     */
    private BeldelinProxy proxy;

    @Override
    public void init(final Activity activity, Beldelin.initCallback innerCallback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "init");
        // Reports completion at once with code 0; no OneMobile setup is done here.
        innerCallback.onComplete(0, "finish");
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "login");
        // Signs out of any existing OneMobile session before each login attempt, so doLogin and
        // reLogin both start from a logged-out SDK state.
        OneMobile.logout(activity);
        OneMobile.login(activity, new LoginListener() {
            @Override
            public void onSucceeded(String uid, String token) {
            }

            @Override
            public void onFailed(int errorCode) {
                // The SDK's errorCode is not forwarded; every failure becomes -104 with a null
                // entity.
                listener.onComplete(-104, "登录失败", null);
            }

            @Override
            public void onCanceled() {
                // Cancellation is reported as -103 with a null entity.
                listener.onComplete(-103, "登录取消", null);
            }

            @Override
            public void onSucceeded(String uid, String token, AuthInfo authInfo) {
                // Compared with the literal on the left, so a null auth type also falls through to
                // the token branch.
                if ("4".equals(authInfo.getAuthType())) {
                    // This auth type carries account name and password for a direct login
                    Bundle bundle = new Bundle();
                    bundle.putString("username", authInfo.getAuthName());
                    bundle.putString("userpass", authInfo.getAuthPass());
                    // The platform's status, message and entity pass unchanged to the caller's
                    // listener.
                    Beldelin.loginRequst(activity, bundle, new Beldelin.LoginListener() {
                        @Override
                        public void onComplete(int statusCode, String message, BeldelinEntity beldelinEntity) {
                            listener.onComplete(statusCode, message, beldelinEntity);
                        }
                    });
                } else {
                    // Each entry is a pre-quoted key":"value fragment for BeldelinUtil.listToJson;
                    // for example uid 42 yields the entry uid":"42.
                    List<String> loginParams = new ArrayList<String>();
                    loginParams.add("appid\":\"" + BeldelinUtil.getMetadata(activity, "me.onemobile.sdk.CLIENT_ID"));
                    loginParams.add("token\":\"" + token);
                    loginParams.add("uid\":\"" + uid);
                    String parameter = BeldelinUtil.listToJson(loginParams);
                    String channel = "onemobile";
                    // Shown before the request and hidden in its callback, before the result is
                    // forwarded.
                    BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
                    Beldelin.thirdPartyLogin(activity, parameter, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(int statusCode, String message, BeldelinEntity beldelinEntity) {
                            BeldelinToastUtil.hideProgressDialog();
                            listener.onComplete(statusCode, message, beldelinEntity);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void reLogin(Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "logout");
        OneMobile.logout(activity);
        // The game is told about the logout only if it registered a listener; login restarts
        // either way.
        if (null != proxy.logoutListener) {
            proxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }

    @Override
    public void purchase(final Activity activity, final String goodsName, final int cent,
                         int goodsQuantity, String roleId,
                         final Beldelin.PurchaseDialogListener listener) {
        // goodsName is sent to OneMobile as the product identifier, and cent as the amount.
        final String goodsId = goodsName;
        final int amount = cent;
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "purchase:" + goodsId + "," + amount + "," + goodsQuantity + "," + roleId);
        // Called with the role and listener before any order is requested.
        Beldelin.prepareSingleChannelPurchase(activity, roleId, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("onemobile", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int statusCode, String message, BeldelinDataEntity beldelinDataEntity) {
                BeldelinToastUtil.hideProgressDialog();
                // Only status 0 goes on to parse the order; any other status is shown and
                // forwarded as is.
                if (statusCode == 0) {
                    String data = beldelinDataEntity.getData();
                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(data);
                        final String orderId = jsonObject.getString("order_id");
                        // The SDK purchase call is posted to the activity's UI thread. On success
                        // the listener is not called here; the outcome arrives later via
                        // onActivityResult.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String appId = BeldelinUtil.getMetadata(activity, "me.onemobile.sdk.CLIENT_ID");
                                // The order reference joins app id and order id with three
                                // underscores; app id abc and order 9001 give abc___9001.
                                OneMobile.purchase(activity, appId + "___" + orderId, goodsId, amount);
                            }
                        });
                    } catch (JSONException e) {
                        // A missing or non-string order_id, or unparsable data, ends the purchase
                        // with code -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                        return;
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(statusCode, message);
                }
            }
        });
    }

    @Override
    public void purchase(Activity activity, String category, final String goodsName, int amount,
                         int quantity, String extension,
                         final Beldelin.PurchaseDialogListener listener) {
        // category is dropped, and extension is passed on in the roleId position.
        purchase(activity, goodsName, amount, quantity, extension, listener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "exit");
        // Always answers through onNodialog without calling any OneMobile exit flow.
        callback.onNodialog();
    }
    @Override
    public void onCreate(Application application) {
        // This hook and the other lifecycle hooks below only log.
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onCreate");

    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onStop");

    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onResume");

    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onPause");

    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onRestart");

    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onDestroy");

    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4onemobile", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        String message = "";

        // Login, recharge, cash payment, item purchase and server error codes each map to a fixed
        // message. Codes not listed leave the message empty.
        switch (resultCode) {
            case 100:
                message = "登录成功";
                break;
            case 110:
                message = "登录失败";
                break;
            case 0:
                message = "取消";
                break;
            case 200:
                message = "充值成功";
                break;
            case 210:
                message = "充值失败";
                break;
            case 300:
                message = "现金支付成功";
                break;
            case 310:
                message = "现金支付失败";
                break;
            case 400:
                // The purchase-success code reads the order id from the result intent's order_id
                // extra.
                String orderId = data.getStringExtra("order_id");
                message = "商品购买成功，订单号: [" + orderId + "]";
                break;
            case 410:
                message = "商品购买失败";
                break;
            case 1000:
                message = "服务器错误";
                break;
        }

        // Every result code, including the login ones and unlisted ones, ends in purchaseClose
        // with the chosen message.
        Beldelin.purchaseClose(message);
    }
}
