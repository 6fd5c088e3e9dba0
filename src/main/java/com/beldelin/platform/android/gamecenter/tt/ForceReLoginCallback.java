/*
 * Handles the TT SDK's logout notification, which InitResultCallback installs. On code 0 it
 * notifies the proxy's logout listener, hides the float view and runs doLogin again with the
 * stub's stored login listener; any other code is only logged.
 */
package com.beldelin.platform.android.gamecenter.tt;

import com.beldelin.platform.android.BeldelinUtil;
import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;

final class ForceReLoginCallback extends SdkCallback<String> {

    ForceReLoginCallback(InitResultCallback initResultCallback) {
        this.initResultCallback = initResultCallback;
    }

    @Override
    protected boolean onResult(int code, String result) {
        if (code == 0) {
            // Skipped when no logout listener is set; otherwise the listener gets the fixed reason
            // "onForceReLogin".
            if (initResultCallback.stub.proxy.logoutListener != null)
                initResultCallback.stub.proxy.logoutListener.onLogout("onForceReLogin");

            TTSDKV2.getInstance().hideFloatView(initResultCallback.activity);
            initResultCallback.stub.doLogin(initResultCallback.activity, initResultCallback.stub.loginListener);
        } else {
            BeldelinUtil.logd("KunlunProxyStubImpl4tt", "登出失败：" + result);
        }
        return false;
    }

    final InitResultCallback initResultCallback;
}
