// Stand-in for the Weedong game SDK (meitu): signs in the shared stand-in user at once, pays only when the switch says paid (else the player cancels), confirms its exit dialog at once; its game bar is not drawn here.
package com.weedong.gamesdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.weedong.gamesdk.bean.OrderInfo;
import com.weedong.gamesdk.bean.PayInfo;
import com.weedong.gamesdk.bean.UserInfo;
import com.weedong.gamesdk.listener.WdExitListener;
import com.weedong.gamesdk.listener.WdLoginListener;
import com.weedong.gamesdk.listener.WdPayListener;
import com.weedong.gamesdk.listener.WdSwitchListener;

import standin.Device;

public class WdGameSDK {
    private static final int OK = 0;
    private static final int CANCELLED = 2;
    private static final WdGameSDK INSTANCE = new WdGameSDK();

    public static void initialize(Activity activity, String appId, String appKey, int orientation) {
    }

    public static WdGameSDK getInstance() {
        return INSTANCE;
    }

    public void createGameBar(Activity activity) {
    }

    public void showGameBar() {
    }

    public void hideGameBar() {
    }

    public void destroyGameBar() {
    }

    public void login(Activity activity, final WdLoginListener listener) {
        final UserInfo user = user();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(OK, user);
            }
        });
    }

    public void switchAccount(Activity activity, final WdSwitchListener listener) {
        final UserInfo user = user();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(OK, user);
            }
        });
    }

    public void payment(Activity activity, PayInfo payInfo, final WdPayListener<OrderInfo> listener) {
        final boolean paid = Device.paid;
        final OrderInfo order = paid ? new OrderInfo(payInfo) : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(paid ? OK : CANCELLED, order);
            }
        });
    }

    public void exit(Activity activity, final WdExitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(OK, "exit");
            }
        });
    }

    private static UserInfo user() {
        return new UserInfo(Device.userId, Device.userToken, "user" + Device.userId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
