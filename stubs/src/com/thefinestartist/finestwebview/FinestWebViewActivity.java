// Stand-in for FinestWebView's com.thefinestartist.finestwebview.FinestWebViewActivity: the in-app browser. It shows
// the url in a WebView under the given title, with the given user agent, and tells the builder's listener when each
// page starts and finishes.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.thefinestartist.finestwebview.n.b_2;

public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_USER_AGENT = "userAgent";
    static final String EXTRA_OVERRIDE_USER_AGENT = "overrideUserAgent";
    static final String EXTRA_LISTENER_KEY = "listenerKey";

    private int listenerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        listenerKey = getIntent().getIntExtra(EXTRA_LISTENER_KEY, 0);
        final b_2 listener = a_2.listener(listenerKey);
        final WebView webView = new WebView(this);
        String userAgent = getIntent().getStringExtra(EXTRA_USER_AGENT);
        if (userAgent != null) {
            boolean override = getIntent().getBooleanExtra(EXTRA_OVERRIDE_USER_AGENT, false);
            String base = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(override || base == null ? userAgent : base + " " + userAgent);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.e(url, view.getSettings().getUserAgentString());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.d(url, view.getSettings().getUserAgentString());
                }
            }
        });
        // The WebView alone is the whole screen here, with no toolbar or menu, unlike
        // FinestWebView's own activity, which places it under its toolbar.
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            a_2.release(listenerKey);
        }
        super.onDestroy();
    }
}
