/*
 * Application subclass for the Archly SDK. It installs MultiDex by reflection when that class is
 * present and supplies the SDK's app id and key from manifest meta-data.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.content.Context;
import android.text.TextUtils;

import com.archly.asdk.sdk.ArchlySdkApplication;
import com.beldelin.platform.android.BeldelinUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class GameApplication extends ArchlySdkApplication {
    /**
     * Holds the base context after attachBaseContext, then the application itself after onCreate.
     */
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context=this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // 通过反射安装MultiDex（如存在）
        context=base;
        try {

            // If the MultiDex class or its install method is missing, the exception is only logged
            // and startup continues.
            Class<?> cls = Class.forName("android.support.multidex.MultiDex");

            Method mt = cls.getDeclaredMethod("install", Context.class);

            mt.invoke(cls, context);

        } catch (Exception e) {

            BeldelinUtil.logd("GameApplication", e.getMessage());

        }

    }

    @Override
    public Map<String, Object> getAppParam() {
        // appId及appKey从AndroidManifest的meta-data中读取
        String appId = BeldelinUtil.getMetadata(this,"Beldelin.Archly.appid");
        String appKey = BeldelinUtil.getMetadata(this,"Beldelin.Archly.appkey");
        // 初始化参数map，仅放入已配置的app_id与app_key
        Map<String, Object> appParams = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(appId)){
            // The app id is stored as an Integer, so a non-numeric value throws
            // NumberFormatException here.
            appParams.put("app_id", Integer.parseInt(appId));
        }
        if (!TextUtils.isEmpty(appKey)) {
            appParams.put("app_key", appKey);
        }
        return appParams;
    }
}
