/*
 * The entry screen for listing a room with an agency office sends the user to the next step with a
 * single register button, chosen by login state and `user.user_type`. `onResume` copies the
 * launching intent's "fromMain" extra into `isFromMain`, and two things depend on it. One is a
 * background room count that replaces this screen with the room list when any rooms exist. The
 * other is the type-2 branch of the button, which picks the component it forwards. The toolbar's
 * menu item opens the intro screen, and its navigation icon closes this one.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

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
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.room.activities.account.AccountCertActivity;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class RegisterOldMainActivity extends BaseActivity {
    public static final String TAG = RegisterOldMainActivity.class.getSimpleName();
    @BindView(R.id.register) ImageButton register;
    /**
     * Starts false and is reassigned in every `onResume` from the "fromMain" extra, so the button
     * handler sees the value read at the last resume.
     */
    boolean isFromMain = false;
    private boolean active = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);
        ButterKnife.bind(this);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("중개사무소에 방 내놓기·관리");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                case R.id.question:
                    startActivity(new Intent(RegisterOldMainActivity.this,RegisterIntroActivity.class));
                    break;
                }

                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterOldMainActivity.this.finish();
            }
        });

        // Items come from `R.menu.register_main`; the listener set above reacts only to
        // `R.id.question` and reports every click as handled.
        toolbar.inflateMenu(R.menu.register_main);

        register.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventTracker.trackEvent(RegisterOldMainActivity.this,"방내놓기-메인","방내놓기","",1L);
                // A user who is not logged in goes to account certification, with the value from
                // `getActivityComponent()` passed under the "activity" key.
                if(!session.isLoggedIn()) {
                    startActivity(new Intent(RegisterOldMainActivity.this,AccountCertActivity.class).putExtra("activity",getActivityComponent()));
                } else if(user!=null){

                // This branch runs only when logged in with a non-null `user`. Type 1 is sent to
                // certification like a logged-out user, type 2 to the address step, and type 3 to
                // the web SSO page; any other type does nothing.
                switch(user.user_type) {
                    case 1:
                        startActivity(new Intent(RegisterOldMainActivity.this,AccountCertActivity.class).putExtra("activity",getActivityComponent()));
                        break;
                    case 2:
                        // Both branches pass type, uuid and fromMain=true. When this screen came
                        // from main, its own component is forwarded; otherwise the ComponentName
                        // it was started with is passed on unchanged.
                        if(isFromMain) {
                            startActivity(new Intent(RegisterOldMainActivity.this,RegisterAddrActivity.class)
                                    .putExtra("type", "공실")
                                    .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                    .putExtra("activity", getActivityComponent())
                                    .putExtra("fromMain", true));
                        } else {
                            startActivity(new Intent(RegisterOldMainActivity.this,RegisterAddrActivity.class)
                                    .putExtra("type", "공실")
                                    .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                    .putExtra("activity", (ComponentName)getIntent().getParcelableExtra("activity"))
                                    .putExtra("fromMain", true));
                        }
                        break;
                    case 3:
                        // The URL is `WEB_URL` followed by "/sso?token=" and the user's
                        // `secure_token`, inserted as is by `String.format`.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(String.format("%s/sso?token=%s", AppConstants.WEB_URL, user.secure_token)));
                        startActivity(intent);
                        break;
                }

                }
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        isFromMain = getIntent().getBooleanExtra("fromMain",false);
        Logger.log(TAG, "isFromMain : " + isFromMain);

        // The count needs both conditions, because the request is authorised with
        // `session.getToken()` and only matters for the from-main entry.
        if(isFromMain && session.isLoggedIn()) {
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected void onPostExecute(Integer integer) {
                    onRoomCount(integer);
                }

                // Runs on the background thread through `doInBackground` and returns the size of
                // the fetched room list. A `RetrofitError` returns 0, which `onRoomCount` treats
                // as no rooms, so the screen stays. The status check divides by 100, so 503 gives
                // 5 and shows a toast, while 404 gives 4 and does not. A toast must be posted with
                // `runOnUiThread` because this code is off the UI thread.
                protected Integer countRooms(Void... params) {
                    try {
                        List list = ApiClient.createApiService(true).getRoomList(session.getToken());
                        Logger.log("asdf", "RESULT : " + list.toString());
                        return list.size();
                    } catch (RetrofitError error) {
                        if (error != null && error.getResponse() != null) {
                            Logger.log(TAG, "status code = " + error.getResponse().getStatus());
                            if ((error.getResponse().getStatus() / 100) == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterOldMainActivity.this,
                                                "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        return 0;
                    }
                }

                // Called from `onPostExecute` on the UI thread. Calling `finish()` after starting
                // the list removes this screen from the back stack.
                protected void onRoomCount(Integer d) {
                    super.onPostExecute(d);
                    // rooms already registered: go straight to the list
                    if(d!=0) {
                        startActivity(new Intent(RegisterOldMainActivity.this, RegisterRoomListActivity.class));
                        finish();
                    }
                }

                @Override
                protected Integer doInBackground(Void... params) {
                    return countRooms(params);
                }
            }.execute(null,null,null);
        }
    }

}
