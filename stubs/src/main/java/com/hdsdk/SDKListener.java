// Stand-in for the HDSDK (hdg): the listener every HDSDK call answers with a JSON result.
package com.hdsdk;

import org.json.JSONObject;

public interface SDKListener {
    void onComplete(JSONObject result);
}
