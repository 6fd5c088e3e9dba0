// Stand-in for the egame user SDK (egame): signs in the shared stand-in user at once and keeps its token.
package egame.terminal.usersdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class EgameUser {
    private static String token;

    public static void start(Activity activity, int clientId, String loginUrl, final CallBackListener listener) {
        token = Device.userToken;
        final JSONObject user = new JSONObject();
        try {
            user.put("user_id", Device.userId);
            user.put("client_id", clientId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(user.toString()));
    }

    public static String getToken(Activity activity) {
        return token;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
