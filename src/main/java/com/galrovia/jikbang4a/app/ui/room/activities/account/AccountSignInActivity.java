/*
 * Runs the email sign-in screen. Every bound click reaches onClick, which uses the view id to
 * choose one action: open the room list, open sign-up, open account-find, or check the typed
 * email. The email check validates the field and calls signIn off the main thread. Back on the
 * main thread, it either completes login and opens the activity named by targetActivity2, or hands
 * the address to AccountPWActivity. onActivityResult fills in the address returned by
 * AccountFindActivity, and when that result asks for a password search it submits the address at
 * once through the same onClick path.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.GoogleLoginActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.SignUpActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.session.AppSessionStarter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountSignInActivity extends GoogleLoginActivity {
    /**
     * Request code that onActivityResult matches to recognise results coming back from
     * AccountFindActivity.
     */
    private static final int REQUEST_CODE_ACCOUNT_FIND = 9001;

    @BindView(R.id.email_sign_in_button)
    Button emailBtn;
    /**
     * Despite its id, this field holds the email address the user types, and every step of the
     * email flow reads it.
     */
    @BindView(R.id.pass_text)
    EditText emailText;
    @BindView(R.id.login)
    TextView loginBtn;

    /**
     * Component of the activity to open after login; it is read from the "activity" extra in
     * onCreate and forwarded to the sign-up and password screens.
     */
    ComponentName targetActivity2;

    private final String logTag = AccountSignInActivity.class.getSimpleName();

    /**
     * Set only from an AccountFindActivity result; when true, a non-member response forwards a
     * findPassword flag to AccountPWActivity.
     */
    private boolean findPasswordRequested = false;

    /**
     * Base-class hook that needs no action on this screen.
     */
    @Override
    public void startSafely() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_sign_in);
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("로그인");
        toolbar.setNavigationIcon(com.galrovia.jikbang4a.R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once here; later clicks and callbacks reuse this value rather than rereading the
        // intent.
        targetActivity2 = getIntent().getParcelableExtra("activity");
    }

    @OnClick
    public void onClick(View view) {
        // Every bound click arrives here and is dispatched by view id; an id with no branch does
        // nothing.
        if( view.getId()== R.id.sign_in_button ) {
            loadRoomList();
        } else
        if( view.getId()== R.id.login ) {
            AltatecAnalytics.sendScreenClickEvent(this, "회원가입", "", null);

            Intent intent = new Intent(this, SignUpActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a SignUpActivity already in the task and drops the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent.putExtra("activity", targetActivity2));
        } else
        if( view.getId()== R.id.find ) {
            AltatecAnalytics.sendScreenClickEvent(this, "이메일(아이디)찾기", "", null);

            Intent intent = new Intent(this, AccountFindActivity.class);
            // The result comes back through onActivityResult under REQUEST_CODE_ACCOUNT_FIND.
            startActivityForResult(intent, REQUEST_CODE_ACCOUNT_FIND);
        }
        else if(view.getId() == R.id.email_sign_in_button){
            // An empty field shows the enter-address toast and a malformed one the format toast;
            // only a well-formed address reaches the network.
            if(!emailText.getText().toString().isEmpty()){
                if(!AppUtils.isValidEmail(emailText.getText().toString())){
                    Toast.makeText(this, "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Disabled while the request is pending so it is not sent twice; each callback
                // turns it back on.
                findViewById(R.id.email_sign_in_button).setEnabled(false);
                // The request runs on an io thread and its callbacks on the main thread, which
                // lets them touch views and start activities.
                ApiClient.Companion.create(ApiService.class)
                        .signIn(emailText.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<User>() {
                            @Override
                            public void call(User user) {
                                try {
                                    final Answers instance = Answers.getInstance();
                                    instance.logLogin(new LoginEvent()
                                                    .putMethod("EmailLogin")
                                                    .putSuccess(true)
                                    );
                                    findViewById(R.id.email_sign_in_button).setEnabled(true);
                                } catch( Exception e){}

                                // A user_type of 1 completes login here; any other value sends the
                                // address on to AccountPWActivity, which takes over the rest of
                                // sign-in.
                                if(user.user_type == 1){
                                    // The token is stored and the credential saved before the
                                    // session starter runs.
                                    session.setSecureToken(user.secure_token);
                                    saveCredential(user, "");

                                    AppSessionStarter.getInstance(AccountSignInActivity.this).start();

                                    try {
                                        AltatecAnalytics.sendProcessSuccess(AccountSignInActivity.this, "이메일로 로그인 성공", null);

                                        // The next screen is loaded by class name from
                                        // targetActivity2 and opened with phoneNeeded set to true;
                                        // if the class cannot be loaded, the trace is printed and
                                        // no screen opens.
                                        Intent intent = new Intent(AccountSignInActivity.this, Class.forName(targetActivity2.getClassName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtra("phoneNeeded", true);
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(AccountSignInActivity.this, AccountPWActivity.class);
                                    intent.putExtra("email", emailText.getText().toString());
                                    intent.putExtra("activity", targetActivity2);
                                    if(findPasswordRequested)
                                        intent.putExtra("findPassword", true);
                                    startActivity(intent);
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every failure, whether from the network or the server, gets the
                                // same check-your-email toast.
                                try { Toast.makeText(AccountSignInActivity.this, "이메일을 확인해주세요", Toast.LENGTH_SHORT).show();
                                    findViewById(R.id.email_sign_in_button).setEnabled(true);
                                }catch( Exception e){}
                            }
                        });
            }
            else {

                Toast.makeText(this, "이메일 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Base-class connection callback with no action here.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // do nothing
    }

    @Override
    public void onConnected(Bundle bundle) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to the base class for every request code, while OK results reach it
        // only through the default branch, so an OK account-find result is handled here alone.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_CODE_ACCOUNT_FIND: {
                Logger.d(logTag, "onActivityResult(): REQUEST_CODE_ACCOUNT_FIND");
                // A result without extras leaves both the field and the flag unchanged.
                if (data != null && data.getExtras() != null) {
                    final Bundle bundle = data.getExtras();
                    final String email = bundle.getString("email");
                    Logger.d(logTag, "email: " + email);

                    emailText.setText(email);
                    // Overwritten on every account-find result that has extras, and false when the
                    // key is missing.
                    findPasswordRequested = bundle.getBoolean("findPassword", false);
                    if (findPasswordRequested) {
                        // Submits the returned address as if the email button were pressed,
                        // running the same validation and signIn request.
                        onClick(emailBtn);
                    }
                }
                break;
            }
            default: {
                if (resultCode == RESULT_OK) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }
}
