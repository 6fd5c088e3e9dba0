// Stand-in for the Baidu game SDK (baidu): counts the activity's visible periods.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
    private final Activity activity;
    private int resumes;

    public ActivityAnalytics(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        resumes++;
    }

    public void onPause() {
    }
}
