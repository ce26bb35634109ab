/*
 * Renders the room just listed into a bundled Handlebars page and lets the user confirm from it.
 * load fetches the room detail on a background task, keeps it in room, and fills the template with
 * it; on failure it shows a toast and finishes. The page's confirm link calls checkAgents, which
 * geohashes the room's coordinates and asks the API for agents at that location. A non-empty list
 * opens RegisterDirectComplete1Activity with the same uuid, type and activity extras; an empty or
 * failed result goes through onBackPressed, which reopens the caller named by the "activity"
 * extra. room is written on a background thread and read on the UI thread.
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

import ch.hsr.geohash.GeoHash;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.TemplateManager;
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
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterDirectComplete2Activity extends BaseActivity {
    public static final String TAG = RegisterDirectComplete2Activity.class.getSimpleName();

    @BindView(R.id.web_view)
    ZBWebView webView;

    private String uuid = "";

    /**
     * Stays null until load's detail request succeeds. It is set before the asset and template
     * steps, so it stays set even if one of those steps then fails.
     */
    ItemsResponse.RoomDetailResponse room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);

        // getStringExtra returns null when the "uuid" extra is absent, and load then requests the
        // detail with that null id.
        uuid = getIntent().getStringExtra("uuid");

        toolbar.setTitle("방 내놓기 완료");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the confirm link is intercepted; every other URL goes to the base client.
                if (StringUtils.equals("altatec://app/room/confirm", url)) {
                    checkAgents();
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

    private void checkAgents() {
        Logger.d("asdf", "location DATA RECEIVED");
        // room is still null if the link is tapped before load's request returns or after that
        // request failed, and then the screen leaves straight through onBackPressed.
        if(room != null) {
            // An eight-character geohash of the room's latitude and longitude is the only location
            // sent to the agent search.
            final String loc = GeoHash.geoHashStringWithCharacterPrecision(room.lat, room.lng, 8);

            // If no hash is produced, nothing happens and the user stays on the page.
            if (loc != null) {
                AsyncTask<Void, Void, ArrayList<ItemsResponse.UserResponse>> task = new AsyncTask<Void, Void, ArrayList<ItemsResponse.UserResponse>>() {
                    @Override
                    protected ArrayList<ItemsResponse.UserResponse> doInBackground(Void... params) {
                        ArrayList<ItemsResponse.UserResponse> response = null;

                        try {
                            response = new ArrayList<ItemsResponse.UserResponse>(ApiClient.getApiService(true).getAgentList(loc));
                        } catch (RetrofitError error) {
                            if (error != null && error.getResponse() != null) {
                                Logger.d(TAG, "status code = " + error.getResponse().getStatus());
                                // Integer division picks out 5xx statuses: 503 / 100 is 5 and
                                // shows the toast, while 404 / 100 is 4 and does not. Network
                                // failures have no response and show no toast either; in every
                                // error case response stays null.
                                if (error.getResponse().getStatus() / 100 == 5) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(RegisterDirectComplete2Activity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<ItemsResponse.UserResponse> responses) {
                        super.onPostExecute(responses);

                        // A null list (any failure) and an empty list are treated alike and both
                        // lead to onBackPressed.
                        if (responses != null && responses.size() > 0) {
                            Intent intent = getIntent();
                            ComponentName component = intent.getParcelableExtra("activity");

                            // This screen's uuid, not a new id, is passed on together with the
                            // caller's "type" and "activity" extras.
                            startActivity(new Intent(RegisterDirectComplete2Activity.this, RegisterDirectComplete1Activity.class)
                                    .putExtra("uuid", uuid)
                                    .putExtra("type", getIntent().getStringExtra("type"))
                                    .putExtra("activity", component));
                        } else {
                            onBackPressed();
                        }
                    }
                };

                AsyncTaskCompat.executeParallel(task);
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        ComponentName component = intent.getParcelableExtra("activity");
        if (component != null) {
            try {
                Logger.d("asdf", "return activity : " + component.getClassName());
                Intent tmp = new Intent(RegisterDirectComplete2Activity.this, Class.forName(component.getClassName()));
                tmp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // "fromMain" is set so that the reopened caller can tell it was reached from this
                // path.
                tmp.putExtra("fromMain", true);
                startActivity(tmp);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches and renders off the UI thread. room is kept for the page's "confirm" link; when the
     * page cannot be rendered the screen closes instead.
     */
    private void load() {
        // The network call and the asset read both run in doInBackground, so neither blocks the UI
        // thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                InputStream is = null;
                try {
                    ItemsResponse.RoomDetailResponse response = ApiClient.getApiService(true).getDetailData(uuid);
                    // The assignment happens on the background thread, before the template is
                    // built.
                    room = response;

                    is = getAssets().open("add_complete_direct.html");

                    String theString = IOUtils.toString(is, Charset.forName("UTF-8"));

                    Handlebars handlebars = new Handlebars();
                    Template template = handlebars.compileInline(StringUtils.replace(theString, "\"./", "\"file:///android_asset/"));
                    TemplateManager.setItem(template);

                    // The resolvers are tried in order: public fields first, then JavaBean
                    // getters, then map keys, so a template name can refer to a field of the
                    // response directly.
                    return template.apply(
                            Context.newBuilder(response)
                                    .resolver(FieldValueResolver.INSTANCE, JavaBeanValueResolver.INSTANCE, MapValueResolver.INSTANCE).build()
                    );
                } catch (IOException e) {
                    Logger.d(TAG, e.getMessage(), e);
                } catch (RetrofitError error) {
                    // A failure with no HTTP response, such as no network, has no status to log;
                    // either way the method goes on to return null.
                    if(error != null && error.getResponse() != null) {
                        Logger.d(TAG, "status code = " + error.getResponse().getStatus());
                    }
                } finally {
                    // closeQuietly ignores a null stream, which covers the case where the request
                    // failed before the asset was opened.
                    IOUtils.closeQuietly(is);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                // Any failure leaves no page, so the retry toast is shown and the screen closes;
                // the step before it opens this screen again.
                if (data == null) {
                    Toast.makeText(RegisterDirectComplete2Activity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Runs on the UI thread, where the web view may be touched.
                webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, data, "text/html", "utf-8", null);
            }
        };

        // Uses the thread pool so that the page fetch does not wait behind other serial
        // AsyncTasks.
        AsyncTaskCompat.executeParallel(task);
    }
}
