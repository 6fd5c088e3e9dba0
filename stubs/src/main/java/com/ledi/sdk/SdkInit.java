// Stand-in for the Ledi SDK (qitian): its application setup (nothing to set up here).
package com.ledi.sdk;

import android.app.Application;

public class SdkInit {
    public static void initApplication(Application application) {
    }
}
