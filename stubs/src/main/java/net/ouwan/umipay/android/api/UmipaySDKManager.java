// Stand-in for the Umipay SDK (umi): init succeeds, the login page signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package net.ouwan.umipay.android.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class UmipaySDKManager {
    /** onPay: the payment went through. */
    private static final int PAY_SUCCESS = 2;
    /** onPay: the pay page was closed without paying. */
    private static final int PAY_CLOSED = 3;
    /** onExit: the player chose to exit. */
    private static final int EXIT_CONFIRMED = 4;

    private static GameParamInfo params;
    private static AccountCallbackListener account;

    public static void initSDK(Activity activity, GameParamInfo info, final InitCallbackListener init,
            AccountCallbackListener accountListener) {
        params = info;
        account = accountListener;
        post(() -> init.onSdkInitFinished(0, "init success"));
    }

    /** The login page signs the user in; the account listener given at init is told, with the sign the game's server checks. */
    public static void showLoginView(Activity activity) {
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final GameUserInfo user = new GameUserInfo(Device.userId, timestamp,
                Integer.toHexString((params.getAppId() + Device.userId + Device.userToken + timestamp).hashCode()));
        final AccountCallbackListener l = account;
        post(() -> l.onLogin(0, user));
    }

    public static void logoutAccount(Activity activity, final String reason) {
        final AccountCallbackListener l = account;
        post(() -> l.onLogout(0, reason));
    }

    /** Paid when the device switch says so; otherwise the payer closes the pay page. */
    public static void showPayView(Activity activity, UmipaymentInfo info, final PayCallbackListener listener) {
        final int code = Device.paid ? PAY_SUCCESS : PAY_CLOSED;
        post(() -> listener.onPay(code));
    }

    public static void exitSDK(Activity activity, final ExitDialogCallbackListener listener) {
        post(() -> listener.onExit(EXIT_CONFIRMED));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
