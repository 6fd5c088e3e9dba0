// Stand-in for Facebook SDK: the Graph API's answer to one request, its JSON or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final String error;

    GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    /**
     * A message here; the SDK gives a FacebookRequestError.
     */
    public String getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
