/*
 * Connects the Beldelin platform's channel interface to the JugameSDK for initialization, login,
 * payment and logout. init reads the cp id, game id and orientation from the proxy's metadata and
 * starts the SDK. doLogin runs the SDK login, then passes its session id to
 * Beldelin.thirdPartyLogin. purchase gets a server order id through Beldelin.getOrder, then starts
 * SDK payment on the UI thread. init sets proxy, which the purchase and logout callbacks read, so
 * init must run first. reLogin logs out, sets loginPending and runs init again; init's success
 * callback then calls doLogin with the last stored loginListener.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jugame.sdk.ISDKCallbackListener;
import cn.jugame.sdk.JugameSDK;
import cn.jugame.sdk.SDKOrientation;
import cn.jugame.sdk.entity.GameParams;
import cn.jugame.sdk.entity.PayParams;
import cn.jugame.sdk.entity.vo.OrderInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4ju implements BeldelinProxyStub {

    /**
     * Set only in init, so it is null until init has run; the payment and logout callbacks read
     * its listeners from it.
     */
    private BeldelinProxy proxy;

    /**
     * Kept so reLogin can run init again with the same callback the caller first supplied.
     */
    private Beldelin.initCallback initCallback;
    /**
     * The listener from the most recent doLogin call; init's success callback reuses it when
     * loginPending is set.
     */
    private Beldelin.LoginListener loginListener;

    /**
     * The activity from the most recent doLogin call, which thirdPartyLogin uses inside the SDK
     * login callback.
     */
    Activity activity;

    /**
     * Set true by reLogin and cleared only by a successful logout in onDestroy; while it is true,
     * each successful init starts a login.
     */
    private boolean loginPending = false;

    /**
     * Read from metadata in init; gameId is also sent in the login extras.
     */
    private int cpId;
    int gameId;
    /**
     * Null until submitRoleInfo runs, and passed unchanged into each payment's PayParams.
     */
    String roleId;


    @Override
    public void init(final Activity activity, final Beldelin.initCallback initCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "init");
        proxy = BeldelinProxy.getInstance();
        this.initCallback = initCallback;
        final Beldelin.initCallback cb = initCallback;

        final Activity act = activity;

        boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.ju.isLandScape");
        cpId = proxy.getMetaData().getInt("Beldelin.ju.cpid");
        gameId = proxy.getMetaData().getInt("Beldelin.ju.gameid");

        SDKOrientation sdkOrientation;
        if (isLandScape){
            sdkOrientation = SDKOrientation.LANDSCAPE;
        }else{
            sdkOrientation = SDKOrientation.PORTRAIT;
        }
        GameParams params = new GameParams();
        params.setCpId(cpId);
        params.setGameId(gameId);
        try{
            // An exception thrown synchronously by initSDK is caught below and reported as -1
            // "error"; failures reported later through the callback give -1 with the SDK's
            // message.
            JugameSDK.getInstance().initSDK(act, false, sdkOrientation, params,new ISDKCallbackListener<String>() {
                @Override
                public final void callback(int status, String responseMsg) {
                    // Success is reported to the caller before any pending login starts, so the
                    // caller sees init complete first.
                    if (status == 0) {
                        cb.onComplete(0, "success");
                        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "success");
                        // a login requested by reLogin runs once the SDK is ready again
                        if (loginPending){
                            doLogin(act,loginListener);
                        }

                    } else {
                        cb.onComplete(-1, "error:" + responseMsg);
                        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "error:" + responseMsg);
                    }
                }
            });
        }catch (Exception e){
            cb.onComplete(-1, "error");
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "error:" + e.getMessage());
        }

    }


    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "login");
        this.activity = activity;
        loginListener = listener;

        // Each branch below hides this dialog. On SDK success it stays up until thirdPartyLogin
        // answers.
        BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");

        JugameSDK.getInstance().login(activity, new ISDKCallbackListener<String>() {
            @Override
            public final void callback(int status, String responseMsg) {
                if (status == 0) {
                    List<String> loginParams = new ArrayList<String>();
                    String sid = JugameSDK.getInstance().getSid();
                    // Each entry embeds the quote, colon and quote between a key and its value,
                    // for BeldelinUtil.listToJson. channelId and serverId are fixed to "0", while
                    // gameId and the SDK's sid carry live values.
                    loginParams.add("channelId\":\"0");
                    loginParams.add("serverId\":\"0");
                    loginParams.add("gameId\":\""+gameId);
                    loginParams.add("sid\":\""+sid);
                    String extrasParams = BeldelinUtil.listToJson(loginParams);
                    Beldelin.thirdPartyLogin(BeldelinProxyStubImpl4ju.this.activity, extrasParams, "8868", Beldelin.isDebug(),
                            new Beldelin.RegistListener() {
                                @Override
                                public void onComplete(int flag, String data,
                                                       BeldelinEntity mBeldelinEntity) {
                                    BeldelinToastUtil.hideProgressDialog();
                                    // The platform login result is forwarded unchanged, so the
                                    // caller's flag and entity come from thirdPartyLogin, not from
                                    // the SDK.
                                    listener.onComplete(flag, data, mBeldelinEntity);

                                }
                            });
                } else if (status == 7) {
                    BeldelinToastUtil.hideProgressDialog();
                    listener.onComplete(-1, "取消登录", null);
                } else {
                    BeldelinToastUtil.hideProgressDialog();
                    listener.onComplete(-2, "登陆失败", null);
                }
            }
        });
    }

    /**
     * Only stores the role id, which later purchases send to the SDK.
     */
    public void submitRoleInfo(Activity activity, Bundle roleInfo) {
        roleId = roleInfo.getString("roleId");
    }

    @Override
    public void purchase(final Activity activity, final String extData, final int cost,
                         int num, String currency,final Beldelin.PurchaseDialogListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "purchase:" + extData + "," + cost
                + "," + num + "," + currency);

        // Runs before the order request, so the platform is prepared for this currency and
        // listener before an order exists.
        Beldelin.prepareSingleChannelPurchase(activity,currency,listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

        Beldelin.getOrder("jugame", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int flag, String data, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // A nonzero flag from the order request is shown to the user and passed through
                // unchanged, and payment is not started.
                if (flag != 0) {
                    BeldelinToastUtil.showMessage(activity, data);
                    listener.onComplete(flag, data);
                    return;
                }
                String dat = entity.getData();
                JSONObject dataJsonObj;
                String order_id;
                try {
                    // A JSONException, thrown when the data cannot be parsed or has no order_id,
                    // is reported as -1 in the catch below.
                    dataJsonObj = BeldelinUtil.parseJson(dat);
                    order_id = dataJsonObj.getString("order_id");
                    final String orderId = order_id;

                    // The SDK pay call is posted to the activity's UI thread instead of running on
                    // whatever thread delivered the order response.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // cost is in hundredths. It is formatted to two decimals with a dot
                            // separator under Locale.US so that parseDouble reads it back. For
                            // example, 1999 gives "19.99" and 5 gives "0.05".
                            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                            PayParams params = new PayParams();
                            params.setAmount(Double.parseDouble(df.format(cost / 100.0)));
                            params.setPayInfo(extData);
                            params.setRoleId(roleId);
                            // Beldelin.getServerId() must be a decimal integer string, or parseInt
                            // throws here.
                            params.setServerId(Integer.parseInt(Beldelin.getServerId()));
                            // The server order id travels with the payment, and the same id goes
                            // to proxy.purchaseListener on success.
                            params.setExt(orderId);
                            try {
                                JugameSDK.getInstance().pay(activity, params, new ISDKCallbackListener<OrderInfo>() {
                                    String msg = "";

                                    @Override
                                    public void callback(int status,
                                                         OrderInfo response) {
                                        // Status 0 reports 0 to the caller and notifies
                                        // purchaseListener. Statuses 5, 3, 4 and any other code
                                        // each report 1, with a distinct message for each.
                                        if (status == 0) {
                                            msg = "购买成功";
                                            listener.onComplete(0, msg);
                                            BeldelinToastUtil.showMessage(activity, "充值完成");
                                            if (proxy.purchaseListener != null) {
                                                proxy.purchaseListener.onComplete(0,orderId);
                                            }
                                        } else if (status == 5) {
                                            BeldelinToastUtil.showMessage(activity, "充值失败");
                                            msg = "购买失败";
                                            listener.onComplete(1, msg);
                                        } else if (status == 3) {
                                            BeldelinToastUtil.showMessage(activity, "充值失败");
                                            msg = "SDK未初始化，无法进行支付操作";
                                            listener.onComplete(1, msg);
                                        } else if (status == 4) {
                                            BeldelinToastUtil.showMessage(activity, "充值失败");
                                            msg = "无登陆";
                                            listener.onComplete(1, msg);
                                        } else {
                                            BeldelinToastUtil.showMessage(activity, "充值失败");
                                            msg = "支付出现异常，状态码为:" + status;
                                            listener.onComplete(1, msg);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                BeldelinUtil.logd("KunlunProxyStubImpl4ju",
                                        "支付异常:" + e.getMessage());
                                listener.onComplete(-1, "异常");
                            }
                        }
                    });
                } catch (JSONException e1) {
                    BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                    listener.onComplete(-1, "生成订单失败，请稍后再试");
                }
            }

        });
    }
    /**
     * productId is ignored; this overload delegates to the one above.
     */
    @Override
    public void purchase(Activity activity, String productId,String extData,int cost, int num, String currency,Beldelin.PurchaseDialogListener listener){
        purchase(activity,extData,cost,num,currency,listener);
    }

    @Override
    public void reLogin(final Activity activity, Beldelin.LoginListener listener) {
        // Set before logging out, so that the init started by a successful logout goes on to call
        // doLogin.
        loginPending = true;
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "relogin");
        JugameSDK.getInstance().logout(activity, new ISDKCallbackListener<String>() {
            @Override
            public final void callback(int status, String responseMsg) {
                // Statuses 3 and 4 only show a toast. loginPending stays true, so the next
                // successful init still starts a login.
                if (status == 3) {
                    BeldelinToastUtil.showMessage(activity, "SDK未初始化，无法进行登出操作");
                } else if (status == 4) {
                    BeldelinToastUtil.showMessage(activity, "用户未登录，无法进行登出操作");
                } else {
                    BeldelinToastUtil.showMessage(activity, "注销成功");
                    if (proxy.logoutListener != null) {
                        proxy.logoutListener.onLogout("success");
                    }

                    // Runs init again with the stored callback. Its success path sees loginPending
                    // and logs in with the last doLogin listener.
                    init(activity,initCallback);
                }
            }
        });
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
        // No SDK exit dialog is shown; the caller is only told through onNodialog, and only when a
        // callback is given.
        if (exitCallback != null) {
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "exit");
            exitCallback.onNodialog();
        }
    }

    @Override
    public void onCreate(Application app) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onCreate");

    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onResume");
        // Lifecycle events are forwarded to the SDK only for resume and pause; the other hooks
        // just log.
        JugameSDK.getInstance().onResume();

    }

    @Override
    public void onPause(Activity activity) {
        JugameSDK.getInstance().onPause();
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onPause");

    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onRestart");
    }

    @Override
    public void onDestroy(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onDestroy");
        // A successful logout here clears loginPending, so a later init does not start a login by
        // itself. Statuses 3 and 4 leave the flag as it is.
        JugameSDK.getInstance().logout(activity, new ISDKCallbackListener<String>() {
            @Override
            public final void callback(int status, String responseMsg) {
                if (status == 3) {
                    BeldelinToastUtil.showMessage(activity, "SDK未初始化，无法进行登出操作");
                } else if (status == 4) {
                    BeldelinToastUtil.showMessage(activity, "用户未登录，无法进行登出操作");
                } else {
                    BeldelinToastUtil.showMessage(activity, "注销成功");
                    loginPending = false;
                    if (proxy.logoutListener != null) {
                        proxy.logoutListener.onLogout("success");
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Nothing is forwarded to the SDK; the result is only logged.
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "onActivityResult: requestCode="+requestCode
                +",resultCode="+resultCode+",data="+intent);

    }
}
