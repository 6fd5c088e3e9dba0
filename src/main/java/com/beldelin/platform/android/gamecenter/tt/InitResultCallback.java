/*
 * Created by the stub's init and passed to TTSDKV2.init. It keeps the stub, the caller's init
 * callback and the activity, and ForceReLoginCallback reaches the stub's proxy, login listener and
 * doLogin through these fields.
 */
package com.beldelin.platform.android.gamecenter.tt;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;

/**
 * Reports the SDK init result to the Beldelin caller. On success it also forwards onCreate and
 * installs the forced re-login handler.
 */
final class InitResultCallback extends SdkCallback<String> {

    InitResultCallback(BeldelinProxyStubImpl4tt stub, Beldelin.initCallback callback, Activity activity) {
        this.stub = stub;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected boolean onResult(int code, String result) {
        if (code == 0) {
            // The caller hears of success before the SDK's onCreate runs and before the logout
            // listener is installed.
            callback.onComplete(0, "finish");
        	TTSDKV2.getInstance().onCreate(activity);

            TTSDKV2.getInstance().setLogoutListener(new ForceReLoginCallback(this));
        } else {
            // The code and SDK text go only into the dialog, while the caller receives -1 with the
            // fixed message "init error".
            String msg = "初始化失败，错误码为：" + code + ",错误信息为：" + result;
            BeldelinToastUtil.showProgressDialog(activity, "", msg);
            callback.onComplete(-1, "init error");
        }
        return false;
    }

    final BeldelinProxyStubImpl4tt stub;
    final Beldelin.initCallback callback;
    final Activity activity;
}
