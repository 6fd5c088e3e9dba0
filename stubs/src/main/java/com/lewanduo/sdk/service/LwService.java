// Stand-in for the Lewan SDK (lewan): signs in the shared stand-in user at once; its pay page reports to no callback the game passes, so a payment here only opens and leaves it.
package com.lewanduo.sdk.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lewanduo.sdk.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import standin.Device;

public class LwService {
    private static LwService instance;

    public static synchronized LwService getInstance() {
        if (instance == null) {
            instance = new LwService();
        }
        return instance;
    }

    public void init(Activity activity, HashMap params) {
    }

    /** The sign-in page: the stand-in user signs in to the app's account at once. */
    public void goToLogin(final LoginView.LoginStateInfo info) {
        final JSONObject result = new JSONObject();
        try {
            result.put("success", true);
            result.put("code", Device.userId);
            result.put("password", "");
            result.put("token", Device.userToken);
            result.put("channelId", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                info.onLoginSuccess(result.toString());
            }
        });
    }

    public void gotoPay(HashMap<String, Object> params) {
    }

    public void goLogout(HashMap<String, Object> params) {
    }
}
