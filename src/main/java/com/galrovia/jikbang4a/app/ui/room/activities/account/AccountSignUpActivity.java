/*
 * Runs the email sign-up screen, where every bound click reaches onClick and the view id decides
 * the action: open the room list, the sign-in screen or agent sign-up, or submit the typed
 * address. Submission checks that the field is filled, holds a valid email and that the privacy
 * agreement is checked, then calls signUp off the main thread. A successful response stores the
 * token and credential, starts the session, logs a Firebase sign-up event and opens the activity
 * named by the inherited targetActivity. An error goes to RetrofitException's handler, and a toast
 * is shown only for an internal-server-error status.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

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
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.common.activities.GoogleLoginActivity;
import com.galrovia.jikbang4a.app.ui.common.views.PrivacyCheckView;
import com.galrovia.jikbang4a.support.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.session.AppSessionStarter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountSignUpActivity extends GoogleLoginActivity {
    @BindView(R.id.email_sign_in_button)
    Button emailBtn;
    @BindView(R.id.seller)
    TextView sellerBtn;
    @BindView(R.id.login)
    TextView loginBtn;
    /**
     * Holds the email address despite its id; only the submit branch reads it.
     */
    @BindView(R.id.pass_text)
    EditText emailText;
    @BindView(R.id.help)
    TextView helpText;
    /**
     * Its isAgreementChecked result gates submission.
     */
    @BindView(R.id.privacy_view)
    PrivacyCheckView privacyCheckView;

    private final String logTag = AccountSignUpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signup);
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("회원 가입");
        toolbar.setNavigationIcon(com.galrovia.jikbang4a.R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void startSafely() {
        // do nothing
    }

    @OnClick
    public void onClick(View view) {
        // Ids with no branch fall through with no effect.
        if( view.getId()== R.id.sign_in_button ) {
            loadRoomList();
        } else
        if( view.getId()== R.id.login ) {
            AltatecAnalytics.sendScreenClickEvent(this, "기존회원 로그인", "", null);

            Intent intent = new Intent(this, AccountSignInActivity.class);
            // Forwards the inherited targetActivity so the sign-in screen can open the same
            // destination after login.
            intent.putExtra("activity", targetActivity);
            // Reuses an AccountSignInActivity already in the task instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else
        if( view.getId()== R.id.seller ) {
            AltatecAnalytics.sendScreenClickEvent(this, "중개사 가입", "", null);

            startActivity(new Intent(this, AccountSignUpAgentActivity.class).
                    putExtra("activity", targetActivity));
        } else
        if(view.getId()== R.id.email_sign_in_button){
            // Checks run in the order empty, format, privacy; the first failure shows its toast
            // and returns before the button is disabled.
            if(emailText.getText().toString().isEmpty()){
                Toast.makeText(this, "이메일 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
                return;
            }

            if(!AppUtils.isValidEmail(emailText.getText().toString())){
                Toast.makeText(this, "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            if(!privacyCheckView.isAgreementChecked()) {
                Toast.makeText(this, R.string.toast_private_info_check, Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabled while the request is pending; each callback enables it again.
            emailBtn.setEnabled(false);
            // Captured once before the request is built.
            final String userEmail = emailText.getText().toString();
            // Only the email is sent, with the other five signUp arguments null; the call runs on
            // an io thread and its callbacks on the main thread.
            ApiClient.Companion.create(ApiService.class)
                    .signUp(userEmail, null, null, null, null, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<User>() {
                        @Override
                        public void call(User user) {
                            // The token and credential are stored before the session starts, in
                            // the same order as on the sign-in screen.
                            session.setSecureToken(user.secure_token);
                            saveCredential(user, "");

                            AppSessionStarter.getInstance(AccountSignUpActivity.this).start();
                            emailBtn.setEnabled(true);

                            // Logs a Firebase SIGN_UP event with its method parameter through the
                            // inherited analytics instance.
                            Bundle logEventBundle = new Bundle();
                            logEventBundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "이메일");
                            analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, logEventBundle);

                            Toast.makeText(AccountSignUpActivity.this, "가입이 완료되었습니다.", Toast.LENGTH_SHORT).show();

                            try {
                                // The destination class is loaded by name; a
                                // ClassNotFoundException only prints its trace, leaving the user
                                // on this screen after the completion toast.
                                Intent intent = new Intent(AccountSignUpActivity.this, Class.forName(targetActivity.getClassName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            emailBtn.setEnabled(true);

                            // Raw Function1 callback for the Kotlin-style handler; it returns null
                            // as its Unit result.
                            Function1 f = new Function1<BaseError, Unit>() {
                                @Override
                                public Unit invoke(BaseError baseError) {
                                    // Only a status code equal to INTERNAL_SERVER_ERROR's code
                                    // shows the already-registered toast; other errors show no
                                    // message here.
                                    if(baseError.getStatusCode() == BaseError.HttpStatus.INTERNAL_SERVER_ERROR.getCode())
                                        Toast.makeText(AccountSignUpActivity.this, "이미 가입하셨거나 가입할 수 없는 이메일 입니다", Toast.LENGTH_SHORT).show();
                                    return null;
                                }
                            };
                            // Error display is delegated: the throwable and the BaseError type are
                            // passed with f to RetrofitException's factory handler.
                            RetrofitException.factory.handleError(throwable, BaseError.class, f);
                        }
                    });
        }
    }
}
