/*
 * Shows one review in a web view, titles the toolbar from the page, and reports the view to the
 * API. onCreate loads the detail page using the post_id and area_danji_id extras, each 0 when
 * absent. It then sends a request carrying settings.uuid() and the review id, and the reply is
 * discarded.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.galrovia.altatec.v2.api.ApiClient;

import java.util.Locale;

public class APTReviewDetailActivity extends BaseActivity {


    @BindView(R.id.web_view)
    ZBWebView webView;

    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_review_detail);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this));
        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The toolbar follows the page title and is updated each time the page reports a
                // new one.
                toolbar.setTitle(title);
            }
        });

        int reviewId = getIntent().getIntExtra("post_id", 0);
        webView.loadUrl(String.format(Locale.KOREAN, "https://m.realty.example/app/html/review_detail.html" + "?id=%d&review_id=%d", getIntent().getIntExtra("area_danji_id", 0), reviewId));

        // Any exception from building or sending the request is swallowed so the screen still
        // opens; the empty callback ignores the response.
        try {
            ApiClient.getApiService(true).patternReview(settings.uuid(), Integer.toString(reviewId), ApiClient.CALLBACK_EMPTY);
        } catch (Exception ignored) {
        }
    }
}
