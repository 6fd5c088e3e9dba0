/*
 * Parses one billing purchase record from its JSON once, in the constructor, and keeps the raw
 * JSON text and signature unchanged beside the parsed fields. Malformed JSON throws JSONException
 * out of the constructor, so no half-built object exists.
 */
package com.beldelin.platform.android.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its item type, the purchase data JSON and its
 * signature.
 */
class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String sku;
    private final String developerPayload;
    private final String token;

    Purchase(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = json;
        this.signature = signature;
        JSONObject o = new JSONObject(json);
        // optString turns a missing key into an empty string, so these getters never return null
        // for a parsed field.
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        // The token comes from "token" and falls back to "purchaseToken" only when "token" is
        // absent. For {"purchaseToken":"abc"} the token is "abc", and with neither key it is
        // empty.
        this.token = o.optString("token", o.optString("purchaseToken"));
    }

    String getOrderId() {
        return orderId;
    }

    String getSku() {
        return sku;
    }

    String getDeveloperPayload() {
        return developerPayload;
    }

    String getToken() {
        return token;
    }

    String getOriginalJson() {
        return originalJson;
    }

    String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
