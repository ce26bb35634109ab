package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.Logger;

import org.apache.commons.lang3.StringUtils;

public class AccountAgentCompleteActivity extends BaseActivity {
	@BindView(R.id.web_view) ZBWebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm);
		ButterKnife.bind(this);


		// May be null when the extra is absent. The close link is then consumed without starting
		// anything.
		ComponentName returnComponent = getIntent().getParcelableExtra("activity");

		toolbar.setTitle("중개사무소 가입신청 완료");

		toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebViewClient(new CloseUrlWebViewClient(this, returnComponent));
		webView.loadUrl("file:///android_asset/done.html");
	}

	public static class CloseUrlWebViewClient extends WebViewClient {
		ComponentName returnComponent;
		Context context;

		public CloseUrlWebViewClient(Context context, ComponentName returnComponent) {
			this.context = context;
			this.returnComponent = returnComponent;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView w, String url) {
			boolean result;

			if (url.startsWith("roomapp://")) {

				Logger.log("asdf", url);

				if (returnComponent != null && StringUtils.equals(url, "roomapp://app/activity/close")) {
					try {
						Logger.log("asdf", "return activity : " + returnComponent.getClassName());

						// The class is resolved by name at runtime. If it cannot be found, the
						// stack trace is printed and no activity starts.
						Intent intent = new Intent(context, Class.forName(returnComponent.getClassName()));
						// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
						// instance of the target and delivers this intent to it, rather than
						// creating a new one.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Returning true stops the web view from loading the roomapp URL itself.
				result = true;

			} else {
				result = super.shouldOverrideUrlLoading(w, url);
			}
			return result;
		}
	}
}
