// Stand-in for the ewan super SDK (ewan): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit at once.
package cn.ewan.supersdk.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class SuperPlatform {
    private static final SuperPlatform instance = new SuperPlatform();

    private SuperLoginListener loginListener;
    private boolean started;
    private CollectInfo lastCollected;

    public static SuperPlatform getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, InitInfo info, final SuperInitListener listener) {
        started = false;
        post(() -> listener.onSuccess());
    }

    public void login(Activity activity, final SuperLoginListener listener) {
        loginListener = listener;
        // The first sign-in since init is the one the game starts with.
        final SuperLogin login = new SuperLogin(Device.userId, Device.userToken, !started);
        started = true;
        post(() -> listener.onLoginSuccess(login));
    }

    public boolean isHasSwitchAccount() {
        return true;
    }

    /** Switches to the account the device switch holds; the result goes to the listener of the last login. */
    public void switchAccount(Activity activity) {
        final SuperLoginListener listener = loginListener;
        final SuperLogin login = new SuperLogin(Device.userId, Device.userToken, false);
        post(() -> listener.onSwitchAccountSuccess(login));
    }

    /** Paid when the device switch says so; otherwise the payer cancels. */
    public void pay(Activity activity, PayInfo info, final SuperPayListener listener) {
        if (Device.paid) {
            post(() -> listener.onComplete());
        } else {
            post(() -> listener.onCancel());
        }
    }

    public void collectData(Activity activity, CollectInfo info) {
        lastCollected = info;
    }

    /** The SDK's exit dialog: "exit" is chosen at once. */
    public void logout(Activity activity, final SuperLogoutListener listener) {
        post(() -> listener.onGameExit());
    }

    /** Ends the SDK's session; the process is left to the game. */
    public void exit(Activity activity) {
        loginListener = null;
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
