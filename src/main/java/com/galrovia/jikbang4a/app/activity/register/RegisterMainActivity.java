/*
 * Shows the entry screen for offering a room, with two panes switched by a pair of image buttons.
 * Each of the two action buttons, register and direct, logs analytics and then routes by login
 * state and user_type. The route goes to account certification, to the address step with a type
 * extra, or to an external page in a browser. onResume reads whether the screen was opened from
 * the main screen. When it was and the user is logged in, it counts the user's rooms on a
 * background thread and jumps to the room list if any exist. isFromMain is written in onResume and
 * read by the click handlers, so it matches the current intent whenever a button is pressed.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.account.AccountCertActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;

import java.util.List;

import retrofit.RetrofitError;

public class RegisterMainActivity extends BaseActivity {

    @BindView(R.id.register)
    Button register;
    @BindView(R.id.direct)
    Button direct;
    @BindView(R.id.layout_left)
    RelativeLayout layoutLeft;
    @BindView(R.id.layout_right)
    ScrollView layoutRight;

    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @BindView(R.id.main_right_btn)
    ImageView btnRight;
    @BindView(R.id.main_left_btn)
    ImageView btnLeft;

    private boolean debug = true;
    public static final String TAG = RegisterMainActivity.class.getSimpleName();
    /**
     * Set from the fromMain extra on each onResume; it is false before that and whenever the extra
     * is absent.
     */
    boolean isFromMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("공실제로 방 내놓기");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the question item opens a screen; any other item id is ignored but still
                // reported as handled by returning true.
                switch (item.getItemId()) {
                    case R.id.question:
                        startActivity(new Intent(RegisterMainActivity.this, RegisterIntroActivity.class));
                        break;
                }
                return true;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        toolbar.inflateMenu(R.menu.register_main);

        // 선택되있는 레이아웃을 왼쪽으로 초기화
        btnLeft.setSelected(true);

        // Logged-out users and user_type 1 go to AccountCertActivity carrying the top activity.
        // User_type 2 goes to RegisterAddrActivity, and user_type 3 opens an external page. A
        // logged-in session with a null user or any other user_type does nothing.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AltatecAnalytics.sendScreenClickEvent(RegisterMainActivity.this, "방내놓기", "중개사무소", null);
                AnalyticsManager.sendEvent(RegisterMainActivity.this, "방내놓기-메인B", "방내놓기", "", 1L);

                if (!settings.isLoggedIn()) {
                    startActivity(new Intent(RegisterMainActivity.this, AccountCertActivity.class).putExtra("activity", getTopActivity()));
                } else if (user != null) {
                    switch (user.user_type) {
                        case 1:
                            startActivity(new Intent(RegisterMainActivity.this, AccountCertActivity.class).putExtra("activity", getTopActivity()));
                            break;
                        case 2:
                            // When opened from main, the return target is the current top
                            // activity; otherwise the activity ComponentName the caller passed in
                            // is forwarded unchanged. This button sends fromMain true in both
                            // branches.
                            if (isFromMain) {
                                startActivity(new Intent(RegisterMainActivity.this, RegisterAddrActivity.class)
                                        .putExtra("type", "공실")
                                        .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                        .putExtra("activity", getTopActivity())
                                        .putExtra("fromMain", true));
                            } else {
                                startActivity(new Intent(RegisterMainActivity.this, RegisterAddrActivity.class)
                                        .putExtra("type", "공실")
                                        .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                        .putExtra("activity", (ComponentName) getIntent().getParcelableExtra("activity"))
                                        .putExtra("fromMain", true));
                            }
                            break;
                        case 3:
                            // The user's secure_token goes into the query string of an sso path on
                            // CEO_HOSTNAME, so host H and token T give H/sso?token=T. The URL is
                            // opened by whichever app handles ACTION_VIEW.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s/sso?token=%s", Constants.CEO_HOSTNAME, user.secure_token)));
                            startActivity(browserIntent);
                            break;
                    }
                }
            }
        });

        // Same routing as the register button, but with the direct type string and no fromMain
        // extra.
        direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendEvent(RegisterMainActivity.this, "방내놓기-메인B", "직거래", "", 1L);

                AltatecAnalytics.sendScreenClickEvent(RegisterMainActivity.this, "방내놓기", "직거래", null);
                if (!settings.isLoggedIn()) {
                    startActivity(new Intent(RegisterMainActivity.this, AccountCertActivity.class).putExtra("activity", getTopActivity()));
                } else if (user != null) {
                    switch (user.user_type) {
                        case 1:
                            startActivity(new Intent(RegisterMainActivity.this, AccountCertActivity.class).putExtra("activity", getTopActivity()));
                            break;
                        case 2:
                            if (isFromMain) {
                                startActivity(new Intent(RegisterMainActivity.this, RegisterAddrActivity.class)
                                        .putExtra("type", "직거래")
                                        .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                        .putExtra("activity", getTopActivity()));
                            } else {
                                startActivity(new Intent(RegisterMainActivity.this, RegisterAddrActivity.class)
                                        .putExtra("type", "직거래")
                                        .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                        .putExtra("activity", (ComponentName) getIntent().getParcelableExtra("activity")));
                            }
                            break;
                        case 3:
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s/sso?token=%s", Constants.CEO_HOSTNAME, user.secure_token)));
                            startActivity(browserIntent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so the room check below runs again
        // each time the screen returns to the front.
        isFromMain = getIntent().getBooleanExtra("fromMain", false);
        Logger.d(TAG, "isFromMain : " + isFromMain);
        if (isFromMain && settings.isLoggedIn()) { // 매물 확인 서비스 부르기

            // The count runs off the main thread. Its result is the number of rooms, and 0 also
            // stands for any failure, so an error keeps the user on this screen.
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    int result;
                    try {
                        List<ItemsResponse.RoomResponse> res = ApiClient.getApiService(true).getRoomList(settings.getUserToken());
                        Logger.d("asdf", "RESULT : " + res.toString());
                        result = res.size();
                    } catch (RetrofitError e) {
                        result = 0;
                        // Only HTTP errors carry a response. Failures without one, such as a lost
                        // connection, just leave the result at 0.
                        if (e != null && e.getResponse() != null) {
                            Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                            // Integer division keeps the hundreds digit. Any status from 500 to
                            // 599 shows the retry toast (503 / 100 = 5), while a 404 gives 4 and
                            // shows nothing.
                            if (e.getResponse().getStatus() / 100 == 5) {
                                // doInBackground runs on a worker thread, so the toast is posted
                                // to the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterMainActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        }
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Integer size) {
                    super.onPostExecute(size);
                    // Runs on the main thread with the count. Any nonzero count moves to the room
                    // list, and finish keeps this screen off the back stack.
                    if (size != 0) { // 이미 방 등록되있음
                        startActivity(new Intent(RegisterMainActivity.this, RegisterRoomListActivity.class));
                        finish();
                    }
                }
            }.execute(null, null, null);
        }
    }

    /**
     * Also wired through the binder's click listeners; both images share this handler and are told
     * apart by view id. Each branch swaps the header image, shows exactly one of the two panes and
     * moves the selected state, so only one image is ever selected.
     */
    @OnClick({R.id.main_right_btn, R.id.main_left_btn})
    public void onLayoutChangeClick(final View view) {
        switch (view.getId()) {
            case R.id.main_right_btn:
                AnalyticsManager.sendEvent(RegisterMainActivity.this, "방내놓기-메인B", "직거래로 방내놓기", "", 1L);
                topLayout.setBackgroundResource(R.drawable.img_2);
                layoutLeft.setVisibility(View.GONE);
                layoutRight.setVisibility(View.VISIBLE);
                btnRight.setSelected(true);
                btnLeft.setSelected(false);
                break;
            case R.id.main_left_btn:
                AnalyticsManager.sendEvent(RegisterMainActivity.this, "방내놓기-메인B", "중개사무소에 방내놓기", "", 1L);
                topLayout.setBackgroundResource(R.drawable.img_1);
                layoutLeft.setVisibility(View.VISIBLE);
                layoutRight.setVisibility(View.GONE);
                btnRight.setSelected(false);
                btnLeft.setSelected(true);
                break;
        }
    }
}
