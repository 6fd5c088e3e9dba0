// Stand-in for the ONE store in-app purchase SDK: one paid purchase, as the store signs it.
package com.onestore.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class PurchaseData {
    private final String json;
    private final JSONObject fields;

    PurchaseData(String json) {
        this.json = json;
        try {
            this.fields = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseData() {
        return json;
    }

    /**
     * Gives a Base64 SHA-256 digest of the JSON, not a signature made with the store's key as in
     * the SDK, so checking it against the public key given to PurchaseClient fails.
     */
    public String getSignature() {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProductId() {
        return fields.optString("productId");
    }

    String getProductType() {
        return fields.optString("productType");
    }

    public int getPurchaseState() {
        return fields.optInt("purchaseState");
    }

    public String getDeveloperPayload() {
        return fields.optString("developerPayload");
    }

    @Override
    public String toString() {
        return json;
    }
}
