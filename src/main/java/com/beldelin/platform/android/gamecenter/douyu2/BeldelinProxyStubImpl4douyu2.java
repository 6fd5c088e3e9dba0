/*
 * Connects the platform's channel-neutral init, login, payment and exit calls to the Douyu game
 * SDK. init stores the platform proxy and app id, shows the SDK splash image, and registers a
 * global SDK callback that reports logouts and can restart login. doLogin trades the SDK session
 * id for a platform account through Beldelin.thirdPartyLogin and then reads its indulge flag.
 * purchase first gets an order id and signature from the platform server, then hands them to the
 * SDK's pay screen. The callbacks read proxy and appId, so init has to run before login or
 * purchase.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuGameSdk;
import com.douyu.gamesdk.DouyuSdkParams;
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

public class BeldelinProxyStubImpl4douyu2 implements BeldelinProxyStub {
    /**
     * Set only in init, so it is null before then; the logout, purchase and indulge callbacks
     * dereference it.
     */
    BeldelinProxy proxy;
    /**
     * Read from the manifest metadata in init and empty until then; it is sent as oauth2id at
     * login, and as app_id and part of the callback string at purchase.
     */
    String appId = "";
    private String roleName = "";
    /**
     * Holds the listener from the latest doLogin call, so the global error callback can restart
     * login with it.
     */
    private Beldelin.LoginListener loginListener;
    Bitmap splashBitmap;
    @Override
    public void onCreate(final Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onCreate");
    }

    @Override
    public void init(final Activity activity, Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "init");
        appId = BeldelinUtil.getMetadata(activity, "Beldelin.douyu.appid");
        DouyuGameSdk.debugMode(false);
        DouyuGameSdk douyuGameSdk = DouyuGameSdk.getInstance();
        // The SDK is asked for the portrait image (true) when the screen is portrait and the
        // landscape one (false) when it is landscape; any other orientation value leaves
        // splashBitmap unset, so no splash is shown.
        int mOrientation = activity.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashBitmap = douyuGameSdk.getSplashBitmap(activity, false);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            splashBitmap = douyuGameSdk.getSplashBitmap(activity, true);
        }
        // Show the SDK splash image for three seconds
        if (splashBitmap != null) {
            // The dialog theme is given as a raw resource id.
            final Dialog dialog = new Dialog(activity, 16973841);
            dialog.setOwnerActivity(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(splashBitmap);
            dialog.setContentView(imageView);
            dialog.show();
            // The no-argument Handler binds to the calling thread's Looper, so init must run on a
            // looper thread such as the UI thread; message 0, sent 3000 ms later, dismisses the
            // splash.
            Handler handler = new Handler() {
                @Override
                public final void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dialog.dismiss();
                }
            };
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        // This global callback is registered on each init; its onSuccess ignores the result.
        douyuGameSdk.setSdkCallback(new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
            }

            // Both branches report a logout with "success". Only code -107 also starts a fresh
            // login, and only once doLogin has stored a listener; that login reuses the activity
            // captured by this init.
            public void onError(String code, String msg) {
                // Error -107: report the logout and start a new login
                if ("-107".equals(code)) {
                    if (proxy.logoutListener != null) {
                        proxy.logoutListener.onLogout("success");
                    }
                    if (loginListener != null) {
                        doLogin(activity, loginListener);
                    }
                } else {
                    if (proxy.logoutListener != null) {
                        proxy.logoutListener.onLogout("success");
                    }
                }
            }

        });
        // Success is reported at once, without waiting for the splash to close.
        callback.onComplete(0, "init success.");
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "login");
        // The listener is stored before the SDK call, so the -107 path in init can restart login
        // with it.
        loginListener = listener;
        DouyuGameSdk douyuGameSdk = DouyuGameSdk.getInstance();
        douyuGameSdk.login(activity, new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
                // If the SDK result has no sid, the value falls back to an empty string.
                String sid = params.get("sid", "");
                List<String> meta_datas = new ArrayList<String>();
                // Each entry is written as a key, quote-colon-quote, and value fragment for
                // BeldelinUtil.listToJson.
                meta_datas.add("sid\":\"" + sid);
                meta_datas.add("sdk_version\":\"" + DouyuGameSdk.getSDKVersion());
                meta_datas.add("oauth2id\":\"" + appId);
                String metadata = BeldelinUtil.listToJson(meta_datas);
                String channel = "douyu2";
                // The progress dialog covers the server round trip and is hidden first thing in
                // the result callback.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, metadata, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int resultCode, String msg, BeldelinEntity beldelinEntity) {
                        BeldelinToastUtil.hideProgressDialog();
                        // The game gets the login result before the indulge check, so that check
                        // cannot hold it back.
                        listener.onComplete(resultCode, msg, beldelinEntity);
                        try {
                            // If beldelinEntity is null or the third-party data is not valid JSON,
                            // the exception falls into the catch below and is only logged.
                            if (!TextUtils.isEmpty(beldelinEntity.getThirdPartyData())) {
                                JSONObject jsonObject = new JSONObject(beldelinEntity.getThirdPartyData());
                                if (!jsonObject.has("indulge")) {
                                    return;
                                }
                                // The value is turned into a string, so a numeric 3 and the text
                                // "3" both count as adult. Any other value, for example 1, makes
                                // the proxy apply the play-time limit.
                                String indulge = String.valueOf(jsonObject.get("indulge"));
                                if ("3".equals(indulge)) {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证成功，成年人");
                                } else {
                                    BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "实名认证失败，启动防沉迷");
                                    proxy.setIndulgeTime(beldelinEntity);
                                }
                            }
                        } catch (Exception e) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4douyu", e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                // Code -100 maps to -1 (cancel); every other SDK error code maps to -2.
                if (code.equals("-100")) {
                    listener.onComplete(-1, "login cancel", null);
                } else {
                    listener.onComplete(-2, "login error", null);
                }
            }
        });
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        // Switching accounts only writes a log line; the listener is never called.
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "斗鱼渠道不支持切换账号功能！");
    }

    @Override
    public void purchase(final Activity activity, final String productId, int productPrice, int productRate, String productName, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "purchase:" + productId + "," + productPrice + "," + productRate + "," + productName);
        // The purchase is prepared with the platform before the order request.
        Beldelin.prepareSingleChannelPurchase(activity, productName, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // Same key and value fragment form as the login metadata. The role_name entry takes the
        // platform user id and the title entry takes the product id.
        List<String> pay_ext = new ArrayList<>();
        pay_ext.add("app_id\":\"" + appId);
        pay_ext.add("area_id\":\"" + Beldelin.getServerId());
        pay_ext.add("amount\":\"" + productPrice);
        pay_ext.add("role_name\":\"" + Beldelin.getUserId());
        pay_ext.add("title\":\"" + productId);
        Beldelin.setPayOrderExt(pay_ext);
        // On result 0 the returned data must hold order_id and sign; if either is missing, a
        // JSONException is thrown and the purchase ends with -1.
        Beldelin.getOrder("douyu2", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(final int resultCode, final String msg, BeldelinDataEntity beldelinDataEntity) {
                BeldelinToastUtil.hideProgressDialog();
                if (resultCode == 0) {
                    String datastr = beldelinDataEntity.getData();
                    try {
                        JSONObject json = BeldelinUtil.parseJson(datastr);
                        final String orderId = json.getString("order_id");
                        final String sign = json.getString("sign");
                        BeldelinUtil.logd("beldelin", "orderId:" + orderId);
                        // The SDK pay screen runs on the activity's UI thread, whichever thread
                        // delivered the order result.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The pay parameters repeat the order fields. The callback field
                                // joins the order id and appId with three underscores, so order
                                // "A1" with app id "9" gives "A1___9".
                                DouyuSdkParams params = new DouyuSdkParams()
                                        .put("method_version", "v2")
                                        .put("third_order_id", orderId)
                                        .put("area_id", Beldelin.getServerId())
                                        .put("role_name", Beldelin.getUserId())
                                        .put("title", productId)
                                        .put("amount", String.valueOf(productPrice))
                                        .put("sign", sign)
                                        .put("callback", orderId + "___" + appId);
                                DouyuGameSdk douyuGameSdk = DouyuGameSdk.getInstance();
                                douyuGameSdk.pay(params, new DouyuCallback() {
                                    @Override
                                    public void onSuccess(DouyuSdkParams params) {
                                        BeldelinToastUtil.showMessage(activity, "充值完成");
                                        // The proxy's purchase listener gets the order id before
                                        // the dialog listener is told.
                                        if (proxy.purchaseListener != null) {
                                            proxy.purchaseListener.onComplete(0, orderId);
                                        }
                                        listener.onComplete(0, "douyu pay success");
                                    }

                                    @Override
                                    public void onError(String errCode, String errorMsg) {
                                        // Code -100 maps to -1 (cancel); every other code maps to
                                        // -2.
                                        if (errCode.equals("-100")) {
                                            listener.onComplete(-1, "douyu onPaymentCancel");
                                        } else {
                                            listener.onComplete(-2, "oppo onPaymentFailure");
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
                    // When the order request fails, its result code and message are shown and
                    // passed on unchanged.
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(resultCode, msg);
                }

            }
        });
    }

    @Override
    public void purchase(Activity activity, String productId, String productTag, int productPrice, int productRate, String productName, Beldelin.PurchaseDialogListener listener) {
        // This overload passes productTag where the other one expects productId; the productId
        // argument itself is not used.
        purchase(activity, productTag, productPrice, productRate, productName, listener);
    }

    /**
     * roleName starts as the platform user name and is replaced by the bundle's roleName when that
     * key is present.
     */
    public void submitRoleInfo(Activity activity, Bundle bundle) {
        roleName = Beldelin.getUname();
        if (bundle.containsKey("roleName")) {
            roleName = bundle.getString("roleName");
        }
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "exit");
        // exitCallback runs only from onSuccess; an error result calls nothing, so the game stays
        // open.
        DouyuGameSdk.getInstance().showExitDialog(activity, new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
                exitCallback.onComplete();
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    /**
     * This lifecycle hook and those below it only write log lines.
     */
    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
