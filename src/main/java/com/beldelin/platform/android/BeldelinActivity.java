/*
 * Hosts a BeldelinActivityControl that does the real work of this Activity. onCreate picks the
 * control once, and the later callbacks forward to it. Callbacks that start, resume or change
 * focus call super first; those that pause, stop or tear down call the control first. The
 * control's key and touch results decide whether the default handling runs, and resources and
 * assets come from the control when it supplies them.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

/**
 * Thin shell that forwards lifecycle and input events to a BeldelinActivityControl.
 */
public class BeldelinActivity extends Activity {

    /**
     * Exposes this instance to subclasses under the plain Activity type.
     */
    protected Activity activity = this;
    private BeldelinActivityControl activityControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A positive callback id fetches a control from BeldelinActivityUtil. A zero or absent id,
        // or no control stored under that id, falls back to a new default control.
        long callback = intent.getLongExtra("callback", 0);
        if (callback > 0) {
            activityControl = (BeldelinActivityControl) BeldelinActivityUtil.removeCallback(callback);
        }
        if (activityControl == null) {
            activityControl = new BeldelinActivityControl();
        }
        BeldelinUtil.logd(BeldelinActivity.class.getName(), "mBeldelinActivityControl:" + activityControl);
        // The activity is handed over before onCreate is forwarded, so the control can use it
        // during its own onCreate.
        activityControl.setActivity(this);
        activityControl.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        activityControl.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        activityControl.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityControl.onResume();
    }

    @Override
    public void onPause() {

        // Forwarded before super.onPause, the reverse order of onResume, so the control sees the
        // pause while the activity is still in the resumed state.
        activityControl.onPause();

        super.onPause();
    }

    @Override
    public void onStop() {
        activityControl.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        activityControl.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true from the control passes the event on to the default Activity handling. A false
        // returns false without it, so the key is reported as not handled here.
        if (activityControl.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityControl.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        activityControl.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        activityControl.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        activityControl.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activityControl.onTouchEvent(event)) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (activityControl.onKeyUp(keyCode, event)) {
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        activityControl.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key finishes the activity only if the
        // control does so itself.
        activityControl.onBackPressed();
    }

    @Override
    public Resources getResources() {
        // The null check covers framework calls made before onCreate has set the control; a null
        // from the control also falls back to the activity's own resources.
        Resources res = activityControl == null ? null : activityControl.getResources();
        return res != null ? res : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        AssetManager assets = activityControl == null ? null : activityControl.getAssets();
        return assets != null ? assets : super.getAssets();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called, so permission results reach only the control.
        activityControl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
