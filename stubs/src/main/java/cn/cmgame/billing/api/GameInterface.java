// Stand-in for the China Mobile game billing SDK: billing ends at once as the device user decides
// (standin.Device.paid: flag 1 paid, else 3 cancelled; 2 when the app was not initialised), the exit dialog is
// confirmed at once; callbacks on the main looper.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public final class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int flag, String billingIndex, Object info);
    }

    private static Activity app;

    private GameInterface() {
    }

    public static void initializeApp(Activity activity) {
        app = activity;
    }

    public static void initializeApp(Activity activity, String gameName, String provider, String serviceTel,
            String sign, String extra) {
        app = activity;
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConfirmExit();
            }
        });
    }

    public static void exitApp() {
        app = null;
    }

    public static void doBilling(Activity activity, boolean useSdkUi, boolean repeated, final String billingIndex,
            final String cpParam, final IPayCallback callback) {
        final int flag = app == null ? 2 : Device.paid ? 1 : 3;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(flag, billingIndex, cpParam == null ? billingIndex : cpParam);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
