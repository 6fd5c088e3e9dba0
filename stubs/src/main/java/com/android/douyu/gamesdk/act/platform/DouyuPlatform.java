// Stand-in for the Douyu platform SDK (douyu): signs in the shared stand-in user at once and pays only when the switch says paid; both results come back to the activity's onActivityResult, as from the SDK's own screens.
package com.android.douyu.gamesdk.act.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.douyu.gamesdk.act.bean.GameUser;
import com.android.douyu.gamesdk.act.bean.OrderInformation;
import com.android.douyu.gamesdk.act.callback.DYSDKInitCallBack;

import java.lang.reflect.Method;

import standin.Device;

public class DouyuPlatform {
    /** The result code of the pay screen; any other result code comes from the login screen. */
    public static final int PLAY_RESULT_CODE = 1001;
    /** The pay screen's result extra: "0" paid, "1" error, "-1"/"2" cancelled, "3" pending. */
    public static final String PLAY_RESULT_STATUS = "play_result_status";

    private static final int REQUEST_LOGIN = 1101;
    private static final int REQUEST_PAY = 1102;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Activity activity, final DYSDKInitCallBack callBack) {
        main.post(() -> callBack.onSuccess());
    }

    public static void setTestMode(boolean testMode) {
    }

    /** The login screen closes at once with the device user's session. */
    public static void login(Activity activity) {
        Intent data = new Intent();
        data.putExtra("session", Device.userToken);
        deliverResult(activity, REQUEST_LOGIN, Activity.RESULT_OK, data);
    }

    public static void startGame(GameUser user) {
    }

    /** The pay screen closes at once: paid when the device switch says so, otherwise cancelled. */
    public static void showPayView(Activity activity, OrderInformation order) {
        Intent data = new Intent();
        data.putExtra(PLAY_RESULT_STATUS, Device.paid ? "0" : "-1");
        deliverResult(activity, REQUEST_PAY, PLAY_RESULT_CODE, data);
    }

    /** Hands a screen's result to the activity that opened it, on the main looper. */
    private static void deliverResult(final Activity activity, final int requestCode, final int resultCode,
            final Intent data) {
        main.post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class,
                        int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
