/*
 * Shows one registered room's details. It reads the room from the starting intent and fetches its
 * detail data on a background task. It then fills a bundled HTML asset, used as a Handlebars
 * template, with that data and image URLs, and loads the rendered page into the web view. The load
 * task stores the fetched detail in item and then calls bind, which renders on a second task on
 * the parallel executor. Two further helpers send drop and delete requests for the same room id
 * with the user's token, showing a toast only on server errors.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailViewActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterDetailViewActivity extends BaseActivity {
    public final static String TAG = RegisterDetailViewActivity.class.getSimpleName();

    @BindView(R.id.web_view) ZBWebView webView;
    private ItemsResponse.RoomResponse response;
    private String uuid;
    private ItemsResponse.RoomDetailResponse item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_detail_view);
        ButterKnife.bind(this);

        // The starting intent must carry a RoomResponse under "data"; without it response is null
        // and reading room_id below throws.
        this.response = (ItemsResponse.RoomResponse) getIntent().getSerializableExtra("data");

        this.uuid = response.room_id;

        toolbar.setTitle("상세보기");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this));
        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // load is started only after the web view clients are set, so the page it later loads uses
        // them.
        load();
    }

    private void load() {
        Logger.d(TAG, "load by room_id");

        new AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse>() {
            @Override
            protected ItemsResponse.RoomDetailResponse doInBackground(Void... params) {
                ItemsResponse.RoomDetailResponse response = null;
                // Any RetrofitError ends the activity and leaves response null, so onPostExecute
                // skips rendering.
                try {
                    response = ApiClient.getApiService(true).getDetailData(uuid);
                }
                catch (RetrofitError ex) {
                    if (ex != null && ex.getResponse() != null) {
                        Logger.d(TAG, "status code = " + ex.getResponse().getStatus());
                        // Integer division keeps only the hundreds digit: 503 / 100 is 5 and shows
                        // the retry toast, while 404 / 100 is 4 and the screen closes without a
                        // message.
                        if (ex.getResponse().getStatus() / 100 == 5) {
                            // Toasts must be shown from the main thread, hence the post from
                            // doInBackground.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterDetailViewActivity.this,
                                            "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    finish();
                }

                return response;
            }

            @Override
            protected void onPostExecute(ItemsResponse.RoomDetailResponse response) {
                super.onPostExecute(response);
                if (response != null) {
                    // item is assigned before bind is called, since bind reads the detail from
                    // this field rather than from its argument.
                    item = response;

                    InputStream is = null;

                    try {
                        is = getAssets().open("detail2.html");
                        // The asset is read whole as UTF-8 text; a missing or unreadable asset is
                        // only logged and nothing is shown.
                        String theString = IOUtils.toString(is, Charset.forName("UTF-8"));
                        try {
                            Handlebars handlebars = new Handlebars();
                            // Randomly switch between the two map API keys
                            if (Math.random() >= 0.5) {
                                Logger.d(TAG, "map api 1");
                                theString = theString.replaceAll("YOUR_MAP_API_KEY", "YOUR_ALTERNATE_MAP_API_KEY");
                            }
                            else {
                                Logger.d(TAG, "map api 2");
                            }
                            Template template = handlebars.compileInline(StringUtils.replace(theString, "\"./", "\"file:///android_asset/"));
                            TemplateManager.setItem(template);
                            // Compile failures land in the inner catch and are reported; bind
                            // itself only starts the rendering task.
                            bind(template);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            Helper.reportException(RegisterDetailViewActivity.this, "createTemplateFromFile", ex);
                        }
                    }
                    catch (Exception ex) {
                        Logger.d(TAG, ex.getMessage(), ex);
                    }
                    finally {
                        IOUtils.closeQuietly(is);
                    }
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Renders item with the given template off the main thread and loads the HTML into the web
     * view; if item is null nothing is rendered.
     */
    private void bind(final Template template) {
        if (item != null) {
            Logger.d(TAG, "bind");

            final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result = null;

                    if (template != null) {
                        Logger.d("qwer", "bind json");
                        try {
                            // item.images holds a JSON array of path strings; trimming first lets
                            // surrounding whitespace pass, and a parse failure falls to the catch
                            // and is reported together with item.
                            ArrayList<String> imagePath = new Gson().fromJson(item.images.trim(),
                                    new TypeToken<ArrayList<String>>() {
                                    }.getType());
                            int index = 0;
                            ArrayList<DetailViewActivity.ImageData> imageDatas = new ArrayList<>();
                            // Empty paths are skipped and index advances only for kept ones, so
                            // ["a", "", "b"] yields entries indexed 0 and 1.
                            for (String path : imagePath) {
                                if (!StringUtils.equals(path, "")) {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                    // Each URL is requested with the display's height in pixels,
                                    // read from the default display's metrics.
                                    imageDatas.add(new DetailViewActivity.ImageData(Helper.getImageUrl(path, 0, metrics.heightPixels), index++));
                                }
                            }

                            Logger.d("room image", imageDatas.toString());

                            // Template variables resolve against item's fields, its bean getters
                            // and map entries, plus two added names: image_urls and has_building.
                            result = template.apply(Context.newBuilder(item)
                                            .combine("image_urls", imageDatas)
                                            .combine("has_building", !StringUtils.equals(item.building_type, "01"))
                                            .resolver(FieldValueResolver.INSTANCE, JavaBeanValueResolver.INSTANCE, MapValueResolver.INSTANCE)
                                            .build()
                            );
                        }
                        catch (Exception ex) {
                            Logger.d(TAG, ex.getMessage(), ex);
                            Helper.reportException(RegisterDetailViewActivity.this, "bind", new Object[]{item}, null, ex);
                        }
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Logger.d("qwer", "bind webview");
                    super.onPostExecute(result);
                    if (result != null) {
                        // Constants.WWW_HOSTNAME serves as the page's base URL, while asset links
                        // were already made absolute; a null result, from an error or a null
                        // template, leaves the web view unchanged.
                        webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, result, "text/html", "utf-8", "about:blank");
                        Logger.d("qwer", "Load Template Complete in DetailView");
                    }
                }
            };

            // executeParallel uses the thread-pool executor, so this render does not queue behind
            // tasks started with execute.
            AsyncTaskCompat.executeParallel(task);
        } else {
            Logger.d(TAG, "bind failed. Data not exist");
        }
    }

    /**
     * Sends a drop request for the current room with the user's token and the fixed reason "중개완료";
     * a 5xx response shows the retry toast, and other failures are only logged when a response
     * exists.
     */
    private void dropRoomData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ApiClient.getApiService(true).dropRoomData(settings.getUserToken(),
                            RegisterDetailViewActivity.this.response.room_id,
                            "중개완료");
                }
                catch (RetrofitError ex) {
                    if (ex != null && ex.getResponse() != null) {
                        Logger.d(TAG, "status code = " + ex.getResponse().getStatus());
                        if (ex.getResponse().getStatus() / 100 == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterDetailViewActivity.this,
                                            "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * Sends a delete request for the current room with the user's token; error handling matches
     * dropRoomData, but the toast uses the application context.
     */
    private void deleteRoomData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ApiClient.getApiService(true).deleteRoomData(settings.getUserToken(),
                            RegisterDetailViewActivity.this.response.room_id);
                }
                catch (RetrofitError ex) {
                    if (ex != null && ex.getResponse() != null) {
                        Logger.d(TAG, "status code = " + ex.getResponse().getStatus());
                        if (ex.getResponse().getStatus() / 100 == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterDetailViewActivity.this.getApplicationContext(),
                                            "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
                return null;
            }
        }.execute(null, null, null);
    }
}
