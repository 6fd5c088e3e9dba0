// Stand-in for the KSGameSdk (jinshan): signs in the shared stand-in user at once, pays only when the switch says paid, signs out and confirms its quit dialog at once; all results go to the callback given to init.
package com.ijinshan.ksmglogin.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;

import standin.Device;

public class KSGameSdkManager {
    private static final KSGameSdkManager instance = new KSGameSdkManager();

    private IKSGameSdkCallback callback;

    public static KSGameSdkManager getInstance() {
        return instance;
    }

    public void init(Activity activity, IKSGameSdkCallback callback) {
        this.callback = callback;
    }

    public void login(Activity activity) {
        final IKSGameSdkCallback cb = callback;
        final String uid = Device.userId;
        final String token = Device.userToken;
        post(() -> cb.onLoginResult(true, uid, uid, token));
    }

    public void logout(Activity activity) {
        final IKSGameSdkCallback cb = callback;
        post(() -> cb.onLogout());
    }

    public void pay(String orderId, String price, String serverId, String ext) {
        final IKSGameSdkCallback cb = callback;
        final boolean paid = Device.paid;
        post(() -> cb.onPayResult(paid));
    }

    public void quit(Activity activity) {
        final IKSGameSdkCallback cb = callback;
        post(() -> cb.onQuitGame());
    }

    public void entryGame(Activity activity) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
