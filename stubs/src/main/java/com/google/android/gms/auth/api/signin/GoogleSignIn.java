// Stand-in for Google Sign-In: the entry points, and the account signed in on this device.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Set by a sign-in, cleared by signOut. */
    static volatile GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Reads the account the sign-in screen gave back; 12501 (sign-in cancelled) when it gave none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        return new Task<>(account, account == null ? new ApiException(12501) : null);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Memory only, so null after a process restart, unlike Google Sign-In, which keeps it.
        return signedIn;
    }
}
