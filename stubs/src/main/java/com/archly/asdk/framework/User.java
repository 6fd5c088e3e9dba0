// Stand-in for the Archly SDK (mohunhui): sign-in at once as standin.Device's user, logout at once, game events
// kept; notifiers are called on the main looper.
package com.archly.asdk.framework;

import android.app.Activity;

import com.archly.asdk.framework.entity.UserInfo;
import com.archly.asdk.trackersdk.framework.entity.EventData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Device;

public class User {
    private static final User instance = new User();
    private final List<EventData> events = new CopyOnWriteArrayList<EventData>();
    boolean signedIn;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final UserInfo user = new UserInfo(Device.userToken, Device.userId, Sdk.getInstance().appId);
        Sdk.getInstance().main.post(new Runnable() {
            @Override
            public void run() {
                signedIn = true;
                ArchlySDK.getInstance().loginNotifier.onSuccess(user);
            }
        });
    }

    public void logout(Activity activity) {
        Sdk.getInstance().main.post(new Runnable() {
            @Override
            public void run() {
                signedIn = false;
                ArchlySDK.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    public void fireGameEvent(EventData eventData) {
        events.add(eventData);
    }
}
