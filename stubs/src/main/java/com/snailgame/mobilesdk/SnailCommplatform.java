// Stand-in for the Snail mobile SDK (snail): init succeeds, sign-in at once as standin.Device's user (uin, session),
// payment paid only when standin.Device.paid (cancelled, -2004, otherwise); callbacks on the main looper.
package com.snailgame.mobilesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.snailgame.mobilesdk.entry.SnailAppInfo;
import com.snailgame.mobilesdk.entry.SnailBuyInfo;

import standin.Device;

public class SnailCommplatform {
    private static final SnailCommplatform instance = new SnailCommplatform();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int orientation;
    private String uin;
    private String sessionId;

    public static SnailCommplatform getInstance() {
        return instance;
    }

    public void snailSetScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void snailInit(Activity activity, SnailAppInfo appInfo, final OnInitCompleteListener listener) {
        uin = null;
        sessionId = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(0);
            }
        });
    }

    public void snailLogin(Activity activity, final OnLoginProcessListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                uin = Device.userId;
                sessionId = Device.userToken;
                listener.finishLoginProcess(0);
            }
        });
    }

    public void snailLogout(Activity activity) {
        uin = null;
        sessionId = null;
    }

    public String getLoginUin() {
        return uin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int snailUniPay(SnailBuyInfo buyInfo, Activity activity, final OnPayProcessListener listener) {
        final int code = uin != null && Device.paid ? 0 : -2004;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
        return 0;
    }

    public void snailOnResume() {
    }

    public void snailOnPause() {
    }

    public void createFloatView(Activity activity, boolean show) {
    }

    public void destoryFloatView(Activity activity) {
    }
}
