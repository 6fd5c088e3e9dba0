/*
 * Runs a Sina Weibo single-sign-on login from inside a host activity and reports the outcome
 * through a Beldelin.LoginListener. onCreate reads the app key, builds the SDK's AuthInfo and
 * SsoHandler and starts authorization at once. The host activity must forward its results to
 * onActivityResult so the SDK can finish the handshake. The SDK then calls authListener, which
 * hands a valid token to Beldelin.thirdPartyLogin or reports a failure code, and finishes the host
 * activity.
 */
package com.beldelin.platform.android.weibo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.List;

public class WeiboControl extends BeldelinActivityControl {

	private String appKey;
	
	private AuthInfo authInfo;
	
	private SsoHandler ssoHandler;
	
	Beldelin.LoginListener loginListener;
	
	Oauth2AccessToken accessToken;
	
	Activity hostActivity;
	
	private BeldelinProxy proxy;
	
	public WeiboControl(Beldelin.LoginListener loginListener) {
		this.loginListener = loginListener;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// activity is inherited and is read only after super.onCreate, so the Weibo SDK objects
		// below are bound to the hosting activity.
		hostActivity = activity;
		proxy = BeldelinProxy.getInstance();
		// appKey is read from the manifest meta-data entry "Beldelin.weibo_appkey".
		appKey = proxy.getMetaData().getString("Beldelin.weibo_appkey");

		// The last argument is the OAuth scope, left empty here; the URL is the redirect the SDK
		// expects after authorization.
		authInfo = new AuthInfo(hostActivity, appKey, "https://api.weibo.com/oauth2/default.html", "");
		ssoHandler = new SsoHandler(hostActivity, authInfo);
		// Authorization starts right away, so constructing this control and running onCreate is
		// enough to show the Weibo login.
		ssoHandler.authorize(authListener);
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ssoHandler is null until onCreate has run, so results that arrive earlier are ignored.
        if (ssoHandler != null) {
        	ssoHandler.authorizeCallBack(requestCode, resultCode, data); 
        }
    }
	
	/**
	 * Returns true only when the package manager knows the package; null or empty names give false
	 * without a lookup.
	 */
	public boolean checkBrowser(String packageName) {
        //判断手机中是否安装了指定包名的应用
		if (packageName != null && !"".equals(packageName)) {
			// 传入包名
			try {
				// GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their
				// data, so those count as installed too.
				hostActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}else {
			return false;
		}
	}
	
	
	
	/**
	 * Each callback finishes the host activity, so every login attempt ends the hosting screen.
	 * Codes -100 (cancel), -101 (SDK exception) and -102 (invalid session) are failures reported
	 * here; other codes come from the server login.
	 */
	private WeiboAuthListener authListener = new WeiboAuthListener() {
		
		@Override
		public void onWeiboException(WeiboException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.control.WeiboControl", "WeiboException="+e.toString());
			if (loginListener != null) {
				loginListener.onComplete(-101, e.toString(), null);
			}
			hostActivity.finish();
		}
		
		@Override
		public void onComplete(Bundle values) {
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				List<String> args = new ArrayList<String>();
				args.add("uid\":\"" + accessToken.getUid());
				args.add("access_token\":\"" + accessToken.getToken());
				String data = BeldelinUtil.listToJson(args);
				// finish runs right after this call without waiting for it, so the server result
				// reaches the caller only through this callback.
				Beldelin.thirdPartyLogin(hostActivity, data, "sinaweibo", Beldelin.isDebug(), new Beldelin.RegistListener() {
					
					@Override
					public void onComplete(int code, String msg, BeldelinEntity user) {
						BeldelinToastUtil.hideProgressDialog();
						if (loginListener != null) {
							loginListener.onComplete(code, msg, user);
						}
					}
				});
			}else {
				// 失败！
				String code = values.getString("code");
				loginListener.onComplete(-102, "登录失败："+code, null);
			}
			hostActivity.finish();
		}
		
		@Override
		public void onCancel() {
			BeldelinUtil.logd("com.beldelin.platform.android.control.WeiboControl", "onCancel");
			if (loginListener != null) {
				loginListener.onComplete(-100, "微博登录取消", null);
			}
			hostActivity.finish();
		}
	};
}
