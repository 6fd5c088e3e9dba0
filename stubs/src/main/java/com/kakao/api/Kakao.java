// Stand-in for the Kakao SDK (com.kakao.api): signs the device user (standin.Device) in at once; its payment screen pays only when standin.Device.paid is set.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.api.util.KakaoTextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ActivityResults;
import standin.Device;

public class Kakao {
    public enum LogLevel {
        Debug
    }

    public interface KakaoTokenListener {
        void onSetTokens(String accessToken, String refreshToken);
    }

    static final int LOGIN_REQUEST_CODE = 1001;
    /** The request code and the result code of the payment screen. */
    static final int PAYMENT_REQUEST_CODE = 2001;
    static final int PAYMENT_PAID = 0x56;

    private final Handler main = new Handler(Looper.getMainLooper());
    private KakaoTokenListener tokenListener;
    private String accessToken;
    private String refreshToken;

    public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
    }

    public void setLogLevel(LogLevel level) {
    }

    public void setTokenListener(KakaoTokenListener listener) {
        tokenListener = listener;
    }

    public void setTokens(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        if (tokenListener != null) {
            tokenListener.onSetTokens(accessToken, refreshToken);
        }
    }

    public boolean hasTokens() {
        return !KakaoTextUtils.isEmpty(accessToken) && !KakaoTextUtils.isEmpty(refreshToken);
    }

    /** Opens the login screen for a result; the user signs in at once. The host passes the result to onActivityResult. */
    public void login(Activity activity, KakaoResponseHandler handler) {
        handler.onStart();
        ActivityResults.deliver(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", Device.userToken).putExtra("refresh_token", "refresh-" + Device.userToken));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
            KakaoResponseHandler handler) {
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setTokens(data.getStringExtra("access_token"), data.getStringExtra("refresh_token"));
            handler.onComplete(0, 0, new JSONObject());
        }
    }

    /** The signed-in user; an error when no one is signed in. */
    public void localUser(final KakaoResponseHandler handler) {
        handler.onStart();
        final JSONObject body = new JSONObject();
        final boolean signedIn = hasTokens();
        try {
            if (signedIn) {
                body.put("user_id", Device.userId);
            } else {
                body.put("message", "not logged in");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    handler.onComplete(0, 0, body);
                } else {
                    handler.onError(0, -400, body);
                }
            }
        });
    }

    /** Opens the payment screen for a result: paid (0x56) only when standin.Device.paid is set, cancelled otherwise. */
    public void startPaymentActivity(Activity activity, String clientId, String clientSecret, String accessToken,
            String itemCode, String orderId, String userId) {
        ActivityResults.deliver(activity, PAYMENT_REQUEST_CODE, Device.paid ? PAYMENT_PAID : Activity.RESULT_CANCELED,
                new Intent().putExtra("order_id", orderId));
    }
}
