// Stand-in for the papa pay-center SDK (papa): told the sign-out result.
package com.papa91.pay.callback;

import com.papa91.pay.pa.dto.LogoutResult;

public interface PpaLogoutCallback {
    void onLoginOut(LogoutResult result);
}
