// Stand-in for the Yinhu SDK (yinhu): the game's listener for the SDK's results (onResult codes: 1 init done,
// 2 init failed, 10 paid, 11 not paid).
package com.yinhu.sdk;

import android.view.KeyEvent;

import com.yinhu.sdk.verify.UToken;

public interface IYHActivitySDKListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onAuthResult(UToken token);

    void onLoginResult(String result);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onPayResult(YHPayResult result);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onLogout();

    void onSureQuitResult();

    void onCancelQuitResult();
}
