/*
 * Connects the 4399 OperateCenter SDK to the Beldelin proxy for startup, login, account switching,
 * payment and exit. init shows an orientation-matched splash for three seconds when the drawable
 * exists. It then builds the SDK config from manifest meta-data and the "sdk_sp" preferences and
 * initialises the SDK. Login goes through the SDK, or reuses a user kept from an account switch,
 * and submitLogin then sends the game key, uid and state to Beldelin's third-party login. The
 * shared user field links these steps, and submitLogin clears it. purchase first gets an order
 * from Beldelin and then opens the SDK recharge with an order id built from it.
 */
package com.beldelin.platform.android.gamecenter.m4399;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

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
 * <p>
 * 简介: 4399 渠道的接入实现。
 * </p>
 */
public class BeldelinProxyStubImpl4m4399 implements BeldelinProxyStub {
    /**
     * 提供登陆和支付界面入口方法
     */
    OperateCenter operateCenter;

    /**
     * Set in init and used later for the login progress dialog and for purchase toasts, so init
     * must run before doLogin.
     */
    private Activity activity;

    /**
     * Opened in private mode in init; only "pop_style" is read from it here.
     */
    private SharedPreferences prefs;
    private OperateCenterConfig operateConfig;

    /**
     * Non-null means a user is waiting to be submitted; doLogin then skips the SDK login. It is
     * set by the SDK login or an account switch, and submitLogin clears it.
     */
    private User user;

    /**
     * The same 4399 game key configures the SDK and is sent as appid in the login params.
     */
    private String gameKey;

    /**
     * Stored by doLogin and read when the Beldelin server answers in submitLogin; a null value
     * means the result is dropped.
     */
    private Beldelin.LoginListener loginListener;
    private BeldelinProxy proxy;

    @Override
    public void init(Activity activity,final Beldelin.initCallback callback) {


        this.proxy = BeldelinProxy.getInstance();


        this.activity=activity;

        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","init");

        // getIdentifier returns 0 when no drawable by that name exists, which makes the later
        // logoResId > 0 check skip the splash.
        int landscapeResId = activity.getResources().getIdentifier("landscape", "drawable", activity.getPackageName());
        int verticalResId = activity.getResources().getIdentifier("vertical", "drawable", activity.getPackageName());

        int logoResId = 0;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logoResId = landscapeResId;
        } else {
            logoResId = verticalResId;
        }

        // 显示启动图，3秒后关闭
        if (logoResId > 0) {
            final Dialog dialog = new Dialog(activity, 16973841);
            dialog.setOwnerActivity(activity);
            ImageView logo = new ImageView(activity);

            logo.setBackgroundResource(logoResId);

            dialog.setContentView(logo);
            dialog.show();


            // The handler is bound to the looper of the thread calling init, and the dialog is
            // captured so that message 0 can dismiss it.
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dialog.dismiss();
                }
            };
            handler.sendEmptyMessageDelayed(0, 3000);

        }


        operateCenter = OperateCenter.getInstance();

        prefs = activity.getSharedPreferences("sdk_sp", 0);

        // The integer meta-data is passed straight to setOrientation without mapping.
        int orientationStr = this.proxy.getMetaData().getInt("Beldelin.4399.Screen_Orientation");
        gameKey = this.proxy.getMetaData().getString("Beldelin.4399.gamekey");
        OperateCenterConfig.Builder builder = new OperateCenterConfig.Builder(activity)
                .setDebugEnabled(this.proxy.getMetaData().getBoolean("Beldelin.debugMode"))
                .setOrientation(orientationStr)
                .setPopLogoStyle(getPopStyle(prefs.getInt("pop_style", 0)))
                .setSupportExcess(false);
        // Values 0 to 3 map to left, right, top and bottom; any other value, a missing key
        // included, falls back to left. For example, 2 gives POS_TOP.
        switch (this.proxy.getMetaData().getInt("Beldelin.4399.popPosition")) {
            case 0:
                builder.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT);
                break;
            case 1:
                builder.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_RIGHT);
                break;
            case 2:
                builder.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_TOP);
                break;
            case 3:
                builder.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_BOTTOM);
                break;
            default:
                builder.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT);
                break;
        }
        operateConfig = builder.setGameKey(gameKey).build();
        operateCenter.setConfig(operateConfig);
        // The callback always gets 0 and "finish", whatever the success flag is, and oldUser is
        // not used.
        operateCenter.init(activity, new OperateCenter.OnInitGloabListener() {
            public void onInitFinished(boolean success, User oldUser) {
                callback.onComplete(0, "finish");
            }

            // The new user is kept so that the next doLogin submits it directly, and the game is
            // told the current account was logged out.
            public void onSwitchUserAccountFinished(boolean success, User newUser) {
                user = newUser;
                if(proxy.logoutListener!=null){
                    proxy.logoutListener.onLogout("Logout");
                }
            }

            public void onUserAccountLogout(boolean turnToLogin, int cause) {
                if(proxy.logoutListener!=null){
                    proxy.logoutListener.onLogout("Logout");
                }
            }
        });
    }

    /**
     * Maps the stored pop_style 0, 1, 2 or 3 to styles one to four; any other value gives style
     * one.
     */
    private OperateCenterConfig.PopLogoStyle getPopStyle(int popLogoStyle) {
        switch (popLogoStyle) {
            case 0:
                return OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE;
            case 1:
                return OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_TWO;
            case 2:
                return OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE;
            case 3:
                return OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR;
            default:
                return OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE;
        }
    }

    /**
     * Requires user to be set. The 4399 state string is sent as the token, and bind type "4399"
     * selects the channel on the Beldelin side.
     */
    private void submitLogin(){

        List<String> loginParams = new ArrayList<String>();
        loginParams.add("appid\":\"" + gameKey);
        loginParams.add("uid\":\"" + user.getUid());
        loginParams.add("token\":\"" + user.getState());
        String params = BeldelinUtil.listToJson(loginParams);
        String bindType="4399";
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.thirdPartyLogin(activity, params, bindType, Beldelin.isDebug(), new Beldelin.RegistListener() {

            @Override
            public void onComplete(int errCode, String errMsg, BeldelinEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // Cleared whatever errCode is, so after any answer the next doLogin opens the SDK
                // login again.
                user=null;
                if(loginListener!=null){
                    loginListener.onComplete(errCode, errMsg, entity);
                }
            }
        });
    }

    @Override
    public void doLogin(Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "login");
        this.loginListener=loginListener;
        // A user kept from an account switch is submitted straight to the Beldelin server.
        if(user!=null){
            submitLogin();
            return;
        }
        operateCenter.login(activity, new OperateCenter.OnLoginFinishedListener() {
            public void onLoginFinished(boolean success,
                                        int resultCode, User user) {
                if (success) {
                    BeldelinProxyStubImpl4m4399.this.user=user;
                    submitLogin();
                } else {

                    // On failure the code is -100 with the SDK's message for resultCode, and user
                    // stays null.
                    loginListener.onComplete(-100, OperateCenter.getResultMsg(resultCode), null);
                }
            }
        });

    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","reLogin");
        operateCenter
                .switchAccount(activity, new OperateCenter.OnLoginFinishedListener() {
                    public void onLoginFinished(boolean success,
                                                int resultCode, User user) {//resultCode=18表示用户关闭了切换账号界面
                        if (success) {
                            if(proxy.logoutListener!=null){
                                proxy.logoutListener.onLogout("onForceReLogin");
                            }
                            doLogin(activity, loginListener);
                        } else {
                            if(resultCode==18&&proxy.logoutListener!=null){
                                proxy.logoutListener.onLogout("close login");
                            }
                        }
                    }
                });
    }

    @Override
    public void purchase(Activity activity, String productName, final int productPrice, final int count, String extraInfo, final Beldelin.PurchaseDialogListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4m4399",
                "purchase:" + productName + "," + productPrice + "," + count + ","
                        + extraInfo);
        Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);
        final Activity context = activity;


        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("4399", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(final int errCode, final String errMsg, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (errCode == 0) {
                    String dataStr = entity.getData();
                    try {
                        JSONObject json = BeldelinUtil.parseJson(dataStr);
                        // A missing or malformed order_id throws JSONException, which shows a
                        // toast and reports -1.
                        final String orderId = json.getString("order_id");
                        // The recharge is started on the UI thread because the order callback may
                        // arrive on another thread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The 4399 order id is the Beldelin order id, "p", then the product
                                // id. For example, order "1001" and product "7" give "1001p7".
                                // purchaseListener receives this value.
                                final String cpOrderID = orderId + "p" + Beldelin.getProductId();
                                operateCenter
                                        .recharge(
                                                activity,
                                                productPrice/100,
                                                cpOrderID,
                                                productName,
                                                new OperateCenter.OnRechargeFinishedListener() {

                                                    public void onRechargeFinished(
                                                            boolean success, int resultCode,
                                                            String msg) {
                                                        BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "resultCode:" + resultCode + ",success:" + success + ",msg:" + msg);

                                                        // On success purchaseListener receives cpOrderID,
                                                        // not the plain product id; on failure only listener
                                                        // hears of it, with -1.
                                                        if (success) {
                                                            if (proxy.purchaseListener != null) {
                                                                proxy.purchaseListener.onComplete(0, cpOrderID);
                                                            }
                                                            listener.onComplete(0, "m4399 onPaymentCompleted");
                                                        } else {
                                                            listener.onComplete(-1, "m4399 onPayment faild");
                                                        }
                                                    }
                                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                        return;
                    }
                } else {
                    // Server errors keep their original errCode and message for the caller.
                    BeldelinToastUtil.showMessage(activity, errMsg);
                    listener.onComplete(errCode, errMsg);
                }
            }
        });


    }

    @Override
    public void purchase(Activity activity, String serverId, String productName, int productPrice,
                         int count, String extraInfo,final Beldelin.PurchaseDialogListener listener) {

        // serverId 不参与支付，转调不带 serverId 的支付方法
        purchase(activity, productName, productPrice, count, extraInfo,listener);
    }

    /**
     * Forwards the server id to the SDK singleton; the purchase path does not use it.
     */
    public void setBeldelinServerId(String serverId) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","setBeldelinServerId:"+ serverId);
        OperateCenter.getInstance().setServer(serverId);
    }

    @Override
    public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","exit");
        // exitCallback runs only when the player confirms quitting; if they decline, nothing is
        // reported.
        OperateCenter.getInstance().shouldQuitGame(activity, new OperateCenter.OnQuitGameListener() {
            public void onQuitGame(boolean quit) {
                if (quit) {
                    exitCallback.onComplete();
                }
            }
        });
    }


    /**
     * The lifecycle hooks below only log, except onDestroy, which also releases the SDK.
     */
    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399","onDestroy");
        // Relies on init having set operateCenter.
        operateCenter.destroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are only logged and not passed to the SDK.
        BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
