// Stand-in for the papa pay-center SDK (papa): told the sign-in result.
package com.papa91.pay.callback;

import com.papa91.pay.pa.business.LoginResult;

public interface PPLoginCallBack {
    void onLoginFinish(LoginResult result);
}
