/*
 * Shows the detail-info step of listing a room. A background task reads add.html from the assets
 * and swaps its placeholders for the uuid, type, session token, API host, building floor and
 * phone. It then loads the page into the web view on the UI thread. The page's alert and confirm
 * calls of the form "[title] body" appear as custom dialogs, and the dialog field holds one at a
 * time. When the page reaches the done link, the flow moves on: "직거래" goes to
 * RegisterDirectComplete2Activity, any other type to RegisterCompleteActivity, with uuid, type and
 * the return activity passed along.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebClients;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class RegisterDetailInfoActivity extends BaseActivity {
    public static final String TAG = RegisterDetailInfoActivity.class.getSimpleName();

    @BindView(R.id.web_view)
    ZBWebView webView;

    private String uuid = "";
    /**
     * Holds the dialog now shown for a page alert or confirm. Each new dialog closes the previous
     * one before replacing it, and button handlers read this field when clicked, so they act on
     * whichever dialog is current.
     */
    private AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_detail_info);
        ButterKnife.bind(this);

        uuid = getIntent().getStringExtra("uuid");

        this.toolbar.setTitle("상세정보");
        this.toolbar.inflateMenu(R.menu.menu_register_room_step3);
        this.toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the completion screen, this step lets the user leave by simply finishing.
                finish();
            }
        });

        this.webView.setWebViewClient(new WebClients.ActivityWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled = false;
                Logger.log(TAG, url);

                if (StringUtils.equals("altatec://app/room/done", url)) {
                    // The event is tracked before either branch navigates, so it is recorded for
                    // every type.
                    EventTracker.trackEvent(RegisterDetailInfoActivity.this, "방내놓기-상세정보", "다음", "", 1L);

                    // StringUtils.equals accepts null, so a missing "type" extra takes the else
                    // branch to RegisterCompleteActivity.
                    if (StringUtils.equals("직거래", getIntent().getStringExtra("type"))) {
                        ComponentName name = getIntent().getParcelableExtra("activity");

                        // This activity stays on the stack; forwarding the "activity" extra lets
                        // the final screen return to the flow's starting activity.
                        startActivity(new Intent(RegisterDetailInfoActivity.this, RegisterDirectComplete2Activity.class)
                                .putExtra("uuid", uuid)
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("activity", name));
                    } else {
                        ComponentName name = getIntent().getParcelableExtra("activity");

                        startActivity(new Intent(RegisterDetailInfoActivity.this, RegisterCompleteActivity.class)
                                .putExtra("uuid", uuid)
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("activity", name));
                    }

                    isHandled = true;
                } else {
                    isHandled = super.shouldOverrideUrlLoading(view, url);
                }

                return isHandled;
            }
        });

        webView.setWebChromeClient(new WebClients.AlertWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Logger.log(TAG, String.format("onJsAlert message=%s", message));

                // The result is answered at once, so the page's script resumes without waiting for
                // the dialog; the dialog only shows the message.
                result.cancel();
                // Message format: "[title] body"
                String[] messages = message.split("\\]");

                // Example: "[Notice] Enter the price" splits into "[Notice" and " Enter the
                // price", giving title "Notice" and body "Enter the price". A message without "]"
                // gives one piece and returns false. Text after a second "]" is not shown, because
                // only the first two pieces are used.
                if (messages != null && messages.length > 1) {
                    String title = messages[0].replace("[", "").trim();
                    String body = messages[1].trim();

                    View dialogView = AppUtils.createDialogView(RegisterDetailInfoActivity.this,
                            title, body, null, new String[]{"확인"});
                    // The one-button dialog uses btn_2 as its button, which only closes the
                    // dialog.
                    View btn2 = dialogView.findViewById(R.id.btn_2);
                    btn2.setTag(99);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        }
                    });

                    // The previous dialog is closed before the field is overwritten, so it cannot
                    // stay on screen with no reference left to close it.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                    }

                    dialog = new AlertDialog.Builder(RegisterDetailInfoActivity.this)
                            .setView(dialogView)
                            .create();

                    dialog.show();

                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                Logger.log(TAG, String.format("onJsAlert message=%s", message));
                String[] messages = message.split("\\]");

                if (messages != null && messages.length > 1) {
                    String title = messages[0].replace("[", "").trim();

                    String body = messages[1].trim();
                    String tag = null;

                    // The body may carry an extra text after a "#$%" separator
                    if (!TextUtils.isEmpty(body) && body.contains("#$%")) {
                        String[] bodies = body.split("#\\$%");

                        if (bodies.length > 1) {
                            body = bodies[0];
                            tag = bodies[1];
                        }
                    }


                    View dialogView = AppUtils.createDialogView(RegisterDetailInfoActivity.this,
                            title, body, tag, new String[]{"취소", "확인"});
                    // btn_1 carries the first label, "취소", and cancels the page's confirm; btn_2
                    // carries "확인" and confirms it.
                    View btn1 = dialogView.findViewById(R.id.btn_1);
                    btn1.setTag(99);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                result.cancel();

                                dialog.dismiss();
                                dialog.cancel();
                            }
                        }
                    });

                    View btn2 = dialogView.findViewById(R.id.btn_2);
                    btn2.setTag(99);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                // Confirm is sent before dismiss, because dismissing runs the
                                // dismiss listener, which calls cancel on the result.
                                result.confirm();

                                dialog.dismiss();
                                dialog.cancel();
                            }
                        }
                    });

                    // Closing an older confirm dialog here also runs its dismiss listener, so that
                    // confirm is answered with cancel.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                    }

                    dialog = new AlertDialog.Builder(RegisterDetailInfoActivity.this)
                            .setView(dialogView)
                            .create();

                    // This covers any way the dialog closes, including the back key, a touch
                    // outside or being replaced. The page therefore gets a cancel answer even when
                    // no button was pressed. Inside the listener, the parameter named dialog hides
                    // the field.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            result.cancel();
                        }
                    });

                    dialog.show();

                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        startSafely();
    }

    private void startSafely() {
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                InputStream in = null;

                try {
                    in = getAssets().open("add.html");

                    // The innermost replace runs first and rewrites "./" asset paths; each
                    // placeholder is then filled in turn. Only uuid and type are HTML-encoded. A
                    // missing building_floor becomes "0". When a value is null,
                    // StringUtils.replace returns the text unchanged, so that placeholder stays in
                    // the page.
                    final String html = StringUtils.replace(
                            StringUtils.replace(
                                    StringUtils.replace(
                                            StringUtils.replace(
                                                    StringUtils.replace(
                                                            StringUtils.replace(
                                                                    StringUtils.replace(IOUtils.toString(in, Charset.forName("UTF-8")), "\"./", "\"file:///android_asset/"),
                                                                    "{{uuid}}", htmlEncode(uuid)
                                                            ),
                                                            "{{type}}", htmlEncode(getIntent().getStringExtra("type"))
                                                    ),
                                                    "{{token}}", session.getToken()
                                            ),
                                            "{{api_host}}", AppConstants.API_HOST
                                    ),
                                    "{{building_floor}}", String.valueOf(getIntent().getIntExtra("building_floor", 0))
                            ),
                            "{{user_phone}}", session.getPhone()
                    );

                    try {
                        // The web view may only be used on the main thread, so the loaded page is
                        // handed over from this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadDataWithBaseURL(AppConstants.BASE_URL, html, "text/html", "utf-8", null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }

                    return null;
                } catch (Exception e) {
                    // Any failure reading the asset or building the page is only logged; the web
                    // view stays empty and the screen stays open.
                    Logger.log(TAG, e.getMessage(), e);
                    return null;
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }
        }, new Void[0]);
    }

    /**
     * Null stays null instead of being encoded. For example, "a&b" becomes "a&amp;b".
     */
    private static String htmlEncode(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
