/*
 * Exposes goBack and beldelinClose to page script, acting on the dialog and WebView given at
 * construction; the context and url are taken but not kept. goBack queues its work on the main
 * thread through a handler bound to the main looper.
 */
package com.beldelin.platform.android.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Base of the "js2java" bridges of the web dialogs. Bridge methods run on a WebView thread, so
 * WebView calls are posted to the main looper.
 */
public class JavaScriptInterface {
	// Private, so the names in the bridges still reach their dialogs' own fields.
	private Dialog dialog;
	private WebView webView;
	/**
	 * Built with the main looper given explicitly, so the bridge can be constructed from any
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public JavaScriptInterface(Context context, Dialog dialog, WebView webView, String url) {
		this.dialog = dialog;
		this.webView = webView;
	}

	/**
	 * Goes back in the page history, or closes the dialog on the first page.
	 */
	@JavascriptInterface
	public void goBack() {
		handler.post(new Runnable() {
			public void run() {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					dialog.dismiss();
				}
			}
		});
	}

	@JavascriptInterface
	public void beldelinClose() {
		dialog.dismiss();
	}
}
