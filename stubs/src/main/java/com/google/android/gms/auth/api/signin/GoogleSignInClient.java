// Stand-in for Google Sign-In: signs the device user (standin.Device) in at once, interactively or silently.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import standin.Device;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * The user signs in at once: the returned Intent already holds the result the sign-in screen gives back,
     * so the host delivers it as the data of onActivityResult.
     */
    public Intent getSignInIntent() {
        // Making the Intent already records the sign-in, even if it is never launched, unlike
        // Google Sign-In, which signs in only through its screen.
        GoogleSignIn.signedIn = GoogleSignInAccount.signIn(options, Device.userId);
        return GoogleSignIn.signedIn.putInto(new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName()));
    }

    /** Succeeds for the account signed in before; fails with 4 (sign-in required) when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount last = GoogleSignIn.signedIn;
        if (last == null) {
            return new Task<>(null, new ApiException(4));
        }
        GoogleSignIn.signedIn = GoogleSignInAccount.signIn(options, last.getId());
        return new Task<>(GoogleSignIn.signedIn, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return new Task<>(null, null);
    }
}
