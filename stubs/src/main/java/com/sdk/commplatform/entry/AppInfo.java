// Stand-in for the Commplatform SDK (intouch): the app's id and key.
package com.sdk.commplatform.entry;

import android.app.Activity;

public class AppInfo {
    private String appId;
    private String appKey;
    private Activity ctx;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCtx(Activity ctx) {
        this.ctx = ctx;
    }
}
