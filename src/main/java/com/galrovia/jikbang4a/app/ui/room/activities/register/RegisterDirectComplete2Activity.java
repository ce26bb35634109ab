/*
 * Shows the completion page for a room listed directly and decides where the user goes next.
 * onCreate starts loadRoomList, which fetches the room detail for the "uuid" extra in the
 * background, renders the bundled add_complete_direct.html with Handlebars using that detail, and
 * loads the result into the web view. When the page navigates to the confirm URL, startSafely
 * geohashes the room's coordinates, asks the API for agents in that cell, and opens
 * RegisterDirectComplete1Activity if any exist, otherwise falls back to onBackPressed. roomDetail
 * is shared between the two: it is written by the loading task and read by startSafely.
 * onBackPressed returns to the component passed in the "activity" extra, and does nothing when
 * that extra is absent.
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

import ch.hsr.geohash.GeoHash;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.HandlebarsHelper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebClients;
import com.github.jknack.handlebars.Context;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Template;
import com.github.jknack.handlebars.context.MapValueResolver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterDirectComplete2Activity extends BaseActivity {

    public static final String TAG = RegisterDirectComplete2Activity.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.web_view)
    ZBWebView webView;

    /**
     * Written on the loading task's background thread and null until that request succeeds;
     * startSafely treats null as "nothing to confirm" and goes back.
     */
    ItemsResponse.RoomDetailResponse roomDetail;

    /**
     * Replaced in onCreate by the "uuid" extra, which is null when the extra is missing; used for
     * the detail request and forwarded to the next screen.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_complete);
        // Must come after setContentView, because the binding looks up R.id.web_view in the
        // content view just set.
        ButterKnife.bind(this);

        uuid = getIntent().getStringExtra("uuid");

        setToolbar();

        webView.setWebViewClient(new WebClients.ActivityWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                // Exact, null-safe match on the confirm link; any other URL goes to the shared
                // client's handling, and returning true stops the WebView from loading this one.
                if (StringUtils.equals("altatec://app/room/confirm", url)) {
                    startSafely();
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }
        });

        webView.setWebChromeClient(new WebClients.AlertWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Started last, so both clients are in place before any page can load.
        loadRoomList();
    }

    private void setToolbar() {
        toolbar.setTitle("방 내놓기 완료");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow just closes this screen, unlike the back key, which goes
                // through onBackPressed below.
                finish();
            }
        });
    }

    private void startSafely() {
        Logger.log("asdf", "location DATA RECEIVED");
        // Confirm can be tapped before the detail request finishes or after it failed; both cases
        // leave roomDetail null.
        if (roomDetail == null) {
            onBackPressed();
            return;
        }
            // Encodes the room's latitude and longitude as an 8-character geohash cell, which is
            // the area sent to the agent-list request.
            final String geohash = GeoHash.geoHashStringWithCharacterPrecision(roomDetail.lat, roomDetail.lng, 8);
            if (geohash == null) {
                return;
            }
            AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, ArrayList<ItemsResponse.UserResponse>>() {
                @Override
                protected ArrayList<ItemsResponse.UserResponse> doInBackground(Void... params) {
                    ArrayList<ItemsResponse.UserResponse> result = null;
                    try {
                        // Runs off the UI thread and is copied into an ArrayList; any
                        // RetrofitError leaves result null.
                        result = new ArrayList<>(ApiClient.createApiService(true).getAgentList(geohash));
                    } catch (RetrofitError retrofitError) {
                        // Errors without an HTTP response, such as network failures, are not
                        // logged and show no toast; the task just returns null.
                        if (retrofitError != null && retrofitError.getResponse() != null) {
                            Logger.log(TAG, "status code = " + retrofitError.getResponse().getStatus());
                            // Integer division picks out the 5xx range, e.g. 503 / 100 = 5 but 404
                            // / 100 = 4; the toast is posted to the UI thread because this runs in
                            // the background.
                            if (retrofitError.getResponse().getStatus() / 100 == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterDirectComplete2Activity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                    }

                    return result;
                }

                @Override
                protected void onPostExecute(ArrayList<ItemsResponse.UserResponse> agents) {
                    super.onPostExecute(agents);
                    // One or more agents moves on to the next step; a null result (failure) or an
                    // empty list is handled like the back key.
                    if (agents != null && agents.size() > 0) {
                        // Forwarded unchanged, so the next screen can return to the same component
                        // this one would.
                        ComponentName returnIntent = getIntent().getParcelableExtra("activity");
                        startActivity(new Intent(RegisterDirectComplete2Activity.this, RegisterDirectComplete1Activity.class)
                                .putExtra("uuid", uuid)
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("activity", returnIntent));
                    } else {
                        onBackPressed();
                    }
                }
            }, new Void[]{});
    }

    @Override
    public void onBackPressed() {
        final ComponentName returnIntent = getIntent().getParcelableExtra("activity");
        if (returnIntent != null) {
            try {
                Logger.log("asdf", "return activity : " + returnIntent.getClassName());
                // The component's class name is resolved with Class.forName and started as an
                // explicit intent.
                Intent intent = new Intent(RegisterDirectComplete2Activity.this, Class.forName(returnIntent.getClassName()));
                // If that activity is already in the task, the activities above it (this one
                // included) are closed, and it receives the intent itself instead of a new
                // instance being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("fromMain", true);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                // An unresolvable class name is only printed, so nothing is started and the screen
                // stays open.
                e.printStackTrace();
            }
        }
    }

    private void loadRoomList() {
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                InputStream inputStream = null;
                String roomListHtml = null;
                try {
                    // Fetched before the template is read; a failed request skips rendering and
                    // leaves roomListHtml null.
                    roomDetail = ApiClient.createApiService(true).getDetailData(uuid);
                    inputStream = getAssets().open("add_complete_direct.html");
                    String template = IOUtils.toString(inputStream, Charset.forName("UTF-8"));
                    template = StringUtils.replace(template, "\"./", "\"file:///android_asset/");
                    Handlebars handlebars = new Handlebars();
                        Template rawTemplate = handlebars.compileInline(template);
                        HandlebarsHelper.registerHelpers(rawTemplate);
                        // Template names are looked up on roomDetail through its fields first,
                        // then bean getters, then map keys.
                        Context context = Context
                        .newBuilder(roomDetail)
                        .resolver(com.github.jknack.handlebars.context.FieldValueResolver.INSTANCE,
                                com.github.jknack.handlebars.context.JavaBeanValueResolver.INSTANCE, MapValueResolver.INSTANCE)
                        .build();
                        roomListHtml = rawTemplate.apply(context);
                } catch (IOException ioex) {
                    // An asset read failure is logged and yields null HTML, just like a failed
                    // request.
                    Logger.logError(TAG, ioex.getMessage(), ioex);
                } catch (RetrofitError retrofitError) {
                    if (retrofitError != null && retrofitError.getResponse() != null) {
                        Logger.log(TAG, "status code = " + retrofitError.getResponse().getStatus());
                    }
                } finally {
                    // Handles a null stream too, which is the case when the request failed before
                    // the asset was opened.
                    IOUtils.closeQuietly(inputStream);
                }


                return roomListHtml;
            }

            @Override
            protected void onPostExecute(final String html) {
                super.onPostExecute(html);

                // Any failure leaves no page, so the retry toast is shown and the screen closes;
                // the step before it opens this screen again.
                if (html == null) {
                    Toast.makeText(RegisterDirectComplete2Activity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The base URL sets the page's origin and resolves any links that were not
                // rewritten to asset paths.
                webView.loadDataWithBaseURL(AppConstants.baseUrl, html, "text/html", "utf-8", null);
            }
        }, new Void[]{});
    }
}
