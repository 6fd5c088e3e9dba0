/*
 * Receives the lifecycle, input, result and permission callbacks of one hosting activity and
 * answers with no-op or pass-through defaults, so a subclass overrides only the events it handles.
 * setActivity must run before onBackPressed, which dereferences the stored activity.
 */
package com.beldelin.platform.android.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Behaviour hosted by BeldelinActivity, which forwards its lifecycle and input events here.
 * Subclasses override what they need; the defaults leave the activity's own handling in place.
 */
public class BeldelinActivityControl {

    /**
     * Set by setActivity and null until then; within this class only onBackPressed reads it.
     */
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * true lets BeldelinActivity run its default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Same contract as onKeyDown: returning true leaves the key-up to the activity's default
     * handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Returning true here likewise hands the touch event back to the activity.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * BeldelinActivity never calls super for back, so the default closes the activity here.
     */
    public void onBackPressed() {
        activity.finish();
    }

    /**
     * null keeps the activity's own resources.
     */
    public Resources getResources() {
        return null;
    }

    /**
     * Like getResources, null means the activity keeps its own asset manager.
     */
    public AssetManager getAssets() {
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
