// Stand-in for the nearme game-center SDK (oppo, oppoOversea): signs in the shared stand-in user at once, pays only when the switch says paid, confirms exit at once.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class GameCenterSDK {
    /** The SDK's code for a payment the user cancelled. */
    static final int PAY_CANCELLED = 1004;
    private static GameCenterSDK instance;
    private boolean signedIn;

    private GameCenterSDK() {
    }

    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Activity activity, final ApiCallback callback) {
        signedIn = true;
        post(() -> callback.onSuccess("login success"));
    }

    /** The signed-in user's token and ssoid as JSON. */
    public void doGetTokenAndSsoid(final ApiCallback callback) {
        if (!signedIn) {
            post(() -> callback.onFailure("not logged in", -1));
            return;
        }
        try {
            final String json = new JSONObject().put("token", Device.userToken).put("ssoid", Device.userId).toString();
            post(() -> callback.onSuccess(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in user is a verified adult: the answer is the age. */
    public void doGetVerifiedInfo(final ApiCallback callback) {
        post(() -> callback.onSuccess("18"));
    }

    public void doPay(Activity activity, PayInfo payInfo, final ApiCallback callback) {
        if (Device.paid) {
            post(() -> callback.onSuccess("pay success"));
        } else {
            post(() -> callback.onFailure("pay cancelled", PAY_CANCELLED));
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, final ApiCallback callback) {
        post(() -> callback.onSuccess("reported"));
    }

    /** The exit page: the player confirms at once. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        post(() -> callback.exitGame());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
