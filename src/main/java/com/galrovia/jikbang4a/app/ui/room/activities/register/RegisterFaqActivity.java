/*
 * Shows the bundled FAQ page in a web view and sends phone links to the dialer. A background task
 * reads faq.html from assets, rewrites relative "./" paths to asset URLs, and posts the load to
 * the UI thread. Link clicks whose scheme contains "tel" open the dialer. All other links go to
 * the shared activity web client. The toolbar arrow behaves like the back key.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.WebClients;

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
        // Must follow setContentView so the web view can be found in the content view.
        ButterKnife.bind(this);

        toolbar.setTitle("자주 묻는 질문");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        webView.setWebViewClient(new WebClients.ActivityWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                final Uri uri = Uri.parse(url);
                final String scheme = uri.getScheme();

                // A substring test, so any scheme containing "tel" is treated as a phone link.
                if (scheme != null && scheme.contains("tel")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        // A failure to start, such as no app handling the intent, is only printed;
                        // true is still returned so the WebView does not try to load the link.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });

        webView.setWebChromeClient(new WebClients.AlertWebChromeClient());

        startSafely();
    }

    private void startSafely() {
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                InputStream inputStream = null;
                try {
                    inputStream = getAssets().open("faq.html");
                    String template = IOUtils.toString(inputStream, Charset.forName("UTF-8"));
                    final String html = StringUtils.replace(template, "\"./", "\"file:///android_asset/");

                    try {
                        // WebView calls must run on the UI thread, while this code runs on the
                        // task's background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadDataWithBaseURL(AppConstants.baseUrl, html, "text/html", "utf-8", null);
                            }
                        });
                    } catch (Exception exex) {
                        exex.printStackTrace();
                        AppUtils.logException(exex);
                    }
                } catch (Exception ex) {
                    // Any failure opening or reading the asset is dropped silently, leaving the
                    // web view empty.
                    return null;
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
                return null;
            }
        }, new Void[]{});

    }
}
