/*
 * Handles the HMS login result that doLogin starts. An authenticated success, or code 7021, stores
 * the player data on the stub and moves on to checkCertification, which finishes the login. Code
 * 7004 reports -102 as a cancel, and any other failure reports -101; both hide the progress dialog
 * first. A success for a player who is not authenticated takes no branch. onChange notifies logout
 * on the UI thread and starts doLogin again, but only when a logout listener is set.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * This handler maps HMS login results to Beldelin login results.
 */
final class LoginCallback implements LoginHandler {

    final BeldelinProxyStubImpl4huawei owner;
    final Beldelin.LoginListener listener;
    final Activity activity;

    LoginCallback(BeldelinProxyStubImpl4huawei stub, Beldelin.LoginListener l, Activity a) {
        this.owner = stub;
        this.listener = l;
        this.activity = a;

    }

    public void onResult(int retCode, GameUserData userData) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei","登陆结果：retCode:"+retCode);
        if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
            if(userData.getIsAuth() == 1){// 已认证
                handleAuthorizedUser(userData);
            }
        }else if(retCode == 7004){
            BeldelinToastUtil.hideProgressDialog();
            listener.onComplete(-102, "登陆取消",null);
        }else if(retCode == 7021){
        	handleAuthorizedUser(userData);
        }else {
        	BeldelinToastUtil.hideProgressDialog();
        	BeldelinUtil.logd("KunlunProxyStubImpl4huawei","HW LOGIN CODE:" + retCode);
        	// doLogin stores the same callback in owner.loginListener that it passes to this
        	// handler.
        	owner.loginListener.onComplete(-101,"登录失败",null);
        }
    }
    
	private void handleAuthorizedUser(GameUserData userData) {
		// Must be set before checkCertification, because its handler builds the login parameters
		// from owner.userData.
		owner.userData = userData;
		owner.checkCertification(activity);
	}

	public void onChange() {
		// 账号切换：通知登出并重新登录
        if (owner.proxy.logoutListener != null) {
            activity.runOnUiThread(new Runnable() {

                public void run() {
                	owner.proxy.logoutListener.onLogout("success");
                }
            });
            owner.doLogin(activity,listener);
        }
	}
}
