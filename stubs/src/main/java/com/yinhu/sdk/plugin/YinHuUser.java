// Stand-in for the Yinhu SDK (yinhu): signs in standin.Device's user at once, switches account, and confirms exit; answers the listener set on YHSDK, on the main looper.
package com.yinhu.sdk.plugin;

import com.yinhu.sdk.UserExtraData;
import com.yinhu.sdk.YHSDK;
import com.yinhu.sdk.verify.UToken;

import standin.Device;

public class YinHuUser {
    private static final YinHuUser instance = new YinHuUser();

    public static YinHuUser getInstance() {
        return instance;
    }

    public void login() {
        // The SDK's user ids are numbers.
        final UToken signedIn = new UToken(true, Integer.parseInt(Device.userId), Device.userId, Device.userToken);
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YHSDK.getInstance().listener().onAuthResult(signedIn);
            }
        });
    }

    /** The account page: the user switches to another account. */
    public void switchLogin() {
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YHSDK.getInstance().listener().onSwitchAccount();
            }
        });
    }

    /** The exit page: the user confirms. */
    public void exit() {
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YHSDK.getInstance().listener().onSureQuitResult();
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
    }
}
