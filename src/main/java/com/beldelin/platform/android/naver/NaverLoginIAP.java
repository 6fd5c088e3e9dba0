/*
 * Runs Naver OAuth login and logout through static state. naverLogin stores the activity and
 * listener, initializes OAuthLogin from BeldelinProxy metadata and starts the login activity.
 * loginHandler then packs the tokens, passes them to Beldelin.thirdPartyLogin and hands the result
 * to the stored listener. Because the fields are static, a later naverLogin call replaces the
 * activity and listener that a pending handler reads. Each logout method re-initializes OAuthLogin
 * before logging out.
 */
package com.beldelin.platform.android.naver;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import java.util.ArrayList;
import java.util.List;

public class NaverLoginIAP {

	private static OAuthLogin oauthLogin;
	private static BeldelinProxy proxy;
	private static Activity activity;
	private static Beldelin.LoginListener loginListener;
	/**
	 * Reads four client settings from the proxy metadata; it runs again on every login and logout
	 * call.
	 */
	private static void initOAuthLogin(Context context) {
		proxy = BeldelinProxy.getInstance();
		oauthLogin = OAuthLogin.getInstance();
		String client_id = proxy.getMetaData().getString(
				"naver.client_id");
		String client_secret = proxy.getMetaData().getString(
				"naver.client_secret");
		String client_name = proxy.getMetaData().getString(
				"naver.client_name");
		String oauth_callback_intent = proxy.getMetaData()
				.getString("naver.oauth_callback_intent");

		oauthLogin.init(context, client_id, client_secret, client_name,
				oauth_callback_intent);
	}
	protected static void naverLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		NaverLoginIAP.activity = activity;
		NaverLoginIAP.loginListener = loginListener;
		initOAuthLogin(activity);
		oauthLogin.startOauthLoginActivity(activity, loginHandler);
	}

	/**
	 * Reads the static activity and loginListener when the callback fires, not the values held
	 * when login started.
	 */
	private static OAuthLoginHandler loginHandler = new OAuthLoginHandler() {

		@Override
		public void run(boolean success) {
			if (success) {
				// 로그인 유저 정보 얻어오기
				
				// AccessToken, 접근 토큰 값
				String accessToken = oauthLogin.getAccessToken(activity);
				// RefreshToken, 갱신 토큰 값
				String refreshToken = oauthLogin.getRefreshToken(activity);
				// AccessToken 만료시간
				long expiresAt = oauthLogin.getExpiresAt(activity);
				// AccessToken 타입
				String tokenType = oauthLogin.getTokenType(activity);
				
				// Each entry is a key":"value fragment for BeldelinUtil.listToJson; expiresAt, a
				// long, is appended as text.
				List<String> list = new ArrayList<String>();
				list.add("accessToken\":\""+accessToken);
				list.add("refreshToken\":\""+refreshToken);
				list.add("expiresAt\":\""+expiresAt);
				list.add("tokenType\":\""+tokenType);
				
				String packUserInfo = BeldelinUtil.listToJson(list);
				
				String channel = "naver";
				BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");
				Beldelin.thirdPartyLogin(activity, packUserInfo, channel, Beldelin.isDebug(), new Beldelin.RegistListener(){

					@Override
					public void onComplete(int resultCode, String message,BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						// Runs after the dialog is hidden, on both success and failure of the
						// server login.
						loginListener.onComplete(resultCode, message, entity);
					}
					
				});
			} else {
				String errorCode = oauthLogin.getLastErrorCode(activity)
						.getCode();
				String errorDesc = oauthLogin.getLastErrorDesc(activity);
				BeldelinUtil.logd("NaverLoginIAP","errorCode:" + errorCode + ", errorDesc:" + errorDesc);
				// A failed OAuth login reports -1 with the error description and a null entity,
				// without calling the server.
				loginListener.onComplete(-1, errorDesc, null);
			}
		}
	};

	public static void naverLogout(Context context) {
		initOAuthLogin(context);
		oauthLogin.logout(context);
	}

	public static void naverLogoutAndDeleteToken(final Context context) {
		initOAuthLogin(context);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				// Uses the static activity stored by the last naverLogin, not the context passed
				// in, so it is null if no login has run.
				BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");
			}

			@Override
			protected String doInBackground(Void... params) {
				// The token deletion runs off the main thread; onPostExecute then only hides the
				// dialog.
				return String.valueOf(oauthLogin.logoutAndDeleteToken(context));
			}

			@Override
			protected void onPostExecute(String accessToken) {
				BeldelinToastUtil.hideProgressDialog();
			}
		}.execute();
	}
}
