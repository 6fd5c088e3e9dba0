/*
 * Receives every Yinhu SDK callback for the stub and turns the ones it handles into Beldelin
 * listener calls. Init and pay results arrive as codes in onResult, a token arrives in
 * onAuthResult, an account switch starts a new login, and a confirmed quit sends a final role
 * report. The other callbacks are left empty.
 */
package com.beldelin.platform.android.gamecenter.yinhu;

import android.view.KeyEvent;

import com.beldelin.platform.android.BeldelinUtil;
import com.yinhu.sdk.IYHActivitySDKListener;
import com.yinhu.sdk.InitResult;
import com.yinhu.sdk.UserExtraData;
import com.yinhu.sdk.YHPayResult;
import com.yinhu.sdk.YHSDK;
import com.yinhu.sdk.plugin.YinHuUser;
import com.yinhu.sdk.verify.UToken;

/**
 * Maps SDK callbacks onto the Beldelin listeners held by the stub; each field it reads is set by the
 * stub before the matching SDK call.
 */
final class YinhuSdkListener implements IYHActivitySDKListener {
    final BeldelinProxyStubImpl4yinhu outer;

    YinhuSdkListener(BeldelinProxyStubImpl4yinhu yinhu) {
        this.outer = yinhu;
    }

    public void onResult(final int code, final String msg) {
        // Results are handled on the SDK main thread, so the Beldelin listeners are called there.
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // Code 1 reports init success as 0 and code 2 as -1; code 10 reports a paid
                // purchase as 0, to the proxy-wide listener when set and to the stub's listener,
                // and code 11 reports -1. Other codes are ignored.
                switch (code) {
                    case 1: {
                        BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "beldelin init success");
                        outer.initListener.onComplete(0, "init success");
                        break;
                    }
                    case 2: {
                        BeldelinUtil.logd("KunlunProxyStubImpl4yinhu", "beldelin init success");
                        outer.initListener.onComplete(-1, "init error");
                        break;
                    }
                    case 10: {
                        if(outer.proxy.purchaseListener != null) {
                            outer.proxy.purchaseListener.onComplete(0, "yinhu purchase finish");
                        }
                        outer.purchaseListener.onComplete(0, "yinhu purchase finish");
                        break;
                    }
                    case 11: {
                        outer.purchaseListener.onComplete(-1, "yinhu purchase finish");
                        break;
                    }
                }
            }
        });
    }

    public void onInitResult(InitResult initResult) {
    }

    public void onAuthResult(final UToken token) {
        // The token is handled on the UI thread of the SDK's context activity.
        YHSDK.getInstance().getContext().runOnUiThread(new TokenLoginTask(this, token));
    }

    public void onLoginResult(String result) {

    }

    public void onSwitchAccount() {
        // Tells the proxy's logout listener, when set, then starts a fresh login with the stored
        // activity and listener; the new token comes back through onAuthResult.
        outer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(outer.proxy.logoutListener != null) {
                    outer.proxy.logoutListener.onLogout("success");
                }
                outer.doLogin(outer.activity, outer.loginListener);
            }
        });
    }

    public void onSwitchAccount(String chan) {

    }

    public void onPayResult(YHPayResult result) {
    }

    public void onKeyDowns(int KeyCode, KeyEvent event) {
    }

    public void onLogout() {
    }

    public void onSureQuitResult() {
        // Builds a type 5 report from the role fields last stored by submitRoleInfo, or their
        // defaults (empty strings, 0, "VIP0") if it never ran, submits it, then runs the exit
        // callback saved by exit.
        UserExtraData userData = new UserExtraData();
        userData.setDataType(5);
        userData.setServerID(outer.serverId);
        userData.setServerName(outer.serverName);
        userData.setRoleID(outer.roleId);
        userData.setRoleName(outer.roleName);
        userData.setRoleLevel(outer.roleLevel);
        userData.setMoneyNum(outer.moneyNum);
        userData.setRoleGameName(outer.roleGameName);
        userData.setOthers(outer.vipLevel);
        userData.setGameName(outer.gameName);
        YinHuUser.getInstance().submitExtraData(userData);
        outer.exitCallback.onComplete();
    }

    public void onCancelQuitResult() {

    }
}
