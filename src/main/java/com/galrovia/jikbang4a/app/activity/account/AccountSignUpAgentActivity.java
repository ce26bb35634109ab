/*
 * Shows an in-app web page for applying as a brokerage office, with a toolbar back button that
 * closes the screen. onCreate binds the views, reads a component-name extra from the intent, and
 * sets up the toolbar. It then installs two clients on the web view before loading the page. The
 * chrome client turns JavaScript alerts into toasts. The view client hides the progress bar when a
 * page finishes and sends tel: links to the phone dialer.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Logger;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class AccountSignUpAgentActivity extends BaseActivity {

    @BindView(R.id.web_view)
    ZBWebView webView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    ComponentName activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_agent);

        // Binding must follow setContentView, because the views are looked up in the layout set
        // just above.
        ButterKnife.bind(this);

        activity = getIntent().getParcelableExtra("activity");

        toolbar.setTitle("중개사무소 가입 신청");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both clients are set before loadUrl so that events from the first page load reach them.
        webView.setWebViewClient(new AgentSignUpWebViewClientEx());
        webView.setWebChromeClient(new AgentSignUpWebChromeClient());
        webView.loadUrl(String.format(Locale.KOREAN, "https://app.example/Home/RegisterAdd?type=app"));
    }

    class AgentSignUpWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            super.onJsAlert(view, url, message, result);

            if(view != null) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            // Cancelling the result completes the alert request. Returning true tells the WebView
            // the alert was handled, so no native dialog appears and the page continues.
            result.cancel();

            return true;
        }
    }

    class AgentSignUpWebViewClientEx extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs on every finished load, including later navigations, and nothing here makes the
            // bar visible again.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, String.format("shouldOverrideUrlLoading url=%s", url));
            if(StringUtils.isNotEmpty(url)) {
                final Uri uri = Uri.parse(url);

                // Returning true keeps the WebView from loading the tel: URL itself. ACTION_DIAL
                // opens the dialer with the number filled in but does not place the call. Other
                // URLs, including empty or null ones, fall through to default handling.
                if(url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
