// Stand-in for the yiyou pay SDK (yiyou): sign-in at once as standin.Device's user, payment paid only when standin.Device.paid; callbacks on the main looper.
package com.yiyou.paysdk.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yiyou.paysdk.bean.User_dto;
import com.yiyou.paysdk.listener.LoginListener;
import com.yiyou.paysdk.listener.PayListener;
import com.yiyou.paysdk.utils.BundelUtils;

import standin.Device;

public class YiYouPaySdkManager {
    private static YiYouPaySdkManager instance;
    private static String userId;
    private static String token;
    private static final FloatView floatView = new FloatView();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The SDK's own settings (cp_id, game_id) come from the host's meta-data. */
    public static synchronized YiYouPaySdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new YiYouPaySdkManager();
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle settings = BundelUtils.getBundle();
            for (String key : new String[] {"cp_id", "game_id"}) {
                settings.putString(key, info.metaData == null ? null : info.metaData.getString(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    public void launchLogin(final LoginListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                userId = Device.userId;
                token = Device.userToken;
                listener.success(userId, new User_dto());
            }
        });
    }

    public static String getToken() {
        return token;
    }

    public static String getUserid() {
        return userId;
    }

    public static FloatView getFloatView() {
        return floatView;
    }

    public void launchPay(Bundle order, final PayListener listener) {
        final boolean paid = userId != null && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.success();
                } else {
                    listener.fail();
                }
            }
        });
    }

    public void launchChangeAccount() {
        userId = null;
        token = null;
    }

    public void launchExit() {
        floatView.hide();
    }

    public static class FloatView {
        private boolean shown = true;

        public void hide() {
            shown = false;
        }
    }
}
