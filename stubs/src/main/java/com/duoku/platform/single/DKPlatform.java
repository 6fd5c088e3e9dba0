// Stand-in for the Baidu/Duoku single-player SDK (baidudanji): init, pay center and exit answered at once through the callback passed in.
package com.duoku.platform.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class DKPlatform {
    private static final DKPlatform INSTANCE = new DKPlatform();
    private boolean suspensionShown;
    private boolean statisticsPaused;

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData,
            DKCMGBData gbData, IDKSDKCallBack callBack) {
        // 5001: init finished.
        post(callBack, json("function_code", 5001));
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        suspensionShown = true;
        post(callBack, "{}");
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callBack) {
        post(callBack, "{}");
    }

    /** The exit page: the user confirms leaving at once. */
    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        post(callBack, "{}");
    }

    public void stopSuspenstionService(Activity activity) {
        suspensionShown = false;
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
        statisticsPaused = false;
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
        statisticsPaused = true;
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object a, Object b, Object c,
            Object d, IDKSDKCallBack callBack) {
        // 3010: paid; 3012: the user cancelled.
        post(callBack, json("function_status_code", Device.paid ? 3010 : 3012));
    }

    private static String json(String key, int value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(final IDKSDKCallBack callBack, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(json);
            }
        });
    }
}
