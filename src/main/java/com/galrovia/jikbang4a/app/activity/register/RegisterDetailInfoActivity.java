/*
 * Shows the details step of listing a room in a web view. A bundled HTML form is filled with the
 * uuid, the type, the user token and the API host, and is then loaded. The web view client turns
 * the done link into the next screen and passes the uuid, the type and the return activity along.
 * It opens the direct-deal completion screen when the type is 직거래 and the general completion
 * screen otherwise. The chrome client replaces JavaScript alert and confirm with the app's
 * registration dialog, and each new dialog first dismisses the one before it.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class RegisterDetailInfoActivity extends BaseActivity {
    public static final String TAG = RegisterDetailInfoActivity.class.getSimpleName();
    @BindView(R.id.web_view)
    ZBWebView webView;

    private String uuid = "";
    /**
     * Holds the dialog last shown by onJsAlert or onJsConfirm; both dismiss the old one before
     * replacing it, so only one page dialog is open at a time.
     */
    private AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_detail_info);
        ButterKnife.bind(this);

        uuid = getIntent().getStringExtra("uuid");

        toolbar.setTitle("상세정보");
        toolbar.inflateMenu(R.menu.menu_register_room_step3);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the completion screen, this step allows going back; back just closes this
                // step.
                finish();
            }
        });

        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, url);
                // Defaults to false, so the web view loads a URL itself unless this method or the
                // shared client handles it.
                boolean returnValue = false;
                if (StringUtils.equals("altatec://app/room/done", url)) {
                    AnalyticsManager.sendEvent(RegisterDetailInfoActivity.this, "방내놓기-상세정보", "다음", "", 1L);
                    // StringUtils.equals is null-safe, so any other type, or a missing one, leads
                    // to the general completion screen.
                    if (StringUtils.equals("직거래", getIntent().getStringExtra("type"))) {
                        // The return activity is passed through unchanged so that the completion
                        // screen can send the user back to where registration began.
                        ComponentName activity = getIntent().getParcelableExtra("activity");
                        startActivity(new Intent(RegisterDetailInfoActivity.this, RegisterDirectComplete2Activity.class)
                                .putExtra("uuid", uuid)
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("activity", activity));
                    } else {
                        ComponentName activity = getIntent().getParcelableExtra("activity");
                        startActivity(new Intent(RegisterDetailInfoActivity.this, RegisterCompleteActivity.class)
                                .putExtra("uuid", uuid)
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("activity", activity));
                    }
                    // The done link is always consumed, so the page never navigates to the
                    // app-scheme URL.
                    returnValue = true;
                } else {
                    returnValue = super.shouldOverrideUrlLoading(view, url);
                }
                return returnValue;
            }
        });

        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Logger.d(TAG, String.format("onJsAlert message=%s", message));

                // The JavaScript alert is answered at once, so the page's script goes on without
                // waiting for the native dialog to close.
                result.cancel();

                // Messages take the form "[title] body". For example, "[Notice] Enter a price"
                // gives the title Notice and the body Enter a price. A message without ']' yields
                // a single part and returns false, and any text after a second ']' is dropped.
                String[] messages = message.split("]");
                if (messages != null && messages.length > 1) {
                    View view1 = Helper.createRegisterRoomDialogView(
                            RegisterDetailInfoActivity.this,
                            messages[0].replace("[", "").trim(),
                            messages[1].trim(),
                            null,
                            new String[]{"확인"});

                    View button2 = view1.findViewById(R.id.btn_2);
                    button2.setTag(99);
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog.cancel();
                            }
                        }
                    });

                    // Dismisses a dialog still open from an earlier page call before the field is
                    // replaced.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog.cancel();
                    }
                    alertDialog = new AlertDialog.Builder(RegisterDetailInfoActivity.this)
                            .setView(view1)
                            .create();
                    alertDialog.show();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                Logger.d(TAG, String.format("onJsAlert message=%s", message));

                String[] messages = message.split("]");
                if (messages != null && messages.length > 1) {
                    String title = messages[0].replace("[", "").trim();
                    String message1 = messages[1].trim();
                    String message2 = null;

                    // The double negation means the split happens only when message1 is non-empty
                    // and contains the #$% marker, and $ is escaped because a regex reads it as an
                    // anchor. "Save?#$%Cannot undo" gives "Save?" and "Cannot undo". "Save?#$%"
                    // splits into one part, so the whole text, marker included, stays in message1.
                    if (!(TextUtils.isEmpty(message1) || !message1.contains("#$%"))) {
                        String[] messageParts = message1.split("#\\$%");
                        if (messageParts.length > 1) {
                            message1 = messageParts[0];
                            message2 = messageParts[1];
                        }
                    }

                    View view1 = Helper.createRegisterRoomDialogView(
                            RegisterDetailInfoActivity.this,
                            title,
                            message1,
                            message2,
                            new String[]{"취소", "확인"});

                    // btn_1 answers the confirm with cancel and btn_2 with confirm, and each then
                    // dismisses the dialog.
                    View button1 = view1.findViewById(R.id.btn_1);
                    button1.setTag(99);
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertDialog != null) {
                                result.cancel();
                                alertDialog.dismiss();
                                alertDialog.cancel();
                            }
                        }
                    });

                    View button2 = view1.findViewById(R.id.btn_2);
                    button2.setTag(99);
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertDialog != null) {
                                result.confirm();
                                alertDialog.dismiss();
                                alertDialog.cancel();
                            }
                        }
                    });

                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog.cancel();
                    }
                    alertDialog = new AlertDialog.Builder(RegisterDetailInfoActivity.this)
                            .setView(view1)
                            .create();

                    // Dismissing the dialog by back or by an outside tap still answers the confirm
                    // with cancel, so the script's blocked confirm call returns. Replacing an open
                    // dialog on the next call also cancels the earlier confirm through this
                    // listener.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
                    alertDialog.show();

                    return true;

                }
                return false;
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        load();
    }

    private void load() {
        // The asset is read and filled off the main thread, and only the load is posted to the UI
        // thread, which the WebView requires.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                InputStream stream = null;
                try {
                    stream = getAssets().open("add.html");
                    String theString = IOUtils.toString(stream, Charset.forName("UTF-8"));
                    theString = StringUtils.replace(theString, "\"./", "\"file:///android_asset/");
                    // The placeholders are plain text replacements, not Handlebars. uuid and type
                    // are HTML-escaped, so a&b lands as a&amp;b. A missing type leaves {{type}} in
                    // place, because escapeHtml4 passes null through and replace ignores a null
                    // replacement.
                    theString = StringUtils.replace(theString, "{{uuid}}", StringEscapeUtils.escapeHtml4(uuid));
                    theString = StringUtils.replace(theString, "{{type}}", StringEscapeUtils.escapeHtml4(getIntent().getStringExtra("type")));
                    theString = StringUtils.replace(theString, "{{token}}", settings.getUserToken());
                    theString = StringUtils.replace(theString, "{{api_host}}", Constants.API_HOSTNAME);

                    // Copied into a final local so that the anonymous Runnable can capture it.
                    final String finalTheString = theString;
                    try {
                        // runOnUiThread only queues the load. This inner catch reports a failure
                        // to post it, separately from the read errors handled by the outer catch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, finalTheString, "text/html", "utf-8", null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.reportException(RegisterDetailInfoActivity.this, "loadHtml", e);
                    }
                } catch (Exception e) {
                    // A read or replace failure is only logged, so the web view stays empty;
                    // unlike the completion screen, this step does not close itself.
                    Logger.d(TAG, e.getMessage(), e);
                } finally {
                    // Runs on every path; closeQuietly accepts the null that is left when the
                    // asset could not be opened.
                    IOUtils.closeQuietly(stream);
                }
                return null;
            }
        };
        AsyncTaskCompat.executeParallel(task);
    }
}
