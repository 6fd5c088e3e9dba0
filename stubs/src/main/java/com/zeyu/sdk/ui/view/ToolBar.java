// Stand-in for the zeyu SDK (zeyu): the floating toolbar; it keeps its account-switch listener and shows nothing.
package com.zeyu.sdk.ui.view;

import android.app.Activity;

import com.zeyu.sdk.ZeyuSDKAccountSwitchListener;

public class ToolBar {
    private ZeyuSDKAccountSwitchListener listener;
    private boolean shown;

    public ToolBar(Activity activity, int position) {
    }

    public void setZeyuSDKAccountSwitchListener(ZeyuSDKAccountSwitchListener listener) {
        this.listener = listener;
    }

    public void show() {
        shown = true;
    }

    public void recycle() {
        shown = false;
        listener = null;
    }
}
