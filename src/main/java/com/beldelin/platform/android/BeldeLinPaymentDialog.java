/*
 * Shows a full-screen dialog whose WebView runs a payment page, and maps what that page does onto
 * native close and purchase calls. onCreate copies the cookies of the starting url and several
 * session and config values onto the configured domain, builds the WebView hidden, loads the url
 * and registers a bridge named js2java. The view client shows a progress dialog while pages load,
 * reveals the WebView once a page finishes, hands non-http links to other apps and closes
 * everything on a load error. Every close path goes through dismiss, which posts to closeHandler
 * so the WebView is destroyed later and the webView field becomes null; code run later must check
 * that field first.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class BeldeLinPaymentDialog extends BaseDialog {

	/**
	 * Page loaded first. goBack also compares the current address against it to decide between
	 * going back and closing.
	 */
	private String url;
	private Context context;
	private BeldelinLang lang;
	/**
	 * When true, the back key asks for confirmation before closing. When false, it closes at once.
	 */
	private boolean showConfirm = true;
	/**
	 * One fill-parent parameter object, used both for the WebView inside the layout and for the
	 * dialog's content view.
	 */
	private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	private WebView webView;
	private BeldelinProgressDialog progressDialog;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the dialog, so the
	 * WebView is destroyed on that thread. The message code is ignored.
	 */
	Handler closeHandler = new Handler() {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A second dismiss posts a second message after the first has released the page.
			if (webView == null) {
				return;
			}
			// Clients are detached first so the destroyed page can't call back into this dialog.
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		};
	};
	
	/**
	 * Same as the three-argument constructor with showConfirm set to true.
	 */
	public BeldeLinPaymentDialog(Context context, String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;
		this.context = context;
		this.showConfirm = true;
		this.lang = BeldelinLang.getInstance();
	}
	
	public BeldeLinPaymentDialog(Context context, String url, boolean showConfirm) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;
		this.context = context;
		this.showConfirm = showConfirm;
		this.lang = BeldelinLang.getInstance(); 
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", "BeldelinPayment onCreate");
		// The spinner is created here, not in a constructor, so dismiss and the page callbacks
		// must not run before onCreate.
		progressDialog = new BeldelinProgressDialog(context, BeldelinLang.getInstance().loading());
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The WebView stays invisible until a page finishes, so cancelling the spinner
				// during the first load closes the whole payment flow. After the page is shown,
				// cancelling only hides the spinner.
				if(webView == null || !webView.isShown()) {
					BeldeLinPaymentDialog.this.dismiss();
					Beldelin.purchaseClose("BeldelinDialog Cancel");
				}
			}
		});
		this.requestWindowFeature(1);
		// Copy the existing cookies of the payment url and the session values to the configured domain
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Only the length of the cookie string is logged, never its contents.
		String cookieStr = cookieManager.getCookie(url);
		BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", "CookieStr1:" + (cookieStr == null ? "null" : "<" + cookieStr.length() + " chars>"));
		String domain = BeldelinConf.getParam("domain");
		if (cookieStr != null && !cookieStr.equals("")) {
			// For example, "a=1; b=2" splits into "a=1" and " b=2", and each is rewritten with
			// path=/ and the configured domain. A string of only ";" splits into no pieces, so the
			// null set below is skipped.
			String[] cookies = cookieStr.split(";");
			if (cookies.length > 0) {
				// Issued once before the loop, and only when there is at least one piece to copy.
				cookieManager.setCookie(domain, null);
			}
			for (String cookie : cookies) {
				cookieManager.setCookie(domain, cookie + "; path=/; domain=" + domain);
			}
		}
		// These values are set even when the payment url has no cookies. They are synced below
		// before the first load, so that request already carries them.
		cookieManager.setCookie(domain, "KL_SSO=" + Beldelin.getKLSSO() + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "KL_PERSON=" + Beldelin.getKLPERSON() + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "FB_APPID=" + BeldelinConf.getParam("fbappid") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "FB_ACCESSTOKEN=" + BeldelinConf.getParam("fbtoken") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "WIDTH=" + BeldelinConf.getParam("width") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "HEIGHT=" + BeldelinConf.getParam("height") + "; path=/; domain=" + domain);
		cookieManager.setCookie(domain, "DENSITY=" + BeldelinConf.getParam("density") + "; path=/; domain=" + domain);
		CookieSyncManager.getInstance().sync();
		LinearLayout linearLayout = new LinearLayout(context);
		// The WebView must be assigned before the bridge is built, because the bridge passes
		// this.webView to its superclass constructor.
		webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWebChromeClient(new PaymentChromeClient());
		webView.setWebViewClient(new PaymentWebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new PaymentJavaScriptInterface(),
				"js2java");
		// Hidden until onPageFinished, which also makes the spinner's cancel test treat the page
		// as not yet shown.
		webView.setVisibility(View.INVISIBLE);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// On Lollipop and later, third-party cookies are switched on through the compatibility
		// helper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CompatUtil.setAcceptThirdPartyCookies(CookieManager.getInstance(), webView, true);
		}
		webView.loadUrl(url);
		linearLayout.addView(webView, layoutParams);
		this.setContentView(linearLayout, layoutParams);
	}

	@Override
	public void dismiss() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		closeHandler.sendEmptyMessage(1); 
		super.dismiss();
	}

	@Override
	public void onBackPressed() {

		// Closing by any route here also reports the close through purchaseClose, with a reason
		// string that tells which route was taken.
		if (showConfirm) {
			BeldelinDialog dialog = new BeldelinDialog(context);
			dialog.setTitle(lang.getClosePaymentPrompt());
			dialog.setPositiveButton(lang.ok(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							BeldeLinPaymentDialog.this.dismiss();
							Beldelin.purchaseClose("BeldelinDialog onBackPressed");
						}

					});

			dialog.setNegativeButton(lang.cancel(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});

			dialog.show();
		} else {
			BeldeLinPaymentDialog.this.dismiss();
			Beldelin.purchaseClose("BeldelinDialog onBackPressed");
		}
	}

	private final class PaymentWebViewClient extends WebViewClient {
		/**
		 * Returning false lets the WebView load http and https addresses itself. Any other scheme
		 * is opened in an outside app through ACTION_VIEW, and true is always returned so the
		 * WebView never tries that scheme.
		 */
		public final boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", "dfp:"+ url);
			if(url.startsWith("https") || url.startsWith("http")) {
				return false;
			}else{
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			        context.startActivity(intent);
			        
			        // For these two schemes the payment goes on in the launched app, so the dialog
			        // is closed and the close reported. If startActivity throws, these lines are
			        // skipped and the dialog stays open.
			        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
			        	BeldeLinPaymentDialog.this.dismiss();
			        	Beldelin.purchaseClose("BeldelinDialog beldelinClose");
			        }
				} catch (Exception e) {
				   BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", e.getMessage());
				}
				return true;
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any error reported through this callback ends the flow and reports the close, with
			// no retry.
			BeldeLinPaymentDialog.this.dismiss();
			Beldelin.purchaseClose("BeldelinDialog Network received error");
		}

		public final void onPageStarted(WebView view, String url,Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on every navigation, including redirects. It is hidden again by onPageFinished
			// or by onProgressChanged reaching 100.
			progressDialog.show();
		}
        
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
			BeldeLinPaymentDialog.this.webView.setVisibility(View.VISIBLE);
		}
	}

	private final class PaymentChromeClient extends WebChromeClient {
		/**
		 * An empty or null message returns false, leaving the WebView's default alert handling in
		 * place. Any other message is shown as a toast, and the alert is cancelled so the page
		 * goes on without a modal box.
		 */
		public final boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			if (message == null || "".equals(message)) {
				return false;
			} else {
				BeldelinToastUtil.showMessage(context , message);
				result.cancel();
				return true;
			}
		}

		public final void onProgressChanged(WebView webView, int progress) {
			if (progress == 100) {
				progressDialog.dismiss();
			}
		}
	}

	final class PaymentJavaScriptInterface extends JavaScriptInterface {
		PaymentJavaScriptInterface() {
			super(context, BeldeLinPaymentDialog.this, BeldeLinPaymentDialog.this.webView, url);
		}
		
		@Override
		@JavascriptInterface
		public final void goBack() {
			// Bridge methods run on a WebView thread; the page is used on the main thread only.
			BeldelinToastUtil.handler.post(new Runnable() {
				public void run() {
					if (webView == null) {
						return;
					}
					// The page goes back only when there is history and the current address
					// doesn't contain the starting url. For example, on the starting page itself,
					// or on any page whose address includes it, the dialog closes instead.
					if (webView.canGoBack() && !webView.getUrl().contains(url)) {
						webView.goBack();
					} else {
						BeldeLinPaymentDialog.this.dismiss();
						Beldelin.purchaseClose("BeldelinDialog goBack");
					} 
				}
			});
		}
		
		@Override
		@JavascriptInterface
		public final void beldelinClose() {
			BeldelinUtil.logd("beldelinPaymentDialog", "beldelin close");
			// Unlike goBack, this is not posted to a handler. The dismiss it calls still defers
			// the WebView's destruction through closeHandler.
			BeldeLinPaymentDialog.this.dismiss();
			Beldelin.purchaseClose("BeldelinDialog beldelinClose");
		}

		@JavascriptInterface
		public void beldelinShowMessage(String message) {
			BeldelinToastUtil.showMessage(BeldeLinPaymentDialog.this.context, message);
		}

		@JavascriptInterface
		public void beldelinGooglePlay(String tradeSeq) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinGooglePlay:" + tradeSeq);
			BeldelinConf.setParam("fromweb", "true");
			// The context is cast to Activity, so it must be an Activity when this bridge is used.
			// The same holds for each method below that casts it.
			Beldelin.googlePlayPurchase((Activity)BeldeLinPaymentDialog.this.context, tradeSeq);
			BeldeLinPaymentDialog.this.dismiss();
		}
		
		
		@JavascriptInterface
		public void beldelinGooglePlayV3(String tradeSeq) {
		    BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog",":beldelinGooglePlayV3:" + tradeSeq);
		    BeldelinConf.setParam("fromweb", "true");
		    Beldelin.googlePlayPurchase((Activity)BeldeLinPaymentDialog.this.context, tradeSeq);
		    BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinHwpay(String itemName, int price) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinHwpay:itemName:" + itemName + " price:"	+ price);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.hwPayPurchase((Activity)BeldeLinPaymentDialog.this.context, itemName, price);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinTStore(String itemName, String tradeSeq) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog",
					":beldelinTStore:" + itemName + ":" + tradeSeq);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.tStorePurchase(BeldeLinPaymentDialog.this.context, itemName, tradeSeq);
			BeldeLinPaymentDialog.this.dismiss();
		}
		
		@JavascriptInterface
		public void beldelinTStoreV13(String itemName, String tradeSeq) {
		    BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinTStore:" + itemName + ":" + tradeSeq);
		    BeldelinConf.setParam("fromweb", "true");
		    // Uses the outer context directly, which is the same object the other methods reach
		    // through BeldeLinPaymentDialog.this.context.
		    Beldelin.tStroePurchaseV13(context, itemName, tradeSeq);
		    BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinTaiWanMobile(String jsonString) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog",
					":beldelinTaiWanMobile:" + jsonString);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.twMobilePurchase(BeldeLinPaymentDialog.this.context, jsonString);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinKT(String itemName, String tradeSeq) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinKT:" + itemName + ":" + tradeSeq);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.kTPurchase(BeldeLinPaymentDialog.this.context, itemName, tradeSeq);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinAlipay(String itemName, String tradeSeq) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinAliPay:" + itemName + ":" + tradeSeq);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.alipayPurchase(BeldeLinPaymentDialog.this.context, itemName, tradeSeq);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void alipayGateway(String itemName, String tradeSeq) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":alipayGateway:" + itemName + ":" + tradeSeq);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.alipayGateway(BeldeLinPaymentDialog.this.context,itemName, tradeSeq);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinAmazon(String tradeSeq) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinAmazon:" + tradeSeq);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.amazonPurchase((Activity)BeldeLinPaymentDialog.this.context, tradeSeq);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinBluePay(String itemName, String cardNo, String currency, String expMonthYear, String serialNo, String payType) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog",
					":beldelinBluePay:" + itemName + ":cardNo:" + (TextUtils.isEmpty(cardNo) ? cardNo : "****") + ":payType:" + payType + ":currency:" + currency + ":serialNo:" + serialNo);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.bluePayPurchase((Activity)BeldeLinPaymentDialog.this.context, itemName, cardNo, currency, expMonthYear, serialNo, payType);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinQQPay(String totalFee, String desc, String attach) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinQQPay::total_fee:"	+ totalFee + ":desc:" + desc + ":attach:" + attach);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.qqPurchase((Activity)BeldeLinPaymentDialog.this.context, totalFee, desc, attach);
			BeldeLinPaymentDialog.this.dismiss();
		}

		@JavascriptInterface
		public void beldelinWeixinPay(int totalFee, String desc, String attach) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinWeixinPay::total_fee:" + totalFee + ":desc:" + desc);
			BeldelinConf.setParam("fromweb", "true");
			// Passes the description before the amount, the reverse of this method's own parameter
			// order.
			Beldelin.weixinPurchase(BeldeLinPaymentDialog.this.context, desc, totalFee);
			BeldeLinPaymentDialog.this.dismiss();
		}
		
		@JavascriptInterface
		public void beldelinTiantianzhuanPay(String contentId) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinTiantianzhuanPay::contentId:" + contentId);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.tiantianzhuanPurchase((Activity)BeldeLinPaymentDialog.this.context, contentId);
			BeldeLinPaymentDialog.this.dismiss();
		}
		
		@JavascriptInterface
		public void beldelinUpay(String orderinfo) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinUpay:" + orderinfo);
			BeldelinConf.setParam("fromweb", "true");
			Beldelin.upayPurchase((Activity)BeldeLinPaymentDialog.this.context, orderinfo);
			BeldeLinPaymentDialog.this.dismiss();
		
		}
		
		@JavascriptInterface
		public void doUnFinishedPurchase(String tip) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":doUnFinishedPurchase:" + tip);
			BeldelinOrderListUtil.getInstance(BeldeLinPaymentDialog.this.context).doUnFinishedPurchase();
			if(!TextUtils.isEmpty(tip))
				BeldelinToastUtil.showMessage(BeldeLinPaymentDialog.this.context, tip);
		}
	}

}
