/*
 * Shows the review list for one apartment complex in a web view and ties it to the complex's local
 * favourite ("zzim") state. onCreate reads the complex id and name from the launching intent and
 * looks up the favourite flag in local storage. It then loads the list page with all three as
 * query parameters. The page toggles the favourite through a script bridge, and the bridge reports
 * the result back into the page. The write-review button forwards this intent's extras to the
 * write screen.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ROAptDanji;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.altatec.analytics.AltatecAnalytics;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class APTReviewActivity extends BaseActivity {


    @BindView(R.id.web_view)
    ZBWebView webView;

    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Complex id from the intent, 0 when the extra is absent; read by both the script bridge and
     * the click handler.
     */
    int area_danji_id;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_review);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setTitle(R.string.title_acitivity_apt_review);

        // A WebView holds a single WebViewClient, so the client set below replaces this one; it
        // extends the shared client so its handling still runs.
        webView.setWebViewClient(new WebViewSupport.WebViewClient(this));
        webView.setWebChromeClient(new WebViewSupport.WebChromeClient());

        // Exposes the bridge to page script under the name Jjim, so the page calls
        // Jjim.setJjim(...).
        webView.addJavascriptInterface(new ZzimActionBridge(webView), "Jjim");
        webView.setWebViewClient(new AgentSignUpWebviewClientEx());

        area_danji_id = getIntent().getIntExtra("area_danji_id", 0);

        String areaDanjiName = getIntent().getStringExtra("area_danji_name");

        // With no local record isZzim stays false, so the page starts unfavourited.
        ROAptDanji danji = AptDanjiDAO.findById(area_danji_id);
        boolean isZzim = false;
        if (danji != null) {
            isZzim = danji.isZzim();
        }

        // The name is escaped in a single pass, so the %25 produced for % is not escaped again;
        // for example "A&B 1" becomes "A%26B%201". Only these four characters are escaped.
        webView.loadUrl(String.format(Locale.KOREAN, "https://m.realty.example/app/html/review_list_v1.html" + "?id=%d&danji=%s&jjim=%s", area_danji_id, StringUtils.replaceEach(areaDanjiName, new String[]{"%", " ", "&", "#"}, new String[]{"%25", "%20", "%26", "%23"}), String.valueOf(isZzim)));
    }

    @OnClick({R.id.write_review})
    void onClick() {
        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "거주민리뷰-작성시작", "" + area_danji_id, 1L);

        Intent intent = new Intent(APTReviewActivity.this, APTReviewWriteActivity.class);
        // Copies every extra from this intent, including the id and name that the write screen
        // reads.
        intent.putExtras(getIntent());
        startActivity(intent);

        Helper.setActivityTransitionModalUp(APTReviewActivity.this);
    }

    class AgentSignUpWebviewClientEx extends WebViewSupport.WebViewClient {
        AgentSignUpWebviewClientEx() {
            super(APTReviewActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calling super keeps the shared client's handling; the progress bar is hidden once a
            // page load ends.
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);
        }
    }

    private class ZzimActionBridge {
        WebView webView;

        public ZzimActionBridge(WebView webView) {
            this.webView = webView;
        }

        /**
         * Script bridge methods run on a WebView background thread rather than the UI thread, so
         * each call back into the web view below is posted with runOnUiThread.
         */
        @JavascriptInterface
        public void setJjim(final boolean isZzim) {
            // When zzim returns false, the page is reset to unfavourited and a dialog is shown.
            // Otherwise the requested state is echoed back, e.g. true becomes jjim('true'), and an
            // analytics click is sent.
            if (!AptDanjiDAO.zzim(getBaseContext(), area_danji_id, isZzim)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:jjim('false')");

                        showAPTZzimDialog();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(String.format("javascript:jjim('%s')", isZzim));
                    }
                });

                if (isZzim) {
                    AltatecAnalytics.sendScreenClickEvent(APTReviewActivity.this, "리뷰알림받기찜");
                } else {
                    AltatecAnalytics.sendScreenClickEvent(APTReviewActivity.this, "리뷰알림받기찜 해제");
                }
            }
        }
    }
}
