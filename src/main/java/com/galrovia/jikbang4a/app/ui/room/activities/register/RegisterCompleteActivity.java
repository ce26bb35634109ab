/*
 * Shows the last screen of listing a room. A background task fetches the room's detail data for
 * the intent's uuid, fills the bundled add_complete.html Handlebars template with it, and loads
 * the result into the web view. Links in that page drive what happens next: the done link returns
 * to the activity named in the "activity" extra, the rule link opens RegisterRuleActivity, and any
 * other URL goes to the shared web client. If fetching or rendering fails, the user sees a toast.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.HandlebarsHelper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebClients;
import com.github.jknack.handlebars.context.MapValueResolver;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Template;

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
     * Starts as "" but onCreate replaces it with the "uuid" extra, which is null when the extra is
     * absent; the background task sends it to getDetailData.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);

        // Must be read before startSafely runs at the end of onCreate, because the background task
        // reads this field.
        uuid = getIntent().getStringExtra("uuid");

        this.toolbar.setTitle("방 내놓기 완료");
        this.toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        // Back is refused both here and in onBackPressed, so the user leaves this screen through
        // the page's own links, or the screen closes itself when the page cannot be made.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RegisterCompleteActivity.this, "이 단계에서는 뒤로 이동할 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        this.webView.setWebViewClient(new WebClients.ActivityWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled = false;

                // The match is exact, so a URL with a query or a trailing slash falls through to
                // the shared client.
                if (StringUtils.equals("altatec://app/room/done", url)) {
                    // The caller supplies the activity to return to; RegisterDetailInfoActivity
                    // forwards its own "activity" extra here. When it is absent nothing is
                    // started, but the URL still counts as handled, so the web view stays on this
                    // page.
                    ComponentName name = getIntent().getParcelableExtra("activity");

                    if (name != null) {
                        try {
                            Logger.log("asdf", "return activity : " + name.getClassName());
                            // Class.forName loads the class from the stored name; if it cannot be
                            // loaded, the stack trace is printed and no navigation happens.
                            Intent intent = new Intent(RegisterCompleteActivity.this, Class.forName(name.getClassName()));
                            // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task,
                            // every activity above it is finished, including this screen. The
                            // existing instance then receives the intent with "fromMain" set,
                            // instead of a new one being created.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("fromMain", true);

                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    isHandled = true;
                } else if (StringUtils.equals("altatec://app/room/rule", url)) {
                    Intent intent = new Intent(RegisterCompleteActivity.this, RegisterRuleActivity.class);
                    startActivity(intent);
                    isHandled = true;
                } else {
                    isHandled = super.shouldOverrideUrlLoading(view, url);
                }

                return isHandled;
            }
        });

        // The override only forwards to the superclass, so title handling is the same as in
        // AlertWebChromeClient.
        this.webView.setWebChromeClient(new WebClients.AlertWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        startSafely();
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "이 단계에서는 뒤로 이동할 수 없습니다.", Toast.LENGTH_SHORT).show();
    }

    private void startSafely() {
        // executeParallel runs the task on the thread pool instead of queueing it behind other
        // serial AsyncTasks.
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                ItemsResponse.RoomDetailResponse response = null;
                InputStream in = null;

                String html = null;

                try {
                    // This is a blocking network call, so it has to stay in doInBackground; a
                    // RetrofitError is caught below.
                    response = ApiClient.createApiService(true).getDetailData(uuid);
                    in = getAssets().open("add_complete.html");

                    String tpl = IOUtils.toString(in, Charset.forName("UTF-8"));

                    tpl = StringUtils.replace(tpl, "\"./", "\"file:///android_asset/");

                    Handlebars handlebars = new Handlebars();
                    Template template = handlebars.compileInline(tpl);
                    HandlebarsHelper.applyHelpers(template);
                    // The resolvers let a template name be read from a public field, a getter or a
                    // map key of the response object, tried in that order.
                    html = template.apply(
                            com.github.jknack.handlebars.Context.newBuilder(response)
                                    .resolver(com.github.jknack.handlebars.context.FieldValueResolver.INSTANCE,
                                            com.github.jknack.handlebars.context.JavaBeanValueResolver.INSTANCE, MapValueResolver.INSTANCE)
                                    .build()
                    );

                    return html;
                } catch (IOException e) {
                    // Covers failures while reading the asset or rendering the template; control
                    // then falls through to return null.
                    Logger.log(TAG, e.getMessage(), e);
                } catch (RetrofitError e) {
                    // Logged here; onPostExecute tells the user of every failure.
                    if (e != null && e.getResponse() != null) {
                        Logger.log(TAG, "status code = " + e.getResponse().getStatus());
                    }
                } finally {
                    // Runs on every path; closeQuietly accepts null, so it is harmless when the
                    // asset was never opened.
                    IOUtils.closeQuietly(in); // 닫기
                }

                // Reached only after a caught exception; null is the failure signal that
                // onPostExecute checks.
                return null;
            }

            @Override
            protected void onPostExecute(String html) {
                super.onPostExecute(html);
                // onPostExecute runs on the main thread, so the WebView can be used here. html is
                // null when the task failed: the user is told and the screen closes, as Back is
                // refused here.
                if (html == null) {
                    Toast.makeText(RegisterCompleteActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    RegisterCompleteActivity.this.finish();
                    return;
                }
                showHtml(html);
            }

            protected void showHtml(String html) {
                // BASE_URL becomes the page's origin, so relative links and scripts in the HTML
                // resolve against that host.
                webView.loadDataWithBaseURL(AppConstants.BASE_URL, html, "text/html", "utf-8", null);
            }

        }, new Void[0]);
    }
}
