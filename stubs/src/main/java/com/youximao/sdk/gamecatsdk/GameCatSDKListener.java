// Stand-in for the GameCat SDK (yxm): the result listener.
package com.youximao.sdk.gamecatsdk;

import org.json.JSONObject;

public interface GameCatSDKListener {
    void onSuccess(JSONObject result);

    void onFail(String code);
}
