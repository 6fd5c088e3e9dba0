// Stand-in for the BK user center SDK (buka): account callbacks.
package com.buka.sdk;

import com.buka.sdk.models.BKUser;

public interface BKUserListener {
    void onSwitch();

    void onLoginSuccess(BKUser user);

    void onLoginFailed(String message);

    void onLogout();
}
