/*
 * Shows the listing rules page as a toolbar with back navigation over a web view that renders an
 * HTML asset. The asset is read and rewritten on a background AsyncTask, then handed to the web
 * view on the UI thread. A link whose scheme contains "tel" opens the dialer instead of loading,
 * and every other link goes to the shared WebViewSupport client.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.WebViewSupport;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class RegisterRuleActivity extends BaseActivity {

	@BindView(R.id.web_view) ZBWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_rule);
		ButterKnife.bind(this);
		toolbar.setTitle("방 내놓기 규정");
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean bRtn = false;
				Uri uri = Uri.parse(url);
				String scheme = uri.getScheme();
				// A URL with no scheme has getScheme return null and falls through to the shared
				// client; the check is contains, not equals, so any scheme holding "tel" counts as
				// a phone link.
				if (scheme == null || !scheme.contains("tel")) {
					bRtn = super.shouldOverrideUrlLoading(view, url);
				} else {
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					// If no app handles the dial intent, the exception is only printed, and true
					// is still returned so the web view never tries to load the tel link itself.
					try { startActivity(intent); }
					catch (Exception e) { e.printStackTrace(); }
					bRtn = true;
				}
				return bRtn;
			}
		});
		webView.setWebChromeClient(new WebViewSupport.WebChromeClient());

		load();
	}


	private void load() {
		AsyncTask<Void,Void,Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				String theString;
				InputStream is = null;
				try {
					final String filename = "provision.html";
					is = getAssets().open(filename);
					theString = IOUtils.toString(is, Charset.forName("UTF-8"));
					theString = StringUtils.replace(theString, "\"./", "\"file:///android_asset/");
					final String finalTheString = theString;

					try {
						// The WebView must be touched on the UI thread, so the load is posted
						// there from the background thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, finalTheString, "text/html", "utf-8", null);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						Helper.reportException(RegisterRuleActivity.this, "loadHtml", e);
					}

				} catch (Exception e) {
					// Any failure opening or reading the asset ends the task silently and leaves
					// the web view empty; the finally block still runs.
					return null;
				} finally {
					// closeQuietly ignores a null stream, which covers open failing before is was
					// assigned.
					IOUtils.closeQuietly(is);
				}

				return null;
			}
		};
		// executeParallel runs the task on the thread-pool executor, so it does not queue behind
		// other AsyncTasks on the serial one.
		AsyncTaskCompat.executeParallel(task);
	}

}
