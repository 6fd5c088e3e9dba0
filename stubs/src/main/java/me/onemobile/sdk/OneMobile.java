// Stand-in for the OneMobile SDK (onemobile): sign-in at once as standin.Device's user (a OneMobile account,
// auth type "1"); the pay screen answers the caller's onActivityResult as the system would (result 400 with
// the order when standin.Device.paid, else 0 = cancelled); callbacks on the main looper.
package me.onemobile.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import me.onemobile.sdk.bean.AuthInfo;
import standin.Device;

public final class OneMobile {
    private static final int PAY_REQUEST = 0x0E01;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean signedIn;

    private OneMobile() {
    }

    public static void logout(Activity activity) {
        signedIn = false;
    }

    public static void login(Activity activity, final LoginListener listener) {
        final String uid = Device.userId;
        final String token = Device.userToken;
        main.post(new Runnable() {
            @Override
            public void run() {
                signedIn = true;
                listener.onSucceeded(uid, token, new AuthInfo("1", uid, ""));
            }
        });
    }

    public static void purchase(final Activity activity, final String orderRef, String goodsId, int amount) {
        final boolean paid = signedIn && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                if (paid) {
                    data.putExtra("order_id", orderRef);
                }
                try {
                    // Android delivers a result once the launched screen closes, just before the
                    // caller's onResume. Here no screen starts, and the caller is never paused or
                    // resumed.
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, PAY_REQUEST, paid ? 400 : 0, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
