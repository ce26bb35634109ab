/*
 * Shows a bundled HTML page after a room has been listed for direct dealing, and turns two custom
 * links in that page into actions. The "yes" link sends analytics and calls copyRoom. copyRoom
 * asks the API, on a background task, to copy the room, and on success opens
 * RegisterCompleteActivity with the new room id. The "no" link and the back key both reopen the
 * activity named by the "activity" extra. uuid, read from the intent in onCreate, is the only
 * state the copy request uses.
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
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterDirectComplete1Activity extends BaseActivity {
    public static final String TAG = RegisterDirectComplete1Activity.class.getSimpleName();

    @BindView(R.id.web_view)
    ZBWebView webView;

    /**
     * getStringExtra returns null when the "uuid" extra is absent, so after onCreate this can be
     * null rather than the empty default.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete);
        // Binding must follow setContentView so that R.id.web_view exists in the view tree.
        ButterKnife.bind(this);

        uuid = getIntent().getStringExtra("uuid");

        toolbar.setTitle("방 내놓기 완료");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two custom-scheme links are handled here, and returning true keeps the WebView from
        // trying to load them.
        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match is exact, so the same link with a query string or a trailing slash
                // falls through to the base client.
                if (StringUtils.equals("altatec://app/room/yes", url)) {
                    AltatecAnalytics.sendScreenClickEvent(
                            RegisterDirectComplete1Activity.this,
                            "중개사무소에 방 내놓기", "", null);
                    AnalyticsManager.sendEvent(
                            RegisterDirectComplete1Activity.this,
                            "방내놓기완료",
                            "중개사무소에도 방내놓기",
                            "", 1L);

                    // The copy runs asynchronously and this screen stays open, so each tap starts
                    // a further request.
                    copyRoom(uuid);

                    return true;
                } else if (StringUtils.equals("altatec://app/room/no", url)) {
                    AltatecAnalytics.sendScreenClickEvent(RegisterDirectComplete1Activity.this,
                            "직거래만 이용하기", "", null);
                    AnalyticsManager.sendEvent(RegisterDirectComplete1Activity.this,
                            "방내놓기완료",
                            "직거래만 이용하기",
                            "직거래만 이용하기", 1L);
                    Intent intent = getIntent();
                    ComponentName component = intent.getParcelableExtra("activity");
                    // Without an "activity" extra the link does nothing and the user stays on this
                    // screen.
                    if (component != null) {
                        try {
                            Logger.d("asdf", "return activity : " + component.getClassName());
                            // The target class is looked up by name; if it cannot be found, the
                            // stack trace is printed and nothing is started.
                            Intent tmp = new Intent(RegisterDirectComplete1Activity.this, Class.forName(component.getClassName()));
                            // CLEAR_TOP with SINGLE_TOP returns to an existing instance of that
                            // activity in the task: activities above it, this one included, are
                            // finished, and it receives the intent instead of being recreated.
                            tmp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(tmp);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        load();
    }

    /**
     * super is never called, so back leaves this screen only through the reopened caller; without
     * an "activity" extra back does nothing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        ComponentName component = intent.getParcelableExtra("activity");
        if (component != null) {
            try {
                Logger.d("asdf", "return activity : " + component.getClassName());
                Intent tmp = new Intent(RegisterDirectComplete1Activity.this, Class.forName(component.getClassName()));
                tmp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The "fromMain" flag is added only on this back path, not on the "no" link path.
                tmp.putExtra("fromMain", true);
                startActivity(tmp);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the page from the app's assets and shows it; on an IOException the web view is left
     * empty.
     */
    private void load() {
        InputStream is = null;
        try {
            is = getAssets().open("add_complete_direct2.html");

            if (is != null) {
                String theString = IOUtils.toString(is, Charset.forName("UTF-8"));
                // point relative resource paths at the local assets
                String data = StringUtils.replace(theString, "\"./", "\"file:///android_asset/");

                webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, data, "text/html", "utf-8", null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                IOUtils.closeQuietly(is);
            }
        }
    }

    /**
     * On success, hands the id of the copied room to the next screen; on failure, shows only the
     * toast.
     */
    private void copyRoom(final String room_id) {
        AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse> task = new AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse>() {
            @Override
            protected ItemsResponse.RoomDetailResponse doInBackground(Void... params) {
                ItemsResponse.RoomDetailResponse response = null;
                try {
                    // Sends the user token together with the room id; when a RetrofitError is
                    // thrown, response stays null.
                    response = ApiClient.getApiService(true).copyRoom(settings.getUserToken(), room_id);
                } catch (RetrofitError error) {
                    // A failure with no HTTP response, such as no network, has no status to log.
                    if (error != null && error.getResponse() != null) {
                        Logger.d(TAG, "status code = " + error.getResponse().getStatus());
                    }
                    // Every failure (no network, timeout, any error status) shows the toast, and
                    // response stays null. doInBackground runs off the UI thread, so the toast has
                    // to be posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterDirectComplete1Activity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Logger.d(TAG, error.getMessage(), error);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ItemsResponse.RoomDetailResponse response) {
                super.onPostExecute(response);

                // A null response means the request failed and the toast has already been shown,
                // so the user stays here.
                if (response != null) {
                    Intent intent = getIntent();
                    ComponentName component = intent.getParcelableExtra("activity");

                    // The new room's id, not this screen's uuid, travels on as "uuid", while
                    // "type" and "activity" are forwarded unchanged so that later screens can
                    // still return to the same caller.
                    startActivity(new Intent(RegisterDirectComplete1Activity.this, RegisterCompleteActivity.class)
                            .putExtra("uuid", response.room_id)
                            .putExtra("type", getIntent().getStringExtra("type"))
                            .putExtra("activity", component));
                }
            }
        };

        // executeParallel runs the task on the thread pool rather than queuing it behind other
        // serial AsyncTasks.
        AsyncTaskCompat.executeParallel(task);
    }
}
