/*
 * Shows a full-window WebView that loads mUrl and gives the page a JavaScript bridge named
 * js2java, through which it reports login results, closes the dialog or starts social sign-ins.
 * One of showLogin, showWeb or showDialog stores a listener and calls show(). onCreate then builds
 * the progress dialog, seeds cookies and creates the WebView. The bridge, the back key, a progress
 * cancel and load errors each end by dismissing and reporting a result code. Cookies read when
 * mUrl finishes loading are saved in SharedPreferences and restored on the next open.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.beldelin.platform.android.common.CompatUtil;
import com.beldelin.platform.android.common.JavaScriptInterface;
import com.beldelin.platform.widget.BaseDialog;
import com.beldelin.platform.widget.BeldelinDialog;
import com.beldelin.platform.widget.BeldelinProgressDialog;

/**
 * Wherever a result is reported, mDialogListener takes precedence over mLoginListener, so only one
 * of them is ever called for a given outcome.
 */
public class BeldeLinLoginDialog extends BaseDialog {
	protected String mUrl;
	protected Context mContext;
	private ViewGroup.LayoutParams layoutParams;
	protected WebView mWebView;
	protected BeldelinProgressDialog kpd;
	protected Beldelin.LoginListener mLoginListener;
	protected Beldelin.DialogListener mDialogListener;
	/**
	 * Set only by showDialog and read in onCreate, so it must be set before show() runs.
	 */
	protected boolean transparent = false;
	private BeldelinLang lang;

	/**
	 * Bound to the main looper so results from bridge and sign-in callbacks reach the WebView on
	 * the UI thread. A what of 0 carries an SSO token appended to mUrl as an sso parameter; any
	 * other value carries an error text, which is toasted before all cookies are cleared and mUrl
	 * is reloaded plainly.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public final void handleMessage(Message msg) {
			if(msg.what == 0){
				String sso = String.valueOf(msg.obj);
				mWebView.loadUrl(mUrl + "&sso=" + sso);
			}else{
				String toast = String.valueOf(msg.obj);
				BeldelinToastUtil.showMessage(mContext, toast);
				CookieSyncManager.createInstance(mContext);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				CookieSyncManager.getInstance().sync();
				mWebView.loadUrl(mUrl);
			}
		}
	};
	
	/**
	 * The superclass receives mWebView and mUrl at construction, so an instance must be created
	 * only after both are assigned, as onCreate does.
	 */
	final class LoginJavaScriptInterface extends JavaScriptInterface {
		LoginJavaScriptInterface(){
			super(mContext, BeldeLinLoginDialog.this, mWebView, mUrl);
		}

		@JavascriptInterface
		public void beldelinClose() {
			BeldeLinLoginDialog.this.dismiss();
			if (BeldeLinLoginDialog.this.mDialogListener != null) {
				BeldeLinLoginDialog.this.mDialogListener.onComplete(-11, "Close");
				return;
			}else if(BeldeLinLoginDialog.this.mLoginListener != null){
				BeldeLinLoginDialog.this.mLoginListener.onComplete(-11, "Close", null);
			}
		}

		@JavascriptInterface
		public void goBack() {
			// Bridge methods run on a WebView background thread, so the call is posted to the
			// main-thread handler because dismissWithResult navigates the WebView and may show an
			// alert.
			handler.post(new Runnable() {
				public final void run() {
					dismissWithResult(-14);
				}
			});
		}

		@JavascriptInterface
		public void klWebLogin(String result) {
			// Dismisses before parsing, so the listener runs after the dialog is gone.
			BeldeLinLoginDialog.this.dismiss();
			
			BeldelinEntity loginResult = new BeldelinEntity(result);
			// The user is stored before either listener fires, so listeners already see the new
			// user.
			Beldelin.setUser(loginResult);
			
			int retCode = loginResult.getRetCode();
			String msg = loginResult.getRetMsg();
			if (BeldeLinLoginDialog.this.mDialogListener != null) {
				BeldeLinLoginDialog.this.mDialogListener.onComplete(retCode, msg);
			}
			else if(BeldeLinLoginDialog.this.mLoginListener != null){
				BeldeLinLoginDialog.this.mLoginListener.onComplete(retCode, msg, loginResult);
			}
			// An empty value means no KL_UTMP cookie was found, and then nothing is saved.
			String utmp = "";
			
			if(retCode == 0){
				String persistCookie = CookieManager.getInstance().getCookie(mUrl);
				if(persistCookie != null && !persistCookie.equals("")){
					// Example: the cookie string "a=1; KL_UTMP=xyz" splits into "a=1" and "
					// KL_UTMP=xyz"; the text after the first '=' is "xyz", which is saved under
					// "kl_utmp_" plus the current location.
					for(String s : persistCookie.split(";")){
						if(s.contains("KL_UTMP=")){
							utmp = s.substring(s.indexOf("=") + 1);
							break;
						}
					}
				}

				if(!"".equals(utmp)){
					BeldelinUtil.saveData(mContext, "kl_utmp_" + Beldelin.getLocation(), utmp);
				}
			}
		}

		@JavascriptInterface
		public void beldelinShowMessage(final String message) {
			BeldelinToastUtil.showMessage(mContext, message);
		}

		@JavascriptInterface
		public void beldelinAutoRegist() {
			// A result code of 0 sends the SSO token and any other code sends the message; the
			// code becomes msg.what, so the handler treats only 0 as success.
			Beldelin.autoRegist(mContext, new Beldelin.RegistListener() {
				public final void onComplete(int code, String msg, BeldelinEntity result) {
					Message m = handler.obtainMessage();
					m.what = code;
					if(code == 0){
						m.obj = result.getKLSSO();
					}else{
						m.obj = msg;
					}
					handler.sendMessage(m);
				}
			});
		}
		@JavascriptInterface
		public void fbappLogin() {
			// Follows the same hand-off as beldelinAutoRegist: token on code 0, message otherwise.
			Beldelin.facebookAppLogin(mContext, new Beldelin.LoginListener() {
				public final void onComplete(int code, String msg, BeldelinEntity result) {
					Message m = handler.obtainMessage();
					m.what = code;
					if(code == 0){
						m.obj = result.getKLSSO();
					}else{
						m.obj = msg;
					}
					handler.sendMessage(m);
				}
			});
		}
		@JavascriptInterface
		public void fbappLogout() {
			Beldelin.facebookLogout(mContext);
		}
		@JavascriptInterface
		public void facebookPublishFeed(final String userImageURL, final String userName, final String userCaption, final String linkUrl, final String imageUrl) {
			Beldelin.facebookPublishFeed(mContext, userName, userCaption, linkUrl, imageUrl, null);
		}
		@JavascriptInterface
		public void facebookPublishFeed(final String message){
			Beldelin.facebookSendRequest(mContext, message, "", null);
		}
		@JavascriptInterface
		public void googlePlusLogin() {
			// The cast requires the dialog to be built with an Activity context; any other Context
			// throws ClassCastException here.
			Beldelin.googlePlusLogin((Activity)mContext, new Beldelin.LoginListener() {
				public final void onComplete(int code, String msg, BeldelinEntity result) {
					Message m = handler.obtainMessage();
					m.what = code;
					if(code == 0){
						m.obj = result.getKLSSO();
					}else{
						m.obj = msg;
					}
					handler.sendMessage(m);
				}
			});
		}

		@JavascriptInterface
		public void googlePlusLogout() {
			Beldelin.googlePlusLogout(mContext);
		}
	}

	/**
	 * With a null context, the constructor returns before any field is set, and the show methods
	 * then skip show(). skipPostLoginInit stays true until dismiss resets it. The -1, -1 layout
	 * params fill the parent in both directions.
	 */
	public BeldeLinLoginDialog(Context context, String url) {
		super(context, 16973841);
		if (context == null) {
			return;
		}

		Beldelin.skipPostLoginInit = true;
		
		mUrl = url;
		mContext = context;
		layoutParams = new ViewGroup.LayoutParams(-1, -1);
		lang = BeldelinLang.getInstance();
		BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "OpenUrl:" + mUrl);
	}

	/**
	 * A null listener is replaced by one that only logs, so mLoginListener is never null after
	 * this call. That non-null value is what puts onCreate and dismissWithResult into login mode.
	 */
	public void showLogin(Beldelin.LoginListener listener) {
		if(listener == null){
			listener = new Beldelin.LoginListener(){
				public final void onComplete(int code, String msg, BeldelinEntity result) {
					BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "LoginListener onComplete:" + code + "|" + msg);
				}
			};
		}

		mLoginListener = listener;
		if (mContext != null) {
			show();
		}
	}

	/**
	 * Same as showDialog except that the WebView keeps its default background.
	 */
	public void showWeb(Beldelin.DialogListener listener) {
		if(listener == null){
			listener = new Beldelin.DialogListener(){
				public final void onComplete(int code, String msg) {
					BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "DialogListener onComplete:" + code + "|" + msg);
				}
			};
		}

		mDialogListener = listener;
		if (mContext != null) {
			show();
		}
	}

	public void showDialog(Beldelin.DialogListener listener) {
		if(listener == null){
			listener = new Beldelin.DialogListener(){
				public final void onComplete(int code, String msg) {
					BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "DialogListener onComplete:" + code + "|" + msg);
				}
			};
		}

		mDialogListener = listener;
		transparent = true;
		if (mContext != null) {
			show();
		}
	}

	/**
	 * Cookies are written and synced before mWebView.loadUrl, so the first request already carries
	 * them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		if (Build.VERSION.SDK_INT >= 11) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			if (lp != null) {
				lp.systemUiVisibility = 0x00000002 | 0x00000800;
				getWindow().setAttributes(lp);
			}
		}

		// File URLs get no progress dialog; kpd then stays null, and every later use of kpd checks
		// for that.
		if (!mUrl.startsWith("file://")) {
			kpd = new BeldelinProgressDialog(mContext, lang.loading());
			// A cancel is ignored once the WebView is shown, which happens after the first
			// onPageFinished. Only a cancel during the first load dismisses the dialog and reports
			// -13.
			kpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public final void onCancel(DialogInterface arg0) {
					if ((mWebView != null) && (mWebView.isShown())) {
						return;
					}
					BeldeLinLoginDialog.this.dismiss();
					if (mDialogListener != null) {
						mDialogListener.onComplete(-13, "Cancel");
					} else if (mLoginListener != null) {
						mLoginListener.onComplete(-13, "Login Cancel", null);
					}
				}
			});
			if (mContext != null) {
				kpd.show();
			}
		}

		requestWindowFeature(1);

		// restore saved cookies for the login domain and add the client cookies
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cookieStr = cookieManager.getCookie(mUrl);
		String domain = BeldelinConf.getParam("domain");
		// When the CookieManager holds nothing for mUrl, the string saved by onPageFinished is
		// used instead. It is read from the same preferences name and the same "cookies"+md5(mUrl)
		// key.
		if (cookieStr == null || "".equals(cookieStr)) {
			cookieStr = mContext.getSharedPreferences("com.beldelin.platform.android.BeldeLinLoginDialog." + domain, 0)
					.getString("cookies" + BeldelinUtil.md5(mUrl), "");
		}
		BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "CookieStr1:" + cookieStr);
		if (cookieStr != null && !cookieStr.equals("")) {
			String[] cookies = cookieStr.split(";");
			if (cookies.length > 0) {
				cookieManager.setCookie(domain, null);
			}
			// Each "name=value" segment is set again, scoped to the configured domain with path /.
			for (String cookie : cookies) {
				cookieManager.setCookie(domain, cookie + "; path=/; domain=" + domain);
			}
		}
		// Session cookies are added only outside login mode, so showWeb and showDialog pages open
		// with the current KL_SSO and KL_PERSON.
		if (mLoginListener == null) {
			System.out.println("dfp2:set cookie");
			cookieManager.setCookie(domain, "KL_SSO=" + Beldelin.getKLSSO() + "; path=/; domain=" + domain);
			cookieManager.setCookie(domain, "KL_PERSON=" + Beldelin.getKLPERSON() + "; path=/; domain=" + domain);
		}
		// Client configuration cookies are added in every mode.
		cookieManager.setCookie(domain, "FB_APPID=" + BeldelinConf.getParam("fbappid") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "FB_ACCESSTOKEN=" + BeldelinConf.getParam("fbtoken") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "WIDTH=" + BeldelinConf.getParam("width") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "HEIGHT=" + BeldelinConf.getParam("height") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "DENSITY=" + BeldelinConf.getParam("density") + "; path=/; domain=" + domain);
		CookieSyncManager.getInstance().sync();
		
		LinearLayout layout = new LinearLayout(mContext);
		mWebView = new WebView(mContext);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setWebChromeClient(new KlWebChromeClient());
		mWebView.setWebViewClient(new KlWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new LoginJavaScriptInterface(), "js2java");
		// The WebView stays invisible until onPageFinished, so the progress dialog is what the
		// user sees during the first load.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		//wide viewport, full screen
		mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// On API 21 and above, third-party cookies are enabled for this WebView through
		// CompatUtil.
		if (Build.VERSION.SDK_INT >= 21) {
			CompatUtil.setAcceptThirdPartyCookies(CookieManager.getInstance(), mWebView, true);
		}
		mWebView.loadUrl(mUrl);
		layout.addView(mWebView, layoutParams);
		if (transparent) {
			mWebView.setBackgroundColor(0x000000);
		}
		setContentView(layout, layoutParams);
	}
	
	/**
	 * Every exit path runs through here: it clears skipPostLoginInit and closes any visible
	 * progress dialog before closing the window.
	 */
	public void dismiss() {
		Beldelin.skipPostLoginInit = false;
		
		if (this.kpd != null && this.kpd.isShowing()) {
			this.kpd.dismiss();
		}
		super.dismiss();
	}

	/**
	 * The method first steps back in WebView history when the current page is not exactly mUrl and
	 * history exists. In login mode, it also requires that the current URL does not contain mUrl.
	 * Example: in login mode at mUrl+"#step2", the URL contains mUrl, so there is no goBack and
	 * the cancel prompt is shown instead.
	 */
	private void dismissWithResult(final int result) {
		if (this.mWebView == null) {
			return;
		}
		if ((!this.mUrl.equals(this.mWebView.getUrl()))
				&& (this.mWebView.canGoBack())
				&& (mLoginListener == null || (!this.mWebView.getUrl().contains(this.mUrl) && mLoginListener != null))) {
			this.mWebView.goBack();
			return;
		}
		// The confirmation appears only in login mode and only when the meta-data flag
		// Beldelin.notShowLoginAlert is false. The negative button just closes the alert and
		// leaves the login dialog open.
		if (!Beldelin.metaData.getBoolean("Beldelin.notShowLoginAlert")
				&& this.mLoginListener != null) {
			BeldelinDialog alert = new BeldelinDialog(mContext);
			alert.setTitle(lang.getCancelLoginPrompt());
			alert.setPositiveButton(lang.ok(),
					new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog,
								int which) {
							BeldeLinLoginDialog.this.dismiss();
							if (mDialogListener != null) {
								mDialogListener.onComplete(result, "Back Pressed");
							} else if(mLoginListener != null){
								mLoginListener.onComplete(result, "Login Cancel", null);
							}
						}
					});
			alert.setNegativeButton(lang.cancel(),
					new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog,
								int which) {
						}
					});
			alert.show();
			return;
		}
		this.dismiss();
		if (this.mDialogListener != null) {
			mDialogListener.onComplete(result, "Back Pressed");
		} else if(mLoginListener != null){
			mLoginListener.onComplete(result, "Login Cancel", null);
		}
	}

	@Override
	public void onBackPressed() {
		// The hardware back key reports -12, while the page's goBack bridge call reports -14.
		dismissWithResult(-12);
	}

	public class KlWebViewClient extends WebViewClient {
		/**
		 * Returning false lets the WebView load every URL itself. The initial loadUrl call does
		 * not pass through this callback, so the first page keeps the bridge added in onCreate.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Pages outside the login site, such as a sign-in provider's, still load here, but
			// without the js2java bridge.
			if (isTrustedUrl(url)) {
				view.addJavascriptInterface(new LoginJavaScriptInterface(), "js2java");
			} else {
				view.removeJavascriptInterface("js2java");
			}
			return false;
		}

		/**
		 * Rules, in order: a null URL gives false. A URL without a host passes only when both it
		 * and mUrl use the file scheme. Any scheme other than http or https gives false. A host
		 * equal to mUrl's host passes, ignoring case. Otherwise the configured domain, with
		 * leading dots stripped, must equal the host or be a dot-separated suffix of it. Example:
		 * ".example.com" becomes "example.com", which matches "login.example.com" but not
		 * "otherexample.com".
		 */
		private boolean isTrustedUrl(String url) {
			if (url == null) {
				return false;
			}
			Uri target = Uri.parse(url);
			String host = target.getHost();
			if (host == null) {
				return mUrl.startsWith("file://") && url.startsWith("file://");
			}
			String scheme = target.getScheme();
			if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				return false;
			}
			host = host.toLowerCase();
			String baseHost = Uri.parse(mUrl).getHost();
			if (baseHost != null && host.equals(baseHost.toLowerCase())) {
				return true;
			}
			String domain = BeldelinConf.getParam("domain");
			if (domain == null) {
				return false;
			}
			domain = domain.toLowerCase();
			while (domain.startsWith(".")) {
				domain = domain.substring(1);
			}
			return domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain));
		}

		/**
		 * Any load error, including one for a sub-navigation, closes the dialog and reports -10.
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			BeldeLinLoginDialog.this.dismiss();
			if (BeldeLinLoginDialog.this.mDialogListener != null) {
				BeldeLinLoginDialog.this.mDialogListener.onComplete(-10, "Network received error");
			} else if(BeldeLinLoginDialog.this.mLoginListener != null){
				BeldeLinLoginDialog.this.mLoginListener.onComplete(-10, "Network received error", null);
			}
		}

		/**
		 * The spinner is shown again for every navigation, not just the first one.
		 */
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (BeldeLinLoginDialog.this.kpd != null) {
				BeldeLinLoginDialog.this.kpd.show();
			}
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only the exact mUrl is persisted. commit() writes synchronously, so the next
			// onCreate can read the saved value.
			if(url.equals(BeldeLinLoginDialog.this.mUrl)){
				CookieSyncManager.createInstance(BeldeLinLoginDialog.this.mContext);
				CookieSyncManager.getInstance().sync();
			    String cookieStr = CookieManager.getInstance().getCookie(BeldeLinLoginDialog.this.mUrl);
			    
			    SharedPreferences sp = BeldeLinLoginDialog.this.mContext.getSharedPreferences("com.beldelin.platform.android.BeldeLinLoginDialog." + BeldelinConf.getParam("domain"), Context.MODE_PRIVATE);
			    SharedPreferences.Editor editor = sp.edit();
			    editor.putString("cookies" + BeldelinUtil.md5(BeldeLinLoginDialog.this.mUrl), cookieStr);
			    editor.commit();

			    BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "CookieStr2:" + cookieStr);  
			}
			
			if (kpd != null) {
				kpd.dismiss();
			}
			mWebView.setVisibility(View.VISIBLE);
		}
	}

	public class KlWebChromeClient extends WebChromeClient {
		/**
		 * A non-empty alert becomes a toast, and the call is cancelled; returning true suppresses
		 * the WebView's own alert dialog. Empty messages fall back to the default handling.
		 */
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			if((message != null) && (!"".equals(message))){
				BeldelinToastUtil.showMessage(mContext, message);
				result.cancel();
				return true;
			}
			return false;
		}

		/**
		 * Hides the spinner at full progress, which can happen before onPageFinished, where it is
		 * hidden again.
		 */
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				if (kpd != null) {
					kpd.dismiss();
				}
			}
		}
	}

}
