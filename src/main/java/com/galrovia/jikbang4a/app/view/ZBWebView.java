/*
 * Configures a WebView at construction for script-driven pages: JavaScript and DOM storage on, the
 * HTTP cache skipped for loads, cookies including third-party ones accepted on API 21 and up, and
 * the app's user-agent token appended. Each constructor runs the same initialize, which also turns
 * long-press off. Scroll offsets are forwarded to one optional listener after the base class has
 * handled the change.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrovia.jikbang4a.app.network.factory.UserAgentFactory;

public class ZBWebView extends WebView {

    public ZBWebView(Context context) {
        super(context);
        initialize();
    }

    public ZBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ZBWebView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initialize();
    }

    private void initialize() {
        configureWebSettings();
        setLongClickEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @SuppressWarnings("deprecation")
    private void configureWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes loads go to the network and skip the HTTP cache, even though the app
        // cache path and flag above are set.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setRenderPriority is deprecated and is only applied below API 18.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets https pages load passive http content such as images, but not
            // scripts or frames. Third-party
            // cookies are off by default from API 21 and must be enabled per WebView.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // CookieManager is a process-wide singleton, so accepting cookies here affects every
            // WebView in the app; third-party acceptance is set for this instance only.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        // Appends to the platform default with a "; " separator, giving "<default>; <app agent>".
        settings.setUserAgentString(settings.getUserAgentString() + "; " + UserAgentFactory.getUserAgent());
    }

    public void setLongClickEnabled(final boolean enabled) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so when disabled the WebView's default
                // long-press handling, such as text selection, never starts.
                return !enabled;
            }
        });

        setLongClickable(enabled);
        setHapticFeedbackEnabled(enabled);
    }

    public interface OnScrollChangedListener {
        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangedListener scrollListener = null;

    public void setOnWebViewScrollListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public OnScrollChangedListener getOnWebViewScrollListener() {
        return scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }
}
