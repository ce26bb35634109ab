/*
 * Shows the room-listing rules from a bundled HTML asset in a web view. `onCreate` installs a
 * client that sends tel links to the dialer and gives every other URL to `ActivityWebViewClient`.
 * It then starts a parallel task that reads `provision.html`, rewrites relative "./" references to
 * asset URLs, and loads the result on the UI thread with `AppConstants.BASE_URL` as the base.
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

public class RegisterRuleActivity extends BaseActivity {
    @BindView(R.id.web_view) ZBWebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_rule);
        ButterKnife.bind(this);

        toolbar.setTitle("방 내놓기 규정");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterRuleActivity.this.onBackPressed();
            }
        });
        webView.setWebViewClient(new WebClients.ActivityWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean resultValue;

                Uri rssUri = Uri.parse(url);
                String scheme = rssUri.getScheme();

                // Any scheme containing "tel" matches. Returning true stops the web view from
                // loading it. A failure to start the dialer is printed and swallowed, and the link
                // still counts as handled.
                if (scheme != null && scheme.contains("tel")) {
                    resultValue = true;
                    Intent intent = new Intent(Intent.ACTION_DIAL, rssUri);

                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    resultValue = super.shouldOverrideUrlLoading(view, url);
                }

                return resultValue;
            }
        });

        webView.setWebChromeClient(new WebClients.AlertWebChromeClient());
        startSafely();
    }

    private void startSafely() {
        // `executeParallel` runs the task on the thread-pool executor, so it is not queued behind
        // other serial `AsyncTask`s.
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                return loadProvision(params);
            }

            protected Void loadProvision(Void... params) {
                InputStream is = null;
                try {
                    is = getAssets().open("provision.html");
                    // point relative links of the page at the bundled assets
                    final String provision = StringUtils.replace(IOUtils.toString(is, Charset.forName("UTF-8")), "\"./", "\"file:///android_asset/");
                    try {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                webView.loadDataWithBaseURL(AppConstants.BASE_URL, provision, "text/html", "utf-8",
                                        null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                } catch (Exception e) {
                    // If the asset cannot be opened or read, the task returns quietly and the web
                    // view is left without content.
                    return null;
                } finally {
                    // Runs whether or not the read succeeded; `closeQuietly` accepts the null
                    // stream left when `open` fails.
                    IOUtils.closeQuietly(is);
                }
                return null;
            }
        }, new Void[0]);
    }
}
