// Stand-in for the U8 SDK (maowan): where the SDK sends init (1 done, 2 failed), login (4 done, 5 failed), account switch, pay (10 paid, 33 cancelled, 34 failed) and logout results.
package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

public interface U8InitListener {
    void onInitResult(int code, String msg);

    void onSwitchAccount(UToken uToken);

    void onPayResult(int code, String msg);

    void onLoginResult(int code, UToken uToken);

    void onLogout();
}
