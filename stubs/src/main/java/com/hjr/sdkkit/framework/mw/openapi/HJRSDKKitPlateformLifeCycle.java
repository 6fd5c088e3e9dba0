// Stand-in for the HJR SDK kit (kmzw): the lifecycle forwards (HJRSDKKitPlateformCore.LifeCycle), which have nothing to do here.
package com.hjr.sdkkit.framework.mw.openapi;

import android.content.Intent;

public class HJRSDKKitPlateformLifeCycle {
    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }
}
