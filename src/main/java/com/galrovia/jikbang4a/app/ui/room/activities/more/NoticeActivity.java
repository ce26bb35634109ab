/*
 * Shows a notice page in a web view and decides, link by link, whether the web view or another app
 * handles it. onCreate reads the "url" extra, forces https, and loads it, or closes the screen if
 * the extra is empty. NoticeWebClient sends store, intent and market-style links to outside
 * activities and finishes the screen on a close URL, letting the web view load everything else.
 * The toolbar buttons and the system back key move through the web view's history before leaving
 * the screen.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.AppConfig;
import com.galrovia.jikbang4a.support.Logger;

import org.apache.commons.lang3.StringUtils;

import java.net.URISyntaxException;

public class NoticeActivity extends BaseActivity {
    public static final String TAG = NoticeActivity.class.getSimpleName();

    @BindView(R.id.web_view) ZBWebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        webView.setWebViewClient(new NoticeWebClient());
        webView.setWebChromeClient(new NoticeChromeClient());
        webView.requestFocus(View.FOCUS_DOWN);

        // A missing or empty extra leaves nothing to show, so the screen finishes instead of
        // loading.
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isNotEmpty(url)) {
            if (url.contains("http:")) {
                url = url.replace("http:", "https:");
            }
            webView.loadUrl(url);
        } else {
            finish();
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading keeps the web view from loading the link
     * itself, and false lets the load go ahead.
     */
    public class NoticeWebClient extends WebViewClient {
        // 웹뷰에서 이동
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG, String.format("shouldOverrideUrlLoading url=%s", url));

            // Any URL that starts with one of these four prefixes is handled here and always
            // returns true, even when starting the outside activity fails.
            for (String str : new String[]{
                "https://play.google.com/store/apps/details",
                "intent:", "market:", "kakaolink:"
            }) {
                if (url.startsWith(str)) {
                    try {
                        // The page's store link is reduced to its "id" query parameter, which
                        // AppConfig turns into the store URL. goBack then returns the web view to
                        // the page the user tapped the link from.
                        if (url.startsWith("https://play.google.com/store/apps/details")) {
                            Uri uri = Uri.parse(url);
                            String param1 = uri.getQueryParameter("id");
                            String storeUrl = String.format(AppConfig.getStoreUrl(param1));

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                            startActivity(intent);
                            webView.goBack();
                        } else if (url.startsWith("intent:")) {
                            // An intent: URL is parsed into an Intent. Adding the browsable
                            // category and clearing the component and selector means only an
                            // activity that accepts browsable links can be chosen, not one the URL
                            // names directly.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } else {
                            // This branch receives market: and kakaolink: URLs and opens each one
                            // as a plain VIEW intent.
                            String intentUrl = StringUtils.replace(url, "intent:", "");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                            startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        Logger.debug(TAG, String.format("shouldOverrideUrlLoading invalid url=%s", url));
                    } catch (ActivityNotFoundException e) {
                        if (url.contains("storlink:")) { // 카카오스토리
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.story"));
                            startActivity(intent);
                        }
                        if (url.contains("kakaolink:")) { // 카카오톡
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            }

            // Links containing this short-link host open in an outside viewer instead of inside
            // the notice.
            if (url.contains("me2.do")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if ("exampleapp://app/modal/close".equals(url)) {
                finish();
            } else {
                return false;
            }

            return true;
        }
    }

    // 닫기 nav
    @OnClick public void onCloseButtonClick() {
        finish();
    }

    /**
     * Static, so it holds no reference to the activity; it only logs and turns JavaScript alerts
     * into toasts.
     */
    public static class NoticeChromeClient extends WebChromeClient {
        @Override public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override public void onReceivedTitle(WebView view, String title) {
            Logger.debug(TAG, String.format("onReceivedTitle name=%s", title));
            super.onReceivedTitle(view, title);
        }

        /**
         * Returning true after result.cancel() answers the page's alert call, so its script can go
         * on, and the web view shows no alert dialog of its own; the toast stands in for it.
         */
        @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(TAG, String.format("onJsAlert message=%s", message));
            super.onJsAlert(view, url, message, result);
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
            result.cancel();
            return true;
        }
    }

    // 뒤로 nav
    @OnClick public void onPreviousButtonClick() {
        // At the first page there is no history, so the button does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    // 앞으로 nav
    @OnClick public void onNextButtonClick() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * The back key walks back through web history first and leaves the screen only when no history
     * is left.
     */
    @Override public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
