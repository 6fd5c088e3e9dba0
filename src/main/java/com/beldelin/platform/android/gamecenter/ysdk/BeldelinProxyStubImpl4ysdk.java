/*
 * Connects the game's login, payment and lifecycle calls to the YSDK library, with QQ or WeChat
 * chosen by the game setting ysdk_login (0 selects QQ, any other value WeChat). init registers
 * this object as YSDK's user and crash listener and loads the YSDK URL and a coin icon from
 * assets. doLogin either reuses YSDK's stored login record or starts a fresh login whose result
 * arrives in OnLoginNotify, and loginQq or loginWx then cache the tokens and hand them as JSON to
 * Beldelin.thirdPartyLogin. When a real-name check is needed, that result goes through handler to
 * a dialog whose listener answers the login instead. purchase builds its pay parameters from the
 * tokens cached by the last successful login.
 */
package com.beldelin.platform.android.gamecenter.ysdk;

import android.app.Activity;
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

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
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

import org.json.JSONObject;

/**
 * Bridges the Beldelin stub interface to YSDK. Login, relation, wakeup and crash callbacks reach
 * this object through the listeners registered in init.
 */
public class BeldelinProxyStubImpl4ysdk implements BeldelinProxyStub, BuglyListener, UserListener
{
	/**
	 * Set in init; doLogin, purchase and the login handlers read gameInfo, metadata and listeners
	 * from it, so init has to run before any of them.
	 */
	private BeldelinProxy proxy;
	/**
	 * Set by doLogin, not init; init compares against it to reject a second activity, and the
	 * toasts, progress dialogs and real-name dialog are shown on it.
	 */
	private Activity gameActivity;
	/**
	 * Callback of the pending login; every reply path except dialogListener sets it to null after
	 * calling it, so a later YSDK notification finds none and does nothing.
	 */
	private Beldelin.LoginListener loginListener;
	/**
	 * openId through refreshToken are filled by saveLoginInfo from the latest YSDK login record
	 * and stay empty strings until a login succeeds.
	 */
	private String openId = "";
	private String openKey = "";
	private String payToken = "";
	private String pf = "";
	private String pfKey = "";
	/**
	 * YSDK_URL from the ysdkconf.ini asset, sent as msdkUrl in the login JSON; empty if the asset
	 * could not be read.
	 */
	private String msdkUrl = "";
	/**
	 * PNG bytes of the coin.png asset, passed as resData to the pay dialog; null if loading
	 * failed.
	 */
	private byte[] iconData = null;
	private String qqAppId = "";
	private String wxAppId = "";
	private String accessToken = "";
	private String refreshToken = "";
	/**
	 * Set only when doLogin starts a WeChat login, so onResume checks the login record once after
	 * the game comes back to the foreground.
	 */
	private boolean awaitingLoginResume = false;
	private boolean initialized;
	
	
	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		// A different activity calling init after doLogin has set gameActivity only passes its
		// intent to YSDK and is finished; before the first doLogin gameActivity is null, so this
		// branch cannot run.
		if (gameActivity != null && !gameActivity.equals(activity)) {
			BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			YSDKApi.handleIntent(activity.getIntent());
			activity.finish();
			return;
		}
		proxy = BeldelinProxy.getInstance();
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		qqAppId = String.valueOf(proxy.getMetaData().get("Beldelin.qq.qqAppId"));
		wxAppId = String.valueOf(proxy.getMetaData().get("Beldelin.qq.wxAppId"));

		// Both listeners are set before handleIntent, so a result carried by the launch intent
		// already has a receiver.
		YSDKApi.onCreate(activity);
		YSDKApi.setUserListener(this);
		YSDKApi.setBuglyListener(this);
		
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk","LoginPlatform is not Hall");
		YSDKApi.handleIntent(activity.getIntent());
		// Both assets are read in one try; if ysdkconf.ini fails, coin.png is not read either, and
		// the exception is swallowed, leaving msdkUrl empty and iconData null.
		try
		{
			// 读取环境信息
			InputStream trace = activity.getResources().getAssets()
					.open("ysdkconf.ini");
			Properties ppTrace = new Properties();
			ppTrace.load(trace);
			msdkUrl = ppTrace.getProperty("YSDK_URL", "");
			
			Bitmap icon = BitmapFactory.decodeStream(activity
					.getResources().getAssets().open("coin.png"));
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The quality value is ignored for PNG, which is lossless.
			icon.compress(Bitmap.CompressFormat.PNG, 100, os);
			iconData = os.toByteArray();
		}
		catch (Exception e)
		{
			
		}
		// Any pending listener is dropped, and the callback always gets code 0, even when the
		// assets failed to load.
		loginListener = null;
		initialized = true;
		callback.onComplete(0, "finish");
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "login");
		// The dialog goes to the activity passed to this call.
		gameActivity = activity;
		// The progress dialog is hidden by OnLoginNotify, OnWakeupNotify, the thirdPartyLogin
		// callback or the onResume check, whichever runs first.
		BeldelinToastUtil.showProgressDialog(gameActivity, "", "请稍后...");
		loginListener = listener;
		awaitingLoginResume = false;

		// getLoginRecord fills ret with YSDK's stored login; flag 0 on the platform that
		// ysdk_login selects lets that login be reused without a new authorization.
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk","ret.platform:"+ret.platform+"|LoginRet.flag:"+ret.flag);
		// Example: ysdk_login 1 with a stored record of platform 1 takes the else branch, logs out
		// and starts a WeChat login.
		if (proxy.gameInfo.getInt("ysdk_login") == 0) {
			// platform 1 is QQ
			if (ret.flag == 0 && ret.platform == 1) {
				loginQq(ret);
			} else {
				// Logging out first clears a stored record of the other platform or a failed one;
				// the new login's result comes back through OnLoginNotify.
				YSDKApi.logout();
				YSDKApi.login(ePlatform.QQ);
			}
		} else {
			// platform 2 is WeChat
			if (ret.flag == 0 && ret.platform == 2) {
				loginWx(ret);
			} else {
				YSDKApi.logout();
				// Set before login starts, so the onResume that follows the WeChat round trip runs
				// the delayed fallback check.
				awaitingLoginResume = true;
				YSDKApi.login(ePlatform.WX);
			}
		}
	}
	

	@Override
	public void purchase(Activity activity, final String channelName,final String productName,final int buyRmb,final int buyAmout, final String serialNumber,
			Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk","purchase:"+productName+","+buyRmb
				+","+buyAmout+","+serialNumber);
		Beldelin.prepareSingleChannelPurchase(activity, serialNumber, listener);
		// The dialog calls getParam with the amount the player chose and sends the returned bundle
		// as the pay request.
		new YsdkPayDialog(activity, productName, buyRmb, buyAmout, listener) {
			
			@Override
			protected Bundle getParam(int amount) {
				// The zone falls back to "1" unless the role info carries a zoneId.
				String zoneid = "1";
				if(proxy.roleInfo.containsKey("zoneId")){
					zoneid = String.valueOf(proxy.roleInfo.get("zoneId"));
				}
				byte[] icon = iconData;

				boolean isCanChange = proxy.getMetaData().getBoolean(
						"Beldelin.qq.isCanChange");;
				String saveValue = String.valueOf(amount);
				// This local hides the field of the same name: a QQ login pays with payToken, a
				// WeChat login with accessToken.
				String openKey = proxy.gameInfo.getInt("ysdk_login")==0?payToken:accessToken;
				Bundle bundle = new Bundle();
				bundle.putString("zoneId", zoneid);
				bundle.putByteArray("resData", icon);
				bundle.putBoolean("isCanChange", isCanChange);
				bundle.putString("saveValue", saveValue);
				bundle.putString("openKey", openKey);
				
				// Each entry is a key and value already joined by the quote-colon-quote sequence,
				// such as amt":"600 for an amount of 600; BeldelinUtil.listToJson turns the list
				// into the JSON string.
				List<String> extParam = new ArrayList<String>();
				extParam.add("openid\":\""+openId);
				extParam.add("openkey\":\""+openKey);
				extParam.add("pay_token\":\""+(proxy.gameInfo.getInt("ysdk_login")==0?payToken:""));
				// pay_token and account_type follow the same ysdk_login switch, so a WeChat login
				// sends an empty pay_token and account_type wx.
				extParam.add("account_type\":\""+(proxy.gameInfo.getInt("ysdk_login")==0?"qq":"wx"));
				extParam.add("appid\":\""+qqAppId);
				extParam.add("zoneid\":\""+zoneid);
				extParam.add("pf\":\""+pf);
				extParam.add("pfkey\":\""+pfKey);
				extParam.add("amt\":\""+amount);
				extParam.add("payEvn\":\""+ (proxy.getMetaData().getBoolean("Beldelin.qq.payTest")?"test":"release"));
				
				bundle.putString("ext",BeldelinUtil.listToJson(extParam));
				// customData carries the game's own account, product, server and partner order ids
				// alongside the YSDK fields.
				List<String> customdata = new ArrayList<String>();
				customdata.add("uid\":\""+Beldelin.getUserId());
				customdata.add("uname\":\""+Beldelin.getUname());
				customdata.add("pid\":\""+Beldelin.getProductId());
				customdata.add("rid\":\""+Beldelin.getServerId());
				customdata.add("pay_partners_order_id\":\""+Beldelin.getPartenersOrderId());
				bundle.putString("customData",BeldelinUtil.listToJson(customdata));
				return bundle;
			}
		}.show();
	}


	@Override
	public void purchase(Activity activity, String productName, int buyRmb,
			int buyAmout, String serialNumber,
			Beldelin.PurchaseDialogListener listener) {
		// The overload without a channel passes an empty channel name.
		purchase(activity, "", productName, buyRmb, buyAmout, serialNumber, listener);
		
	}
	
	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		// Only logs out of YSDK and tells the logout listener; the given listener is not used and
		// no new login is started.
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "logout");
		YSDKApi.logout();
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
	}

	// game on exit
	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "exit");
		// No exit dialog is shown here; the callback is told so at once.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		YSDKApi.onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		YSDKApi.onResume(activity);
		// Example: after a WeChat login started by doLogin, the game resumes; 6000 ms later the
		// record is read, and if its flag is still nonzero while a listener is pending, 101 is
		// reported. If OnLoginNotify answered first, the listener is already null and nothing is
		// reported.
		if(awaitingLoginResume){
			awaitingLoginResume = false;
			BeldelinToastUtil.showProgressDialog(gameActivity, "", "请稍后...");
			BeldelinToastUtil.handler.postDelayed(new Runnable() {
				public void run() {
					UserLoginRet ret = new UserLoginRet();
					YSDKApi.getLoginRecord(ret);
					BeldelinUtil.logd("KunlunProxyStubImpl4ysdk","LoginRet.flag:"+ret.flag);
					BeldelinToastUtil.hideProgressDialog();
					if(ret.flag!=0&&loginListener!=null){
						loginListener.onComplete(
								101, "登录授权失败", null);
						loginListener = null;
					}
				}
			}, 6000L);
			
		}
		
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
		YSDKApi.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Hands each new intent to YSDK, as init does with the launch intent.
	 */
	public void onNewIntent(Activity activity, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "onNewIntent");
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk","LoginPlatform is not Hall");
		YSDKApi.handleIntent(data);
	}
	
	@Override
	public byte[] OnCrashExtDataNotify() {
		// No extra binary data is attached to crash reports.
		return null;
	}

	@Override
	public String OnCrashExtMessageNotify() {
		Date date = new Date();
		// The crash message carries the current time formatted with the US locale.
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd hh:mm:ss", Locale.US);
		return "new Upload extra crashing message for bugly on " + ft.format(date);
	}

	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk","OnLoginNotify:"+ret.platform+"|"+ret.flag);
		BeldelinToastUtil.hideProgressDialog();
		// The progress dialog is hidden before flag 3100 returns; other results reach loginQq or
		// loginWx only while a login is pending, so notifications nobody asked for are dropped.
		if (ret.flag == 3100) {
			return;
		}
		if (ePlatform.getEnum(ret.platform)==ePlatform.QQ) {
			if (loginListener != null) {
				loginQq(ret);
			}
		} else if (ePlatform.getEnum(ret.platform)==ePlatform.WX) {
			if (loginListener != null) {
				loginWx(ret);
			}
		}
		
	}
	@Override
	public void OnRelationNotify(UserRelationRet ret) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "OnRelationNotify:"+ret.flag);
		// Relation results are passed on only when QQYsdk.relationNotify is set, and are otherwise
		// just logged.
		if(QQYsdk.relationNotify!=null){
			QQYsdk.relationNotify.OnRelationNotify(ret);
		}
	}
	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "OnWakeupNotify:"+ret.flag);
		BeldelinToastUtil.hideProgressDialog();
		// Flag 0 refreshes the cached tokens from the login record without calling loginListener.
		// 3302 is ignored, 3301 and 3303 only tell the logout listener, and 3100 or any other
		// nonzero flag logs out of YSDK first and then tells it.
		if (ret.flag == 0) {
			UserLoginRet loginRet = new UserLoginRet();
			YSDKApi.getLoginRecord(loginRet);
			saveLoginInfo(loginRet);
		} else {
			if (3302 == ret.flag) {
				return;
			}
			
			if (3301 == ret.flag) {
				if(proxy.logoutListener!=null){
					proxy.logoutListener.onLogout("请登录");
				}
			} else if (3303 == ret.flag) {
				if(proxy.logoutListener!=null){
					proxy.logoutListener.onLogout("票据无效，请重新登录");
				}
			} else if (3100 == ret.flag) { // 只能重新登录
				YSDKApi.logout();

				if(proxy.logoutListener!=null){
					proxy.logoutListener.onLogout("票据无效，请重新登录");
				}
			} else {
				YSDKApi.logout();
				if(proxy.logoutListener!=null){
					proxy.logoutListener.onLogout("票据无效，请重新登录");
				}
			}
		}
	}

	/**
	 * openKey and accessToken both receive the access token; only payToken differs between them.
	 */
	private void saveLoginInfo(UserLoginRet ret) {
		this.openId = ret.open_id;
		this.pf = ret.pf;
		this.pfKey = ret.pf_key;
		openKey = ret.getAccessToken();
		payToken = ret.getPayToken();
		accessToken = ret.getAccessToken();
		refreshToken = ret.getRefreshToken();
		
	}
	/**
	 * Flag 0 hands the cached WeChat tokens to thirdPartyLogin; 1002, 2000/2001, 2002/2003/3101
	 * and any other flag answer 102, 100, 101 and 103. 3102 returns without answering, leaving the
	 * listener pending for the onResume check.
	 */
	private void loginWx(UserLoginRet ret) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "wxLogin:"+ret.platform+"|"+ret.flag);
		switch (ret.flag) {
		case 0:
			BeldelinToastUtil.showMessage(gameActivity, "授权成功");
			saveLoginInfo(ret);
			List<String> lp = new ArrayList<String>();
			lp.add("appid\":\""+wxAppId);
			lp.add("openid\":\""+openId);
			lp.add("wxAccessToken\":\""+accessToken);
			lp.add("wxRefreshToken\":\""+refreshToken);
			lp.add("msdkUrl\":\""+msdkUrl);
			lp.add("channelid\":\""+YSDKApi.getChannelId());
			lp.add("registerChannelId\":\""+YSDKApi.getRegisterChannelId());
			lp.add("login_type\":\"ysdk");
			String args = BeldelinUtil.listToJson(lp);
			BeldelinToastUtil.showProgressDialog(gameActivity, "", "加载中……");
			// The reply comes back through RegistListener; when a real-name check is needed, the
			// entity is posted to handler as message 1 and dialogListener answers later; otherwise
			// the listener is answered here and cleared.
			Beldelin.thirdPartyLogin(gameActivity, args, "wx",
					Beldelin.isDebug(),
					new Beldelin.RegistListener() {
						@Override
						public void onComplete(int resultCode, String msg,
								BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							if(resultCode ==0){
								// Award parameters are published only for result code 0, but the
								// listener receives whatever code came back.
								setUserAwardParam();
							}
							if(BeldelinUtil.isNeedRealName()){
								handler.obtainMessage(1, entity).sendToTarget();
							}else{
								if (loginListener != null) {
									loginListener.onComplete(resultCode, msg, entity);
									checkIndulge(entity);
									loginListener = null;
								}
							}
						}
					});
			break;
		case 1002:
			if (loginListener != null) {
				loginListener.onComplete(
						102, "网络错误，授权失败，请重新授权", null);
				loginListener = null;
			}
			break;
		case 2000:
		case 2001:
			if (loginListener != null) {
				loginListener.onComplete(
						100, "授权失败，微信没有安装或者版本太低，请下载安装新版", null);
				loginListener = null;
			}
			break;
		case 2002:
		case 2003:
		case 3101:
			if (loginListener != null) {
				loginListener.onComplete(
						101, "登录授权失败", null);
				loginListener = null;
			}
			break;
		case 3102:
			break;
		default:
			if (loginListener != null) {
				YSDKApi.logout();
				loginListener.onComplete(
						103, "授权失败，请重新授权", null);
				loginListener = null;
			}
			break;
		}
	}

	

	/**
	 * Same flow as loginWx with QQ's openkey instead of WeChat tokens; 1001/3101 map to 101,
	 * 1002/1003 to 102, 1004/1005 to 100, and any other flag logs out and reports 103.
	 */
	private void loginQq(UserLoginRet ret) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "qqLogin:"+ret.platform+"|"+ret.flag);
		switch (ret.flag) {
		case 0:
			BeldelinToastUtil.showMessage(gameActivity, "授权成功");
			saveLoginInfo(ret);
			List<String> lp = new ArrayList<String>();
			lp.add("appid\":\""+qqAppId);
			lp.add("openid\":\""+openId);
			lp.add("openkey\":\""+openKey);
			lp.add("msdkUrl\":\""+msdkUrl);
			lp.add("channelid\":\""+YSDKApi.getChannelId());
			lp.add("registerChannelId\":\""+YSDKApi.getRegisterChannelId());
			lp.add("login_type\":\"ysdk");
			String args = BeldelinUtil.listToJson(lp);
			BeldelinToastUtil.showProgressDialog(gameActivity, "", "加载中……");
			Beldelin.thirdPartyLogin(gameActivity, args, "qq",
					Beldelin.isDebug(),
					new Beldelin.RegistListener() {
						@Override
						public void onComplete(int resultCode, String msg,
								BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							if(resultCode ==0){
								setUserAwardParam();
							}
							if(BeldelinUtil.isNeedRealName()){
								handler.obtainMessage(1, entity).sendToTarget();
							}else{
								if (loginListener != null) {
									loginListener.onComplete(resultCode, msg, entity);
									checkIndulge(entity);
									loginListener = null;
								}
							}
							
						}
					});
			break;
		case 1001:
		// Like the other failure branches, these report 101 and clear the listener.
		case 3101:
			if (loginListener != null) {
				loginListener.onComplete(
						101, "登录授权失败", null);
				loginListener = null;
			}
			break;
		case 1002:
		case 1003:
			if (loginListener != null) {
				loginListener.onComplete(
						102, "网络错误，授权失败，请重新授权", null);
				loginListener = null;
			}
			break;
		case 1004:
		case 1005:
			if (loginListener != null) {
				loginListener.onComplete(
						100, "授权失败，QQ没有安装或者版本太低，请下载安装新版", null);
				loginListener = null;
			}
			break;
		default:
			if (loginListener != null) {
				YSDKApi.logout();
				loginListener.onComplete(
						103, "授权失败，请重新授权", null);
				loginListener = null;
			}
			break;
		}
	}
	
	/**
	 * Publishes the current login's id, key, app id and pf to QQYsdk.userAwardParam, with the key
	 * chosen by the same ysdk_login switch as purchase.
	 */
	private void setUserAwardParam() {
		int loginType = proxy.gameInfo.getInt("ysdk_login");
		Bundle bundle = new Bundle();
		bundle.putString("openid", openId);
		bundle.putString("openkey", loginType==0 ?openKey:accessToken);
		bundle.putString("appid", qqAppId);
		bundle.putString("pf", pf);
		QQYsdk.userAwardParam = bundle;
	}

	/**
	 * Does nothing when the third-party data is empty or has no indulge field; a JSON error is
	 * only logged.
	 */
	private void checkIndulge(BeldelinEntity entity) {
		try
		{
			if(TextUtils.isEmpty(entity.getThirdPartyData())){
				return;
			}
			JSONObject thirdParty = new JSONObject(entity.getThirdPartyData());
			if(!thirdParty.has("indulge")){
				return;
			}
			// String.valueOf lets both a numeric 3 and the string "3" match; any other value calls
			// proxy.setIndulgeTime with the entity.
			if("3".equals(String.valueOf(thirdParty.get("indulge")))){//成年人
				BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "实名认证成功，成年人");
			}else{
				BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", "实名认证失败，成年人");
				proxy.setIndulgeTime(entity);
			}
		}catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4ysdk", e.getMessage());
		}
	}
	
	BeldelinLoginAppDialog appDialog;
	/**
	 * Code 0 posts message 2 to close the dialog and answers with the entity that handler stored.
	 * Other codes consult getTypeFromMark2: types 2, 6 and 7 report success, 1 reports -102, and
	 * other types leave the listener unanswered. This listener never clears loginListener.
	 */
	Beldelin.DialogListener dialogListener=new Beldelin.DialogListener() {
		
		@Override
		public void onComplete(int code, String msg) {
			if(code == 0){
				Message msg1=Message.obtain();
				msg1.what=2;
				handler.sendMessage(msg1);
				loginListener.onComplete(code, msg, entity);
				checkIndulge(entity);
			} else{
				String type = BeldelinUtil.getTypeFromMark2(1000);
				if("2".equals(type)||"7".equals(type)||"6".equals(type)) {
					loginListener.onComplete(0, "login success", entity);
					checkIndulge(entity);
				}
				if("1".equals(type)) {
					loginListener.onComplete(-102, "登录失败，需要实名认证", null);
				}
			}
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this object; message
	 * 1 stores the entity and opens the real-name dialog, and any other message dismisses the
	 * dialog if it is showing.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// 1: real-name check needed, otherwise close the dialog
			if(msg.what==1){
				entity = (BeldelinEntity) msg.obj;
				showAppDialog();
			}else{
				if(gameActivity != null && appDialog.isShowing()){
					appDialog.dismiss();
				}
			}
		}
	};
	/**
	 * Login result held between handler's message 1 and dialogListener's reply.
	 */
	BeldelinEntity entity;
	/**
	 * The back key is consumed so the real-name dialog cannot be closed with it, and nothing is
	 * shown if gameActivity is null or finishing.
	 */
	private void showAppDialog() {
		if(gameActivity != null){
			appDialog = new BeldelinLoginAppDialog(gameActivity, null);
			appDialog.isFromPurchase=true;
			appDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
	        {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
		            switch (event.getKeyCode()){
		            	case KeyEvent.KEYCODE_BACK:
		            		return true;
		            }
		                
					return false;
				}
	        });
			
			if(!gameActivity.isFinishing()){
				appDialog.show();
				appDialog.showRealName(dialogListener);
			}
		}
	}

}
