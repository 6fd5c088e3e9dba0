/*
 * Handles GameCatSDK's login result. On success it packs openId and token into a JSON string and
 * submits it to Beldelin.thirdPartyLogin under the "youximao" channel, then forwards that result
 * to the game's listener. It also starts the float window and flags it on the stub. An SDK
 * failure, or a response missing either field, gives code -101.
 */
package com.beldelin.platform.android.gamecenter.yxm;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.youximao.sdk.gamecatsdk.GameCatSDK;
import com.youximao.sdk.gamecatsdk.GameCatSDKListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Turns a GameCatSDK login into a Beldelin third-party login using the openId and token it returns.
 */
final class LoginSuccessListener implements GameCatSDKListener {
    final Activity activity;
    final Beldelin.LoginListener listener;
    final BeldelinProxyStubImpl4yxm stub;
   LoginSuccessListener(BeldelinProxyStubImpl4yxm stub, Activity activity, Beldelin.LoginListener listener){
       this.stub=stub;
       this.activity=activity;
       this.listener=listener;
   }
    @Override
    public void onSuccess(JSONObject object) {
        try {
            // getString throws JSONException when a key is missing. The catch below turns that
            // into code -101.
            String openId = object.getString("openId");
            String token = object.getString("token");
            List<String> authElements = new ArrayList<String>();
            // Each entry is a key, then quote, colon, quote, then the value, so openId abc becomes
            // openId":"abc with the outer quotes left off.
            authElements.add("openId\":\"" + openId);
            authElements.add("token\":\"" + token);
            String jsonData = BeldelinUtil.listToJson(authElements);
            Beldelin.thirdPartyLogin(activity, jsonData, "youximao", Beldelin.isDebug(), new Beldelin.RegistListener() {
                @Override
                public void onComplete(int code, String msg, BeldelinEntity entity) {
                    BeldelinToastUtil.hideProgressDialog();
                    listener.onComplete(code, msg, entity);
                }

            });
            // Starts as soon as thirdPartyLogin is called, before its result arrives. The flag
            // lets onResume, onPause and stopFloatWindowIfShown manage the window.
            GameCatSDK.startFloatWindow(activity, false);
            stub.floatWindowShown = true;
        } catch (Exception e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4yxm", e.getMessage());
            listener.onComplete(-101, "登录错误", null);
        }
    }

    @Override
    public void onFail(String code) {
        listener.onComplete(-101, "登录错误", null);
    }
}
