// Stand-in for the guopan SDK (guopan): hands over the one api object.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GPApiFactory {
    private static final IGPApi api = new IGPApi();

    /** The api arrives on the main looper, as after the SDK's permission check. */
    public static void getGPApiForMarshmellow(Activity activity, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(api));
    }

    public static IGPApi getGPApi() {
        return api;
    }
}
