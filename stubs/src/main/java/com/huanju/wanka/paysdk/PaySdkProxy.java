// Stand-in for the Huanju wanka pay SDK (mha): sign-in at once as standin.Device's user (the login data is the
// account as JSON), payment paid only when standin.Device.paid, exit confirmed at once; callbacks on the main looper.
package com.huanju.wanka.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Device;

public class PaySdkProxy {
    private static final PaySdkProxy instance = new PaySdkProxy();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ILoginCallbackListener userListener;
    private boolean signedIn;

    public static PaySdkProxy getInstance() {
        return instance;
    }

    public void onApplicationInit(Application app) {
    }

    public void onCreate(Activity activity) {
    }

    public void setUserListener(Activity activity, ILoginCallbackListener listener) {
        userListener = listener;
    }

    public void login(Activity activity, Object extra) {
        final ILoginCallbackListener listener = userListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                String data;
                try {
                    data = new JSONObject().put("uid", Device.userId).put("open_id", Device.userId)
                            .put("user_name", Device.userId).put("access_token", Device.userToken).toString();
                } catch (JSONException e) {
                    listener.onLoginFailed(e.getMessage(), null);
                    return;
                }
                signedIn = true;
                listener.onLoginSuccess(new UserInfo(), data);
            }
        });
    }

    public void logout(Activity activity, Object extra) {
        if (!signedIn) {
            return;
        }
        signedIn = false;
        final ILoginCallbackListener listener = userListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(null);
            }
        });
    }

    /** Switching account signs the (new) device user in. */
    public void loginSwitch(Activity activity, Object extra) {
        login(activity, extra);
    }

    public void pay(Activity activity, final ProductInfo productInfo, String payInfo, final IPayCallbackListener listener) {
        final boolean paid = signedIn && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onSuccess(productInfo);
                } else {
                    listener.onFail(productInfo, "cancelled");
                }
            }
        });
    }

    public void exit(Activity activity, final IExitCallbackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
