/*
 * Wraps the API 21 third-party cookie setting for one WebView, so callers on older levels can
 * guard the call.
 */
package com.beldelin.platform.android.common;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Keeps calls to newer platform APIs out of the callers, which check the API level first.
 */
public class CompatUtil {

	/**
	 * API 21 and above.
	 */
	public static void setAcceptThirdPartyCookies(CookieManager cookieManager, WebView webView, boolean accept) {
		cookieManager.setAcceptThirdPartyCookies(webView, accept);
	}
}
