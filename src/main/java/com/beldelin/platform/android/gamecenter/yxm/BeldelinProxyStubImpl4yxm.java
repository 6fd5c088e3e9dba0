/*
 * Connects the Beldelin channel interface to GameCatSDK. init reads channel settings from manifest
 * metadata and configures the SDK. It also registers the SDK's logout and payment listeners a
 * single time. Later calls for login, purchase, role sync and exit go to the SDK. Login results
 * come back through LoginSuccessListener and orders through OrderResultListener, which write their
 * state back onto this instance. That state is read by the payment listener and by the lifecycle
 * hooks, which show, hide and stop the float window. Purchase results only reach the Beldelin
 * listeners after init has registered the pay listener.
 */
package com.beldelin.platform.android.gamecenter.yxm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gamecat.sdk.proxy.ActivityLifecycleManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.youximao.sdk.gamecatsdk.GameCatSDK;
import com.youximao.sdk.gamecatsdk.GameCatSDKListener;
import com.youximao.sdk.gamecatsdk.utils.NavigationBarUtil;

import org.json.JSONObject;

/**
 * Adapts GameCatSDK to BeldelinProxyStub. orderId, appKey, purchaseDialogListener and
 * floatWindowShown are also written by LoginSuccessListener and OrderResultListener, so this
 * instance holds the state for both flows.
 */
public class BeldelinProxyStubImpl4yxm implements BeldelinProxyStub {

    /**
     * Holds the listener from the latest doLogin or reLogin. The SDK logout listener reuses it to
     * start a new login.
     */
    private Beldelin.LoginListener loginListener;
    private BeldelinProxy beldelinProxy;
    /**
     * Set by onConfigurationChanged and read by the next stopFloatWindowIfShown call.
     */
    private boolean configChanged;
    /**
     * Holds the order id most recently stored by OrderResultListener. The pay listener reports it
     * to the purchase listener on success.
     */
    String orderId = "";
    /**
     * Read from the GameCatAppKey metadata in init. OrderResultListener appends it to the pay
     * callback URL.
     */
    String appKey = "";
    /**
     * Set by OrderResultListener just before an order is placed. Both pay listener outcomes
     * complete it.
     */
    Beldelin.PurchaseDialogListener purchaseDialogListener;
    /**
     * Read from metadata in init and passed to every GameCatSDK.Login call.
     */
    boolean switchAccount = false;
    boolean floatWindowShown = false;
    /**
     * Is true only for the first doLogin call on this instance.
     */
    boolean firstLogin = true;
    /**
     * Always passed to GameCatSDK.Login as 1, since nothing here changes it.
     */
    int loginType = 1;

    @Override
    public void init(final Activity activity, Beldelin.initCallback callback) {

        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "init");

        // Boolean.parseBoolean returns false for a missing value or any value other than "true",
        // so absent metadata gives isLandscape false.
        boolean isLandscape = Boolean.parseBoolean(BeldelinUtil.getMetadata(activity, "Beldelin.yxm.isLandscape"));
        String gameId = BeldelinUtil.getMetadata(activity, "Beldelin.yxm.gameId");
        String aesKey = BeldelinUtil.getMetadata(activity, "Beldelin.yxm.aesKey");
        switchAccount = Boolean.parseBoolean(BeldelinUtil.getMetadata(activity, "Beldelin.yxm.switchAccount"));
        appKey = BeldelinUtil.getMetadata(activity, "GameCatAppKey");
        GameCatSDK.setEnvironment(activity, gameId, 1, aesKey, isLandscape);
        // Success is reported right after setEnvironment, without waiting for any SDK result.
        callback.onComplete(0, "init success");

        // Runs when a logout comes from the SDK side. It notifies the game, stops the float
        // window, then logs in again with the stored loginListener. This is how reLogin ends in a
        // fresh login.
        GameCatSDK.sdkCancelListener(new GameCatSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (beldelinProxy.logoutListener != null) {
                    beldelinProxy.logoutListener.onLogout("success");
                }
                stopFloatWindowIfShown(activity);
                doLogin(activity, loginListener);
            }

            @Override
            public void onFail(String code) {
                BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "logout error : " + code);
            }
        });

        // Registered once for all purchases. It reads orderId and purchaseDialogListener when the
        // callback fires, so it reports the order most recently placed by OrderResultListener.
        GameCatSDK.setGamePayListener(new GameCatSDKListener() {
            @Override
            public void onSuccess(JSONObject result) {
                if (beldelinProxy.purchaseListener != null) {
                    beldelinProxy.purchaseListener.onComplete(0, orderId);
                }
                purchaseDialogListener.onComplete(0, "yxm onPaymentCompleted");
            }

            @Override
            public void onFail(String code) {
                BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "pay error:" + code);
                purchaseDialogListener.onComplete(-1, "yxm onPayment error");
            }
        });
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "login");

        loginListener = listener;
        // The stub is handed to the listener so it can set floatWindowShown after a successful
        // login.
        GameCatSDK.Login(activity, switchAccount, firstLogin, loginType, new LoginSuccessListener(this,activity,listener));
        // Stays false for every later login, including logins started by the logout listener.
        firstLogin = false;
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "reLogin");
        loginListener = listener;
        // Only logs out. The logout listener registered in init reacts to this and calls doLogin
        // with the listener stored just above.
        GameCatSDK.Logout(activity);
    }

    @Override
    public void purchase(final Activity activity, final String productId, final int price,
                         final int count, final String cpOrder, final Beldelin.PurchaseDialogListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "purchase:" + productId + "," + price + ","
                + count + "," + cpOrder);

        String channel = "youximao";
        // The progress dialog shown next is hidden by OrderResultListener whatever the order
        // result is.
        Beldelin.prepareSingleChannelPurchase(activity, cpOrder, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder(channel, new OrderResultListener(this,activity,price,productId,listener));
    }

    @Override
    public void purchase(final Activity activity, final String channel, final String productId,
                         final int price, final int count, final String cpOrder,
                         final Beldelin.PurchaseDialogListener listener) {

        // The channel argument is ignored, so both overloads run the same flow.
        purchase(activity, productId, price, count, cpOrder, listener);
    }

    public void submitRoleInfo(final Activity activity, Bundle bundle) {

        String roleid = "";
        if (bundle.containsKey("roleId")) {
            roleid = bundle.getString("roleId");
        }

        String rolename = "";
        if (bundle.containsKey("roleName")) {
            rolename = bundle.getString("roleName");
        }

        // Each value falls back to a default when its key is absent: an empty string, or for the
        // group "s" plus the server id, so server 3 gives "s3".
        String groupid = "s" + Beldelin.getServerId();
        if (bundle.containsKey("zoneName")) {
            groupid = bundle.getString("zoneName");
        }

        String userlevel = "";
        if (bundle.containsKey("roleLevel")) {
            userlevel = bundle.getString("roleLevel");
        }

        String extra = "";
        if (bundle.containsKey("remark")) {
            extra = bundle.getString("remark");
        }

        // The sync result is ignored on both success and failure.
        GameCatSDK.SynSdkRoleInfo(activity, roleid, rolename, groupid, userlevel, extra, new GameCatSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFail(String code) {

            }
        });
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "exit");
        // A new listener is registered on each exit call, before gameLogout, so the result reaches
        // it. The exit callback completes on success and on failure alike.
        GameCatSDK.setGameLogoutListener(new GameCatSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onComplete();
                stopFloatWindowIfShown(activity);
            }

            @Override
            public void onFail(String code) {
                // 注销失败
                callback.onComplete();
                stopFloatWindowIfShown(activity);
            }
        });
        GameCatSDK.gameLogout(activity);
    }

    @Override
    public void onCreate(Application app) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onCreate");

    }

    @Override
    public void onStop(Activity activity) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onStop");
    }

    @Override
    public void onResume(Activity activity) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onResume");

        // floatWindowShown is only set by a successful login. This call re-shows a window that
        // onPause hid.
        if (floatWindowShown) {
            GameCatSDK.showFloatWindow(activity);
        }

        // Passes the lifecycle change to any callbacks registered with ActivityLifecycleManager. A
        // resume is reported to them as onStart.
        if (ActivityLifecycleManager.getInstance().getActivityLifecycleCallbacks() != null) {
            ActivityLifecycleManager.getInstance().getActivityLifecycleCallbacks().onStart();
        }
    }

    @Override
    public void onPause(Activity activity) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onPause");

        if (floatWindowShown) {
            GameCatSDK.hideFloatWindow(activity);
        }

        if (ActivityLifecycleManager.getInstance().getActivityLifecycleCallbacks() != null) {
            ActivityLifecycleManager.getInstance().getActivityLifecycleCallbacks().onPause();
        }
    }

    @Override
    public void onRestart(Activity activity) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onRestart");

    }

    @Override
    public void onDestroy(Activity activity) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onDestroy");

        // Stops the float window before the SDK receiver is unregistered.
        stopFloatWindowIfShown(activity);
        GameCatSDK.unregisterReceiver(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onActivityResult: requestCode="
                + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    public void onConfigurationChanged(Activity activity, Configuration arg1) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onConfigurationChanged");
        // Only records the change; the float window is left as it is here.
        configChanged = true;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. The SDK is told only when the first result is granted,
        // and empty or denied results do nothing.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 权限授权成功回调
                        GameCatSDK.grantedPermission(activity);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

        BeldelinUtil.logd("KunlunProxyStubImpl4yxm", "onWindowFocusChanged");

        // Re-hides the navigation bar every time the window regains focus.
        if (hasFocus) {
            // 隐藏导航栏
            NavigationBarUtil.hideNavigationBar(activity);
        }
    }

    private void stopFloatWindowIfShown(Activity activity) {
        // Skipped once after a configuration change. That call clears configChanged, so later
        // logout, exit and destroy stop the window.
        if (floatWindowShown && !configChanged) {
            GameCatSDK.stopFloatWindow(activity);
            // Cleared so later calls do nothing until a new login shows the window again.
            floatWindowShown = false;
            configChanged = false;
        }
        configChanged = false;
    }
}
