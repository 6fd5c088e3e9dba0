// Stand-in for the SuperSDK (yunchang): the activity lifecycle forwards, which the stand-in has no use for.
package com.hutong.libsupersdk;

import android.content.Intent;

public class SuperSDKWrapper {
    public static void onStop() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onRestart() {
    }

    public static void onDestroy() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
