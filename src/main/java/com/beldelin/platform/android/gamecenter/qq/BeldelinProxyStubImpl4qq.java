/*
 * Connects the Beldelin platform stub interface to Tencent YSDK for QQ and WeChat login, payment,
 * activity lifecycle, crash-report text and anti-addiction prompts. init reads app ids from proxy
 * metadata, registers this object as the YSDK user, Bugly and anti-addiction listener, and loads
 * the YSDK URL and a coin icon from assets. doLogin reuses a stored YSDK login record or shows
 * YsdkLoginDialog, and YSDK answers through OnLoginNotify, which routes to loginWithQq or
 * loginWithWx. Those save the tokens into fields and call Beldelin.thirdPartyLogin, then report to
 * the pending login listener directly or after real-name verification driven by handler and
 * dialogListener. purchase reads the saved tokens and loginType, so it depends on an earlier
 * successful login.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.beldelin.platform.android.BeldeLinLoginDialog;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * One instance serves both as the platform stub and as the receiver of every YSDK callback
 * registered in init, so the login, payment and anti-addiction flows all share the fields below.
 */
public class BeldelinProxyStubImpl4qq implements BeldelinProxyStub, AntiAddictListener, AntiRegisterWindowCloseListener,
        BuglyListener, PayListener, UserListener {

    /**
     * Set in init and dereferenced by reLogin, OnWakeupNotify, the payment parameters and
     * checkIndulge, so init must run before any of them.
     */
    private BeldelinProxy proxy;
    /**
     * Assigned only in doLogin, never in init, so the duplicate-activity check in init can only
     * trigger after a login has stored an activity; toasts and dialogs are shown on this activity.
     */
    private Activity activity;

    /**
     * openId through pfKey are filled by saveLoginRet from a YSDK login record and read by the
     * payment parameters and the login JSON.
     */
    private String openId = ""; // QQ或WX
    private String openKey = "";// QQ
    private String payToken = "";// QQ
    private String pf = "";// QQ
    private String pfKey = "";// QQ

    /**
     * Read from the YSDK_URL entry of the ysdkconf.ini asset; stays empty when the asset cannot be
     * read.
     */
    private String msdkUrl = "";// QQ、WX
    /**
     * PNG bytes of the coin.png asset, sent as resData with each payment; stays null if loading
     * fails in init.
     */
    private byte[] iconData = null;

    /**
     * The pending login callback: set in doLogin, set to null once a success has been reported, so
     * OnLoginNotify stops routing further YSDK login results after that.
     */
    private Beldelin.LoginListener loginListener;

    /**
     * qqAppId and wxAppId come from metadata with + "" appended, so a missing key yields the text
     * "null" rather than a null reference.
     */
    private String qqAppId = ""; // QQ
    private String wxAppId = ""; // WX
    /**
     * Filled from the same getAccessToken call as openKey; kept separately so WeChat code paths
     * can read it by name.
     */
    private String wxAccessToken = "";// WX
    private String wxRefreshToken = "";// WX

    /**
     * Replaced by a new dialog on every showLoginDialog call; the null and isShowing checks guard
     * each dismiss.
     */
    YsdkLoginDialog loginDialog;

    /**
     * 表示QQ或者微信登录 0表示QQ登录,1表示微信登录
     */
    private int loginType = 0;

    @Override
    public void init(Activity act, Beldelin.initCallback callback) {
        // A second, different activity arriving after a login is treated as a duplicate: its
        // intent still goes to YSDK, then it is finished and registration is skipped.
        if (activity != null && !activity.equals(act)) {
            BeldelinUtil.logd(
                    "KunlunProxyStubImpl4qq",
                    "Warning!Reduplicate game activity was detected."
                            + "Activity will finish immediately.");
            YSDKApi.handleIntent(act.getIntent());
            act.finish();
            return;
        }

        proxy = BeldelinProxy.getInstance();
        // Both app ids must be read before any login, since the login JSON and payment parameters
        // embed them.
        qqAppId = proxy.getMetaData().get("Beldelin.qq.qqAppId") + "";
        wxAppId = proxy.getMetaData().get("Beldelin.qq.wxAppId") + "";
        // YSDKApi.onCreate runs before the listeners are set and before handleIntent, so YSDK is
        // initialised for the callbacks that follow.
        YSDKApi.onCreate(act);
        YSDKApi.setUserListener(this);
        YSDKApi.setBuglyListener(this);
        YSDKApi.setAntiAddictListener(this);
        // Share results are only logged; nothing else reacts to them.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {

            @Override
            public void onSuccess(ShareRet arg0) {
                BeldelinUtil.logd("KunlunProxyStubImpl4qq", "SUCCESS");
            }

            @Override
            public void onError(ShareRet arg0) {
                BeldelinUtil.logd("KunlunProxyStubImpl4qq", "ERROR");
            }

            @Override
            public void onCancel(ShareRet arg0) {
                BeldelinUtil.logd("KunlunProxyStubImpl4qq", "CANCLE");
            }
        });

        BeldelinUtil.logd("KunlunProxyStubImpl4qq",
                "LoginPlatform is not Hall");
        // Passes the launch intent to YSDK; wakeup results come back through OnWakeupNotify.
        YSDKApi.handleIntent(act.getIntent());
        // Both assets are read inside one try, so a failure on ysdkconf.ini also skips the icon;
        // the error is only logged and init continues.
        try {
            InputStream is = act.getResources().getAssets()
                    .open("ysdkconf.ini");
            Properties p = new Properties();
            p.load(is);
            msdkUrl = p.getProperty("YSDK_URL", "");
            Bitmap bmp = BitmapFactory.decodeStream(act.getResources()
                    .getAssets().open("coin.png"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the bytes written.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            iconData = baos.toByteArray();
        } catch (Exception e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4qq", e.getMessage());
        }
        // Clears any earlier listener; the callback below always reports code 0, even if the asset
        // loading failed.
        loginListener = null;
        callback.onComplete(0, "finish");
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "login");
        this.activity = activity;
        this.loginListener = listener;
        UserLoginRet ret = new UserLoginRet();
        // getLoginRecord fills ret with the login YSDK has stored from a previous session.
        YSDKApi.getLoginRecord(ret);
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "ret.platform:" + ret.platform + "|LoginRet.flag:" + ret.flag);
        // Only a stored record with flag 0 is reused: platform 2 goes to the WeChat path and
        // platform 1 to the QQ path. Any other flag or platform falls through to the platform
        // chooser.
        if (ret.flag == 0 && ret.platform == 2) {
            loginWithWx(ret);
            return;
        } else if (ret.flag == 0 && ret.platform == 1) {
            loginWithQq(ret);
            return;
        }
        /**
         * 展示登录界面
         */
        showLoginDialog(listener);
    }

    /**
     * Each button shows a progress dialog, records loginType (0 for QQ, 1 for WeChat), logs out of
     * YSDK and starts a login on the chosen platform. The result arrives later through
     * OnLoginNotify, which hides the progress dialog.
     */
    private void showLoginDialog(Beldelin.LoginListener listener) {
        View.OnClickListener qqClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BeldelinToastUtil.showProgressDialog(activity, "", "请稍后...");
                loginType = 0;
                // Ends any current YSDK session so the new login runs against the platform the
                // user picked.
                YSDKApi.logout();
                YSDKApi.login(ePlatform.QQ);
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
            }
        };
        View.OnClickListener wxClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BeldelinToastUtil.showProgressDialog(activity, "", "请稍后...");
                loginType = 1;
                YSDKApi.logout();
                YSDKApi.login(ePlatform.WX);
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
            }
        };
        // The original listener is handed to the dialog as well, in addition to the copy held in
        // loginListener.
        loginDialog = new YsdkLoginDialog(activity, qqClickListener,
                wxClickListener, listener);
        loginDialog.show();

    }

    @Override
    public void purchase(Activity activity,
                         final String productName, final int price, final int rate,
                         String partnersOrderId, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq",
                "purchase:" + productName + "," + price + "," + rate + ","
                        + partnersOrderId);
        // The partner order id and listener are handed to Beldelin before the dialog opens.
        Beldelin.prepareSingleChannelPurchase(activity, partnersOrderId,
                listener);
        // YsdkPayDialog calls getParam with the amount the user chose; the override builds the
        // YSDK payment bundle from the fields saved at login.
        YsdkPayDialog payDialog = new YsdkPayDialog(activity, productName,
                price, rate, listener) {

            @Override
            protected Bundle getParam(int value_point) {
                Bundle bundle = new Bundle();
                // Uses the zoneId from the proxy role info when present, otherwise "1".
                String zoneId = proxy.roleInfo.containsKey("zoneId") ? String.valueOf(proxy
                        .roleInfo.get("zoneId")) : "1";
                byte[] resData = iconData;
                boolean isCanChange = proxy.getMetaData().getBoolean(
                        "Beldelin.qq.isCanChange");
                String saveValue = String.valueOf(value_point);
                // QQ logins use the pay token as openKey and WeChat logins use the access token;
                // this local shadows the openKey field for the rest of getParam.
                String openKey = loginType == 0 ? payToken
                        : wxAccessToken;
                bundle.putString("zoneId", zoneId);
                bundle.putByteArray("resData", resData);
                bundle.putBoolean("isCanChange", isCanChange);
                bundle.putString("saveValue", saveValue);
                bundle.putString("openKey", openKey);
                List<String> ls = new ArrayList<String>();
                // Each entry is a key":"value fragment, the form every listToJson call in this
                // class receives. Example with loginType 1: openkey is wxAccessToken, pay_token is
                // empty and account_type is wx.
                ls.add("openid\":\"" + openId);
                ls.add("openkey\":\"" + openKey);
                ls.add("pay_token\":\"" + (loginType == 0 ? payToken : ""));
                ls.add("account_type\":\"" + (loginType == 0 ? "qq" : "wx"));
                ls.add("appid\":\"" + qqAppId);
                ls.add("zoneid\":\"" + zoneId);
                ls.add("pf\":\"" + pf);
                ls.add("pfkey\":\"" + pfKey);
                // amt repeats value_point, which is also sent as saveValue.
                ls.add("amt\":\"" + value_point);
                // payEvn is test when the metadata flag Beldelin.qq.payTest is true, otherwise
                // release.
                ls.add("payEvn\":\""
                        + (proxy.getMetaData().getBoolean("Beldelin.qq.payTest") ? "test"
                        : "release"));
                String extJson = BeldelinUtil.listToJson(ls);
                bundle.putString("ext", extJson);
                List<String> ls2 = new ArrayList<String>();
                // customData carries the Beldelin user, server and order ids alongside the YSDK
                // payment.
                ls2.add("uid\":\"" + Beldelin.getUserId());
                ls2.add("uname\":\"" + Beldelin.getUname());
                ls2.add("pid\":\"" + Beldelin.getProductId());
                ls2.add("rid\":\"" + Beldelin.getServerId());
                ls2.add("pay_partners_order_id\":\""
                        + Beldelin.getPartenersOrderId());
                String customData = BeldelinUtil.listToJson(ls2);
                bundle.putString("customData", customData);
                return bundle;
            }
        };
        payDialog.show();
    }

	/**
	 * This overload drops productId and delegates to the overload above.
	 */
	@Override
	public void purchase(Activity activity, String productId,
			final String productName, final int price, final int rate, String partnersOrderId,
			Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productName, price, rate, partnersOrderId, listener);
	}

	@Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "logout");
        // Logs out of YSDK, tells the proxy logout listener, then starts a fresh login through
        // doLogin with the new listener.
        YSDKApi.logout();
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "exit");
        // Ends the anti-addiction timing begun by setAntiAddictGameStart at login; onNodialog
        // tells the caller no exit dialog was shown.
        YSDKApi.setAntiAddictGameEnd();
        callback.onNodialog();
    }

    @Override
    public void onCreate(Application arg0) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        // The lifecycle methods below forward each event to the matching YSDKApi call.
        YSDKApi.onStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YSDKApi.onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        // YSDK receives the activity result through this call.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onNewIntent");
        BeldelinUtil.logd("KunlunProxyStubImpl4qq",
                "LoginPlatform is not Hall");
        // Intents delivered to an already running activity also reach YSDK, the same way init
        // passes the launch intent.
        YSDKApi.handleIntent(intent);
    }

    // 自定义参数(不需要可以返回null)
    public byte[] OnCrashExtDataNotify() {
        // No extra binary data is attached to crash reports.
        return null;
    }

    // 自定义内容
    public String OnCrashExtMessageNotify() {
        // The crash message carries the time of upload, formatted with the US locale.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",
                Locale.US);
        return "new Upload extra crashing message for bugly on " + sdf.format(d);
    }

    // 登录结果回调
    public void OnLoginNotify(UserLoginRet ret) {
        // Hides the progress dialog opened by the chooser buttons. Flag 3100 is ignored; 3101 and
        // 3103 show the real-name message and log out. Any other flag is routed by platform, but
        // only while a login is pending, so results after a completed login are dropped.
        BeldelinUtil.logd("KunlunProxyStubImpl4qq",
                "OnLoginNotify:" + ret.platform + "|" + ret.flag);
        BeldelinToastUtil.hideProgressDialog();
        if (ret.flag == 3100) {
            return;
        } else if (ret.flag == 3101) {
			BeldelinToastUtil.showMessage(activity, "您的账号没有进行实名认证，请实名认证后重试");
            YSDKApi.logout();
        } else if (ret.flag == 3103) {
			BeldelinToastUtil.showMessage(activity, "您的账号没有进行实名认证，请实名认证后重试");
            YSDKApi.logout();
        } else if (ePlatform.getEnum(ret.platform) == ePlatform.QQ
                && loginListener != null) {
            loginWithQq(ret);
        } else if (ePlatform.getEnum(ret.platform) == ePlatform.WX
                && loginListener != null) {
            loginWithWx(ret);
        }
    }

    // 关系集合回调
    public void OnRelationNotify(UserRelationRet ret) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "OnRelationNotify:"
                + ret.flag);
        // Passed on to the static QQYsdk.relationNotify hook only when one is set.
        if (QQYsdk.relationNotify != null) {
            QQYsdk.relationNotify.OnRelationNotify(ret);
        }
    }

    // 唤醒回调
    public void OnWakeupNotify(WakeupRet ret) {
        // Any nonzero flag ends the method. 3302 does nothing; 3301 only tells the logout
        // listener; 3303 reports an invalid ticket; 3100 and every other flag log out of YSDK
        // before reporting.
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "OnWakeupNotify:" + ret.flag);
        BeldelinToastUtil.hideProgressDialog();
        if (ret.flag != 0) {
            if (3302 == ret.flag) {
                // 无需处理
            } else if (ret.flag == 3301) {
                if (proxy.logoutListener != null) {
                    proxy.logoutListener.onLogout("请登录");
                }
            } else if (ret.flag == 3303) {
                if (proxy.logoutListener != null) {
                    proxy.logoutListener.onLogout("票据无效，请重新登录");
                }
            } else if (ret.flag == 3100) {
                YSDKApi.logout();
                if (proxy.logoutListener != null) {
                    proxy.logoutListener.onLogout("票据无效，请重新登录");
                }
            } else {
                YSDKApi.logout();
                if (proxy.logoutListener != null) {
                    proxy.logoutListener.onLogout("票据无效，请重新登录");
                }
            }
            return;
        }
        // On flag 0 the stored login record is reloaded and its tokens saved, without calling
        // thirdPartyLogin again.
        UserLoginRet loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
        saveLoginRet(loginRet);
    }

    public void OnPayNotify(PayRet ret) {
    }

    /**
     * openKey and wxAccessToken both receive the access token, so after this call either can be
     * read whatever loginType is.
     */
    private void saveLoginRet(UserLoginRet ret) {
        openId = ret.open_id;
        pf = ret.pf;
        pfKey = ret.pf_key;
        openKey = ret.getAccessToken();
        payToken = ret.getPayToken();
        wxAccessToken = ret.getAccessToken();
        wxRefreshToken = ret.getRefreshToken();
    }

    /**
     * Shared by the stored-record path in doLogin and by OnLoginNotify. The chooser is shown again
     * before the flag is checked; on failure it stays open for another try, and on success it is
     * dismissed once the Beldelin login completes.
     */
    private void loginWithWx(UserLoginRet ret) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qq",
                "wxLogin:" + ret.platform + "|" + ret.flag);
        BeldelinToastUtil.hideProgressDialog();
        loginType = 1;
        showLoginDialog(loginListener);
        switch (ret.flag) {
            case 0:
                BeldelinToastUtil.showMessage(activity, "授权成功");
                saveLoginRet(ret);
                // The WeChat login JSON carries the WeChat app id with access and refresh tokens,
                // plus the YSDK URL and channel ids.
                List<String> ls2 = new ArrayList<String>();
                ls2.add("appid\":\"" + wxAppId);
                ls2.add("openid\":\"" + openId);
                ls2.add("wxAccessToken\":\"" + wxAccessToken);
                ls2.add("wxRefreshToken\":\"" + wxRefreshToken);
                ls2.add("msdkUrl\":\"" + msdkUrl);
                ls2.add("channelid\":\"" + YSDKApi.getChannelId());
                ls2.add("registerChannelId\":\"" + YSDKApi.getRegisterChannelId());
                ls2.add("login_type\":\"" + "ysdk");
                String extra = BeldelinUtil.listToJson(ls2);
                String accountType = "wx";
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                // thirdPartyLogin answers asynchronously through RegistListener, which hides the
                // progress dialog shown just before.
                Beldelin.thirdPartyLogin(activity, extra, accountType,
                        Beldelin.isDebug(), new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int code, String msg,
                                                   BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();
                                if (code == 0) {
                                    // On success the QQYsdk.userAwardParam bundle is filled; its
                                    // openkey uses loginType at callback time, here the access
                                    // token.
                                    Bundle b = new Bundle();
                                    b.putString("openid", openId);
                                    b.putString("openkey", loginType == 0 ? openKey
                                            : wxAccessToken);
                                    b.putString("appid", qqAppId);
                                    b.putString("pf", pf);
                                    QQYsdk.userAwardParam = b;
                                }
                                // 需要实名认证
                                if (BeldelinUtil.isNeedRealName()) {
                                    // 在主线程显示实名认证界面
                                    Message msg2 = Message.obtain();
                                    // Message what 1 carries the entity to handler, which opens
                                    // the real-name dialog; loginListener stays set until
                                    // dialogListener finishes.
                                    msg2.obj = entity;
                                    msg2.what = 1;
                                    handler.sendMessage(msg2);
                                } else {
                                    // Without real-name verification only code 0 is reported; any
                                    // other code leaves the listener pending and the chooser open
                                    // for a retry.
                                    if (code == 0 && loginListener != null) {
                                        loginListener.onComplete(code, msg,
                                                entity);
                                        // Cleared before the anti-addiction calls, so later YSDK
                                        // login notifications are no longer routed.
                                        loginListener = null;
                                        YSDKApi.setAntiAddictGameStart();
                                        checkIndulge(entity);
                                        if (loginDialog != null
                                                && loginDialog.isShowing()) {
                                            loginDialog.dismiss();
                                        }
                                    }
                                };
                            }
                        });
                break;
            // Flags 2000 and 2001 show the install-or-upgrade message; 3102 shows nothing; 1002 is
            // reported as a network error; every flag not listed gets the generic retry message.
            case 2000:
            case 2001:
                BeldelinToastUtil.showMessage(activity, "授权失败，微信没有安装或者版本太低，请下载安装新版");
                break;
            case 3102:
                break;
            case 1002:
                BeldelinToastUtil.showMessage(activity, "网络错误，授权失败，请重新授权");
                break;
            case 2002:
            case 2003:
            case 3101:
                BeldelinToastUtil.showMessage(activity, "登录授权失败");
                break;
            default:
                BeldelinToastUtil.showMessage(activity, "授权失败，请重新授权");
                break;
        }
    }

    /**
     * Same sequence as loginWithWx, but the login JSON carries the QQ app id and openKey instead
     * of WeChat tokens.
     */
    private void loginWithQq(UserLoginRet ret) {
        loginType = 0;
        BeldelinUtil.logd("KunlunProxyStubImpl4qq",
                "qqLogin:" + ret.platform + "|" + ret.flag);
        BeldelinToastUtil.hideProgressDialog();
        showLoginDialog(loginListener);
        switch (ret.flag) {
            case 0:
                BeldelinToastUtil.showMessage(activity, "授权成功");
                saveLoginRet(ret);
                List<String> ls2 = new ArrayList<String>();
                ls2.add("appid\":\"" + qqAppId);
                ls2.add("openid\":\"" + openId);
                ls2.add("openkey\":\"" + openKey);
                ls2.add("msdkUrl\":\"" + msdkUrl);
                ls2.add("channelid\":\"" + YSDKApi.getChannelId());
                ls2.add("registerChannelId\":\"" + YSDKApi.getRegisterChannelId());
                ls2.add("login_type\":\"" + "ysdk");
                String extra = BeldelinUtil.listToJson(ls2);
                String accountType = "qq";
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, extra, accountType,
                        Beldelin.isDebug(), new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int code, String msg,
                                                   BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();
                                // openkey here resolves to openKey because loginType was set to 0
                                // at the start of loginWithQq.
                                if (code == 0) {
                                    Bundle b = new Bundle();
                                    b.putString("openid", openId);
                                    b.putString("openkey", loginType == 0 ? openKey
                                            : wxAccessToken);
                                    b.putString("appid", qqAppId);
                                    b.putString("pf", pf);
                                    QQYsdk.userAwardParam = b;
                                }
                                // 需要实名认证
                                if (BeldelinUtil.isNeedRealName()) {
                                    // 在主线程显示实名认证界面
                                    Message msg2 = Message.obtain();
                                    msg2.obj = entity;
                                    msg2.what = 1;
                                    handler.sendMessage(msg2);
                                } else {
                                    if (code == 0 && loginListener != null) {
                                        loginListener.onComplete(code, msg,
                                                entity);
                                        loginListener = null;
                                        // checkIndulge runs here before setAntiAddictGameStart,
                                        // the reverse of the WeChat path.
                                        checkIndulge(entity);
                                        YSDKApi.setAntiAddictGameStart();
                                        if (loginDialog != null
                                                && loginDialog.isShowing()) {
                                            loginDialog.dismiss();
                                        }
                                    }
                                };
                            }
                        });
                break;
            // Flags 1004 and 1005 show the install-or-upgrade message; 1001 and 3101 a login
            // failure; 1002 and 1003 a network error; any other nonzero flag the generic retry
            // message.
            case 1004:
            case 1005:
                BeldelinToastUtil.showMessage(activity, "授权失败，QQ没有安装或者版本太低，请下载安装新版");
                break;
            case 1001:
            case 3101:
                BeldelinToastUtil.showMessage(activity, "登录授权失败");
                break;
            case 1002:
            case 1003:
                BeldelinToastUtil.showMessage(activity, "网络错误，授权失败，请重新授权");
                break;
            default:
                BeldelinToastUtil.showMessage(activity, "授权失败，请重新授权");
                break;
        }
    }

    /**
     * Shared by handler and dialogListener: loginEntity holds the entity from thirdPartyLogin
     * until real-name verification ends.
     */
    BeldelinLoginAppDialog appDialog;
    BeldelinEntity loginEntity;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs this stub. Message what 1 opens the real-name dialog; any other value, such as 2
	 * from dialogListener, dismisses it.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				loginEntity = (BeldelinEntity) msg.obj;
				if (activity != null) {
					appDialog = new BeldelinLoginAppDialog(activity, null);
					appDialog.isFromPurchase = true;
					// Consumes the back key so the verification dialog can only be closed through
					// its own flow.
					appDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
								return true;
							} else {
								return false;
							}
						}
					});
					// Skips showing when the activity is finishing; the dialog object is still
					// kept in appDialog.
					if (!activity.isFinishing()) {
						appDialog.show();
						appDialog.showRealName(dialogListener);
					}
				}
			} else {
				// 关闭实名认证界面
				if (activity != null && appDialog.isShowing()) {
					// Reached through message what 2 after successful verification.
					appDialog.dismiss();
				}
			}
		}

	};

    /**
     * Result of the real-name dialog. Value 0 closes it through the handler, reports success with
     * the saved entity, starts anti-addiction timing and checks the indulge value. Otherwise the
     * result depends on getTypeFromMark2(1000).
     */
    Beldelin.DialogListener dialogListener = new Beldelin.DialogListener() {
        @Override
        public void onComplete(int value, String msg) {
            if (value == 0) {
                // 必须放在主线程执行
                Message msg2 = Message.obtain();
                // Message what 2 reaches the dismiss branch of handler.
                msg2.what = 2;
                handler.sendMessage(msg2);
                loginListener.onComplete(value, msg, loginEntity);
                loginListener = null;
                YSDKApi.setAntiAddictGameStart();
                // 判断是否成年人
                checkIndulge(loginEntity);
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
            } else {
				// Values "2", "6" and "7" report a success with code 0; "1" reports -102 with a
				// null entity; any other value reports nothing and leaves the listener pending.
				final String unc = BeldelinUtil.getTypeFromMark2(1000);
				if ("2".equals(unc) || "7".equals(unc)
						|| "6".equals(unc)) {
					loginListener.onComplete(0, "login success",
							loginEntity);
					// 判断是否成年人
					checkIndulge(loginEntity);
					if (loginDialog != null && loginDialog.isShowing()) {
						loginDialog.dismiss();
					}
				}
				if ("1".equals(unc)) {
					loginListener.onComplete(-102, "登录失败，需要实名认证", null);
					if (loginDialog != null && loginDialog.isShowing()) {
						loginDialog.dismiss();
					}
				}
            }
        }
    };

    @Override
    public void onTimeLimitNotify(final AntiAddictRet ret) {
        // Only ret 0 is acted on; every rule family case is empty, so each one falls through to
        // handleAntiAddict.
        if (ret.ret == 0) {
            String ruleFamily = ret.ruleFamily;
            switch (ruleFamily) {
                case "xg_alltime_noplaytime":

                    break;
                case "xg_holiday_tip":

                    break;
                case "xg_holiday_noplay":

                    break;
                case "xg_work_tip":

                    break;
                case "xg_work_noplay":

                    break;
                default:
                    ;
                    break;
            }
            // 按返回的弹窗类型处理
            handleAntiAddict(ret);
        }
    }

    @Override
    public void onLoginLimitNotify(final AntiAddictRet ret) {
        // Same handling as onTimeLimitNotify, for limits YSDK raises at login.
        if (ret.ret == 0) {
            String ruleFamily = ret.ruleFamily;
            switch (ruleFamily) {
                case "xg_alltime_noplaytime":

                    break;
                case "xg_holiday_tip":

                    break;
                case "xg_holiday_noplay":

                    break;
                case "xg_work_tip":

                    break;
                case "xg_work_noplay":

                    break;
                default:
                    ;
                    break;
            }
            // 按返回的弹窗类型处理
            handleAntiAddict(ret);
        }
    }

    @Override
    public void onWindowClose() {
        if (loginListener != null) {
            // Reports -16 without clearing loginListener, then tells the proxy logout listener.
            loginListener.onComplete(-16, "实名认证界面关闭，请重现登录", null);
        }
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("success");
        }
        BeldelinUtil.logd("KunlunProxyStubImpl4qq", "实名认证界面关闭，请重现登录");
    }

    /*
     * YSDK防沉迷提示框
     */
    public static boolean mAntiAddictExecuteState = false;

    /**
     * 按YSDK返回的类型弹出防沉迷提示
     */
    private void handleAntiAddict(final AntiAddictRet ret) {
        int modal = ret.modal;
        // Type 3 opens ret.url in a web dialog; types 1 and 2 show an alert; every other type is
        // ignored. The static flag keeps a second prompt from opening while one is up, across all
        // instances.
        switch (ret.type) {
            case 3:// 弹出网页
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    String url = ret.url;
                    BeldeLinLoginDialog dlg = new BeldeLinLoginDialog(activity, url);
                    dlg.showWeb(new Beldelin.DialogListener() {
                        @Override
                        public void onComplete(int value, String msg) {
                            mAntiAddictExecuteState = false;
                        }
                    });
                }
                // The execution is reported on every type 3 notice, even when a prompt was already
                // open and none was shown.
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                break;
            case 1:
            case 2:// 弹窗提示，类型2点击后退出游戏
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int i) {
                                    if (ret.type == 2) {
                                        // For type 2 the process exits before the flag is reset.
                                        System.exit(0);
                                    }
                                    mAntiAddictExecuteState = false;
                                }
                            });
                    // Not cancelable, so only the button closes it and clears the flag.
                    builder.setCancelable(false);
                    builder.show();
                }
                // As with type 3, the report is sent whether or not a new alert was shown.
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                break;
            default:
                break;
        }
    };

    /**
     * An empty indulge value does nothing; "3" is only logged; any other value goes to
     * proxy.setIndulgeTime. A null entity throws inside the try and is only logged.
     */
    private void checkIndulge(BeldelinEntity loginEntity) {
        try {
            if (!TextUtils.isEmpty(loginEntity.getIndulge())) {
                if ("3"
                        .equals(String.valueOf(loginEntity.getIndulge()))) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4qq", "实名认证成功，成年人");
                } else {
                    BeldelinUtil.logd("KunlunProxyStubImpl4qq", "实名认证失败，成年人");
                    proxy.setIndulgeTime(loginEntity);
                }
            }
        } catch (Exception e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4qq", e.getMessage());
        }
    }
}
