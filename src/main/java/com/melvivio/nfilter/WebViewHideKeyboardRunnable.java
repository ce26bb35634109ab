/*
 * Hides the soft keyboard for the web view's window, using an InputMethodManager fetched from
 * NFilter's context under a decoded service name. Both fields are set from outside and must be
 * non-null before run().
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

public class WebViewHideKeyboardRunnable implements Runnable {
	public WebView webView;
	public NFilter activity;

	public void run() {
		((InputMethodManager) NFilter.getContext(this.activity).getSystemService(MessageTexts.decodeString(""))).hideSoftInputFromWindow(this.webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
