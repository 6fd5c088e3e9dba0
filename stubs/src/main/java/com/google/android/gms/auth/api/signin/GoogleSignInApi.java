// Stand-in for Google Sign-In: reads the sign-in screen's result Intent (the type of Auth.GoogleSignInApi).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return data == null ? null : new GoogleSignInResult(GoogleSignInAccount.fromIntent(data));
    }
}
