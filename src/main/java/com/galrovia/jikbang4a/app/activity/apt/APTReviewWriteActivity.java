/*
 * Hosts the review writing page in a web view and routes leaving the screen through that page.
 * Back presses and the toolbar arrow call the page's backEvent script instead of finishing. A
 * confirm raised by the page is shown as a native No/Yes dialog whose answer goes back to the
 * page, and Yes also closes the screen. The page URL carries the complex id and name plus the uuid
 * and user token from settings.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.WebViewSupport;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class APTReviewWriteActivity extends BaseActivity {

    /**
     * Holds the confirm dialog currently shown so the button handlers can dismiss it; replaced on
     * each confirm.
     */
    private Dialog alertDialog;

    @BindView(R.id.web_view)
    ZBWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apt_review_write);
        ButterKnife.bind(this);

        setStatusBarColor(R.color.alpha_orange_main_50);

        toolbar.setTitle("아파트 리뷰 쓰기");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this));
        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                View dialogView = Helper.createRegisterRoomDialogView(APTReviewWriteActivity.this, "", "리뷰 작성을 취소하시겠습니까?\n작성 중인 리뷰는 저장되지 않습니다.", null, new String[]{"아니오", "예"});

                View cancel = dialogView.findViewById(R.id.btn_1);
                View ok = dialogView.findViewById(R.id.btn_2);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss listener is removed first so that dismissing does not also
                        // call result.cancel(); the JsResult is answered once, here with confirm.
                        if (alertDialog != null) {
                            alertDialog.setOnDismissListener(null);
                            alertDialog.dismiss();
                        }
                        result.confirm();

                        finish();
                        Helper.setActivityTransitionModalDown(APTReviewWriteActivity.this);
                    }
                });

                // While the activity is finishing no dialog is shown, and returning false leaves
                // the confirm to the web view's default handling.
                if (!isFinishing()) {
                    alertDialog = new AlertDialog.Builder(APTReviewWriteActivity.this).setView(dialogView).create();
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
                    alertDialog.show();
                    return true;
                } else
                    return false;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // defaultString turns a missing name into an empty string before the same one-pass
        // escaping of %, space, & and #.
        webView.loadUrl(String.format(Locale.KOREAN, "https://m.realty.example/app/html/review_write.html" + "?id=%d&name=%s&uuid=%s&token=%s", getIntent().getIntExtra("area_danji_id", 0), StringUtils.replaceEach(StringUtils.defaultString(getIntent().getStringExtra("area_danji_name")), new String[]{"%", " ", "&", "#"}, new String[]{"%25", "%20", "%26", "%23"}), settings.uuid(), settings.getUserToken()));
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not close the screen by itself; leaving depends on
        // the page's backEvent script.
        if (webView != null) {
            webView.loadUrl("javascript:backEvent()");
        }
    }
}
