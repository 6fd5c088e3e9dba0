/*
 * Receives the SDK's subscribed events and completes the calls made through the owning stub. Init
 * results go to initCallback, and the login session id is exchanged with the platform server for
 * an account. Logout results go to the proxy's logoutListener, and pay and exit events finish a
 * purchase or end the process. The receiver holds no state of its own; it reads and writes the
 * owner's package-private fields, so each handler relies on the matching owner call having run
 * first and stored its listener.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class UcEventReceiver extends SDKEventReceiver {
	
	final BeldelinProxyStubImpl4aligames owner;

	UcEventReceiver(BeldelinProxyStubImpl4aligames owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Init results switch to the UI thread before calling the initCallback that init stored.
	 */
	@Subscribe(event = 1)
    private void onInitSucc() {
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "beldelin init success");
                owner.initCallback.onComplete(0, "success");
            }
        });
    }

    @Subscribe(event = 2)
    private void onInitFailed(final String message) {
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "onInitFailed:" + message);
                owner.initCallback.onComplete(-1, "init error");
            }
        });
    }

    /**
     * Sends the SDK session id with the game id as a JSON token to the platform's third-party
     * login. The response's sid becomes the owner's accountId, or an empty string if sid is
     * absent. If the data is not valid JSON, accountId keeps its old value and the listener still
     * receives the server's result.
     */
    @Subscribe(event = 4)
    private void onLoginSucc(String sId) {
        List<String> params = new ArrayList<String>();
        params.add(new StringBuilder("appid\":\"").append(owner.proxy.getMetaData().getInt("Beldelin.uc.gameId")).toString());
        params.add(new StringBuilder("token\":\"").append(sId).toString());
        String jsonToken = BeldelinUtil.listToJson(params);

        BeldelinToastUtil.showProgressDialog(owner.activity, "", "加载中……");
        Beldelin.thirdPartyLogin(owner.activity, jsonToken, "aligames", Beldelin.isDebug(), new Beldelin.RegistListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinEntity ett) {
                BeldelinToastUtil.hideProgressDialog();
                try {
                    JSONObject json = BeldelinUtil.parseJson(ett.getThirdPartyData());
                    owner.accountId = json.optString("sid", "");
                    owner.loginListener.onComplete(code, msg, ett);
                    BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "accound_id:" + owner.accountId);
                } catch (JSONException e) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4aligames", e.getMessage());
                    owner.loginListener.onComplete(code, msg, ett);
                }
            }
        });
    }

    /**
     * The SDK's failure text is dropped, and the listener gets the fixed code -104.
     */
    @Subscribe(event = 5)
    private void onLoginFailed(String msg) {
        owner.loginListener.onComplete(-104, "登录失败", null);
    }

    @Subscribe(event = 13)
    private void onLogoutSucc() {
        if (owner.proxy.logoutListener != null) {
            owner.proxy.logoutListener.onLogout("success");
        }
    }

    @Subscribe(event = 14)
    private void onLogoutFailed() {
        if (owner.proxy.logoutListener != null) {
            owner.proxy.logoutListener.onLogout("fail");
        }
    }

    /**
     * Calls the exitCallback stored by exit and then ends the process on the UI thread.
     */
    @Subscribe(event = 15)
    private void onExit(String msg) {
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.exitCallback.onComplete();
                System.exit(0);
            }
        });
    }

    /**
     * 退出界面取消处理接口
     */
    @Subscribe(event = 16)
    private void onExitCanceled(String msg) {

    }

    @Subscribe(event = 7)
    private void onCreateOrderSucc(OrderInfo orderInfo) {
        BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc on create order success");
    }

    /**
     * With order info, reports completion as onResume does and clears payPending, so the next
     * onResume does not report it again; without order info, the purchase listener gets -1.
     */
    @Subscribe(event = 8)//处理支付结果:退出
    private void onPayUserExit(OrderInfo orderInfo) {
        if (orderInfo != null) {
            owner.payPending = false;
            if (owner.proxy.purchaseListener != null) {
                owner.proxy.purchaseListener.onComplete(0, owner.payOrderId);
            }
            owner.purchaseDialogListener.onComplete(0, "uc onPaymentClose");
            BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc pay_dialog close");
        } else {
            BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc pay error");
            owner.purchaseDialogListener.onComplete(-1, "uc onPaymentError");
        }
    }
}
