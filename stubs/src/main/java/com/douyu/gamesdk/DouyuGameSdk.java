// Stand-in for the Douyu game SDK (douyu2): signs in the shared stand-in user at once, pays only when the switch says paid, and confirms the exit dialog at once.
package com.douyu.gamesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import standin.Device;

public class DouyuGameSdk {
    /** The error code of a cancelled screen. */
    static final String CANCEL = "-100";

    private static final DouyuGameSdk instance = new DouyuGameSdk();
    private static boolean debug;

    private final Handler main = new Handler(Looper.getMainLooper());
    private DouyuCallback sdkCallback;

    public static void debugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static DouyuGameSdk getInstance() {
        return instance;
    }

    public static String getSDKVersion() {
        return "standin-1";
    }

    /** A blank splash the size of the activity's screen, in the orientation asked for. */
    public Bitmap getSplashBitmap(Activity activity, boolean portrait) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        int longSide = Math.max(1, Math.max(dm.widthPixels, dm.heightPixels));
        return portrait ? Bitmap.createBitmap(shortSide, longSide, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(longSide, shortSide, Bitmap.Config.ARGB_8888);
    }

    /** Account events the SDK starts itself (a forced logout) go to this callback. */
    public void setSdkCallback(DouyuCallback callback) {
        sdkCallback = callback;
    }

    /** Signs the device's user in at once; the result carries the user's session id. */
    public void login(Activity activity, final DouyuCallback callback) {
        final DouyuSdkParams params = new DouyuSdkParams().put("sid", Device.userToken);
        main.post(() -> callback.onSuccess(params));
    }

    /** Paid when the device switch says so; otherwise the pay screen is cancelled. */
    public void pay(DouyuSdkParams params, final DouyuCallback callback) {
        if (Device.paid) {
            final DouyuSdkParams result = new DouyuSdkParams()
                    .put("third_order_id", params.get("third_order_id", ""));
            main.post(() -> callback.onSuccess(result));
        } else {
            main.post(() -> callback.onError(CANCEL, "pay cancelled"));
        }
    }

    /** The exit dialog's "exit" is chosen at once. */
    public void showExitDialog(Activity activity, final DouyuCallback callback) {
        main.post(() -> callback.onSuccess(new DouyuSdkParams()));
    }
}
