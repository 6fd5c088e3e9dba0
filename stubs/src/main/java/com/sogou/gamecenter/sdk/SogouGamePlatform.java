// Stand-in for the Sogou game center SDK (sogou): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, exits at once.
package com.sogou.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.bean.v2.PayParam;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.sogou.gamecenter.sdk.views.FloatMenu;

import standin.Device;

public class SogouGamePlatform {
    /** The failure code a pay page closed without paying reports. */
    private static final int PAY_CANCEL = 1;

    private final Config config;
    private UserInfo user;

    private SogouGamePlatform(Config config) {
        this.config = config;
    }

    /** Sets the SDK up with the game's config and tells its init listener. */
    public static SogouGamePlatform getInstance(Config config) {
        final SogouGamePlatform platform = new SogouGamePlatform(config);
        post(() -> config.initListener.initSuccess());
        return platform;
    }

    public boolean isLogin(Activity activity) {
        return user != null;
    }

    public FloatMenu createFloatMenu(Activity activity, boolean left) {
        return new FloatMenu();
    }

    public void login(Activity activity, final LoginCallbackListener listener) {
        user = new UserInfo(Long.parseLong(Device.userId), Device.userToken);
        final UserInfo u = user;
        post(() -> listener.loginSuccess(0, u));
    }

    public void switchUser(Activity activity, final SwitchUserListener listener) {
        user = new UserInfo(Long.parseLong(Device.userId), Device.userToken);
        final UserInfo u = user;
        post(() -> listener.switchSuccess(0, u));
    }

    /** Paid when the device switch says so; otherwise the payer closes the pay page. */
    public void pay(Activity activity, PayParam param, final PayCallbackListener listener) {
        final String appData = param.getAppData();
        if (Device.paid) {
            final String sogouOrderId = config.gid + "-" + appData;
            post(() -> listener.paySuccess(sogouOrderId, appData));
        } else {
            post(() -> listener.payFail(PAY_CANCEL, null, appData));
        }
    }

    /** The exit page's "exit" is chosen at once. */
    public void exit(final OnExitListener listener) {
        post(() -> listener.onCompleted());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Config {
        final String appKey;
        final int gid;
        final InitCallbackListener initListener;

        Config(Builder b) {
            appKey = b.appKey;
            gid = b.gid;
            initListener = b.initListener;
        }
    }

    public static class Builder {
        private String appKey;
        private String appName;
        private Context context;
        private int gid;
        private boolean developMode;
        private InitCallbackListener initListener;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder attachContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder gid(int gid) {
            this.gid = gid;
            return this;
        }

        public Builder developMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder initListener(InitCallbackListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
