// Stand-in for the JoloSDK (htc): its sign-in and payment screens answer at once through the game activity's onActivityResult (102 sign-in, 103 payment); the shared stand-in user signs in, and a payment is paid only when the switch says paid.
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ActivityResults;
import standin.Device;

public class JoloSDK {
    private static final int LOGIN_REQUEST = 102;
    private static final int PAY_REQUEST = 103;

    public static void initJoloSDK(Activity activity, String gameCode) {
    }

    /** Signs the current user off and opens the sign-in screen, where the stand-in user signs in. */
    public static void logoff(Activity activity) {
        JSONObject user = new JSONObject();
        try {
            user.put("user_id", Device.userId);
            user.put("user_session", Device.userToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra("signature_string", user.toString());
        data.putExtra("game_signature", Device.userToken);
        data.putExtra("user_id", Device.userId);
        data.putExtra("user_session", Device.userToken);
        ActivityResults.deliver(activity, LOGIN_REQUEST, Activity.RESULT_OK, data);
    }

    /** Opens the payment screen for the signed order (a JSON string); the player pays or leaves it. */
    public static void startPay(Activity activity, String order, String sign) {
        if (!Device.paid) {
            ActivityResults.deliver(activity, PAY_REQUEST, Activity.RESULT_CANCELED, null);
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("game_order_id", new JSONObject(order).getString("game_order_id"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Intent data = new Intent();
        data.putExtra("pay_resp_order", answer.toString());
        ActivityResults.deliver(activity, PAY_REQUEST, Activity.RESULT_OK, data);
    }

    public static void releaseJoloSDK() {
    }
}
