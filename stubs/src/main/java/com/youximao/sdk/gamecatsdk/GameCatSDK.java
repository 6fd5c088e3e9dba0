// Stand-in for the GameCat SDK (yxm): sign-in at once as standin.Device's user, payment paid only when
// standin.Device.paid; sign-out and exit reach the listeners the game registered; callbacks on the main looper.
package com.youximao.sdk.gamecatsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class GameCatSDK {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static GameCatSDKListener cancelListener;
    private static GameCatSDKListener payListener;
    private static GameCatSDKListener logoutListener;
    private static boolean signedIn;

    public static void setEnvironment(Activity activity, String gameId, int environment, String aesKey,
            boolean landscape) {
        signedIn = false;
    }

    public static void sdkCancelListener(GameCatSDKListener listener) {
        cancelListener = listener;
    }

    public static void setGamePayListener(GameCatSDKListener listener) {
        payListener = listener;
    }

    public static void setGameLogoutListener(GameCatSDKListener listener) {
        logoutListener = listener;
    }

    public static void Login(Activity activity, boolean switchAccount, boolean firstLogin, int type,
            final GameCatSDKListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                signedIn = true;
                listener.onSuccess(json("openId", Device.userId, "token", Device.userToken));
            }
        });
    }

    /** The player signs out in the SDK: the game hears it through the cancel listener. */
    public static void Logout(Activity activity) {
        signedIn = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                cancelListener.onSuccess(new JSONObject());
            }
        });
    }

    public static void gameLogout(Activity activity) {
        final boolean was = signedIn;
        signedIn = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (was) {
                    logoutListener.onSuccess(new JSONObject());
                } else {
                    logoutListener.onFail("not logged in");
                }
            }
        });
    }

    public static void SynSdkRoleInfo(Activity activity, String roleId, String roleName, String groupId,
            String level, String extra, final GameCatSDKListener listener) {
        final JSONObject role = json("roleId", roleId, "roleName", roleName);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(role);
            }
        });
    }

    public static void Order(Activity activity, int amount, String productId, final String orderId,
            String notifyUrl, String extra) {
        final boolean paid = signedIn && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    payListener.onSuccess(json("orderId", orderId));
                } else {
                    payListener.onFail("cancel");
                }
            }
        });
    }

    public static void startFloatWindow(Activity activity, boolean right) {
    }

    public static void showFloatWindow(Activity activity) {
    }

    public static void hideFloatWindow(Activity activity) {
    }

    public static void stopFloatWindow(Activity activity) {
    }

    public static void unregisterReceiver(Activity activity) {
    }

    public static void grantedPermission(Activity activity) {
    }

    private static JSONObject json(String... pairs) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
