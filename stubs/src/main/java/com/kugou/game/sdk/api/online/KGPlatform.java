// Stand-in for the Kugou game SDK (kugou): signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.kugou.game.sdk.api.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kugou.game.sdk.api.common.KGPayInfo;
import com.kugou.game.sdk.api.common.OnExitListener;
import com.kugou.game.sdk.api.common.OnPlatformEventListener;
import com.kugou.game.sdk.api.common.User;

import standin.Device;

public class KGPlatform {
    private static OnPlatformEventListener listener;
    private static User currentUser;

    public static void setDebugMode(boolean debug) {
    }

    /** Every event goes to this listener. */
    public static void init(Context context, OnlineConfig config, OnPlatformEventListener eventListener) {
        listener = eventListener;
        currentUser = null;
    }

    /** The login page signs in the device's user at once (event 1). */
    public static void enterGame(Activity activity) {
        currentUser = new User(Device.userId, Device.userId, System.currentTimeMillis() / 1000, Device.userToken);
        event(1);
    }

    public static void enterUserCenter(Activity activity) {
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void showWelcomeDialog(Activity activity) {
    }

    public static void showToolBar(Activity activity) {
    }

    public static void hideToolBar(Activity activity) {
    }

    public static void recycleToolBar(Activity activity) {
    }

    public static void sendEnterGameStatics(String roleName, int level, int serverId) {
    }

    public static void notifyGameInfoChanged(String roleName, int level) {
    }

    /** The exit dialog's "exit" is chosen at once (the game ends itself). */
    public static void exitGame(Activity activity, String roleName, int level, final OnExitListener exitListener) {
        post(() -> exitListener.exitGame(1));
    }

    /** Paid (event 6) when the device switch says so; otherwise the payer goes back to the game (event 7). */
    public static void enterRechargeCenter(Activity activity, KGPayInfo payInfo, int amount) {
        event(Device.paid ? 6 : 7);
    }

    private static void event(final int event) {
        final OnPlatformEventListener l = listener;
        post(() -> l.onEventOccur(event, new Bundle()));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
