// Stand-in for the Archly SDK (mohunhui): the launch splash; with no splash image to show it stops at once.
package com.archly.asdk.sdk;

import android.app.Activity;
import android.os.Bundle;

public abstract class ArchlySdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onArchlySplashStop();
    }

    public abstract void onArchlySplashStop();
}
