/*
 * Connects the Beldelin platform interface to MSDK for QQ or WeChat login and to Midas for
 * payment. init reads the app ids from the proxy metadata, registers one observer and arms an
 * automatic login for the first onResume. doLogin either reuses a valid cached login record or
 * starts a platform login, and the result reaches handleQqLogin or handleWxLogin through the
 * observer. Those handlers store the open id, pf values and tokens in fields, pass them to the
 * Beldelin server login and set up Midas. purchase reads the same fields, so it needs a completed
 * login first; the lifecycle methods only forward to WGPlatform.
 */
package com.beldelin.platform.android.gamecenter.midas;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.gamecenter.ysdk.QQYsdk;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 腾讯应用宝MSDK对接渠道（登录使用MSDK，支付使用midas）
 * 
 * Beldelin.qq.qqAppId	QQ的appid
 * Beldelin.qq.qqAppKey	QQ的appkey
 * Beldelin.qq.wxAppId	微信的appid
 * Beldelin.qq.msdkKey	MSDK的key
 * Beldelin.qq.payTest	为true时使用测试支付环境(test)，否则为发布环境(release)
 * Beldelin.qq.offerId	midas的offerId，未配置时使用qqAppId
 * Beldelin.qq.midasAppKey	midas分配的appKey，用于计算支付签名
 */
public class BeldelinProxyStubImpl4midas implements BeldelinProxyStub{
	/**
	 * Assigned in init and read by every other method, so init must run first.
	 */
	BeldelinProxy proxy;
	String openId= "";//用来标识用户在应用宝体系内的身份
	private String qqOpenKey = "";
	String qqAccessToken = "";
	/**
	 * pf and pfKey come from the login record and go unchanged into both Midas requests.
	 */
	String pf = "";//支付相关
	String pfKey = "";//支付相关
	private String msdkUrl = "";
	/**
	 * Set by the QQ or WeChat login handler before its switch, even when the login fails, and
	 * copied into every Midas pay request.
	 */
	public String sessionId = "";
	public String sessionType = "";
	MsdkBaseInfo msdkInfo;//应用宝信息
	private Activity activity;
	private Beldelin.LoginListener loginListener;
	/**
	 * Set true at the end of init and cleared by the first onResume, which then issues one
	 * automatic login.
	 */
	private boolean pendingResumeLogin ;
	/**
	 * 微信
	 */
	/***微信认证票据.凭证*/
	String wxAccessToken = "";// 登录票据
	/***微信凭证刷新票据*/
	private String wxRefreshToken = "";// 刷新票据
	/**
	 * Set true whenever doLogin starts a WeChat login; the next onResume consumes it and checks
	 * the login record 6000 ms later.
	 */
	private boolean qrLoginPending = false;
	/**
	 * Midas environment; init switches it to "test" when the Beldelin.qq.payTest metadata flag is
	 * true.
	 */
	private String payEnv = "release";

	public BeldelinProxyStubImpl4midas() {
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback openListener) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "init");
		// When MSDK reports a different activity, init finishes that activity, marks
		// Beldelin.notClearInfo and returns before configuring anything, so openListener is never
		// called on this path.
		final boolean different = WGPlatform.IsDifferentActivity(activity);
		if (different == true) {
			activity.finish();
			proxy.getMetaData().putBoolean("Beldelin.notClearInfo", true);
			return;
		}

		/*
		 * QQ 参数配置
		 */
		msdkInfo = new MsdkBaseInfo();
		// String.valueOf turns a missing key into the text "null", so an absent id is passed on as
		// that string rather than as a null reference.
		msdkInfo.qqAppId = String.valueOf(proxy.getMetaData().get("Beldelin.qq.qqAppId"));
		msdkInfo.qqAppKey = String.valueOf(proxy.getMetaData().get("Beldelin.qq.qqAppKey"));
		msdkInfo.wxAppId = String.valueOf(proxy.getMetaData().get("Beldelin.qq.wxAppId"));
		msdkInfo.msdkKey = String.valueOf(proxy.getMetaData().get("Beldelin.qq.msdkKey"));
		// offerId falls back to the QQ app id when Beldelin.qq.offerId is not configured.
		msdkInfo.offerId = proxy.getMetaData().containsKey("Beldelin.qq.offerId") ? String.valueOf(proxy.getMetaData().get("Beldelin.qq.offerId")) : msdkInfo.qqAppId;

		if(proxy.getMetaData().getBoolean("Beldelin.qq.payTest")){
			payEnv = "test";
		}

		WGPlatform.Initialized(activity, msdkInfo);
		WGPlatform.WGSetPermission(16777215);

		//msdk的回调处理
		WGPlatform.WGSetObserver(wgObserver);

		// The launch intent is handed to MSDK only after the observer is registered, so results
		// carried by the intent can reach wgObserver.
		WGPlatform.handleCallback(activity.getIntent());
		boolean sFromHall = WGPlatform.wakeUpFromHall(activity.getIntent());
		if (sFromHall) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas","LoginPlatform is Hall");
		} else {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas","LoginPlatform is not Hall");
			WGPlatform.handleCallback(activity.getIntent());
		}

		//读取msdkconfig.ini中的MSDK_URL
		try {
			// Only MSDK_URL is kept from msdkconfig.ini; if reading the assets throws, the
			// exception is swallowed and msdkUrl stays "".
			InputStream is = activity.getResources().getAssets().open("msdkconfig.ini");
			Properties p = new Properties();
			p.load(is);
			msdkUrl = p.getProperty("MSDK_URL", "");

			Bitmap bmp = null;
			Resources res = activity.getResources();
			InputStream coinStream = res.getAssets().open("coin.png");
			bmp = BitmapFactory.decodeStream(coinStream);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.toByteArray();
		} catch (final Exception e) {
		}
		// With no listener set, OnLoginNotify ignores login results until doLogin supplies one;
		// pendingResumeLogin makes the first onResume request a login.
		loginListener = null;
		pendingResumeLogin = true;
		openListener.onComplete(0, "finish");
	}
	/**
	 * 保存用户信息
	 * @param loginRet 管理登陆的数据
	 */
	private void saveLoginRecord(LoginRet loginRet) {
		// Called after a login success, a WeChat token refresh and a wake-up; each call overwrites
		// all identity fields from the given record.
		openId = loginRet.open_id;// 获取用户openid
		pf = loginRet.pf;// 支付相关
		pfKey = loginRet.pf_key;// 支付相关
		// Tokens are reset first, so a type missing from this record leaves "" instead of a value
		// from an earlier login.
		qqOpenKey = "";
		qqAccessToken = "";
		wxAccessToken = "";
		wxRefreshToken = "";
		// Types map as 1 to qqOpenKey, 2 to both qqAccessToken and wxAccessToken, 3 to
		// wxAccessToken and 5 to wxRefreshToken; later entries win, so with types 2 then 3
		// wxAccessToken ends with the type 3 value, and other types are ignored.
		for (TokenRet tr : loginRet.token) {
			if (tr.type == 1) {
				qqOpenKey = tr.value;
			} else if (tr.type == 2) {
				qqAccessToken = tr.value;
				wxAccessToken = tr.value;
			} else if (tr.type == 3) {
				wxAccessToken = tr.value;
			} else if (tr.type == 5) {
				wxRefreshToken = tr.value;
			}
		}
	}
	/**
	 * 补充渠道参数
	 */
	private void setUserAwardParam(){
		// ysdk_login decides which token goes out as openkey: 0 sends qqOpenKey and any other
		// value sends wxAccessToken.
		final int ysdk_login = proxy.gameInfo.getInt("ysdk_login");//1:微信登陆。0:QQ登陆
		Bundle bundle = new Bundle();
		bundle.putString("openid", openId);
		bundle.putString("openkey", (ysdk_login == 0 ? qqOpenKey : wxAccessToken));
		bundle.putString("appid", msdkInfo.qqAppId);
		bundle.putString("pf", pf);
		// Stored in a static field of QQYsdk, so it is shared and replaced on each successful
		// Beldelin login.
		QQYsdk.userAwardParam = bundle;//渠道参数表
	}

	/**
	 * QQ登陆的流程处理
	 * @param loginRet 管理登陆的数据
	 */
	private void handleQqLogin(LoginRet loginRet) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas","qqLogin:" + loginRet.platform + "|" + loginRet.flag);
		// These values are fixed for the QQ path and are later copied into every Midas pay
		// request.
		sessionId = "openid";
		sessionType = "kp_actoken";
		switch (loginRet.flag) {
			case 0://登陆成功
				BeldelinToastUtil.showMessage(activity, "授权成功");
				saveLoginRecord(loginRet);//保存用户信息
				List<String> params = new ArrayList<String>();//设置需要发送的渠道参数
				// Each entry is a key and a value already joined by the quote-colon-quote
				// separator; listToJson turns the list into the string sent to the Beldelin
				// server.
				params.add("appid\":\"" + msdkInfo.qqAppId);
				params.add("openid\":\"" + openId);
				params.add("openkey\":\"" + qqOpenKey);
				params.add("msdkUrl\":\"" + msdkUrl);
				params.add("channelid\":\"" + WGPlatform.WGGetChannelId());
				params.add("registerChannelId\":\"" + WGPlatform.WGGetRegisterChannelId());
				final String userAwardParam = BeldelinUtil.listToJson(params);
				final String channel = "qq";
				/***调用SDK登陆流程开始*/
				BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
				// The server login runs asynchronously; its callback hides the dialog, fills the
				// channel params only when code is 0, then calls the user listener once and clears
				// it.
				Beldelin.thirdPartyLogin(activity, userAwardParam,channel ,Beldelin.isDebug(), new Beldelin.RegistListener() {
					@Override
					public void onComplete(int code, String msg, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						if(code==0){
							setUserAwardParam();//补充渠道参数
						}
						if (loginListener != null) {
							loginListener.onComplete(code, msg, entity);//调用登陆回调函数
							loginListener = null;
						}
					}
				});
				/***调用SDK登陆流程结束*/

				/**
				 * 初始化支付参数
				 */
				APMidasBaseRequest midasReq = new APMidasGameRequest();
				// Midas is set up right after the server login starts, without waiting for its
				// result, and uses qqAccessToken as openKey.
				midasReq.offerId = msdkInfo.offerId;
				midasReq.openId = openId;
				midasReq.openKey = qqAccessToken;
				midasReq.sessionId = sessionId;
				midasReq.sessionType = sessionType;
				midasReq.pf = pf;
				midasReq.pfKey = pfKey;
				// Only whether the token is empty is logged, never its value.
				BeldelinUtil.logd("beldelin:qq", "openKey:" + (qqAccessToken == null || qqAccessToken.length() == 0 ? "empty" : "***"));
				APMidasPayAPI.init(activity, midasReq);
				APMidasPayAPI.setEnv(payEnv);
				APMidasPayAPI.setLogEnable(Beldelin.isDebug());//日志信息
				break;
			case 3005://需要实名验证
				if (loginListener != null) {
					loginListener.onComplete(104, "需要实名验证", null);
				}
				break;
			case 1004://未安装QQ或版本太低
			case 1005:
				if (loginListener != null) {
					loginListener.onComplete(100, "授权失败，QQ没有安装或者版本太低，请下载安装新版", null);
					loginListener = null;
				}
				break;
			case 1001://登陆失败
				if (loginListener != null) {
					loginListener.onComplete(101, "登录授权失败", null);
				}
				break;
			case 1000://网络错误
			case 1002:
				if (loginListener != null) {
					loginListener.onComplete(102, "网络错误，授权失败，请重新授权", null);
					loginListener = null;
				}
				break;
			// Any unlisted flag logs out of MSDK before reporting 103, so the next doLogin starts
			// a fresh login.
			default:
				if (loginListener != null) {
					WGPlatform.WGLogout();
					loginListener.onComplete(103, "授权失败，请重新授权", null);
					loginListener = null;
				}
				break;
		}
	}

	/**
	 * 微信登陆的流程处理
	 * @param loginRet
	 */
	private void handleWxLogin(LoginRet loginRet) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas","wxLogin:" + loginRet.platform + "|" + loginRet.flag);
		// WeChat uses its own session pair, which launchMidasPay reads later.
		sessionId = "hy_gameid";
		sessionType = "wc_actoken";
		switch (loginRet.flag) {
			case 0://成功
				BeldelinToastUtil.showMessage(activity, "授权成功");
				saveLoginRecord(loginRet);//获取用户信息
				final List<String> items = new ArrayList<String>();
				items.add("appid\":\"" + msdkInfo.wxAppId);
				items.add("openid\":\"" + openId);
				// The WeChat branch sends both tokens under the WeChat app id instead of an open
				// key.
				items.add("wxAccessToken\":\"" + wxAccessToken);
				items.add("wxRefreshToken\":\"" + wxRefreshToken);
				items.add("msdkUrl\":\"" + msdkUrl);
				items.add("channelid\":\"" + WGPlatform.WGGetChannelId());
				items.add("registerChannelId\":\"" + WGPlatform.WGGetRegisterChannelId());
				String userAwardParam = BeldelinUtil.listToJson(items);
				/***调用SDK登陆流程开始*/
				BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
				Beldelin.thirdPartyLogin(activity, userAwardParam,"wx", Beldelin.isDebug(), new Beldelin.RegistListener() {
					@Override
					public void onComplete(int code, String msg, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						if(code==0){
							setUserAwardParam();//补充渠道参数
						}
						if (loginListener != null) {
							loginListener.onComplete(code, msg, entity);//调用登陆回调函数
							loginListener = null;
						}
					}
				});
				/***调用SDK登陆流程结束*/

				/**
				 * 初始化支付参数
				 */
				APMidasPayAPI.init(activity);
				// Midas was initialised just above without a request object, so the request built
				// in launchMidasPay carries all user values.
				APMidasPayAPI.setEnv(payEnv);
				APMidasPayAPI.setLogEnable(Beldelin.isDebug());//日志信息
				break;
			case 2002://登陆失败
			case 2003:
				if (loginListener != null) {
					loginListener.onComplete(101, "登录授权失败", null);
					loginListener = null;
				}
				break;
			case 2007: {
				// No break follows, so 2007 asks for a token refresh and then reports 102 like the
				// network errors below.
				WGPlatform.WGRefreshWXToken();// 刷新票据后继续按网络错误处理
			}
			case 2004://网络错误，授权失败，请重新授权
			case 2008: {
				if (loginListener != null) {
					loginListener
							.onComplete(102, "网络错误，授权失败，请重新授权", null);
					loginListener = null;
				}
				break;
			}
			case 2000://未安装微信或版本太低
			case 2001: {
				if (loginListener != null) {
					loginListener.onComplete(100, "授权失败，微信没有安装或者版本太低，请下载安装新版", null);
					loginListener = null;
				}
				break;
			}
			case 3005:{
				if (loginListener != null) {
					loginListener.onComplete(104, "需要实名验证", null);
				}
				break;
			}
			// 2005 and 2006 follow a token refresh rather than a user login: success only reloads
			// the record into the fields, and neither case calls the listener.
			case 2005: {// 微信票据刷新成功
				BeldelinUtil.logd("KunlunProxyStubImpl4midas", "wxLogin:eFlag_WX_RefreshTokenSucc");
				saveLoginRecord(loginRet);
				break;
			}
			case 2006: {// 微信票据刷新失败
				BeldelinUtil.logd("KunlunProxyStubImpl4midas", "wxLogin:eFlag_WX_RefreshTokenFail");
				break;
			}
			default:{
				if (loginListener != null) {
					WGPlatform.WGLogout();
					loginListener.onComplete(103, "授权失败，请重新授权", null);
					loginListener = null;
				}
				break;
			}
		}
	}

	/**
	 * 微信与互联
	 */
	private WGPlatformObserver wgObserver = new WGPlatformObserver() {
		// Handles logins started by doLogin, onResume or a wake-up, but results are passed on only
		// while a doLogin listener is waiting; with none set they are ignored.
		public void OnLoginNotify(LoginRet loginRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", "OnLoginNotify:" + loginRet.platform + "|" + loginRet.flag);
			BeldelinToastUtil.hideProgressDialog();//关闭登录弹窗
			if (loginRet.flag == -2) {// flag为-2时不做处理
				return;
			}

			if (EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_QQ && loginListener != null) {
				handleQqLogin(loginRet);
			} else if (EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Weixin && loginListener != null) {
				handleWxLogin(loginRet);
			}

		}

		public void OnShareNotify(ShareRet shareRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", shareRet.toString());
		}

		@Override
		public void OnWakeupNotify(WakeupRet wakeupRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", "OnWakeupNotify:" + wakeupRet.flag);
			BeldelinToastUtil.hideProgressDialog();//关闭登录弹窗
			// 0与3004时读取并保存登录记录，3002不处理，其余情况通知登出
			if((0 != wakeupRet.flag) && (3004 != wakeupRet.flag)){
				if(3002 != wakeupRet.flag){
					if(3003 == wakeupRet.flag){
						if(proxy.logoutListener != null){
							proxy.logoutListener.onLogout("票据无效，请重新登录");
						}
					}else if(3001 == wakeupRet.flag) {
						WGPlatform.WGLogout();
						if(proxy.logoutListener != null){
							proxy.logoutListener.onLogout("票据无效，请重新登录");
						}
					}else {
						WGPlatform.WGLogout();
						if(proxy.logoutListener != null){
							proxy.logoutListener.onLogout("票据无效，请重新登录");
						}
					}
				}
			}else {
				// The record refills the identity fields, but no listener is called, so the game
				// is not told about this restored login.
				LoginRet loginRet = new LoginRet();
				WGPlatform.WGGetLoginRecord(loginRet);
				saveLoginRecord(loginRet);
			}
		}
		@Override
		public void OnRelationNotify(RelationRet rRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas","OnRelationNotify:"+rRet.flag);
		}

		/***
		 * 返回崩溃时附加的信息
		 */
		@Override
		public String OnCrashExtMessageNotify() {
			// Returns fixed text with the current time; hh is the 12-hour field, so 14:05 prints
			// as 02:05.
			Logger.d(String.format(Locale.CHINA,
					"OnCrashExtMessageNotify called"));
			final Date curDate = new Date();
			final SimpleDateFormat DateFormat = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss", Locale.US);
			return "new Upload extra crashing message for bugly on "
					+ DateFormat.format(curDate);
		}

		@Override
		public byte[] OnCrashExtDataNotify() {
			// No extra binary data is attached to crash reports.
			return null;
		}

		@Override
		public void OnLocationNotify(RelationRet relationRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", relationRet.toString());
		}

		@Override
		public void OnLocationGotNotify(LocationRet locationRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", "flag: " + locationRet.flag
					+ "\nplatform: " + locationRet.platform + "\nlongitude: "
					+ locationRet.longitude + "\nlatitude: " + locationRet.latitude);
		}

		@Override
		public void OnFeedbackNotify(int flag, String desc) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", String.format(
					Locale.CHINA, "flag: %d; desc: %s;", flag, desc));
		}

		@Override
		public void OnAddWXCardNotify(CardRet cardRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas", cardRet.toString());
			// Both branches do nothing; the card result is only logged.
			switch (cardRet.flag) {
				case 0:
					break;

				default:
					break;
			}
		}
	};

	//SDK调用登陆
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "login");
		// The dialog stays up until OnLoginNotify, a login handler or the delayed QR check in
		// onResume hides it.
		BeldelinToastUtil.showProgressDialog(activity,"","请稍后...");
		this.activity = activity;
		this.loginListener = loginListener;
		qrLoginPending = false;

		LoginRet ret = new LoginRet();
		// A cached record with flag 0 for the configured platform is reused without any login UI;
		// any other record leads to a logout and a new login.
		WGPlatform.WGGetLoginRecord(ret);
		EPlatform platform = EPlatform.getEnum(ret.platform);
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "ret.platform:" + ret.platform	+ "|LoginRet.flag:" + ret.flag);
		final int ysdk_login = proxy.gameInfo.getInt("ysdk_login");//1:微信登陆。0:QQ登陆
		// For example, ysdk_login 0 with a cached WeChat record logs out and opens QQ login,
		// because only a QQ record is accepted here.
		if (ysdk_login == 0){//QQ登陆
			if (ret.flag == 0 && platform == EPlatform.ePlatform_QQ) {
				handleQqLogin(ret);
			}else {
				WGPlatform.WGLogout();
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			}
		}else{//微信登陆
			if (ret.flag == 0 && platform == EPlatform.ePlatform_Weixin) {
				handleWxLogin(ret);
			}else {
				WGPlatform.WGLogout();
				// Set on both WeChat paths so that onResume, after the user returns from WeChat or
				// the QR screen, can report a failure if no login record shows success.
				qrLoginPending = true;
				if (WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)){
					WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				}else{
					BeldelinUtil.logd("KunlunProxyStubImpl4midas", "isWGQrCodeLogin:"+qrLoginPending);
					// When WeChat is not installed, QR code login is used instead.
					WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
				}
			}
		}
	}
	//SDK调用注销并重新登陆
	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "logout");
		BeldelinToastUtil.showProgressDialog(activity,"","");
		// The MSDK logout and the logout listener both run before the new login starts.
		WGPlatform.WGLogout();
		if(proxy.logoutListener != null){
			proxy.logoutListener.onLogout("success");
		}
		if(loginListener != null){
			doLogin(activity, loginListener);
		} else {
			// Hides the dialog shown above when no new login is requested.
			BeldelinToastUtil.hideProgressDialog();
		}
	}

	//SDK调用应用宝支付
	@Override
	public void purchase(final Activity activity, final String name, final int price, final int num, final String extendsInfo, final Beldelin.PurchaseDialogListener listener) {
		// price is divided by this with integer division to get the Midas count: price 60 gives
		// count 6, and price 65 also gives 6.
		final int rate = 10;
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "purchase:" + name + "," + price + "," + num+ "," + extendsInfo);
		Beldelin.prepareSingleChannelPurchase(activity,extendsInfo,listener);
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		// The order arrives asynchronously; only its order_id is used, and it becomes the Midas
		// app_metadata and part of the signature input.
		Beldelin.getOrder("midas",new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = entity.getData();
					try {
						final String orderId = BeldelinUtil.parseJson(data).getString("order_id");
						// 充值逻辑
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final int count = price/rate;
								launchMidasPay(activity, name, orderId, "" + price, count ,listener);
							}
						});
					} catch (JSONException e) {
						// A reply without a parseable order_id reports -1 to the listener.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});

	}

	@Override
	public void purchase(final Activity activity,final String payChannel, final String name, final int price, final int num, final String extendsInfo, final Beldelin.PurchaseDialogListener listener) {
		// payChannel is dropped, so both overloads pay through Midas.
		purchase(activity, name, price, num, extendsInfo, listener);
	}

	/**
	 * 调用支付接口
	 */
	private void launchMidasPay(Activity activity, String productId,String orderId,String amount,int count,final Beldelin.PurchaseDialogListener listener) {
		APMidasGoodsRequest payInfo = new APMidasGoodsRequest();
		// Reads the fields saved at login; before any successful login, openId and the tokens are
		// still "".
		payInfo.offerId = msdkInfo.offerId;
		payInfo.openId = openId;
		if (proxy.gameInfo.getInt("ysdk_login") == 0){//QQ登陆
			payInfo.openKey = qqAccessToken;
		}else{//微信登陆
			payInfo.openKey = wxAccessToken;
		}

		payInfo.sessionId = sessionId;
		payInfo.sessionType = sessionType;
		// Falls back to zone "1" when the role info has no zoneId.
		payInfo.zoneId = proxy.roleInfo.containsKey("zoneId") ? String.valueOf(proxy.roleInfo.get("zoneId")) : "1";
		payInfo.pf = pf;
		payInfo.pfKey = pfKey;
		payInfo.saveValue = "1";
		payInfo.acctType = "common";
		payInfo.tokenType = 3;
		APLog.i("登录", "tokenType:" + payInfo.tokenType);
		HashMap<String, String> params = new HashMap<String, String>();
		// amount is a String, so the chars and ints are appended as text: amount "60" with count 6
		// gives "60*6*1", and goodsmeta repeats the name, for example "Gem*Gem".
		String payitem = amount + '*' + count + '*' + 1;
		String appmode = "1";
		String goodsmeta = productId + '*' + productId;
		// The app key goes into the signature input but is not added to params.
		String midasAppKey = proxy.getMetaData().getString("Beldelin.qq.midasAppKey");//midas分配给应用的key
		String[] sArr = new String[]{payitem, appmode, goodsmeta, orderId, midasAppKey};
		// The five strings are sorted in natural String order and joined without separators before
		// hashing, so the signature does not depend on the array order above; the digest is sent
		// as sig.
		Arrays.sort(sArr);
		StringBuilder sb = new StringBuilder();
		for (String s : sArr) {
			sb.append(s);
		}
		String sig = sb.toString();
		//计算签名
		SHA sha = new SHA();
		sig = sha.Digest(sig);
		params.put("payitem", payitem);
		params.put("appmode", appmode);
		params.put("goodsmeta", goodsmeta);
		params.put("app_metadata", orderId);
		params.put("sig", sig);
		// The whole parameter set travels in the prodcutId field as one key=value string.
		payInfo.prodcutId = mapToString(params);

		APMidasPayAPI.launchPay(activity, payInfo, new IAPMidasPayCallBack() {
			@Override
			public void MidasPayNeedLogin() {
				// Reports -2 to the pay listener and then asks the game, through logoutListener,
				// to log in again.
				listener.onComplete(-2, "midas onPayment Faild");
				if(proxy.logoutListener != null){
					proxy.logoutListener.onLogout("请重新登录");
				}
			}

			@Override
			public void MidasPayCallBack(APMidasResponse response) {
				// Result 0 first tells proxy.purchaseListener the order id and then the pay
				// listener; 2 maps to -1 and any other code to -2.
				if(response.getResultCode() == 0){
					if(proxy.purchaseListener != null){
						proxy.purchaseListener.onComplete(0, orderId);//成功后提交订单信息，进行游戏内购买逻辑
					}
					listener.onComplete(0, "midas onPaymentCompleted");//支付成功
				}else if(response.getResultCode() == 2){
					listener.onComplete(-1, "midas onPayment cancel");//支付取消
				}else{
					listener.onComplete(-2, "midas onPayment Faild");//支付失败
				}
			}
		});
	}
	/**
	 * Joins entries as key=value pairs separated by &, in HashMap iteration order, which is not
	 * fixed; values are appended as they are, and an empty map gives "".
	 */
	public String mapToString(HashMap<String, String> params) {
		StringBuffer sb = new StringBuffer();
		Set<Map.Entry<String, String>> es = params.entrySet();
		Iterator<Map.Entry<String, String>> it = es.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String k = entry.getKey();
			String v = entry.getValue();
			sb.append(k);
			sb.append('=');
			sb.append(v);
			sb.append('&');
		}
		// Drops the & left after the last pair.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	//SDK调用应用退出流程
	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "exit");
		// Tells the caller no exit dialog is shown here, which leaves the exit flow to the caller.
		callback.onNodialog();//无退出弹窗
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onCreate");
	}

	public void onNewIntent(Activity activity,Intent intent){
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onNewIntent");
		//调用handleCallback
		boolean sFromHall = WGPlatform.wakeUpFromHall(intent);
		if (sFromHall) {
			BeldelinUtil.logd("KunlunProxyStubImpl4midas","LoginPlatform is Hall");
		}else{
			BeldelinUtil.logd("KunlunProxyStubImpl4midas","LoginPlatform is not Hall");
			WGPlatform.handleCallback(intent);
		}
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onStop");
		WGPlatform.onStop();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onResume");
		WGPlatform.onResume();
		// True only on the first resume after init; the automatic login's result reaches
		// OnLoginNotify.
		if(pendingResumeLogin){
			pendingResumeLogin = false;
			BeldelinToastUtil.showProgressDialog(activity,"","");
			WGPlatform.WGLogin(EPlatform.ePlatform_None);
		}

		if(qrLoginPending){
			qrLoginPending = false;
			// Uses the activity saved by doLogin, not the one passed to onResume.
			BeldelinToastUtil.showProgressDialog(this.activity,"","请稍后...");
			// After 6000 ms the login record is read, and a non-zero flag means no WeChat login
			// arrived, so the waiting listener gets 101; when the flag is 0 nothing is called
			// here, and the result is left to OnLoginNotify.
			BeldelinToastUtil.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LoginRet ret = new LoginRet();
					WGPlatform.WGGetLoginRecord(ret);
					BeldelinUtil.logd("KunlunProxyStubImpl4midas", "LoginRet.flag:"+ret.flag);
					BeldelinToastUtil.hideProgressDialog();
					if(ret.flag != 0){
						if (loginListener != null) {
							loginListener.onComplete(101, "登录授权失败", null);
							loginListener = null;
						}
					}
				}
			}, 6000);
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onPause");
		WGPlatform.onPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onRestart");
		WGPlatform.onRestart();
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onDestroy");
		WGPlatform.onDestory(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// Every result is forwarded, whatever its requestCode.
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}
}
