// Stand-in for the Ledi SDK (qitian): the activity lifecycle it follows (nothing to follow here).
package com.ledi.sdk;

import android.app.Activity;

public class SdkCycle {
    public static void lifeCycleQT(String event, Activity activity) {
    }
}
