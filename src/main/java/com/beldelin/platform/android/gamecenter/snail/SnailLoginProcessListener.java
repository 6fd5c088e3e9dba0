/*
 * Turns the Snail SDK login result into a platform login or a login error. On code 0 it builds a
 * token from the app id, a fixed act value 4, the SDK uin and session id and the app key, packs
 * these into a checksign string and calls Beldelin.thirdPartyLogin with a SnailRegistCallback that
 * finishes the login. Code -2 reports -102, and any other code reports -103.
 */
package com.beldelin.platform.android.gamecenter.snail;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.snailgame.mobilesdk.OnLoginProcessListener;
import com.snailgame.mobilesdk.SnailCommplatform;

import java.util.ArrayList;
import java.util.List;

final class SnailLoginProcessListener extends OnLoginProcessListener {
    final Activity activity;
    final Beldelin.LoginListener listener;
    final BeldelinProxyStubImpl4snail owner;

    SnailLoginProcessListener(BeldelinProxyStubImpl4snail owner, Activity activity, Beldelin.LoginListener loginListener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = loginListener;
    }

    public void finishLoginProcess(int code) {
        if (code == 0) {
            BeldelinUtil.logd("KunlunProxyStubImpl4snail", "login success");
            List<String> list = new ArrayList<String>();
            int appId = owner.proxy.getMetaData().getInt("Beldelin.snail.appId");
            String uin = SnailCommplatform.getInstance().getLoginUin();
			String session = SnailCommplatform.getInstance().getSessionId();
			String commptlatformKey = owner.proxy.getMetaData().getString("Beldelin.snail.appKey");
			int actId = 4;
			// The five values are joined with no separator: appId 123, act 4, uin u1, session s1
			// and key k give 1234u1s1k, which BeldelinUtil.md5 turns into the token.
			String  params = String.format("%s%s%s%s%s",appId,actId,uin,session,commptlatformKey);
		    String token = BeldelinUtil.md5(params);
            list.add("appId\":\"" + appId);
			list.add("act\":\"" + actId);
			list.add("uin\":\"" + uin);
			list.add("sessionId\":\"" + session);
			list.add("token\":\"" + token);
			String checksign = BeldelinUtil.listToJson(list);
		    String channel = "snail";
			// The dialog stays up until SnailRegistCallback hides it.
			BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
			Beldelin.thirdPartyLogin(activity, checksign, channel, Beldelin.isDebug(), new SnailRegistCallback(this));
            return;
        }else
           if(-2 == code){
        	   listener.onComplete(-102, "取消登录", null);
        	   return;
           }
        listener.onComplete(-103, "登陆失败", null);  
    }
}
