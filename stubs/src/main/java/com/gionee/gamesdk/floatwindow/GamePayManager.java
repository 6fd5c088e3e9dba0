// Stand-in for the Gionee game SDK (jinli): pays the order the game's server created, only when the switch says paid (otherwise the player leaves the payment unpaid).
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class GamePayManager {
    private static final GamePayManager instance = new GamePayManager();

    public static GamePayManager getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderInfo, final GamePayCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        if (Device.paid) {
            main.post(() -> callBack.onPaySuccess());
        } else {
            main.post(() -> callBack.onPayFail(new Exception("payment cancelled")));
        }
    }
}
