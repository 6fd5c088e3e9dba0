/*
 * Turns the Mzw login result into a Beldelin outcome. On success the SDK token is exchanged for a
 * Beldelin login; cancel and failure report negative codes; logout notifies the proxy and may
 * start login again. It reads proxy and autoLogin from the stub held by its LoginRunnable.
 */
package com.beldelin.platform.android.gamecenter.mzw;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Mzw login codes onto the Beldelin listener.
 */
final class MzwLoginResultHandler extends MzwLoignCallback {
    final LoginRunnable loginRunnable;

    MzwLoginResultHandler(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onResult(int code, String token) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "MzwLoignCallback code:" + code);
        // Mzw login codes: 0 = failed, 1 = success, 4 = cancelled, 6 = logged out
        switch (code) {
        case 1:
            List<String> infos = new ArrayList<String>();
            // The entries are preformatted key\":\"value fragments handed to
            // BeldelinUtil.listToJson, and the app key comes from the MZWAPPKEY metadata.
            infos.add("appid\":\""
                    + loginRunnable.stub.proxy.getMetaData().getString("MZWAPPKEY"));
            infos.add("token\":\"" + token);
            String json = BeldelinUtil.listToJson(infos);
            final String loginChannel = "mzw";
            BeldelinToastUtil.showProgressDialog(loginRunnable.activity, "", "加载中……");
            // After hiding the progress dialog, the listener receives thirdPartyLogin's status,
            // message and entity unchanged.
            Beldelin.thirdPartyLogin(loginRunnable.activity, json, loginChannel,
                    Beldelin.isDebug(), new Beldelin.RegistListener() {

                        @Override
                        public void onComplete(int statusCode, String message,
                                BeldelinEntity entity) {
                            BeldelinToastUtil.hideProgressDialog();
                            loginRunnable.listener.onComplete(statusCode, message,
                                    entity);
                        }
                    });
            break;
        // Cancel maps to -1 and failure to -2, both with a null entity.
        case 4:
            loginRunnable.listener.onComplete(-1, "取消登录",
                    null);
            break;
        case 0:
            loginRunnable.listener.onComplete(-2, "登陆失败",
                    null);
            break;
        case 6:
            if (loginRunnable.stub.proxy.logoutListener != null) {
                loginRunnable.stub.proxy.logoutListener.onLogout("reLogin");
            }
            // The new login reuses the original activity and listener, so the same listener is
            // called again for the new attempt.
            if (loginRunnable.stub.autoLogin) {
                loginRunnable.stub.doLogin(loginRunnable.activity,
                        loginRunnable.listener);
            }
            break;
        // Any other code is ignored, and the listener is not called for it.
        default:
            break;
        }
    }
}
