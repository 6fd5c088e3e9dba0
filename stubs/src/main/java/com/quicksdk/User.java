// Stand-in for QuickSDK (quick): login signs in the shared stand-in user at once; logout signs out and tells the LogoutNotifier.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import standin.Device;

public class User {
    private static final User instance = new User();
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final QuickSDK sdk = QuickSDK.getInstance();
        final UserInfo user = new UserInfo(Device.userId, Device.userToken);
        QuickSDK.post(new Runnable() {
            @Override
            public void run() {
                sdk.loginNotifier.onSuccess(user);
            }
        });
    }

    public void logout(Activity activity) {
        final QuickSDK sdk = QuickSDK.getInstance();
        QuickSDK.post(new Runnable() {
            @Override
            public void run() {
                sdk.logoutNotifier.onSuccess();
            }
        });
    }

    /**
     * Only stores the role; isCreate is ignored and nothing is sent on, while the SDK reports the
     * role to the channel.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        this.roleInfo = roleInfo;
    }
}
