/*
 * Builds the Kakao client once from manifest metadata and caches it in a static field. It restores
 * the access and refresh tokens from private shared preferences and saves them back whenever the
 * SDK reports new tokens. getAccessToken reads the stored access token directly from the same
 * preferences.
 */
package com.beldelin.platform.android.kakao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.kakao.api.Kakao;
import com.kakao.api.util.KakaoTextUtils;

public class KakaoManager {
    private static Kakao kakao;
    static String clientId;
    static String clientSecret;

    static Kakao getKakao(Context context) {
        Bundle metadata = new Bundle();
        // The cached client is returned as it is; metadata and tokens are read only while building
        // the first one.
        if (kakao != null) {
            return kakao;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && !appInfo.metaData.isEmpty()) {
                metadata.putAll(appInfo.metaData);
            }

            clientId = String.valueOf(metadata.get("Beldelin.kakao.clientId"));
            clientSecret = String.valueOf(metadata.get("Beldelin.kakao.clientSecret"));
            String redirectURI = "kakao" + clientId + "://exec";
            kakao = new Kakao(context, clientId, clientSecret, redirectURI);
        } catch (Exception e) {
            Log.e("beldelinKakaoManager", e.getMessage(), e);
            return null;
        }

        // Debug logging stays off when the isDebug key is absent, since getBoolean then yields
        // false.
        if (metadata.getBoolean("Beldelin.kakao.isDebug")) {
            kakao.setLogLevel(Kakao.LogLevel.Debug);
        }

        final SharedPreferences prefs = context.getSharedPreferences("KalendsSNSSDK", Context.MODE_PRIVATE);
        Kakao.KakaoTokenListener listener = new Kakao.KakaoTokenListener() {
            public final void onSetTokens(String accessToken, String refreshToken) {
                // If either token is empty, both keys are removed, so this listener never leaves
                // only one of them stored; commit writes synchronously.
                if (KakaoTextUtils.isEmpty(accessToken) || KakaoTextUtils.isEmpty(refreshToken)) {
                    prefs.edit().remove("KakaoAccessToken").remove("KakaoRefreshToken").commit();
                } else {
                    prefs.edit().putString("KakaoAccessToken", accessToken).putString("KakaoRefreshToken", refreshToken).commit();
                }
            }
        };

        kakao.setTokenListener(listener);
        String accessToken = prefs.getString("KakaoAccessToken", null);
        String refreshToken = prefs.getString("KakaoRefreshToken", null);
        kakao.setTokens(accessToken, refreshToken);
        return kakao;
    }

    /**
     * Returns null when no access token has been saved.
     */
    static String getAccessToken(Context context) {
        return context.getSharedPreferences("KalendsSNSSDK", Context.MODE_PRIVATE).getString("KakaoAccessToken", null);
    }

}
