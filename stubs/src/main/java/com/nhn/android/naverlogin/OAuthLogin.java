// Stand-in for the Naver login SDK: signs the device user (standin.Device) in at once and keeps the tokens until logout.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

import standin.Device;

public class OAuthLogin {
    private static OAuthLogin instance;

    private String accessToken;
    private String refreshToken;
    private long expiresAt;

    public static synchronized OAuthLogin getInstance() {
        if (instance == null) {
            instance = new OAuthLogin();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName, String callbackIntent) {
    }

    /** The user signs in at once; the handler runs on the main looper, as when the login screen closes. */
    public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
        accessToken = Device.userToken;
        refreshToken = "refresh-" + Device.userToken;
        expiresAt = System.currentTimeMillis() / 1000 + 3600;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.run(true);
            }
        });
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getRefreshToken(Context context) {
        return refreshToken;
    }

    public long getExpiresAt(Context context) {
        return expiresAt;
    }

    public String getTokenType(Context context) {
        return accessToken == null ? null : "bearer";
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return OAuthErrorCode.NONE;
    }

    public String getLastErrorDesc(Context context) {
        return "";
    }

    /** Forgets the tokens on this device. */
    public void logout(Context context) {
        accessToken = null;
        refreshToken = null;
        expiresAt = 0;
    }

    /** Forgets the tokens and revokes them at Naver; true when there were tokens to revoke. */
    public boolean logoutAndDeleteToken(Context context) {
        boolean had = accessToken != null;
        logout(context);
        return had;
    }
}
