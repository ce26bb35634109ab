/*
 * Shows the entry screen for putting a room up and routes the user from its two buttons according
 * to login state and user type. Each button handler first logs an analytics event. Signed-out and
 * type-1 users go to AccountCertActivity, type-2 users enter a registration flow with the incoming
 * uuid, and type-3 users get a single-sign-on page in the browser. onResume reads the fromMain
 * extra into isFromMain, which the handlers use to pick which activity extra to forward. For a
 * logged-in user who came from the main screen, onResume also checks for existing rooms and, if
 * any exist, replaces this screen with the room list.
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
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.account.AccountCertActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;

import java.util.List;

import retrofit.RetrofitError;

public class RegisterOldMainActivity extends BaseActivity {
    public static final String TAG = RegisterOldMainActivity.class.getSimpleName();

    @BindView(R.id.register)
    ImageButton register;
    @BindView(R.id.direct)
    ImageButton direct;

    /**
     * Set from the fromMain extra on each onResume, so it already holds the launch value when
     * either button can be pressed. It is false when the extra is missing.
     */
    boolean isFromMain = false;

    private boolean debug = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);

        ButterKnife.bind(this);

        // toolbar, settings and user are inherited from BaseActivity, since none of them is
        // declared here.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("공실제로 방 내놓기");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the question item is handled, and it opens the intro screen. The listener
                // returns true for every item, so any other item is consumed with no action.
                switch (menuItem.getItemId()) {
                    case R.id.question:
                        startActivity(new Intent(RegisterOldMainActivity.this, RegisterIntroActivity.class));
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

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendEvent(RegisterOldMainActivity.this, "방내놓기-메인", "방내놓기", "", 1L);

                if (!settings.isLoggedIn()) {
                    startActivity(new Intent(RegisterOldMainActivity.this, AccountCertActivity.class)
                            .putExtra("activity", getTopActivity()));
                } else {
                    // If the user is logged in but user is null, or user_type is not 1, 2 or 3,
                    // the click does nothing.
                    if (user != null) {
                        switch (user.user_type) {
                            // Type 1 goes to the same certification screen as a signed-out user,
                            // even though it is logged in.
                            case 1: {
                                startActivity(new Intent(RegisterOldMainActivity.this, AccountCertActivity.class)
                                        .putExtra("activity", getTopActivity()));
                                break;
                            }
                            case 2: {
                                // Coming from the main screen, this activity's own top activity is
                                // forwarded. Otherwise the activity extra this screen was started
                                // with is passed on unchanged. Both paths pass the uuid extra
                                // through and set fromMain to true.
                                if(isFromMain) {
                                    startActivity(new Intent(RegisterOldMainActivity.this, RegisterAddrActivity.class)
                                            .putExtra("type", "공실")
                                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                            .putExtra("activity", getTopActivity())
                                            .putExtra("fromMain", true));
                                } else {
                                    startActivity(new Intent(RegisterOldMainActivity.this, RegisterAddrActivity.class)
                                            .putExtra("type", "공실")
                                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                            .putExtra("activity", (ComponentName) getIntent().getParcelableExtra("activity"))
                                            .putExtra("fromMain", true));
                                }
                                break;
                            }
                            case 3: {
                                // Builds the address from Constants.CEO_HOSTNAME with the user's
                                // secure_token as the token query parameter, and opens it with
                                // ACTION_VIEW.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s/sso?token=%s", Constants.CEO_HOSTNAME, user.secure_token)));
                                startActivity(browserIntent);
                                break;
                            }
                        }
                    }
                }
            }
        });

        direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same routing as the register button, but with a different analytics label. The
                // type-2 target here is RegisterDirectActivity, which gets only the uuid and
                // activity extras.
                AnalyticsManager.sendEvent(RegisterOldMainActivity.this, "방내놓기-메인", "직거래", "", 1L);

                if (!settings.isLoggedIn()) {
                    startActivity(new Intent(RegisterOldMainActivity.this, AccountCertActivity.class)
                            .putExtra("activity", getTopActivity()));
                } else {
                    if (user != null) {
                        switch (user.user_type) {
                            case 1: {
                                startActivity(new Intent(RegisterOldMainActivity.this, AccountCertActivity.class)
                                        .putExtra("activity", getTopActivity()));
                                break;
                            }
                            case 2: {
                                if(isFromMain) {
                                    startActivity(new Intent(RegisterOldMainActivity.this, RegisterDirectActivity.class)
                                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                            .putExtra("activity", getTopActivity()));
                                } else {
                                    startActivity(new Intent(RegisterOldMainActivity.this, RegisterDirectActivity.class)
                                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                            .putExtra("activity", (ComponentName) getIntent().getParcelableExtra("activity")));
                                }
                                break;
                            }
                            case 3: {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s/sso?token=%s", Constants.CEO_HOSTNAME, user.secure_token)));
                                startActivity(browserIntent);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume rather than once in onCreate, so the value always comes from the
        // intent currently held by the activity.
        isFromMain = getIntent().getBooleanExtra("fromMain", false);
        Logger.d(TAG, "isFromMain : " + isFromMain);

        // The room check runs only when both conditions hold. Because it sits in onResume, it
        // repeats each time the screen returns to the foreground.
        if(isFromMain && settings.isLoggedIn()) {
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    int size = 0;

                    try {
                        // Fetches the user's room list with the stored user token on the
                        // background thread, and keeps only its size.
                        List<ItemsResponse.RoomResponse> result = ApiClient.getApiService(true).getRoomList(settings.getUserToken());
                        Logger.d("asdf", "RESULT : "+result.toString());
                        size = result.size();
                    } catch (RetrofitError e){
                        // After a Retrofit failure, size stays 0 and the user remains on this
                        // screen. A 5xx status such as 503 gives 503 / 100 = 5 and shows the retry
                        // toast. A 4xx code, or a failure with no response, shows nothing.
                        if (e != null && e.getResponse() != null) {
                            Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                            if ((e.getResponse().getStatus() / 100) == 5) {
                                // The toast is posted through runOnUiThread because doInBackground
                                // runs off the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterOldMainActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }

                    return size;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);

                    // Any nonzero count, such as 3 rooms, opens RegisterRoomListActivity and
                    // finishes this screen, so Back skips it. Zero, including after an error,
                    // leaves the screen open.
                    if(result != 0) {
                        startActivity(new Intent(RegisterOldMainActivity.this, RegisterRoomListActivity.class));
                        finish();
                    }
                }
            }.execute(null, null, null);
        }
    }
}
