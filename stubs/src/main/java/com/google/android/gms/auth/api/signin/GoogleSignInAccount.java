// Stand-in for Google Sign-In: the signed-in device user (standin.Device), and how it travels in a result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Bundle;

import standin.Device;

public class GoogleSignInAccount {
    private static final String EXTRA = "googleSignInAccount";

    private final String id;
    private final String serverAuthCode;
    private final String displayName;

    private GoogleSignInAccount(String id, String serverAuthCode, String displayName) {
        this.id = id;
        this.serverAuthCode = serverAuthCode;
        this.displayName = displayName;
    }

    /** The account of user id, holding what options ask for: the auth code for a server client id, the name for the profile. */
    static GoogleSignInAccount signIn(GoogleSignInOptions options, String id) {
        // The display name repeats the account id, and every sign-in gives the same device token
        // as server auth code, unlike Google Sign-In, whose codes are single-use.
        return new GoogleSignInAccount(id,
                options.serverClientId == null ? null : Device.userToken, options.profile ? id : null);
    }

    static GoogleSignInAccount fromIntent(Intent data) {
        Bundle account = data == null ? null : data.getBundleExtra(EXTRA);
        return account == null ? null : new GoogleSignInAccount(account.getString("id"),
                account.getString("serverAuthCode"), account.getString("displayName"));
    }

    Intent putInto(Intent intent) {
        Bundle account = new Bundle();
        account.putString("id", id);
        account.putString("serverAuthCode", serverAuthCode);
        account.putString("displayName", displayName);
        return intent.putExtra(EXTRA, account);
    }

    public String getId() {
        return id;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
