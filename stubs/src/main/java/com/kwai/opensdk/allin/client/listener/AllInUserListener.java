// Stand-in for the Kwai AllIn SDK (kwai): where the SDK sends sign-in, account-switch and logout results.
package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.model.AccountModel;

public interface AllInUserListener {
    void onSuccess(AccountModel result);

    void onError(int code, String msg);

    void onQueryResult(String integrationResult);

    void onSwitchAccount(AccountModel newAccount);

    void onLogout();
}
