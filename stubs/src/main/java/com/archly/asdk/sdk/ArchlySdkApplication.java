// Stand-in for the Archly SDK (mohunhui): the host application that hands the SDK its app parameters.
package com.archly.asdk.sdk;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public abstract class ArchlySdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public abstract Map<String, Object> getAppParam();
}
