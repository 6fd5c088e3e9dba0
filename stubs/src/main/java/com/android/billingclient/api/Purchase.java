// Stand-in for Google Play Billing Library: a purchase as the Play Store reports it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public static class PurchasesResult {
        private final int responseCode;

        PurchasesResult(int responseCode) {
            this.responseCode = responseCode;
        }

        public int getResponseCode() {
            return responseCode;
        }
    }

    private final JSONObject data;

    Purchase(String originalJson) {
        try {
            this.data = new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The store's purchaseState 0 is a completed purchase; anything else is still pending. */
    public int getPurchaseState() {
        return data.optInt("purchaseState") == 0 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public boolean isAcknowledged() {
        return data.optBoolean("acknowledged", true);
    }

    public String getPurchaseToken() {
        return data.optString("purchaseToken");
    }
}
