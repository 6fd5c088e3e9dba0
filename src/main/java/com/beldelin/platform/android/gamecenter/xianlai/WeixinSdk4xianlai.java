/*
 * Runs a WeChat authorization login and exchanges its result with the platform server through
 * Beldelin.thirdPartyLogin. doLogin debounces repeated taps and checks the WeChat app, then calls
 * startLogin. startLogin either tries a stored token or, when it has no code and no token, starts
 * a helper activity through activityControl, whose onCreate sends a SendAuth request. handler
 * treats message what 1 as carrying a SendAuth.Resp; a successful reply with a matching state
 * re-enters startLogin with the code, and the server reply reaches the listener on the main
 * thread. The login state, tap time, activity and listener live on the singleton, and every
 * handler message resets them and clears the instance.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WeixinSdk4xianlai {
    /**
     * Read from manifest metadata once, when the class is initialized; a missing key yields null.
     */
    static final String weixinAppId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.weixin_appid");
    private static final String xlAppId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.xlAppid");
    private static final String xlClientId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.xlClientId");
    private static final String xlChannelId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.xlChId");
    private static final String xlSubChannelId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.xlSubChId");
    IWXAPI wxApi;
    /**
     * Set to 0 when idle and 1 while logging in. doLogin sets it, activityControl.onCreate checks
     * it, and handler resets it. Its negation is posted as a message, so 1 becomes what -1, the
     * cancel case.
     */
    int loginState = 0;
    /**
     * Time of the last accepted doLogin; it also seeds the state sent with the auth request and
     * checked on the reply.
     */
    Long lastClickTime = 0L;
    Beldelin.LoginListener loginListener;
    Context context;
    Activity activity;

    private static WeixinSdk4xianlai instance = null;

    private WeixinSdk4xianlai() {
    }

    /**
     * Created lazily; handler sets instance back to null after each message, so a later call
     * builds a fresh object.
     */
    public static WeixinSdk4xianlai instance() {
        if (instance == null) {
            instance = new WeixinSdk4xianlai();
        }
        return instance;
    }

    public void doLogin(final Context context, final Beldelin.LoginListener loginListener) {
        // Locks on a string literal, which Java interns, so all callers share one lock. A call
        // within 1000ms of the last accepted one gets -1000: with the last at 10,000 and now
        // 10,800, delta 800 is rejected; at 11,001 it is accepted.
        synchronized ("beldelin.xianlai") {
            long nowTime = System.currentTimeMillis();
            long delta = nowTime - this.lastClickTime;
            if (this.lastClickTime > 0 && delta <= 1000) {
                loginListener.onComplete(-1000, "连续点击错误", null);
                return;
            }
            this.lastClickTime = System.currentTimeMillis();
        }

        this.loginState = 1;
        this.context = context;
        this.loginListener = loginListener;
        // Built from the caller's context for the checks below; activityControl later replaces it
        // with one made from the helper activity and registered.
        wxApi = WXAPIFactory.createWXAPI(this.context, weixinAppId);

        // Not installed gives -100, and too old for the API gives -101; both return before any
        // progress dialog appears.
        if (!wxApi.isWXAppInstalled()) {
            this.loginListener.onComplete(-100, "微信没有安装或者版本太低，请下载安装新版后重试。", null);
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            this.loginListener.onComplete(-101, "微信版本太低，请下载安装新版后重试。", null);
            return;
        }

        startLogin("");
    }

    private void startLogin(final String code) {
        BeldelinToastUtil.showProgressDialog(context, "", "请稍后...");

        // Wall clock minus uptime approximates boot time, cut into 10-second buckets, so the
        // secret repeats across calls while the clock is unchanged. For example, a difference of
        // 1,234,567ms gives key 123.
        long key = (System.currentTimeMillis() - SystemClock.uptimeMillis()) / (10 * 1000);
        StringBuilder info = new StringBuilder();
        info.append(Build.BOARD);
        info.append(Build.PRODUCT);
        info.append(key);
        String secret = BeldelinUtil.md5(info.toString());

        SharedPreferences pref = context.getSharedPreferences("beldelin.xianlai", Context.MODE_PRIVATE);
        String token = pref.getString("wxToken", null);
        // Only whether the decrypted token is empty matters below; the token itself is never sent.
        token = BeldelinUtil.decrypt(token, secret);
        // With no code and no stored token, the helper activity starts to request fresh
        // authorization, and no server call is made.
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(token)) {
            BeldelinActivityUtil.start(context, activityControl);
            return;
        }
        // 登录签名参数，格式为 {"wx":{"appId":"...","code":"...",...}}
        List<String> list_ = new ArrayList<>();
        list_.add("appId\":\"" + xlAppId);
        list_.add("code\":\"" + code);
        // deviceType 0 and clientType 2 are fixed values; setPaymentUrl also sends clientType=2.
        list_.add("deviceType\":\"0");
        list_.add("clientType\":\"2");
        list_.add("deviceId\":\"" + BeldelinUtil.getDeviceUuid(context));
        list_.add("clientId\":\"" + xlClientId);
        list_.add("chId\":\"" + xlChannelId);
        list_.add("subChId\":\"" + xlSubChannelId);
        final String signParameter = listToJson(list_, "wx");
        final String channel = "xianlai";
        BeldelinUtil.logd("beldelin.xianlai", "xianlai_login_sign:" + signParameter);
        // The progress dialog is hidden when the server reply arrives, whatever the result.
        Beldelin.thirdPartyLogin(context, signParameter, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
            @Override
            public void onComplete(final int resultCode, final String msg, final BeldelinEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // On the token-only attempt, where code is empty, any positive result code falls
                // back to fresh authorization instead of reaching the listener.
                if (TextUtils.isEmpty(code) && resultCode > 0) {
                    BeldelinActivityUtil.start(WeixinSdk4xianlai.this.context, WeixinSdk4xianlai.this.activityControl);
                    return;
                }
                if (WeixinSdk4xianlai.this.loginListener != null) {
                    // Posted through the main-looper handler so the listener runs on the UI
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginListener.onComplete(resultCode, msg, entity);
                        }
                    });
                }
            }
        });
    }

    /**
     * list转换为json
     * @param list 键值片段列表
     * @param flag 外层键名
     */
    public static String listToJson(List<?> list, String flag) {
        // Each item passes through objectToJson followed by a comma, and the last comma is then
        // overwritten with a closing brace. A null or empty list yields {"wx":{}} for flag "wx".
        StringBuilder bf = new StringBuilder();
        bf.append("{\"" + flag + "\":{");
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                bf.append(BeldelinUtil.objectToJson(obj));
                bf.append(",");
            }
            bf.setCharAt(bf.length() - 1, '}');
        } else {
            bf.append("}");
        }
        bf.append("}");
        return bf.toString();
    }

    BeldelinActivityControl activityControl = new BeldelinActivityControl() {
        // Reset in every onCreate, so the first onResume of each helper activity is ignored.
        private boolean resumeSkipped = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            resumeSkipped = false;

            // Copied from the control's own activity field so handler can finish the helper
            // activity later.
            WeixinSdk4xianlai.this.activity = this.activity;

            WeixinSdk4xianlai.this.wxApi = WXAPIFactory.createWXAPI(this.activity, weixinAppId);
            WeixinSdk4xianlai.this.wxApi.registerApp(weixinAppId);

            // The auth request is sent only while a login is in progress. Its state is the MD5 of
            // the last accepted tap time, which handler recomputes to check the reply.
            if (WeixinSdk4xianlai.this.loginState == 1) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = BeldelinUtil.md5("weixin_sdk_" + WeixinSdk4xianlai.this.lastClickTime);
                WeixinSdk4xianlai.this.wxApi.sendReq(req);
            }
        }

        @Override
        public void onResume() {
            BeldelinUtil.logd("beldelin.xianlai", "onResume");
            // 首次 onResume 跳过，之后返回时延迟检查是否仍停留在本页面
            if (!resumeSkipped) {
                resumeSkipped = true;
                return;
            }

            // On a later resume, waits 5000ms. If the helper activity is still open and focused,
            // it posts -loginState: -1 during a login, handled as cancel (-2), or 0 when idle,
            // which only cleans up.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WeixinSdk4xianlai.this.activity.isFinishing() || !WeixinSdk4xianlai.this.activity.hasWindowFocus()) {
                        return;
                    }

                    handler.sendEmptyMessage(-WeixinSdk4xianlai.this.loginState);
                }
            }, 5000);
        }
    };

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BeldelinUtil.logd("beldelin.xianlai", "msg:" + msg);
            // Every message first resets the state, clears instance and finishes the helper
            // activity, so each message ends the current attempt.
            loginState = 0;
            wxApi = null;
            instance = null;

            BeldelinToastUtil.hideProgressDialog();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

            if (msg.what == -1) {
                loginListener.onComplete(-2, "取消登录", null);
            }

            if (msg.what == 1) {
                SendAuth.Resp resp = (SendAuth.Resp) msg.obj;
                // A success whose state does not match, or any error code other than -2 and -4,
                // is reported to the listener as a failure.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK && BeldelinUtil.md5("weixin_sdk_" + lastClickTime).equals(resp.state)) {
                    // Continues on this object even though instance was just cleared, sending the
                    // code to the server with the same listener.
                    startLogin(resp.code);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    loginListener.onComplete(resp.errCode, "取消登录", null);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    loginListener.onComplete(resp.errCode, "拒绝授权", null);
                } else {
                    // A success code with a mismatched state is reported as ERR_COMM, so the
                    // listener never sees ERR_OK as a failure.
                    loginListener.onComplete(resp.errCode != BaseResp.ErrCode.ERR_OK ? resp.errCode : BaseResp.ErrCode.ERR_COMM, "登录失败", null);
                }
            }
        }
    };

    public void logout(Context _context) {
        SharedPreferences pref = _context.getSharedPreferences("beldelin.xianlai", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next startLogin without a code finds no token and
        // goes to fresh authorization.
        pref.edit().remove("wxToken").commit();
    }
}
