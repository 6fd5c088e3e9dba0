// Stand-in for the DH login SDK (dianhun2): signs in the shared stand-in user at once.
package com.dh.loginsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dh.loginsdk.entities.LoginReturn;
import com.dh.loginsdk.entities.LoginSDKConfig;
import com.dh.loginsdk.listener.LoginListening;

import standin.Device;

public class DHLoginSDKHelper {
    private static final DHLoginSDKHelper instance = new DHLoginSDKHelper();

    private final Handler main = new Handler(Looper.getMainLooper());
    private LoginSDKConfig config = new LoginSDKConfig();

    public static DHLoginSDKHelper getInstance() {
        return instance;
    }

    public LoginSDKConfig getLoginSDKConfig() {
        return config;
    }

    public void setLoginConfig(Activity activity, LoginSDKConfig config) {
        this.config = config;
    }

    public void OpenLogin(Activity activity, final LoginListening listener) {
        final LoginReturn result = new LoginReturn(Device.userId, Device.userToken);
        main.post(() -> listener.OnSuccess(result));
    }
}
