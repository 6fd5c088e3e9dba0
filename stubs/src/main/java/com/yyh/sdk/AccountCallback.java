// Stand-in for the AppChina (YYH) game SDK (appchina): account switch and logout from the SDK's account pages.
package com.yyh.sdk;

import com.appchina.usersdk.Account;

public interface AccountCallback {
    void onSwitchAccount(Account oldAccount, Account newAccount);

    void onLogout();
}
