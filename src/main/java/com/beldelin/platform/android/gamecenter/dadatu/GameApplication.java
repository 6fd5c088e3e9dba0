/*
 * Application class built on KLApplication that keeps the latest context and, when the support
 * MultiDex class is present, installs it by reflection during attachBaseContext.
 */
package com.beldelin.platform.android.gamecenter.dadatu;

import android.content.Context;

import com.ddtsdk.common.KLApplication;
import com.beldelin.platform.android.BeldelinUtil;

import java.lang.reflect.Method;

public class GameApplication extends KLApplication{
    Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        this.appContext=this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try{
            this.appContext=base;
            // Loading by name needs no compile-time dependency; if the class is absent, the
            // exception is only logged and start-up continues.
            Class<?> clazz = Class.forName("android.support.multidex.MultiDex");
            //反射执行 install(Context context) 方法
            Method method = clazz.getDeclaredMethod("install",Context.class);
            // install is static, so the first invoke argument is ignored.
            method.invoke(clazz,base);
        }catch (Exception e){
            BeldelinUtil.logd("GameApplication",e.getMessage());
        }
    }
}
