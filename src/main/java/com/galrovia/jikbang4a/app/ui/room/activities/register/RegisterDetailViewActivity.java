/*
 * Shows the full detail of one listed room in a web view, rendered from an HTML template bundled
 * in the assets. onCreate takes the room from the launching intent and calls startSafely, whose
 * background task fetches the room detail by id. On the main thread the result is stored in
 * roomDetail, and the asset template is read, adjusted, compiled and handed to bindTemplate.
 * bindTemplate fills the template on a second, parallel task with the detail, a list of resized
 * image URLs and a building flag, then loads the HTML into the web view. A failed fetch closes the
 * screen; a failure after that only logs, and the page is never loaded.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.content.Intent;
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
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.HandlebarsHelper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebClients;
import com.github.jknack.handlebars.Context;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Template;
import com.github.jknack.handlebars.context.MapValueResolver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterDetailViewActivity extends BaseActivity {

  public static final String TAG = RegisterDetailViewActivity.class.getSimpleName();

  /**
   * Assigned by the generated view binding when ButterKnife.bind runs in onCreate.
   */
  @BindView(R.id.web_view) ZBWebView webView;

  private String roomId;

  /**
   * Set only in the fetch task's onPostExecute, on the main thread; bindTemplate does nothing
   * while it is null.
   */
  private ItemsResponse.RoomDetailResponse roomDetail;

  private ItemsResponse.RoomResponse room;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_register_detail_view);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // Precondition: the launching intent carries a RoomResponse under "data", and its room_id is
    // read right away as the key for the detail request.
    room = (ItemsResponse.RoomResponse) intent.getSerializableExtra("data");
    roomId = room.room_id;

    toolbar.setTitle("상세보기");
    toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    webView.setWebViewClient(new WebClients.ActivityWebViewClient(this));

    // The title callback only defers to its parent, so this client acts like a plain
    // AlertWebChromeClient.
    webView.setWebChromeClient(new WebClients.AlertWebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });

    startSafely();
  }

  /**
   * Fetches the detail on AsyncTask's default serial executor and builds the template once the
   * result is back on the main thread.
   */
  private void startSafely() {
    Logger.d(TAG, "load by room_id");
    new AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse>() {

      @Override
      protected ItemsResponse.RoomDetailResponse doInBackground(Void... params) {
        ItemsResponse.RoomDetailResponse response = null;
        try {
          // Blocks until the detail request ends; a RetrofitError leaves response null, and
          // onPostExecute then skips rendering.
          response = ApiClient.createApiService(true).getDetailData(roomId);
        } catch (RetrofitError retrofitError) {
          if (retrofitError != null && retrofitError.getResponse() != null) {
            Logger.d(TAG, "status code = " + retrofitError.getResponse().getStatus());
            // Integer division groups statuses by their hundreds: 503 / 100 = 5 shows the toast,
            // while 404 / 100 = 4 closes with no message. Errors with no response also close with
            // no message.
            if (retrofitError.getResponse().getStatus() / 100 == 5) {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Toast.makeText(RegisterDetailViewActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
              });
            }
          }
          // Every RetrofitError ends the screen, whatever its status.
          finish();
        }
        return response;
      }

      @Override
      protected void onPostExecute(ItemsResponse.RoomDetailResponse roomResponse) {
        super.onPostExecute(roomResponse);
        if (roomResponse != null) {
          roomDetail = roomResponse;

          // Declared outside the try so the finally block can close it even when opening or
          // reading fails; closeQuietly accepts null.
          InputStream i = null;
          try {
            i = getAssets().open("detail2.html");
            String htmlString = IOUtils.toString(i, Charset.forName("UTF-8"));

            // The inner catch reports template errors through AppUtils.logException, while the
            // outer one only logs errors from reading the asset.
            try {
              Handlebars handlebars = new Handlebars();
              // Use one of two map API keys at random
              if (Math.random() >= 0.5) {
                Logger.d(TAG, "map api 1");
                htmlString = htmlString.replaceAll("YOUR_MAP_API_KEY_1", "YOUR_MAP_API_KEY_2");
              } else {
                Logger.d(TAG, "map api 2");
              }
              htmlString = StringUtils.replace(htmlString, "\"./", "\"file:///android_asset/");
              Template template;
              template = handlebars.compileInline(htmlString);
              HandlebarsHelper.registerHelpers(template);
              bindTemplate(template);

            } catch (Exception e) {
              e.printStackTrace();
              AppUtils.logException(e);
            }
          } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
          } finally {
            IOUtils.closeQuietly(i);
          }
        }
      }
    }.execute(null, null, null);
  }

  /**
   * Applies the template on the parallel executor, so it does not wait behind serial tasks, then
   * loads the HTML on the main thread. Without a roomDetail it only logs.
   */
  private void bindTemplate(final Template template) {
    if (roomDetail != null) {
      Logger.d(TAG, "bind");

      AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... params) {
          if (template != null) {
            Logger.d("qwer", "bind json");
            try {
              Gson gson = new Gson();
              // images holds a JSON array of strings. A null field or unparseable JSON is caught
              // below, and the page stays unloaded.
              String json = roomDetail.images.trim();

              List<String> imageUrls = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
              }.getType());

              List<ImageItem> images = new ArrayList<>();
              int count = 0;
              for (String item : imageUrls) {
                // Empty entries are skipped and take no index: ["a", "", "b"] gives a at 0 and b
                // at 1.
                if (!StringUtils.equals(item, "")) {
                  DisplayMetrics metrics = new DisplayMetrics();
                  getWindowManager().getDefaultDisplay().getMetrics(metrics);

                  // Each URL goes to AppUtils.getResizedImageUrl with 0 and the display height in
                  // pixels.
                  images.add(new ImageItem(AppUtils.getResizedImageUrl(item, 0, metrics.heightPixels), count++));
                }
              }

              Logger.d("room image", images.toString());

              // The room detail is the root context, with image_urls and has_building added.
              // has_building is false only when building_type equals "01", so a null type gives
              // true. The three resolvers let the template read plain fields as well as getters
              // and map keys.
              return template.apply(Context.newBuilder(roomDetail)
                  .combine("image_urls", images)
                  .combine("has_building", !StringUtils.equals(roomDetail.building_type, "01"))
                  .resolver(com.github.jknack.handlebars.context.FieldValueResolver.INSTANCE, com.github.jknack.handlebars.context.JavaBeanValueResolver.INSTANCE, MapValueResolver.INSTANCE)
                  .build());
            } catch (Exception e) {
              Logger.e(TAG, e.getMessage(), e);
              AppUtils.logException(e);
            }
          }
          return null;
        }

        @Override
        protected void onPostExecute(String html) {
          Logger.d("qwer", "bind webview");
          super.onPostExecute(html);
          if (html != null) {
            // BASE_URL is the base for relative links in the page, and about:blank is the history
            // URL.
            webView.loadDataWithBaseURL(AppConstants.BASE_URL, html, "text/html", "utf-8", "about:blank");
            Logger.d("qwer", "Load Template Complete in DetailView");
          }
        }
      }, new Void[0]);

    } else {
      Logger.d(TAG, "bind failed. Data not exist");
    }
  }

  /**
   * One image for the template: its resized URL and its position among the non-empty images. The
   * fields have no getters, so the template reaches them through the field resolver set in
   * bindTemplate.
   */
  public static class ImageItem {
    String imageUrl;
    int index;

    public ImageItem(String imageUrl, int index) {
      this.imageUrl = imageUrl;
      this.index = index;
    }
  }
}
