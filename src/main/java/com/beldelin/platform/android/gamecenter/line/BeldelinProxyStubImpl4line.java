package com.beldelin.platform.android.gamecenter.line;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStubImpl;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.linecorp.lgcorelite.LGCoreLiteAPI;
import com.linecorp.lgcorelite.LGCoreLiteAPIFactory;
import com.linecorp.lgcorelite.listener.LGCoreLiteListener;
import com.linecorp.lgcorelite.listener.LGCoreLiteSocialGraphListener;
import com.linecorp.lgcorelite.model.LGErrorResponse;
import com.linecorp.lgcorelite.model.LGLoginData;
import com.linecorp.lgcorelite.state.LGInitState;
import com.linecorp.lgcorelite.state.LGLanState;
import com.linecorp.lgcorelite.state.LGLitmusState;
import com.linecorp.lgcorelite.state.LGLoginState;

import java.util.ArrayList;
import java.util.List;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.Users;

import org.json.JSONObject;

/**
 * <p>
 * 简介: LINE 渠道的接入实现。
 * </p>
 */
public class BeldelinProxyStubImpl4line extends BeldelinProxyStubImpl {
    /**
     * SDK入口
     */
    private LGCoreLiteAPI lineApi = null;
    /**
     * 客户端SDK接入级别
     */
    private String serviceLevel = "HIGH";

    /**
     * Set in init. Used for the channel id lookup and for the progress dialog, whatever activity
     * doLogin is given.
     */
    Activity activity;
    /**
     * AccessToken凭证
     */
    String accessToken;

    /**
     * Replaced on every doLogin, so only the most recent caller hears the login result.
     */
    Beldelin.LoginListener loginListener;

    private BeldelinProxy proxy;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {

        this.proxy = BeldelinProxy.getInstance();

        this.activity = activity;
        // The app id comes from the "Beldelin.LGcore.appid" meta-data. coreListener is a field
        // initializer, so it is already set when init runs.
        lineApi = LGCoreLiteAPIFactory.createInstance(activity, proxy.getMetaData().getString("Beldelin.LGcore.appid"), serviceLevel, coreListener);
        // initState stays UNKNOWN until here. The callback is handed to super.init only when this
        // result equals SUCCESS.
        initState = lineApi.init();
        BeldelinUtil.logd("KunlunProxyStubImpl4line", "onCreate is ended. lgInitState:" + initState.getCode());
        // Initialization was successful
        if (initState.equals(LGInitState.SUCCESS)) {
            super.init(activity, callback);
        }
    }

    /**
     * LINE渠道LGCoreLite SDK状态监听器
     */
    private LGCoreLiteListener coreListener = new LGCoreLiteListener() {
        /**
         * 为LINE LGCoreLite SDK提供认证通知监听器
         * @param state 认证状态
         * @param data 认证信息
         * @param error 认证错误信息
         */
        public final void onLoginResult(LGLoginState state, LGLoginData data, LGErrorResponse error) {
            // The cases below treat code 0 as success, 1 as failure and 2 as cancel.
            switch (state.getCode()) {
                case 0:
                    // LINE LGCoreLite auth was completed successfully.
                    final String uid=data.mid();
                    // Kept so onResume knows a LINE login has happened and can check the profile.
                    accessToken=data.accessToken();
                    List<String> loginParams = new ArrayList<String>();
                    // Each entry is a key":"value fragment for BeldelinUtil.listToJson. The app id
                    // here is the "jp.line.sdk.ChannelId" meta-data, not the LGcore app id used in
                    // init.
                    loginParams.add("appid\":\"" + BeldelinUtil.getMetadata(activity, "jp.line.sdk.ChannelId"));
                    loginParams.add("uid\":\"" + uid);
                    loginParams.add("token\":\"" + accessToken);
                    String params = BeldelinUtil.listToJson(loginParams);
                    Beldelin.thirdPartyLogin(activity, params, "line", Beldelin.isDebug(), new Beldelin.RegistListener() {

                        @Override
                        public void onComplete(int errCode, String errMsg, BeldelinEntity entity) {
                            // The dialog from doLogin stays up until the Beldelin server answers,
                            // not just until LINE auth ends.
                            BeldelinToastUtil.hideProgressDialog();
                            if(loginListener!=null){
                                loginListener.onComplete(errCode, errMsg, entity);
                            }
                        }
                    });

                    break;
                case 1:
                    BeldelinToastUtil.hideProgressDialog();
                    // LINE LGCoreLite auth was failed.
                    loginListener.onComplete(-100, "登陆失败", null);
                    break;

                case 2:
                    BeldelinToastUtil.hideProgressDialog();
                    loginListener.onComplete(-102, "取消登录", null);
                    break;
            }
        }

        /**
         * 为LINE LGCoreLite SDK提供LAN通知监听器
         * @param lgLanState LAN消息状态
         * @param jsonObject LAN消息对象
         * @param lgErrorResponse 错误response对象
         */
        public final void onNoticeResult(LGLanState lgLanState, JSONObject jsonObject, LGErrorResponse lgErrorResponse ) {
        }

        /**
         * 为LINE LGCoreLite SDK提供Litmus状态通知监听器
         * @param lgLitmusState  Litmus认证状态
         */
        public final void onLitmusState(LGLitmusState lgLitmusState) {
        }

        public void onRetryLogin() {

        }

    };

    /**
     * Initial status
     */
    private LGInitState initState = LGInitState.UNKNOWN;


    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4line", "login");
        this.loginListener = loginListener;
        // Closed in coreListener: after the server reply for code 0, or at once for codes 1 and 2.
        BeldelinToastUtil.showProgressDialog(this.activity, "", "Please wait……");
        lineApi.login(activity);
    }

    private LGCoreLiteSocialGraphListener profileListener = new LGCoreLiteSocialGraphListener() {

        public void onGetMyProfileAsyncComplete(int status, String statusMessage, Profile profile) {
            BeldelinUtil.logd("KunlunProxyStubImpl4line","status:"+status+", statusMessage:"+statusMessage);
            // Only status 31 has an effect. It is reported as a logout. Every other status is only
            // logged.
            switch (status) {
                case 0:
                    break;
                // 用户已解除对应用的授权
                case 31: {
                    if(proxy.logoutListener!=null){
                        proxy.logoutListener.onLogout("Unbind the application");
                    }
                    break;
                }
            }

        }

        public void onSendMessageAsyncComplete(int status, String statusMessage) {
        }

        public void onGetMyFriendsAsyncComplete(int status, String statusMessage, Users users) {
        }

        public void onGetMyGameFriendsAsyncComplete(int status, String statusMessage, Users users) {
        }
    };

    /*
     * Called when the activity will start interacting with the user.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (BeldelinUtil.isNetworkAvailable(activity)) {
            // The profile is requested only with a network and after a LINE login stored a token.
            // This lets a revoked authorization show up as a logout when the app resumes.
            if(accessToken!=null){
                lineApi.getMyProfile(profileListener);
            }
        }
    }


}
