// Stand-in for the LINE game SDK LGCoreLite (line): inits at once, signs in the shared stand-in user at once (mid = its id), answers the signed-in user's profile.
package com.linecorp.lgcorelite;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.linecorp.lgcorelite.listener.LGCoreLiteListener;
import com.linecorp.lgcorelite.listener.LGCoreLiteSocialGraphListener;
import com.linecorp.lgcorelite.model.LGLoginData;
import com.linecorp.lgcorelite.state.LGInitState;
import com.linecorp.lgcorelite.state.LGLoginState;

import jp.line.android.sdk.model.Profile;
import standin.Device;

public class LGCoreLiteAPI {
    private final LGCoreLiteListener listener;

    LGCoreLiteAPI(LGCoreLiteListener listener) {
        this.listener = listener;
    }

    public LGInitState init() {
        return LGInitState.SUCCESS;
    }

    public void login(Activity activity) {
        final LGLoginData data = new LGLoginData(Device.userId, Device.userToken);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(LGLoginState.SUCCESS, data, null);
            }
        });
    }

    /** The signed-in user's profile (status 0). */
    public void getMyProfile(final LGCoreLiteSocialGraphListener profileListener) {
        final Profile profile = new Profile();
        post(new Runnable() {
            @Override
            public void run() {
                profileListener.onGetMyProfileAsyncComplete(0, "OK", profile);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
