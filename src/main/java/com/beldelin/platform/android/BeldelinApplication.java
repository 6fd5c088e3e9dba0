/*
 * Prepares the process for the SDK while the application is created. It reads manifest metadata to
 * decide which channel SDK hooks to call by reflection and whether to build a wrapped Application,
 * attempts a multidex install, and on creation starts the SDK proxy. The static hooks accept any
 * Application, and this class calls them from its own callbacks.
 */
package com.beldelin.platform.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class BeldelinApplication extends Application {
    /**
     * Set from the "Beldelin.debugMode" metadata: only "true", in any letter case, enables it. It
     * gates the Log.d calls made for failed hooks.
     */
    private static boolean debugMode;
    /**
     * Stays null unless a matching smsChannel value loads the wrapper class. Once set it is never
     * replaced, because both checks below require null.
     */
    private static Application wrappedApplication;

    public BeldelinApplication() {
    }

    public static void onCreate(Application application) {
        // The SDK proxy starts before the wrapped application's onCreate runs.
        BeldelinProxy.getInstance().onCreate(application);
        if (BeldelinApplication.wrappedApplication != null) {
            BeldelinApplication.wrappedApplication.onCreate();
        }
    }

    public static void attachBaseContext(Application application) {
        BeldelinApplication.debugMode = "true".equalsIgnoreCase(BeldelinUtil.getMetadata(application, "Beldelin.debugMode"));
        String channel = BeldelinUtil.getMetadata(application, "Beldelin.channel");
        // Each channel block looks its classes up by name, so the app compiles without those SDKs.
        // A missing class or method is caught, logged in debug mode, and startup goes on. Blocks
        // catching Throwable also swallow errors such as a failed class link; blocks catching
        // Exception let those propagate.
        if ("baidu".equals(channel)) {
            try {
                Class.forName("android.support.multidex.MultiDex").getMethod("install", Context.class).invoke(null, application);
            } catch (Throwable e) {
                if (BeldelinApplication.debugMode) {
                    Log.d("BeldelinApplication", "loadBaidu error:" + e.getMessage());
                }
            }

            try {
                Class.forName("com.baidu.gamesdk.BDGameSDK").getMethod("initApplication", Application.class).invoke(null, application);
            } catch (Exception e) {
                if (BeldelinApplication.debugMode) {
                    Log.d("BeldelinApplication", "loadBaidu error:" + e.getMessage());
                }
            }
        }

        if ("kaopu".equals(channel)) {
            try {
                Class.forName("com.kaopu.supersdk.api.KPSuperSDK").getDeclaredMethod("onProxyAttachBaseContext", Context.class).invoke(null, application);
            } catch (Throwable e) {
                if (BeldelinApplication.debugMode) {
                    Log.d("BeldelinApplication", "loadKaoPu error:" + e.getMessage());
                }
            }
        }

        if ("intouch".equals(channel)) {
            try {
                Class commplatformClass = Class.forName("com.sdk.commplatform.Commplatform");
                Object commplatform = commplatformClass.getDeclaredMethod("getInstance").invoke(null);
                commplatformClass.getDeclaredMethod("attachBaseContext", Context.class, Bundle.class).invoke(commplatform, application, null);
            } catch (Exception e) {
                if (BeldelinApplication.debugMode) {
                    Log.d("BeldelinApplication", "loadInTouch error:" + e.getMessage());
                }
            }
        }

        String smsChannel = BeldelinUtil.getMetadata(application, "Beldelin.smsChannel");
        // One smsChannel value takes this branch and also the wrapper branch below.
        if (("mobile".equals(smsChannel)) || ("cmgame".equals(smsChannel))) {
            if (BeldelinApplication.debugMode) {
                Log.d("BeldelinApplication", "attachBaseContext");
            }

            try {
                Class.forName("com.secneo.mmb.Helper").getDeclaredMethod("install", Application.class).invoke(null, application);
            } catch (Exception e) {
                if (BeldelinApplication.debugMode) {
                    Log.d("BeldelinApplication", "loadMmbilling error:" + e.getMessage());
                }
            }
        }

        if ((BeldelinApplication.wrappedApplication == null) && (("unicom".equals(smsChannel)) || ("cmgame".equals(smsChannel)))) {
            Context context = application;
            if (BeldelinApplication.wrappedApplication == null) {
                try {
                    BeldelinApplication.wrappedApplication = (Application) context.getClassLoader().loadClass("com.unicom.shield.UnicomApplicationWrapper").newInstance();
                    // attach is a non-public Application method, so it is made accessible and
                    // invoked with this application as its context before the wrapper receives
                    // onCreate.
                    Method attachMethod = Application.class.getDeclaredMethod("attach", Context.class);
                    attachMethod.setAccessible(true);
                    attachMethod.invoke(BeldelinApplication.wrappedApplication, context);
                } catch (Exception e) {
                    if (BeldelinApplication.debugMode) {
                        Log.d("BeldelinApplication", "loadUnicom error:" + e.getMessage());
                    }
                }
            }
        }

        try {
            // Runs for every channel, and its failure is logged through BeldelinUtil.logd without
            // checking debugMode.
            Class.forName("android.support.multidex.MultiDex").getDeclaredMethod("install", Context.class).invoke(null, application);
        } catch (Exception e) {
            BeldelinUtil.logd("BeldelinApplication", e.getMessage());
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is in place before the static hook uses this
        // application as a Context.
        super.attachBaseContext(base);
        BeldelinApplication.attachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (BeldelinApplication.wrappedApplication != null) {
            BeldelinApplication.wrappedApplication.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BeldelinApplication.onCreate(this);
    }
}
