/*
 * Application subclass that installs MultiDex when its base context is attached, then starts the
 * Rocket SDK in onCreate and records whether that init succeeded.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.framework.module.spi.IService;
import com.bytedance.ugame.rocketapi.RocketApplication;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;

import java.lang.reflect.Method;

/**
 * Initialises the Rocket SDK at app start. onCreate is forwarded to the Beldelin proxy whether init
 * succeeds or fails.
 */
public class BeldelinApplication4Qianmian extends RocketApplication {
    public static final String TAG = "KunlunApplication4Qianmian";
    /**
     * Stays false until onSuccess runs, and is set again by whichever init callback fires.
     */
    public static boolean isInit = false;
    public static String did = "";
    private static BeldelinApplication4Qianmian instance;

    public static BeldelinApplication4Qianmian getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before init, so the callbacks and getInstance see this object; getInstance
        // returns null before onCreate.
        instance = this;

        RocketCn.getInstance().init(this, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                isInit = true;
                // Manual activation happens only after a successful init.
                AppLog.manualActivate();
                BeldelinProxy.getInstance().onCreate(instance);
            }

            @Override
            public void onFailed(String s) {
                isInit = false;
                BeldelinProxy.getInstance().onCreate(instance);
            }
        }, new IService[0]);

    }

    /**
     * Installs MultiDex through reflection, if the support library is present.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The cast selects the static Application overload rather than re-entering this Context
        // override.
        attachBaseContext((Application) this);
    }

    public static void attachBaseContext(Application application) {
        try {
            Class<?> aClass = Class.forName("android.support.multidex.MultiDex");
            Method install = aClass.getDeclaredMethod("install", Context.class);
            // The receiver is ignored for a static method. Any failure, including a missing class,
            // is only logged, and startup continues.
            install.invoke(aClass, application);
        } catch (Exception e) {
            BeldelinUtil.logd(TAG, e.getMessage());
        }
    }
}
