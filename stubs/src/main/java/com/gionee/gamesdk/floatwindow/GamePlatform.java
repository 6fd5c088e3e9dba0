// Stand-in for the Gionee game SDK (jinli): signs in the shared stand-in user at once; its quit dialog is confirmed at once.
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gionee.gameservice.ui.QuitGameCallback;

import standin.Device;

public class GamePlatform {

    public interface LoginListener {
        void onSuccess(AccountInfo accountInfo);

        void onCancel();

        void onError(Object error);
    }

    public static void init(Activity activity, String apiKey) {
    }

    public static void requestFloatWindowsPermission(Activity activity) {
    }

    public static void loginAccount(Activity activity, boolean showDefaultLoginPage, final LoginListener listener) {
        final AccountInfo account = new AccountInfo();
        account.mUserId = Device.userId;
        account.mPlayerId = Device.userId;
        account.mToken = Device.userToken;
        post(() -> listener.onSuccess(account));
    }

    public static void quitGame(Activity activity, final QuitGameCallback callback) {
        post(() -> callback.onQuit());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
