// Stand-in for Facebook SDK: logs the device user (standin.Device) in at once through the login screen, and out.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

import standin.Device;

public class LoginManager {
    /** The request code the SDK opens its login screen with. */
    static final int REQUEST_CODE = 0xface;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The login screen's result reaches the callback through the host's onActivityResult and the manager: the
     * token of the user it carries becomes the current one.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra("access_token");
            if (resultCode == Activity.RESULT_OK && token != null) {
                // The token carries no permissions and the profile stays as it was; the SDK
                // records the granted permissions and also makes the new user's profile current.
                AccessToken.setCurrentAccessToken(AccessToken.issue(token, data.getStringExtra("user_id")));
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Login failed"));
            }
        });
    }

    /** Opens the login screen; the user signs in at once, so the screen's Intent already holds what it gives back. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent login = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("access_token", Device.userToken).putExtra("user_id", Device.userId);
        activity.startActivityForResult(login, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
