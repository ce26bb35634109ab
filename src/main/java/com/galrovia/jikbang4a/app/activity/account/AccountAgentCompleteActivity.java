package com.galrovia.jikbang4a.app.activity.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Logger;

import org.apache.commons.lang3.StringUtils;

public class AccountAgentCompleteActivity extends BaseActivity {
    @BindView(R.id.web_view)
    ZBWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        ButterKnife.bind(this);

        // May be null when the caller sent no extra; the client then consumes the close link
        // without navigating.
        ComponentName activity = getIntent().getParcelableExtra("activity");

        toolbar.setTitle("중개사무소 가입신청 완료");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new WebViewClient(this, activity));

        webView.loadUrl("file:///android_asset/done.html");
    }

    public static class WebViewClient extends android.webkit.WebViewClient {
        Context mContext;
        ComponentName activity;

        public WebViewClient(Context context, ComponentName activity) {
            this.mContext = context;
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean returnValue = false;

            if (url.startsWith("altatec://")) {
                Logger.d("asdf", url);
                returnValue = true;
                if (activity != null && StringUtils.equals(url, "altatec://app/activity/close")) {
                    try {
                        Logger.d("asdf", "return activity : " + activity.getClassName());
                        // Resolves the class by name in this process; CLEAR_TOP with SINGLE_TOP
                        // reuses an existing instance of that screen and removes screens stacked
                        // above it.
                        Intent intent = new Intent(mContext, Class.forName(activity.getClassName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Other URLs go to the default handling, which lets the WebView load them.
                returnValue = super.shouldOverrideUrlLoading(view, url);
            }

            return returnValue;
        }
    }
}
