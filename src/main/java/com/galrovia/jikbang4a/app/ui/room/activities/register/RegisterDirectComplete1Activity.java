/*
 * Shows the completion page for a room listed for direct deals, loaded into a web view from an
 * HTML asset, and handles the page's two choices by intercepting custom URLs. The yes link sends
 * analytics events and calls copyRoom2 with the uuid extra. When the copy succeeds,
 * RegisterCompleteActivity opens with the copy's id and the type and activity extras passed on.
 * The no link and the back key both return to the activity named in the activity extra. Such a
 * return reuses that activity if it is already in the task.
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
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebClients;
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
     * Room id from the uuid extra; onCreate overwrites the empty default, with null if the extra
     * is absent.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);

        uuid = getIntent().getStringExtra("uuid");

        toolbar.setTitle("방 내놓기 완료");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Overrides link handling so the page's two buttons run native code instead of navigating.
        webView.setWebViewClient(new WebClients.ActivityWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Exact string compare, so a URL with a query or a trailing slash falls through to
                // the parent client.
                if (StringUtils.equals("altatec://app/room/yes", url)) {
                    AltatecAnalytics.sendScreenClickEvent(RegisterDirectComplete1Activity.this,
                            "중개사무소에 방 내놓기",
                            "",
                            null);
                    EventTracker.sendEvent(RegisterDirectComplete1Activity.this,
                            "방내놓기완료",
                            "중개사무소에도 방내놓기",
                            "",
                            1L);
                    copyRoom2(uuid);
                    // Returning true stops the web view from trying to load the custom scheme.
                    return true;
                } else if (StringUtils.equals("altatec://app/room/no", url)) {
                    AltatecAnalytics.sendScreenClickEvent(RegisterDirectComplete1Activity.this,
                            "직거래만 이용하기",
                            "",
                            null);
                    EventTracker.sendEvent(RegisterDirectComplete1Activity.this,
                            "방내놓기완료",
                            "직거래만 이용하기",
                            "직거래만 이용하기",
                            1L);
                    // The return target is the caller's ComponentName, and its class is loaded by
                    // name. A ClassNotFoundException only prints a trace and leaves this screen
                    // open. Unlike the back key, this path adds no fromMain extra.
                    ComponentName activity = getIntent().getParcelableExtra("activity");
                    if (activity != null) {
                        try {
                            Logger.d("asdf", "return activity : " + activity.getClassName());
                            Intent intent = new Intent(RegisterDirectComplete1Activity.this, Class.forName(activity.getClassName()));
                            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target
                            // forward and closes the activities above it, this one included when
                            // the target lies below it, instead of stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    return true;
                }
                // Any other URL gets the shared client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebClients.AlertWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        startSafely();
    }

    /**
     * super is not called, so back never finishes this screen by itself; with no activity extra it
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        ComponentName activity = getIntent().getParcelableExtra("activity");
        if (activity != null) {
            try {
                Logger.d("asdf", "return activity : " + activity.getClassName());
                Intent intent = new Intent(RegisterDirectComplete1Activity.this, Class.forName(activity.getClassName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Only the back path marks the return with fromMain set to true.
                intent.putExtra("fromMain", true);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the completion page on the main thread from the asset alone; no server data is bound
     * into it.
     */
    private void startSafely() {
        InputStream i = null;
        try {
            i = getAssets().open("add_complete_direct2.html");
            if (i != null) {
                String html = StringUtils.replace(IOUtils.toString(i, Charset.forName("UTF-8")), "\"./", "\"file:///android_asset/");
                webView.loadDataWithBaseURL(AppConstants.BASE_URL, html, "text/html", "utf-8", null);
            }
        } catch (IOException e) {
            // A read failure only prints a trace, and the web view stays without the page.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(i);
        }
    }

    /**
     * Copies the room with the user's token on the parallel executor. Every RetrofitError leaves
     * the response null, so no screen opens, and shows a toast.
     */
    private void copyRoom2(final String roomId) {
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse>() {

            @Override
            protected ItemsResponse.RoomDetailResponse doInBackground(Void... params) {
                ItemsResponse.RoomDetailResponse response = null;
                try {
                    // Sends the session's user token with the uuid as the room to copy.
                    response = ApiClient.createApiService(true).copyRoom(session.getUserToken(), roomId);
                } catch (RetrofitError retrofitError) {
                    if (retrofitError != null && retrofitError.getResponse() != null) {
                        Logger.d(TAG, "status code = " + retrofitError.getResponse().getStatus());
                    }
                    // Any failure (no network, timeout, any error status) tells the user.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterDirectComplete1Activity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Logger.e(TAG, retrofitError.getMessage(), retrofitError);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ItemsResponse.RoomDetailResponse roomDetailResponse) {
                super.onPostExecute(roomDetailResponse);
                // Runs on the main thread. A successful copy opens the completion screen, and this
                // one is not finished.
                if (roomDetailResponse != null) {
                    ComponentName activity = getIntent().getParcelableExtra("activity");
                    // The new screen gets the copy's room_id as uuid, along with this screen's
                    // type and activity extras unchanged.
                    startActivity(
                            new Intent(RegisterDirectComplete1Activity.this, RegisterCompleteActivity.class)
                                    .putExtra("uuid", roomDetailResponse.room_id)
                                    .putExtra("type", getIntent().getStringExtra("type"))
                                    .putExtra("activity", activity)
                    );
                }
            }
        }, new Void[0]);
    }
}
