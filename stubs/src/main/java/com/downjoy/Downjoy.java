// Stand-in for the Downjoy SDK (downjoy): signs in the shared stand-in user at once, pays only when the switch says paid, and confirms the exit dialog at once.
package com.downjoy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class Downjoy {
    /** Result codes of the SDK's dialogs. */
    static final int OK = 2000;
    static final int CANCEL = 2002;

    private static Downjoy instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private LogoutListener logoutListener;
    private boolean showIconAfterLogin;
    private int initLocation;

    public static Downjoy getInstance() {
        if (instance == null) {
            instance = new Downjoy();
        }
        return instance;
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        showIconAfterLogin = show;
    }

    public void setInitLocation(int location) {
        initLocation = location;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /** The login dialog signs the device's user in at once. */
    public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
        final LoginInfo info = new LoginInfo(Device.userId, Device.userToken, "login success");
        main.post(() -> listener.callback(OK, info));
    }

    /** Paid (with the order number) when the device switch says so; otherwise the user cancels. */
    public void openPaymentDialog(Activity activity, float amount, String count, String name, String desc,
            final String orderId, String ext, String serverId, String zoneName, String roleId, String roleName,
            String sign, final CallbackListener<String> listener) {
        if (Device.paid) {
            main.post(() -> listener.callback(OK, orderId));
        } else {
            main.post(() -> listener.callback(CANCEL, "pay cancelled"));
        }
    }

    /** The exit dialog's "exit" is chosen at once. */
    public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
        main.post(() -> listener.callback(OK, "exit"));
    }

    public void logout(Activity activity) {
        final LogoutListener listener = logoutListener;
        if (listener != null) {
            main.post(() -> listener.onLogoutSuccess());
        }
    }

    public void resume(Activity activity) {
    }

    public void pause() {
    }

    public void destroy() {
        instance = null;
    }

    /** The role data is accepted; the result names the role. */
    public void submitGameRoleData(String zoneId, String zoneName, final String roleId, String roleName, long cTime,
            long mTime, String level, int type, final ResultListener listener) {
        main.post(() -> listener.onResult(roleId));
    }
}
