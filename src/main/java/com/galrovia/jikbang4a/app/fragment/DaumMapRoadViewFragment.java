/*
 * Shows a road view web page for a point taken from the hosting activity's intent. onCreateView
 * reads the point and the optional pan, zoom and tilt strings, adds a web view, and starts load.
 * load reads the roadview.html asset on a background thread and hands the text to the web view.
 * When the page finishes loading, the web view client calls the page's setLocation function with
 * those values. onDestroy tears the web view down and nulls the field, which the background task
 * checks before loading.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.os.AsyncTaskCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class DaumMapRoadViewFragment extends Fragment {
  private final String TAG = DaumMapRoadViewFragment.class.getSimpleName();

  private LatLng point;
  ZBWebView webView;

  public static DaumMapRoadViewFragment newInstance() {
    DaumMapRoadViewFragment fragment = new DaumMapRoadViewFragment();

    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.activity_daum_map_road_view, null);

    // Built from the application context rather than the activity and added by code to the
    // layout's road view container.
    webView = new ZBWebView(getActivity().getApplicationContext());
    ViewGroup roadViewContainer = v.findViewById(R.id.road_view);
    roadViewContainer.addView(webView);

    Intent intent = getActivity().getIntent();
    point = getActivity().getIntent().getParcelableExtra("point");
    // A missing extra stays an empty string, so the script receives '' for it.
    String pan = "";
    String zoom = "";
    String tilt = "";
    if (intent != null && intent.hasExtra("pan") == true) {
      pan = intent.getStringExtra("pan");
    }
    if (intent != null && intent.hasExtra("zoom") == true) {
      zoom = intent.getStringExtra("zoom");
    }
    if (intent != null && intent.hasExtra("tilt") == true) {
      tilt = intent.getStringExtra("tilt");
    }

    Logger.d(TAG, String.format("lat=%f, lng=%f, pan=%s, zoom=%s, tilt=%s", point.latitude, point.longitude, pan, zoom, tilt));
    webView.setVerticalScrollBarEnabled(false);
    final String panForJs = pan;
    final String zoomForJs = zoom;
    final String tiltForJs = tilt;
    webView.setWebViewClient(new WebViewSupport.WebViewClient(getActivity()) {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // %s prints lat and lng through Double.toString, which does not depend on the locale's
        // decimal separator, unlike the %f in the log above. pan, zoom and tilt are quoted as
        // script strings.
        webView.loadUrl(String.format("javascript:setLocation(%s, %s, '%s', '%s', '%s');",
          point.latitude, point.longitude, panForJs, zoomForJs, tiltForJs));
      }
    });
    webView.setWebChromeClient(new WebViewSupport.WebChromeClient());

    // Paired with the null call in onDestroy.
    Helper.setConfigCallback(getActivity());
    load();

    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    Helper.setConfigCallback(null);
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
    }
    // onPostExecute checks this field, so a task that finishes after destroy loads nothing.
    webView = null;
  }

  private void load() {
        /* Local */
    Logger.d(TAG, "bind LocalTemplate");
    AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
      @Override
      protected String doInBackground(Void... params) {
        String template = null;
        InputStream in = null;
        try {
          in = getActivity().getAssets().open("roadview.html");
          template = IOUtils.toString(in, Charset.forName("UTF-8"));
          // On about half of loads, every occurrence of the first key token in the template is
          // replaced by the second one; otherwise the template is used unchanged.
          if (Math.random() >= 0.5) {
            Logger.d(TAG, "map api 1");
            template = template.replaceAll("YOUR_DAUM_MAP_API_KEY", "YOUR_DAUM_MAP_API_KEY_2");
          } else {
            Logger.d(TAG, "map api 2");
          }
        } catch (Exception e) {
          // Any read failure yields null, which onPostExecute skips. The finally block still runs,
          // and closeQuietly tolerates a null stream.
          return null;
        } finally {
          IOUtils.closeQuietly(in);
        }
        return template;
      }

      @Override
      protected void onPostExecute(String htmlTemplate) {
        super.onPostExecute(htmlTemplate);
        if (htmlTemplate != null && webView != null) {
          Logger.d(TAG, String.format("html string : %s", htmlTemplate));
          // The base URL makes the page's relative references and origin resolve against that
          // host.
          webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, htmlTemplate, "text/html", "utf-8", null);
        }
      }
    };
    // Runs on the parallel thread pool instead of the serial AsyncTask queue.
    AsyncTaskCompat.executeParallel(task);
  }
}
