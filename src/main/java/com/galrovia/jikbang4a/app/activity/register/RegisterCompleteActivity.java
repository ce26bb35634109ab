/*
 * Shows the last page of listing a room. In the background it fetches the room's details by the
 * uuid extra, fills a bundled HTML template with them and loads the result into the web view. The
 * web view client catches two app-scheme links: the done link returns to the activity named by the
 * 'activity' extra, and the rule link opens the rules screen. Back navigation, from the toolbar or
 * the device key, only shows a toast. The screen is left through the done link, or by closing
 * itself when the load fails.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.galrovia.altatec.v2.api.ApiClient;
import com.github.jknack.handlebars.Context;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Template;
import com.github.jknack.handlebars.context.FieldValueResolver;
import com.github.jknack.handlebars.context.JavaBeanValueResolver;
import com.github.jknack.handlebars.context.MapValueResolver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterCompleteActivity extends BaseActivity {
    public static final String TAG = RegisterCompleteActivity.class.getSimpleName();
    @BindView(R.id.web_view)
    ZBWebView webView;
    /**
     * Set from the 'uuid' extra in onCreate and passed unchanged to the detail request in load; it
     * becomes null if the extra is absent.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);

        uuid = getIntent().getStringExtra("uuid");

        toolbar.setTitle("방 내놓기 완료");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(RegisterCompleteActivity.this, "이 단계에서는 뒤로 이동할 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts as true so that both app links count as handled here; only other URLs
                // fall through to the shared WebViewSupport handling.
                boolean returnValue = true;
                if (StringUtils.equals("altatec://app/room/done", url)) {
                    // The caller names the screen to return to; with no such extra, the done link
                    // is still consumed but nothing happens.
                    ComponentName componentName = getIntent().getParcelableExtra("activity");
                    if (componentName != null) {
                        try {
                            Logger.d("asdf", "return activity : " + componentName.getClassName());
                            Intent intent = new Intent(RegisterCompleteActivity.this, Class.forName(componentName.getClassName()));
                            // CLEAR_TOP with SINGLE_TOP brings the existing instance of that
                            // screen forward and removes the screens above it, this one included,
                            // instead of stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("fromMain", true);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (StringUtils.equals("altatec://app/room/rule", url)) {
                    startActivity(new Intent(RegisterCompleteActivity.this, RegisterRuleActivity.class));
                } else {
                    returnValue = super.shouldOverrideUrlLoading(view, url);
                }
                return returnValue;
            }
        });

        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Loading starts only after both clients are set, so the first page already goes through
        // them.
        load();
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "이 단계에서는 뒤로 이동할 수 없습니다.", Toast.LENGTH_SHORT).show();
    }

    private void load() {
        // The network request and the asset read run off the main thread, and onPostExecute hands
        // the finished page back to the UI thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                InputStream stream = null;
                try {
                    // This call blocks until the request returns, and a failed request throws
                    // RetrofitError, which is caught below.
                    ItemsResponse.RoomDetailResponse detailResponse = ApiClient
                            .getApiService(true)
                            .getDetailData(uuid);

                    stream = getAssets().open("add_complete.html");
                    String theString = IOUtils.toString(stream, Charset.forName("UTF-8"));

                    Handlebars handlebars = new Handlebars();
                    Template handlebarsTemplate = handlebars.compileInline(StringUtils.replace(theString, "\"./", "\"file:///android_asset/"));
                    templates.setItem(handlebarsTemplate);

                    // The three resolvers let template tags read the response's fields, bean
                    // getters and map entries, so a tag resolves whichever form the model uses.
                    return handlebarsTemplate.apply(Context
                            .newBuilder(detailResponse)
                            .resolver(FieldValueResolver.INSTANCE,
                                    JavaBeanValueResolver.INSTANCE,
                                    MapValueResolver.INSTANCE)
                            .build());
                } catch (IOException e) {
                    // Both caught failures fall through to return null, which onPostExecute treats
                    // as a failed load.
                    Logger.d(TAG, e.getMessage(), e);
                } catch (RetrofitError e) {
                    if (e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                    }
                } finally {
                    // Runs on every path; closeQuietly accepts the null that is left when the
                    // request failed before the asset was opened.
                    IOUtils.closeQuietly(stream);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Any failure leaves no page, and back is refused here, so the retry toast is shown
                // and the screen closes; the step before it opens this screen again.
                if (s == null) {
                    Toast.makeText(RegisterCompleteActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The web host is given as the base URL, so the page gets that origin for its
                // relative requests, while asset references were already made absolute.
                webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, s, "text/html", "utf-8", null);
            }
        };
        AsyncTaskCompat.executeParallel(task);
    }
}
