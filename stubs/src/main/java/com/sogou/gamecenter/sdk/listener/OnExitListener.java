// Stand-in for the Sogou game center SDK (sogou): the exit page's result, for the activity it shows on.
package com.sogou.gamecenter.sdk.listener;

import android.app.Activity;

public abstract class OnExitListener {
    protected final Activity activity;

    public OnExitListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onCompleted();
}
