/*
 * Entry screen for registering a room, whose main button routes the user by login state and
 * account type. A guest gets a login dialog, and dismissing it opens sign-up with phone
 * verification required. For a logged-in user, user_type 1 goes straight into phone verification,
 * type 2 goes to the address screen and type 3 goes to a single-sign-on web page that carries the
 * user's token. When launched with fromMain, onResume also asks the server for the user's rooms
 * off the main thread and jumps to the room list if there are any. onNewIntent starts phone
 * certification when the new intent asks for it.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.SignUpActivity;
import com.galrovia.jikbang4a.app.ui.room.dialog.LoginDialogHelper;
import com.galrovia.jikbang4a.app.ui.room.activities.account.AccountCertActivity;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.util.List;

import retrofit.RetrofitError;

public class RegisterMainActivity extends BaseActivity {
    public static final String TAG = RegisterMainActivity.class.getSimpleName();

    @BindView(R.id.register) LinearLayout register;
    @BindView(R.id.layout_left) RelativeLayout layoutLeft;
    @BindView(R.id.top_layout) ImageView topLayout;
    @BindView(R.id.addroom_info_button) ImageView infoButton;

    /**
     * Set from the launching intent in onResume and read by the register button, whose clicks can
     * only come after onResume has run. onNewIntent never replaces getIntent(), so this keeps the
     * launch value.
     */
    boolean fromMain = false;
    private boolean enabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);
        ButterKnife.bind(this);
        // toolbar is an inherited field and is assigned here by lookup rather than by binding.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("중개사무소에 방 내놓기·관리");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AltatecAnalytics.sendScreenClickEvent(RegisterMainActivity.this, "서비스 자세히보기");
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://blog.example/220378993931")));
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AltatecAnalytics.sendScreenClickEvent(RegisterMainActivity.this, "중개사무소에 방내놓기");
                // session and user are inherited; the branches below use the session for login
                // state and the user for the account type.
                if (!session.isLoggedIn()) {
                    //로그인이 되어 있지 않으면
                    LoginDialogHelper.show(RegisterMainActivity.this, "", "빠르게 방을 내놓기 위해서는\n로그인이 필요합니다", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // onDismiss fires however the dialog is closed, so every dismissal
                            // leads to sign-up, with this screen's component in the "activity"
                            // extra.
                            startActivity(new Intent(RegisterMainActivity.this, SignUpActivity.class)
                                    .putExtra("activity", RegisterMainActivity.this.getActivityComponent())
                                    .putExtra("needAuthPhone", true));//전화 인증 필요
                        }
                    });
                } else {
                    // A null user, or a user_type other than 1, 2 or 3, leaves the click with
                    // nothing done beyond the analytics event.
                    if (user != null) {
                        switch (user.user_type) {
                            case 1:
                                startActivity(new Intent(RegisterMainActivity.this, SignUpActivity.class)
                                        .putExtra("needAuthPhone", true) //전화 인증 필요
                                        .putExtra("startAuthPhone", true)); //전화인증 바로 시작
                                break;
                            case 2:
                                // The two branches differ only in the "activity" extra. When
                                // launched from main, this screen's own component is sent;
                                // otherwise the component this screen was given is passed on. Both
                                // send fromMain true and this screen's uuid extra.
                                if (fromMain) {
                                    startActivity(new Intent(RegisterMainActivity.this, RegisterAddrActivity.class)
                                            .putExtra("type", "공실")
                                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                            .putExtra("activity", getActivityComponent())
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
                                // The URL is the web base, then "/sso?token=", then the user's
                                // secure token; for a base B and token T it is "B/sso?token=T".
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        String.format("%s/sso?token=%s", AppConstants.WEB_URL, user.secure_token)));
                                startActivity(intent);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so each return to this screen repeats the room-list check
        // below.
        fromMain = this.getIntent().getBooleanExtra("fromMain", false);
        Logger.debug(TAG, "isFromMain : "+fromMain);
        if(fromMain){
            // The room query needs the session token, so the check only runs for a logged-in user.
            if(session.isLoggedIn()){

                // Skip straight to the room list when the user already has rooms
                new AsyncTask<Void, Void, Integer>(){
                    @Override
                    protected Integer doInBackground(Void... params) {
                        // Stays 0 on any RetrofitError, so a failed request leaves the user on
                        // this screen.
                        int result = 0;
                        try {
                        // The call runs synchronously on the background thread, and only the
                        // list's size is used.
                        List roomList = ApiClient.createApiService(true).getRoomList(session.getToken());
                        Logger.debug("asdf","RESULT : "+roomList.toString());
                            result = roomList.size();

                        } catch (RetrofitError e) {
                            if(e != null && e.getResponse()!=null) {
                                Logger.debug(TAG, "status code = " + e.getResponse().getStatus());
                                // Integer division picks the status class: 503/100 = 5 shows the
                                // toast, while 404/100 = 4 does not.
                                if(e.getResponse().getStatus()/100 == 5){
                                    // doInBackground runs off the main thread, so the toast is
                                    // posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(RegisterMainActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.",Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

                            }
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Integer integer) {
                        super.onPostExecute(integer);
                        // onPostExecute runs on the main thread. Finishing after starting the room
                        // list takes this screen off the back stack.
                        if(integer!=0){
                            startActivity(new Intent(RegisterMainActivity.this, RegisterRoomListActivity.class));
                            finish();
                        }
                    }
                }.execute(null,null, null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the phoneNeeded flag on the new intent is acted on; certification is then opened
        // with this screen's component and phone_only set.
        if(intent.getBooleanExtra("phoneNeeded",false)){
            startActivity(new Intent(this, AccountCertActivity.class)
                    .putExtra("activity", this.getActivityComponent())
                    .putExtra("phone_only", true));//전화 인증 필요
        }

    }


}
