/*
 * Connects CHSdk to the Beldelin proxy interface. init picks the screen orientation from meta-data
 * and reports completion when the splash is dismissed. doLogin and reLogin each exchange CHSdk
 * credentials for a Beldelin session through thirdPartyLogin, with the debug flag taken from
 * meta-data. Each also sets needEnterGame, so that the next submitRoleInfo calls enterGame instead
 * of updateLevel. purchase gets a Beldelin order id and then calls CHSdk.onlinePay on the UI
 * thread. Every lifecycle hook only logs.
 */
package com.beldelin.platform.android.gamecenter.caohua;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.chsdk.api.CHSdk;
import com.chsdk.api.EnterGameCallBack;
import com.chsdk.api.ExitCallBack;
import com.chsdk.api.LoginCallBack;
import com.chsdk.api.PayCallBack;
import com.chsdk.api.SplashDismissListener;
import com.chsdk.api.SwitchAccountCallBack;
import com.chsdk.api.UpdateGameCallBack;
import com.chsdk.api.UpdateRoleCallBack;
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
 * Adapts CHSdk to BeldelinProxyStub. Logins are exchanged through Beldelin.thirdPartyLogin on the
 * "caohua" channel, and role reports switch between enterGame and updateLevel.
 */
public class BeldelinProxyStubImpl4caohua implements BeldelinProxyStub {

    /**
     * Assigned in init. The login, relogin and purchase paths dereference it, so init must run
     * first.
     */
    BeldelinProxy beldelinProxy;
    /**
     * Set by doLogin and reLogin and cleared by the next submitRoleInfo, so exactly one enterGame
     * call follows each login.
     */
    private boolean needEnterGame;
    private boolean enterGameFlag = false;

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "init");
        beldelinProxy = BeldelinProxy.getInstance();
        // Landscape when the boolean meta-data key "Beldelin.baidu.isLandScape" is true, portrait
        // otherwise, including when the key is absent.
        int orientation = beldelinProxy.getMetaData().getBoolean("Beldelin.baidu.isLandScape") ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // Completion is reported with code 0 when the splash is dismissed, and its isLogin flag is
        // ignored. The update callback's dismiss does nothing.
        CHSdk.init(activity, orientation, new SplashDismissListener() {
            @Override
            public void dismiss(boolean isLogin) {
                BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "初始化成功");
                callback.onComplete(0, "finish");
            }
        }, new UpdateGameCallBack() {
            @Override
            public void dismiss() {
            }
        });

    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "login");
        // Set before the login starts, so it stays set even when the login fails or is exited.
        needEnterGame = true;
        CHSdk.login(activity, new LoginCallBack() {
            @Override
            public void success(String username, String userid, String token) {
                List<String> attrs = new ArrayList<String>();
                // Each entry carries the quote-colon-quote separator between key and value, so
                // userid 42 gives userid":"42.
                attrs.add("appid\":\"" + beldelinProxy.getMetaData().get("CH_AppID"));
                attrs.add("userid\":\"" + userid);
                attrs.add("token\":\"" + token);
                attrs.add("username\":\"" + username);
                String jsonParam = BeldelinUtil.listToJson(attrs);
                // The debug flag comes from the boolean meta-data key "Beldelin.debugMode".
                Beldelin.thirdPartyLogin(
                        activity,
                        jsonParam,
                        "caohua",
                        beldelinProxy.getMetaData().getBoolean("Beldelin.debugMode"),
                        new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int code, String msg, BeldelinEntity entity) {
                                BeldelinUtil.logd("KunlunProxyStubImpl4caohua", msg);
                                if (loginListener != null) {
                                    loginListener.onComplete(code, msg, entity);
                                }
                            }
                        });


            }

            @Override
            public void failed(String message) {
                // A failed login and a login the user exits both report code -101 with no entity.
                loginListener.onComplete(-101, "登录失败", null);
            }

            @Override
            public void exit() {
                loginListener.onComplete(-101, "登录失败", null);
            }
        }, true);
    }

    /**
     * Reads roleId, roleName and roleLevel from the bundle and uses Beldelin's current server id.
     */
    public void submitRoleInfo(final Activity activity, Bundle bundle) {
        String serverId = Beldelin.getServerId();
        // The server name is the id with an "s" prefix, so server 12 gives "s12".
        String serverName = "s" + serverId;
        String playerId = bundle.getString("roleId");
        int playerLevel = 0;
        // A missing or empty roleLevel gives level 0. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException out of this method.
        if (bundle.containsKey("roleLevel") && !TextUtils.isEmpty(bundle.getString("roleLevel"))) {
            playerLevel = Integer.parseInt(bundle.getString("roleLevel"));
        }
        String playerName = bundle.getString("roleName");

        // The first report after a doLogin or reLogin enters the game. Later reports only update name and
        // level.
        if (needEnterGame) {
            needEnterGame = false;
            CHSdk.enterGame(serverId, serverName, playerId, playerName, playerLevel, new EnterGameCallBack() {
                @Override
                public void success() {
                    BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "进入成功");
                }

                @Override
                public void failed(String message) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "进入失败");
                }
            });
        } else {
            // Later reports send only the role name and level, without server or role id.
            CHSdk.updateLevel(playerName, playerLevel, new UpdateRoleCallBack() {
                @Override
                public void success() {
                    BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "升级成功");
                }

                @Override
                public void failed(String message) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4caohua", message);
                }
            });
        }

    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "reLogin");
        // After the account switch finishes, the proxy logout listener gets "success",
        // needEnterGame is set again, and a new CHSdk login begins.
        CHSdk.switchAccount(activity, new SwitchAccountCallBack() {
            @Override
            public void finish() {
                if (BeldelinProxyStubImpl4caohua.this.beldelinProxy.logoutListener != null) {
                    BeldelinProxyStubImpl4caohua.this.beldelinProxy.logoutListener.onLogout("success");
                }
                needEnterGame = true;
                // The login callbacks mirror doLogin but deliver results to the listener passed to
                // reLogin, and the final argument to login is false here.
                CHSdk.login(activity, new LoginCallBack() {
                    @Override
                    public void success(String username, String userid, String token) {
                        List<String> attrs = new ArrayList<String>();
                        attrs.add("appid\":\"" + beldelinProxy.getMetaData().get("CH_AppID"));
                        attrs.add("userid\":\"" + userid);
                        attrs.add("token\":\"" + token);
                        attrs.add("username\":\"" + username);
                        String jsonParam = BeldelinUtil.listToJson(attrs);
                        Beldelin.thirdPartyLogin(
                                activity,
                                jsonParam,
                                "caohua",
                                beldelinProxy.getMetaData().getBoolean("Beldelin.debugMode"),
                                new Beldelin.RegistListener() {
                                    @Override
                                    public void onComplete(int code, String msg, BeldelinEntity entity) {
                                        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", msg);
                                        if (listener != null) {
                                            listener.onComplete(code, msg, entity);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void failed(String message) {
                        listener.onComplete(-101, "登录失败", null);
                    }

                    @Override
                    public void exit() {
                        listener.onComplete(-101, "登录失败", null);
                    }
                }, false);


            }
        });
    }

    @Override
    public void purchase(final Activity activity, String productInfo, final int price, final int productCount, final String partnersOrderId, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "purchase:" + productInfo + "," + price + "," + productCount + "," + partnersOrderId);
        // Prepared before the progress dialog and order request.
        Beldelin.prepareSingleChannelPurchase(activity, partnersOrderId, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // The order is requested on the "caohua" channel, and the dialog is hidden as soon as any
        // result arrives.
        Beldelin.getOrder("caohua", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String orderJson = entity.getData();
                    try {
                        final String orderId = BeldelinUtil.parseJson(orderJson).getString("order_id");

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The amount is price / 100f, so 650 gives 6.5. The second value
                                // uses integer division, so 650 over a count of 60 gives 10. The
                                // currency name comes from meta-data. The last argument joins the
                                // order id and the CHSdk app id with "___", so order "A1" and app
                                // id "77" give "A1___77".
                                CHSdk.onlinePay(activity, orderId, price / 100.0f, price / productCount, beldelinProxy.getMetaData().getString("Beldelin.caohua.currencyName"),
                                        orderId + "___" + CHSdk.getAppId(), new PayCallBack() {
                                            @Override
                                            public void success(String message) {
                                                BeldelinUtil.logd("KunlunProxyStubImpl4caohua", message);
                                                // Payment success reaches the dialog listener as
                                                // code 0, and failure as -2 with the SDK message.
                                                listener.onComplete(0, "finish");
                                            }

                                            @Override
                                            public void failed(String message) {
                                                BeldelinUtil.logd("KunlunProxyStubImpl4caohua", message);
                                                listener.onComplete(-2, message);
                                            }
                                        }
                                );
                            }
                        });
                    } catch (JSONException e) {
                        // Reached when the order data has no order_id string, and reported as code
                        // -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A non-zero order code and its message are passed to the listener unchanged.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(code, msg);
                }
            }
        });

    }

    @Override
    public void purchase(Activity activity, String channel, String productInfo, int price, int productCount, String partnersOrderId, Beldelin.PurchaseDialogListener listener) {
        // The channel argument is ignored, and the call goes to the single-channel purchase above.
        purchase(activity, productInfo, price, productCount, partnersOrderId, listener);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "exit");
        // callback runs only when CHSdk reports an exit, and no other outcome is handled.
        CHSdk.handleBackAction(activity, new ExitCallBack() {
            @Override
            public void exit() {
                callback.onComplete();

            }
        });
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "onCreate");
    }

    /**
     * CHSdk receives no lifecycle forwarding here, and the hooks from here down only log.
     */
    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4caohua",
                "onActivityResult: requestCode=" + requestCode + ",resultCode="
                        + resultCode + ",data=" + data);
    }
}
