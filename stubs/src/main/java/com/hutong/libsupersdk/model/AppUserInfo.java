// Stand-in for the SuperSDK (yunchang): reads the user fields out of a result's JSON message.
package com.hutong.libsupersdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUserInfo {
    private final JSONObject json;

    public AppUserInfo(String msg) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(msg);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public String getErrorMsg() {
        return json.optString("errorMsg");
    }

    public String getAppChannelId() {
        return json.optString("appChannelId");
    }

    public String getAppData() {
        return json.optString("appData");
    }

    public String getSuperSDKUid() {
        return json.optString("superSDKUid");
    }

    public String getSuperSDKToken() {
        return json.optString("superSDKToken");
    }

    public String getSdkUid() {
        return json.optString("sdkUid");
    }
}
