// Stand-in for the 4399 operate SDK (m4399): inits at once, signs in the shared stand-in user at once (its token as the state), recharges only when the switch says paid, confirms quitting at once.
package cn.m4399.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class OperateCenter {
    private static final int OK = 0;
    private static final int CANCELLED = 1;
    private static OperateCenter instance;
    private OperateCenterConfig config;
    private String server;

    public interface OnInitGloabListener {
        void onInitFinished(boolean success, User oldUser);

        void onSwitchUserAccountFinished(boolean success, User newUser);

        void onUserAccountLogout(boolean turnToLogin, int cause);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean quit);
    }

    public static synchronized OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    public static String getResultMsg(int resultCode) {
        return resultCode == CANCELLED ? "cancelled" : resultCode == OK ? "ok" : "error " + resultCode;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void init(Activity activity, final OnInitGloabListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinished(config != null, null);
            }
        });
    }

    public void login(Activity activity, final OnLoginFinishedListener listener) {
        final User user = new User(Device.userId, Device.userToken);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFinished(true, OK, user);
            }
        });
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        login(activity, listener);
    }

    public void recharge(Activity activity, int yuan, String cpOrderId, String productName,
            final OnRechargeFinishedListener listener) {
        final boolean paid = Device.paid;
        final int code = paid ? OK : CANCELLED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRechargeFinished(paid, code, getResultMsg(code));
            }
        });
    }

    public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQuitGame(true);
            }
        });
    }

    public void destroy() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
