// Stand-in for the pubgame SDK (pubgame): its sign-in and pay screens answer at once through onActivityResult; sign-in hands back the shared stand-in user, pay is paid only when the switch says so.
package com.pubgame.sdk.base.dex;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import standin.ActivityResults;
import standin.Device;

public class PubgameSDK {
    private PubgameSDK() {
    }

    public static void init(Activity activity) {
    }

    public static void initPGTools(Activity activity) {
    }

    /** The intent of a newer version to install; the stand-in game is up to date. */
    public static Intent checkVersion(Activity activity) {
        return null;
    }

    public static void login(Activity activity, int requestCode) {
        Intent data = new Intent().putExtra("PlayerID", Device.userId).putExtra("LoginToken", Device.userToken);
        ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK, data);
    }

    public static void CPAComplete(Activity activity, String serverId) {
    }

    /** Paid: RESULT_OK with the order the game passed; otherwise the player leaves the pay screen. */
    public static void purchaseWithExtraInfo(Activity activity, int requestCode, String serverId, JSONObject extraInfo) {
        if (Device.paid) {
            Intent data = new Intent().putExtra("OrderId", extraInfo.optString("beldelinOrderid"));
            ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK, data);
        } else {
            ActivityResults.deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    public static void logoutForDirectLogin(Activity activity) {
    }

    public static void releasePGTools(Activity activity) {
    }

    public static void showPGTools(Activity activity) {
    }

    public static void hidePGTools(Activity activity) {
    }
}
