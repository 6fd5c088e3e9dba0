// Stand-in for Google Play Billing Library: one product's details as the Play Store sends them.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject details;

    SkuDetails(String json) throws JSONException {
        this.details = new JSONObject(json);
    }

    String getSku() {
        return details.optString("productId");
    }

    String getType() {
        return details.optString("type");
    }
}
