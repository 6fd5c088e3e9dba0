// Stand-in for the Naver App Store in-app purchase SDK: one paid purchase, as the store signs it.
package com.naver.android.appstore.iap;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class Purchase {
    private final String json;

    Purchase(String json) {
        this.json = json;
    }

    public String getOriginalPurchaseAsJsonText() {
        return json;
    }

    public String getSignature() {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDeveloperPayload() {
        try {
            return new JSONObject(json).getString("developerPayload");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
