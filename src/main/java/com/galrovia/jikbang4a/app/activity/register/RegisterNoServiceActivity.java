/*
 * Shows a screen for an area without service, offering to cancel or to switch the listing to
 * direct dealing. Pressing register logs analytics and calls changeDataType, which posts the
 * direct type for the room's uuid on a background thread. On success it moves to
 * RegisterAddRoomImageActivity with the uuid, the type and the caller's activity extra. A 5xx
 * error shows a retry toast, and any other HTTP error shows a dialog built from the error body
 * whose button closes this screen. alertDialog holds the single dialog shown at a time.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igaworks.gson.reflect.TypeToken;
import com.altatec.analytics.AltatecAnalytics;

import java.lang.reflect.Type;
import java.util.Map;

import retrofit.RetrofitError;

public class RegisterNoServiceActivity extends BaseActivity {

    public static final String TAG = RegisterNoServiceActivity.class.getSimpleName();
    @BindView(R.id.register)
    Button regBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;

    /**
     * Read once from the intent in onCreate and passed on after a successful post.
     */
    private String uuid;

    /**
     * Replaced on each error; a dialog still showing is dismissed first, so dialogs do not stack.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_no_service);

        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("서비스 불가 지역");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uuid = getIntent().getStringExtra("uuid");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AltatecAnalytics.sendScreenClickEvent(RegisterNoServiceActivity.this, "취소", "", null);
                AnalyticsManager.sendEvent(RegisterNoServiceActivity.this, "방내놓기-서비스불가", "취소", "", 1L);

                finish();
            }
        });

        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AltatecAnalytics.sendScreenClickEvent(RegisterNoServiceActivity.this, "직거래 등록", "", null);
                AnalyticsManager.sendEvent(RegisterNoServiceActivity.this, "방내놓기-서비스불가", "직거래", "", 1L);
                changeDataType();
            }
        });
    }

    public void changeDataType() {
        // doInBackground makes the call off the main thread and returns true unless Retrofit
        // throws. onPostExecute then gets that value on the main thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                // A false result navigates nowhere; any message for it was already posted from
                // doInBackground.
                if (success) {
                    startActivity(new Intent(RegisterNoServiceActivity.this, RegisterAddRoomImageActivity.class)
                            .putExtra("uuid", uuid)
                            .putExtra("type", "직거래")
                            .putExtra("activity", (Parcelable) getIntent().getParcelableExtra("activity")));

                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = true;
                try {
                    // The response value is not used; only whether the call throws decides the
                    // result.
                    ApiClient.getApiService(false).postDataType(settings.getUserToken(), getIntent().getStringExtra("uuid"), "직거래");

                } catch (RetrofitError e) {
                    result = false;
                    // A failure without a response, such as a network error, returns false with no
                    // message shown.
                    if (e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                        // Integer division by 100 keeps the hundreds digit, so 502 gives 5 and
                        // shows the toast, while 404 gives 4 and goes to the dialog branch.
                        if (e.getResponse().getStatus() / 100 == 5) {
                            // Toasts and dialogs are created on the main thread, so both branches
                            // post to it from this worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterNoServiceActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A screen left while the request ran has no window for the dialog.
                                    if (isFinishing()) return;
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                    // The anonymous TypeToken subclass keeps the generic
                                    // Map<String, String> type so Gson can parse into it.
                                    Type type = new TypeToken<Map<String, String>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    // The error body is read as a JSON object of strings with
                                    // "message" and "subMessage" keys. A body that is no such
                                    // object, such as plain text, is shown as the message itself.
                                    String body = e.getBody() == null ? "" : e.getBody().toString().trim();
                                    Map<String, String> res = null;
                                    try {
                                        // An empty body makes Gson return null, so the dialog
                                        // shows an empty message.
                                        res = gson.fromJson(body, type);
                                    } catch (JsonSyntaxException notJson) {
                                        // res stays null, so the body text is shown.
                                    }
                                    // With a parsed map, message and subMessage become the
                                    // dialog's two texts; otherwise the trimmed body is the main
                                    // text and the second is null. Its button closes the dialog
                                    // and this screen together.
                                    alertDialog = Helper.registerRoomStyleDialog(RegisterNoServiceActivity.this, res != null ? res.get("message") : body, res != null ? res.get("subMessage") : null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    if (alertDialog != null)
                                        alertDialog.show();
                                }
                            });
                        }
                    }
                }
                return result;
            }
        }.execute(null, null, null);

    }
}
