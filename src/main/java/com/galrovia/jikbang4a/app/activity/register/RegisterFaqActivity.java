/*
 * Shows a bundled FAQ HTML page in a web view. onCreate binds views, sets up the toolbar, and
 * installs a web client that sends tel-scheme links to the dialer. It then calls load, which reads
 * the asset on a background AsyncTask, rewrites relative "./" references to asset URLs, and posts
 * the page back to the UI thread, because the web view is touched only there.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.WebViewSupport;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class RegisterFaqActivity extends BaseActivity {
    @BindView(R.id.web_view)
    ZBWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_faq);
        ButterKnife.bind(this);

        toolbar.setTitle("자주 묻는 질문");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //noinspection deprecation
        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled = false;

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // getScheme returns null for a URL without a scheme, hence the null check.
                // contains matches any scheme holding those letters, not only exactly "tel". Such
                // links open the dial pad with the number filled in, and returning true keeps the
                // web view from loading them itself. If starting the dialer throws, the exception
                // is printed and the link still counts as handled.
                if (scheme != null && scheme.contains("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);

                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    isHandled = true;
                } else {
                    // Every other URL gets the shared client's default handling.
                    isHandled = super.shouldOverrideUrlLoading(view, url);
                }

                return isHandled;
            }
        });
        webView.setWebChromeClient(new WebViewSupport.WebChromeClient());

        // load needs webView already bound and configured, so it runs last.
        load();
    }

    private void load() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                InputStream is = null;
                try {
                    is = getAssets().open("faq.html");
                    // The whole asset is read into one string as UTF-8.
                    String tempTheString = IOUtils.toString(is, Charset.forName("UTF-8"));
                    // 상대 경로('./')를 asset 경로로 바꿈
                    tempTheString = StringUtils.replace(tempTheString, "\"./", "\"file:///android_asset/");
                    final String theString = tempTheString;

                    try {
                        // doInBackground runs off the UI thread, so the web view is reached only
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The content is loaded as UTF-8 text/html with the web host as
                                // base URL and no history URL.
                                webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, theString, "text/html", "utf-8", null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        Helper.reportException(RegisterFaqActivity.this, "loadHtml", e);
                    }
                } catch (Exception e) {
                } finally {
                    // closeQuietly ignores null, which covers the case where open threw before is
                    // was assigned.
                    IOUtils.closeQuietly(is);
                }

                return null;
            }
        };

        // executeParallel runs the task on the thread-pool executor, so it does not queue behind
        // other serial AsyncTasks.
        AsyncTaskCompat.executeParallel(task);
    }
}
