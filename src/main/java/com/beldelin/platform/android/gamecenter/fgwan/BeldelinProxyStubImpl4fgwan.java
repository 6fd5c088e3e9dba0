/*
 * Connects the FGwan channel SDK to the Beldelin platform through the BeldelinProxyStub interface.
 * init must run first: it stores the shared BeldelinProxy, reads the FGwan app id and key from
 * metadata, and builds the FGwan object on the UI thread. A login gets a userid and token bundle
 * from FGwan, and startThirdPartyLogin turns it into a JSON origin string for
 * Beldelin.thirdPartyLogin. loginBundle, activity and loginListener carry that state from doLogin
 * or the switch-account listener to the platform login. purchase first gets an order from
 * Beldelin, then opens FGwan payment with the order id.
 */
package com.beldelin.platform.android.gamecenter.fgwan;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fgwansdk.FGwan;
import com.fivegwan.multisdk.api.ResultListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4fgwan implements BeldelinProxyStub {
    /**
     * Created only inside initFGwan's UI-thread runnable, so the methods that use it check for
     * null and call initFGwan again.
     */
    FGwan fgwanSdk;
    /**
     * Set in init with String.valueOf on the metadata value, so a missing key becomes the text
     * "null", not an empty string.
     */
    String appId = "";
    String appKey = "";
    /**
     * Pending FGwan credentials. When not null, doLogin skips the FGwan login screen and goes
     * straight to the platform login. It is cleared once that login answers.
     */
    Bundle loginBundle;

    /**
     * Assigned only in init. reLogin reads it before any null check, so init has to come first.
     */
    BeldelinProxy beldelinProxy;

    private Activity activity;
    /**
     * Kept from the latest doLogin, so a login started later by the switch-account listener
     * reports to the same listener.
     */
    private Beldelin.LoginListener loginListener;

    /**
     * 初始化
     */
    @Override
    public void init(Activity activity, final Beldelin.initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "init");
        this.activity = activity;
        Bundle bundle = beldelinProxy.getMetaData();
        appId = String.valueOf(bundle.get("Beldelin.fgwan.appid"));
        appKey = String.valueOf(bundle.get("Beldelin.fgwan.appkey"));
        initFGwan(activity);
        // Completion is reported on the UI thread, after the posted runnable has built the FGwan
        // object.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(0,"init finish");
            }
        });
    }

    /**
     * Both the FGwan object and its listener are set up inside the UI-thread runnable. A caller
     * already on the UI thread gets them at once; any other caller gets them once the posted
     * runnable runs.
     */
    final void initFGwan(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fgwanSdk = new FGwan(activity, appId, appKey);
                fgwanSdk.setSwitchAccountListener(new ResultListener() {
                    public void onSuccess(Bundle bundle) {
                        // Logout is reported before the new account's bundle is stored. The app
                        // sees the old session end before any new login result.
                        if (beldelinProxy.logoutListener != null) {
                            beldelinProxy.logoutListener.onLogout("logout onSuccess");
                        }
                        loginBundle = bundle;
                        // getBoolean gives false when the key is absent. By default a switched
                        // account is logged in at once. With autoLogin true, the bundle waits for
                        // the next doLogin.
                        boolean autoLogin = beldelinProxy.getMetaData().getBoolean("Beldelin.fgwan.autoLogin");
                        if (!autoLogin) {
                            startThirdPartyLogin();
                        }
                    }

                    public void onFailture(int i, String s) {
                    }
                });
            }
        });
    }

    /**
     * Returns whatever the field holds on return. A call off the UI thread that triggers initFGwan
     * can therefore still get null back.
     */
    public FGwan getFG(Activity activity) {
        if (fgwanSdk == null) {
            initFGwan(activity);
        }

        return fgwanSdk;
    }

    final void startThirdPartyLogin() {
        String origin = "";
        // Each entry is a key and value joined by the characters ":". For appid 123 and userid u1,
        // the entries are appid":"123 and uid":"u1, and listToJson merges them into origin.
        List<String> keyValues = new ArrayList<String>();
        Object appid = beldelinProxy.getMetaData().get("Beldelin.fgwan.appid");
        keyValues.add("appid\":\"" + String.valueOf(appid));
        // Needs loginBundle to be set. Both callers assign it before they call this method.
        keyValues.add("uid\":\"" + loginBundle.getString("userid"));
        keyValues.add("token\":\"" + loginBundle.getString("token"));
        origin = BeldelinUtil.listToJson(keyValues);
        String channel = "fgwan";
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.thirdPartyLogin(activity, origin, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
            public void onComplete(int code, String content, BeldelinEntity ke) {
                BeldelinToastUtil.hideProgressDialog();
                // Clearing the bundle makes the next doLogin go through fgwanSdk.login again
                // instead of reusing these credentials.
                loginBundle = null;
                // May still be null if the switch-account listener fires before any doLogin.
                if (loginListener != null) {
                    loginListener.onComplete(code, content, ke);
                }
            }
        });
    }

    /**
     * 登陆
     */
    @Override
    public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "login");
        this.activity = activity;
        loginListener = listener;

        // Runnables queued with runOnUiThread run in order, so the FGwan object exists when the
        // login runnable below runs.
        if (fgwanSdk == null) {
            initFGwan(activity);
        }

        if (loginBundle != null) {
            startThirdPartyLogin();
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fgwanSdk.login(new ResultListener() {
                    public void onSuccess(Bundle bundle) {
                        loginBundle = bundle;
                        startThirdPartyLogin();
                    }

                    public void onFailture(int code, String data) {
                        // The failure is reported as -100, with the FGwan code in brackets, for
                        // example "[3]登陆失败".
                        listener.onComplete(-100, "[" + code + "]登陆失败", null);
                    }
                });
            }
        });
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "relogin");
        // Logout is reported before the account change starts, whether or not the change succeeds.
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("logout");
        }

        if (fgwanSdk == null) {
            initFGwan(activity);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This path builds its own origin from the callback bundle. It leaves loginBundle
                // and loginListener untouched and reports only to the listener passed in.
                fgwanSdk.changeAccount(activity, new ResultListener() {
                    public void onSuccess(Bundle bundle) {
                        String channel = "fgwan";
                        String origin = "";
                        List<String> keyValues = new ArrayList<String>();
                        Object appid = beldelinProxy.getMetaData().get("Beldelin.fgwan.appid");
                        keyValues.add("appid\":\"" + String.valueOf(appid));
                        keyValues.add("uid\":\"" + bundle.getString("userid"));
                        keyValues.add("token\":\"" + bundle.getString("token"));
                        origin = BeldelinUtil.listToJson(keyValues);

                        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                        Beldelin.thirdPartyLogin(activity, origin, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
                            public void onComplete(int code, String content, BeldelinEntity ke) {
                                BeldelinToastUtil.hideProgressDialog();
                                listener.onComplete(code, content, ke);
                            }
                        });
                    }

                    public void onFailture(int code, String data) {
                        // Here the bracketed part is the FGwan message text, not the numeric code.
                        listener.onComplete(-100, "[" + data + "]登陆失败", null);
                    }
                });
            }
        });
    }

    /**
     * 支付
     */
    @Override
    public void purchase(final Activity activity, final String productName, final int amount, final int count, String ext, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "purchase:" + productName + "," + amount + "," + count + "," + ext);
        // Called before the order request, with the ext string and listener. ext and count are not
        // used in the FGwan pay call.
        Beldelin.prepareSingleChannelPurchase(activity, ext, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("fgwan", new Beldelin.GetOrderListener() {
            public void onComplete(int code, String content, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String data = entity.getData();
                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(data);
                        // The FGwan order info is the platform order id and the product id joined
                        // by three underscores, for example "A1___p9". The same string is reported
                        // to purchaseListener.
                        final String orderInfo = jsonObject.getString("order_id") + "___" + Beldelin.getProductId();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Integer division: an amount of 600 gives a price of 6, and 650
                                // also gives 6 because the remainder is dropped.
                                int price = (int)amount / 100;
                                String serverID = Beldelin.getServerId();

                                if (fgwanSdk == null) {
                                    initFGwan(activity);
                                }

                                fgwanSdk.pay(productName, price, orderInfo, serverID, new ResultListener() {
                                    public void onSuccess(Bundle bundle) {
                                        if (beldelinProxy.purchaseListener != null) {
                                            // On success, the proxy-wide purchase listener gets
                                            // the order info first, then the per-call dialog
                                            // listener is told the payment closed.
                                            beldelinProxy.purchaseListener.onComplete(0, orderInfo);
                                        }
                                        listener.onComplete(0, "fgwan pay close");
                                    }

                                    public void onFailture(int code, String content) {
                                        BeldelinToastUtil.showMessage(activity, "充值失败");
                                        listener.onComplete(-1, "fgwan pay onFailture");
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A non-zero order code is shown to the user and passed on unchanged with the
                    // server's message.
                    BeldelinToastUtil.showMessage(activity, content);
                    listener.onComplete(code, content);
                }
            }
        });
    }

    @Override
    public void purchase(final Activity activity, String strItemId, final String productName, final int amount, final int count, String ext, Beldelin.PurchaseDialogListener listener) {
        // strItemId is not used. The product comes from Beldelin.getProductId() when the order is
        // built.
        purchase(activity, productName, amount, count, ext, listener);
    }

    /**
     * 退出操作
     */
    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "exit");
        // A null activity returns without calling the callback.
        if (activity == null) {
            return;
        }

        final BeldelinDialog dialog = new BeldelinDialog(activity);
        dialog.setTitle("您确定要退出游戏吗？");
        dialog.setNegativeButton("取消", null);
        // The callback runs only after FGwan logout succeeds. If the SDK was never created, or
        // logout fails, confirming does nothing else. Cancel only closes the dialog.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (fgwanSdk != null) {
                    fgwanSdk.logout(activity, new ResultListener() {
                        public void onSuccess(Bundle bundle) {
                            callback.onComplete();
                            return;
                        }

                        public void onFailture(int code, String content) {
                            return;
                        }
                    });
                }
            }
        });

        dialog.show();
    }

    /**
     * 创建接口
     */
    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onStop");
        // Only onStop and onResume are passed on to FGwan, and only once the SDK object exists.
        // The other lifecycle hooks below only log.
        if (fgwanSdk != null) {
            fgwanSdk.onStop();
        }
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onResume");
        if (fgwanSdk != null) {
            fgwanSdk.onResume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {
        // i is the request code and i1 the result code. Nothing is passed to FGwan.
        BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onActivityResult: requestCode=" + i + ",resultCode=" + i1 + ",data=" + intent);
    }
}
