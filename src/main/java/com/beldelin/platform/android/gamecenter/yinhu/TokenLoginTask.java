/*
 * Runs on the UI thread after the Yinhu SDK authenticates and turns the SDK token into a Beldelin
 * login. A good token's fields are sent to the Beldelin server as a third-party login for channel
 * yinhu, and the server's answer goes to the stub's current login listener. A failed token is
 * reported at once with -1 and no server call.
 */
package com.beldelin.platform.android.gamecenter.yinhu;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.yinhu.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

final class TokenLoginTask implements Runnable {
    final UToken token;
    final YinhuSdkListener authListener;

    TokenLoginTask(YinhuSdkListener yinhuSdkListener, UToken token) {
        this.authListener = yinhuSdkListener;
        this.token = token;
    }

    @Override
    public void run() {
        // A failed token skips the server and reports -1 with "login error".
        if(this.token.isSuc()) {
            // Each entry joins key and value with a quote-colon-quote, so the list yields JSON
            // pairs sent to the Beldelin server for channel yinhu.
            List<String> list = new ArrayList<String>();
            list.add("token\":\"" + this.token.getToken());
            list.add("userID\":\"" + this.token.getUserID());
            list.add("userName\":\"" + this.token.getUsername());
            String param = BeldelinUtil.listToJson(list);
            String channel = "yinhu";
            // Shown on the activity from the latest doLogin or reLogin, and hidden in the callback
            // whatever the error code.
            BeldelinToastUtil.showProgressDialog(authListener.outer.activity, "", "加载中……");
            Beldelin.thirdPartyLogin(authListener.outer.activity, param, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
                public void onComplete(int errorCode, String desc, BeldelinEntity entity) {
                    BeldelinToastUtil.hideProgressDialog();
                    // The server's error code, message and entity are passed on unchanged.
                    if(authListener.outer.loginListener != null) {
                        authListener.outer.loginListener.onComplete(errorCode, desc, entity);
                    }
                }
            });
        } else {
            authListener.outer.loginListener.onComplete(-1, "login error", null);
        }
    }
}
