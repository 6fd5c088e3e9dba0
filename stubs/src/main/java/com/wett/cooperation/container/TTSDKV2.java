// Stand-in for the TT game SDK (tt): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, uninits at once.
package com.wett.cooperation.container;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import standin.Device;

public class TTSDKV2 {
    private static final TTSDKV2 instance = new TTSDKV2();

    private String gameId;
    private String uid;
    private String session;
    private SdkCallback<String> logoutListener;
    private boolean floatViewShown;

    public static TTSDKV2 getInstance() {
        return instance;
    }

    public void prepare(Application application) {
    }

    /** The game is known by its package. */
    public void init(Activity activity, GameInfo info, boolean debug, int orientation, final SdkCallback<String> callback) {
        gameId = activity.getPackageName();
        post(() -> callback.onResult(0, "init success"));
    }

    public void onCreate(Activity activity) {
    }

    public String getGameId() {
        return gameId;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }

    public boolean isLogin() {
        return uid != null;
    }

    public void login(Activity activity, String type, final SdkCallback<String> callback) {
        uid = Device.userId;
        session = Device.userToken;
        post(() -> callback.onResult(0, "login success"));
    }

    public void setLogoutListener(SdkCallback<String> listener) {
        logoutListener = listener;
    }

    /** Signs the user out and tells the logout listener set at init. */
    public void logout(Activity activity) {
        uid = null;
        session = null;
        final SdkCallback<String> listener = logoutListener;
        if (listener != null) {
            post(() -> listener.onResult(0, "logout success"));
        }
    }

    public void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public void hideFloatView(Activity activity) {
        floatViewShown = false;
    }

    public void submitGameRoleInfo(Activity activity, String scene, int serverId, String serverName, String roleId,
            String roleName, int roleLevel, int vipLevel, long gold, String extendData) {
    }

    /** Paid when the device switch says so; otherwise the payer closes the pay page. */
    public void pay(Activity activity, PayInfo info, final SdkCallback<String> callback) {
        final String tradeNo = info.getCpTradeNo();
        if (Device.paid) {
            post(() -> callback.onResult(0, "paid " + tradeNo));
        } else {
            post(() -> callback.onResult(-2, "cancelled " + tradeNo));
        }
    }

    /** The exit is confirmed at once. */
    public void uninit(Activity activity, final SdkCallback<String> callback) {
        post(() -> callback.onResult(0, "uninit success"));
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
