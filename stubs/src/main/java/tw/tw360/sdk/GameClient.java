// Stand-in for the TW360 game SDK (tw360): signs in the shared stand-in user at once, pays only when the switch says paid.
package tw.tw360.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;
import tw.tw360.sdk.common.LoginCallback;
import tw.tw360.sdk.common.PurchaseCallback;
import tw.tw360.sdk.entities.TW360Purchase;
import tw.tw360.sdk.entities.TW360User;

public class GameClient {
    private static TW360User user;

    public static void init(Activity activity) {
    }

    /** Hands back the user with the hash the game's server checks: of name, token and time. */
    public static void login(Activity activity, final LoginCallback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject info = new JSONObject();
        try {
            info.put("timestamp", timestamp);
            info.put("username", Device.userId);
            info.put("token", Device.userToken);
            info.put("loginValidHash", Integer.toHexString((Device.userId + Device.userToken + timestamp).hashCode()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        user = new TW360User(info);
        final TW360User u = user;
        post(() -> callback.onLoginCallback(true, u));
    }

    public static void logout() {
        user = null;
    }

    /** Paid when the device switch says so; otherwise the payer closes the pay page. */
    public static void payment(Activity activity, int amount, String productId, String orderId, String productName,
            final PurchaseCallback callback) {
        final boolean paid = Device.paid;
        final TW360Purchase purchase = new TW360Purchase(orderId, productId, amount, paid);
        post(() -> callback.onPurchaseCallback(paid, purchase));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
