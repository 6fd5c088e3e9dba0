// Stand-in for the AppChina (YYH) game SDK (appchina): sign-in result.
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public interface LoginCallback {
    void onLoginSuccess(Activity activity, Account account);

    void onLoginCancel();

    void onLoginError(Activity activity, ErrorMsg msg);
}
