// Stand-in for the Xunlei Niux mobile game SDK (xunlei): the game's listener for the SDK's events (empty by default).
package com.xunlei.niux.mobilegame.sdk.listener;

import com.xunlei.niux.mobilegame.sdk.vo.User;

public class NiuxMobileGameListener {
    public void onSDKInitialized(int result) {
    }

    public void onAcitvityFinish() {
    }

    public void onLoginFinish(int result, User user) {
    }

    public void onChargeStart(int result, String text, String chargeType) {
    }

    public void onChargeFinish(int result, String text, String chargeType) {
    }

    public void onLogout() {
    }
}
