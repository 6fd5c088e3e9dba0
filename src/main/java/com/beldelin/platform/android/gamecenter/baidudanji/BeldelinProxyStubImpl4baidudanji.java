/*
 * Connects the Beldelin channel interface to the Baidu single-player SDK (DKPlatform). init reads
 * the orientation, the pay mode and optional MM/GB credentials from proxy metadata, and starts the
 * SDK. When the SDK reports function_code 5001, it starts the ad module and then reports
 * completion. Login runs through Beldelin auto-register. A purchase first asks Beldelin for an
 * order and passes the rest to PurchaseOrderListener, which opens the SDK pay center. onPause
 * stores a timestamp that onResume compares against to decide whether to show the SDK pause
 * screen.
 */
package com.beldelin.platform.android.gamecenter.baidudanji;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

/**
 * 百度单机渠道实现类
 */
public class BeldelinProxyStubImpl4baidudanji implements BeldelinProxyStub {

    /**
     * Wall-clock millis of the most recent onPause. It stays 0 until the first pause, and onResume
     * reads 0 as never paused. It is never reset, so each resume is measured against the latest
     * pause.
     */
    private long lastPauseTime;
    /**
     * Assigned only in init. reLogin and onResume dereference it, so init must have run before
     * either is called.
     */
    private BeldelinProxy proxy;

    @Override
    public void onCreate(Application context) {
    }

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        // Must be set before the metadata reads below and before any later lifecycle call that
        // uses proxy.
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji",
                "init:" + activity.getResources().getConfiguration().orientation);

        // 是否横屏
        boolean DKIsLandScape = proxy.getMetaData().getBoolean("Beldelin.baidudanji.isLandScape");
        // 是否使用支付模式初始化
        boolean DKSdkPay = proxy.getMetaData().getBoolean("Beldelin.baidudanji.sdkpay");
        // SDK_PAY is chosen when the sdkpay metadata flag is true; otherwise SDK_BASIC is used,
        // including when the key is absent.
        DKPlatformSettings.SdkMode DKInitMode;
        if (DKSdkPay) {
            DKInitMode = DKPlatformSettings.SdkMode.SDK_PAY;
        } else {
            DKInitMode = DKPlatformSettings.SdkMode.SDK_BASIC;
        }

        // 从元数据读取相关参数
        String mID = proxy.getMetaData().getString("Beldelin.baidudanji.mmAppId");
        String mKey = proxy.getMetaData().getString("Beldelin.baidudanji.mmAppKey");
        // 初始化参数
        DKCMMMData DKMmInitData;
        // The MM credentials are built only when both the id and the key are present. If either is
        // missing, null is passed to the SDK instead.
        if (mID != null && mKey != null) {
            DKMmInitData = new DKCMMMData(mID, mKey);
        } else {
            DKMmInitData = null;
        }
        // 从元数据读取相关参数
        String gID = proxy.getMetaData().getString("Beldelin.baidudanji.gameName");
        String pID = proxy.getMetaData().getString("Beldelin.baidudanji.cpName");
        String sID = proxy.getMetaData().getString("Beldelin.baidudanji.cpServerNum");
        // 初始化参数
        DKCMGBData DKGBInitData;
        // All three GB values are required; if any one is missing, null is passed to the SDK.
        if (gID != null && pID != null && sID != null) {
            DKGBInitData = new DKCMGBData(gID, pID, sID);
        } else {
            DKGBInitData = null;
        }
        // 初始化SDK参数
        DKPlatform.getInstance().init(activity,
                DKIsLandScape,
                DKInitMode,
                DKMmInitData,
                DKGBInitData,
                new IDKSDKCallBack() {
                    // Only function_code 5001 is acted on. Any other code, unparsable JSON or a
                    // missing function_code key (swallowed by the catch) leaves callback uncalled.
                    public void onResponse(String resultMsg) {
                        try {
                            // json解析具体返回的消息
                            JSONObject re = new JSONObject(resultMsg);
                            int resultCode = re.getInt("function_code");
                            switch (resultCode) {
                                // 初始化成功
                                case 5001: {
                                    // Ads are started before the caller hears that init is
                                    // complete.
                                    initAds(activity);
                                    callback.onComplete(0, "init complete");
                                }
                                break;
                            }
                        } catch (Exception eq) {
                        }
                    }
                });
    }

    /*
     * 初始化广告
     */
    protected void initAds(final Activity activity) {
        // The SDK's reply is not parsed. The same success line is logged whatever string comes
        // back.
        DKPlatform.getInstance().bdgameInit(activity, new IDKSDKCallBack() {

            public void onResponse(String arg0) {
                BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "bdgameInit success");
            }
        });
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "login");
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // Login goes through the Beldelin auto-register flow, not the SDK. The dialog is hidden
        // before the listener runs, whatever the result code.
        Beldelin.autoRegist(activity, new Beldelin.RegistListener() {
            @Override
            public void onComplete(int code, String message, BeldelinEntity user) {
                // The dialog is hidden before the listener runs, so the listener may open its own
                // UI.
                BeldelinToastUtil.hideProgressDialog();
                listener.onComplete(code, message, user);
            }
        });
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "reLogin");
        // Order matters: log out locally, notify the optional logout listener, then start a fresh
        // login.
        Beldelin.logout(activity);
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }

    @Override
    public void purchase(Activity activity, String accessToken, String cpurchaseId, int amount, int exchange,
                         String lever, Beldelin.PurchaseDialogListener listener) {
        // The access token is not used; the call delegates to the token-less overload.
        purchase(activity, cpurchaseId, amount, exchange, lever, listener);
    }

    @Override
    public void purchase(final Activity activity, final String productId, final int amount, final int exchange,
                         final String lever, final Beldelin.PurchaseDialogListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji",
                "purchase:" + productId + "," + amount + "," + exchange + "," + lever);
        // The steps run in this order: prepare the purchase, show the dialog, then request the
        // order. PurchaseOrderListener.onComplete hides the dialog on every result.
        Beldelin.prepareSingleChannelPurchase(activity, lever, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // The order is requested under the channel key "baidudanji". The per-purchase values
        // travel inside the listener.
        Beldelin.getOrder("baidudanji", new PurchaseOrderListener(this, activity, amount, productId, exchange, listener));
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "exit");
        // Cleanup and process exit run only after the SDK answers the exit request, whatever the
        // answer says.
        DKPlatform.getInstance().bdgameExit(activity, new IDKSDKCallBack() {

            public void onResponse(String arg0) {
                // 退出SDK释放资源
                try {
                    // A failure while stopping the service is ignored, so callback.onComplete
                    // still runs.
                    DKPlatform.getInstance().stopSuspenstionService(activity);
                } catch (Exception e) {
                }
                callback.onComplete();
                // Kills the app's own process right after the callback returns.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "onResume");
        DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
        // The pause screen appears only when the showPause metadata flag is true.
        if (proxy.getMetaData().getBoolean("Beldelin.baidudanji.showPause")) {
            // A pause must have been recorded and have lasted more than 1000 ms. For example,
            // pause at t=5000 and resume at 5800 gives 800 ms, so no screen; resume at 6200 gives
            // 1200 ms and the screen shows.
            if (lastPauseTime != 0 && System.currentTimeMillis() - lastPauseTime > 1000) {
                DKPlatform.getInstance().bdgamePause(activity, new IDKSDKCallBack() {

                    public void onResponse(String arg0) {
                        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "bdgamePause success");
                    }
                });
            }
        }
    }

    @Override
    public void onPause(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "onPause");
        // Pairs with resumeBaiduMobileStatistic in onResume.
        DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
        // Recorded after the statistics call; onResume reads it.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji", "onDestroy");
        // Also called in exit. Here it has no try/catch, so an exception from it propagates.
        DKPlatform.getInstance().stopSuspenstionService(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only logs; the result is not forwarded to the SDK.
        BeldelinUtil.logd("KunlunProxyStubImpl4baidudanji",
                "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
