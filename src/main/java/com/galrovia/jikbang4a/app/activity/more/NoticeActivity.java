/*
 * Shows a web page named by the launching intent and lets the user page back and forward or close
 * the screen. Links are routed through the inner WebViewClient. Store-detail links, intent links
 * and a few app schemes are handed to other apps; a short-link host is opened outside; one fixed
 * URL closes the screen; everything else loads in place. JavaScript alerts become toasts through
 * the static WebChromeClient. The system back key walks the web history before it leaves the
 * screen.
 */
package com.galrovia.jikbang4a.app.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.StoreConstants;

import org.apache.commons.lang3.StringUtils;

import java.net.URISyntaxException;

public class NoticeActivity extends BaseActivity {

  public static final String TAG = NoticeActivity.class.getSimpleName();

  @BindView(R.id.web_view) ZBWebView webView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_notice);
    ButterKnife.bind(this);

    webView.setWebViewClient(new WebViewClient());
    webView.setWebChromeClient(new WebChromeClient());
    webView.requestFocus(View.FOCUS_DOWN);

    // With a missing or empty url extra the screen finishes at once and loads nothing.
    String url = getIntent().getStringExtra("url");

    if(StringUtils.isNotEmpty(url)) {
      if(url.contains("http:")) {
        url = url.replace("http:", "https:");
      }
      webView.loadUrl(url);
    }
    else {
      finish();
    }
  }

  @Override public void onBackPressed() {
    // Back steps through earlier pages first; the screen closes only when the web view has no
    // history left.
    if(webView.canGoBack()) {
      webView.goBack();
    }
    else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.btn_prev) public void onPreviousButtonClick() {
    if(webView.canGoBack()) webView.goBack();
  }

  @OnClick(R.id.btn_next) public void onNextButtonClick() {
    if(webView.canGoForward()) webView.goForward();
  }

  @OnClick(R.id.btn_close) public void onCloseButtonClick() {
    finish();
  }

  /**
   * Static, so it holds no reference to the activity; it reaches a Context through the web view it
   * is given.
   */
  public static class WebChromeClient extends android.webkit.WebChromeClient {

    @Override public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      Logger.d(TAG, String.format("onReceivedTitle name=%s", title));

      super.onReceivedTitle(view, title);
    }

    @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      Logger.d(TAG, String.format("onJsAlert message=%s", message));
      // Cancelling the result releases the page script waiting on the alert, and returning true
      // tells the web view the alert was handled, so the user sees a toast instead of a dialog.
      super.onJsAlert(view, url, message, result);
      Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
      result.cancel();
      return true;
    }
  }

  /**
   * Inner rather than static because it starts activities, steps the web view back and can finish
   * the screen.
   */
  public class WebViewClient extends android.webkit.WebViewClient {

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Logger.d(TAG, String.format("shouldOverrideUrlLoading url=%s", url));

      boolean handle = true;
      // Prefixes are tested in order and the first match decides. Any match returns true, so the
      // web view never loads such a link itself, even when opening it fails.
      String[] schemas = { "https://play.google.com/store/apps/details", "intent:", "market:", "kakaolink:" };

      for(String schema: schemas) {
        if(url.startsWith(schema)) {
          try {

            if(url.startsWith("https://play.google.com/store/apps/details")) {
              String id = Uri.parse(url).getQueryParameter("id");
              // The id query parameter is turned into a store URL for an external app, and the web
              // view then goes back one page.
              Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(StoreConstants.getMarketURL(id))));
              startActivity(in);
              webView.goBack();
            }
            else if(url.startsWith("intent:")) {
              // An intent link is read whole, so its package and scheme reach the app it names.
              Intent in = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
              in.addCategory(Intent.CATEGORY_BROWSABLE);
              in.setComponent(null);
              in.setSelector(null);
              startActivity(in);
            }
            else {
              // The other matched schemes pass through unchanged.
              Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.replace(url, "intent:", "")));
              startActivity(in);
            }
          }
          catch(URISyntaxException use) {
            // Only Intent.parseUri throws this, so it covers malformed intent links, which are
            // logged and dropped.
            Logger.d(TAG, String.format("shouldOverrideUrlLoading invalid url=%s", url));
          }
          catch(ActivityNotFoundException anfe) {
            // When no app can handle the link, a store page is opened if the URL contains either
            // of two markers; other failures are ignored.
            if(url.contains("storlink:")) { // 카카오스토리
              Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.story"));
              startActivity(in);
            }
            if(url.contains("kakaolink:")) { // 카카오톡
              Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
              startActivity(in);
            }
          }

          return handle;
        }
      }

      // URLs that match no prefix are still opened outside when they contain this short-link host.
      if(url.contains("me2.do")) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(in);
      }
      else if("altatec://app/modal/close".equals(url)) {
        finish();
      }
      else {
        // Returning false lets the web view load the URL itself.
        handle = false;
      }

      return handle;
    }

  }

}
