/*
 * Collects the email, real name and password needed to finish a sign-up that began with a
 * certificate and token passed in the launching Intent, checks them locally, and sends them to the
 * server. onCreate reads the extras and prepares the toolbar and form. The request button runs
 * onRequestButtonClicked, which validates the input and then chooses a request by whether the
 * inherited user field is set: submitAdditionalInfo sends addInfo, while submitSignUp creates the
 * account and starts the app session. Both save the credential and, on success, open the activity
 * named by the "activity" extra.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.common.activities.GoogleLoginActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.altatec.session.AppSessionStarter;

import kotlin.jvm.functions.Function2;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountSignUpMoreInfoActivity extends GoogleLoginActivity {

    @BindView(R.id.email)
    EditText emailText;
    @BindView(R.id.real_name)
    EditText realNameText;
    @BindView(R.id.password)
    EditText passWordText;
    @BindView(R.id.confirm_password)
    EditText confirmText;
    @BindView(R.id.request)
    Button requestBtn;
    /**
     * Token and cert come from the Intent extras "token" and "cert" and are passed unchanged to
     * addInfo and signUp; each stays null if the launcher did not supply it.
     */
    private String token;
    private String cert;
    /**
     * Email from the launching Intent. When it is non-empty, the email field is filled in and
     * locked; the click handler reads the field, not this value.
     */
    private String email;
    /**
     * Screen to open after a successful request, taken from the "activity" extra. Its class name
     * is resolved with Class.forName, so it must name a class this app can load.
     */
    private ComponentName targetActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content views already exist while the
        // superclass's onCreate runs. ButterKnife.bind then fills the @BindView fields; it must
        // run before emailText is used below.
        setContentView(R.layout.activity_additional_info);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        cert = intent.getStringExtra("cert");
        token = intent.getStringExtra("token");
        email = intent.getStringExtra("email");
        targetActivity = intent.getParcelableExtra("activity");

        // toolbar is not declared in this class, so this assigns an inherited field. Back
        // navigation simply finishes this screen.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("회원 가입");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike and leaves the
        // field editable; otherwise the given email is shown and cannot be changed.
        if(!TextUtils.isEmpty(email)){
            emailText.setText(email);
            emailText.setEnabled(false);
        }
    }

    /**
     * Overrides the inherited hook with an empty body, so nothing runs here when the superclass
     * calls it.
     */
    @Override
    public void startSafely() {
    }

    @OnClick(R.id.request)
    public void onRequestButtonClicked() {
        // All four fields are read fresh on every click. The local email shadows the field of the
        // same name.
        String email = emailText.getText().toString();
        String name = realNameText.getText().toString();
        String password = passWordText.getText().toString();
        String confirm = confirmText.getText().toString();

        // Nothing is sent unless every check passes. A non-null inherited user takes the addInfo
        // path, which does not send the typed email; otherwise a full sign-up with the typed email
        // is sent.
        if (signInWithGoogle(email, name, password, confirm)) {
            if (user != null) {
                submitAdditionalInfo(name, password, confirm);
            } else {
                submitSignUp(email, name, password, confirm);
            }
        }
    }

    /**
     * Validates only and makes no network call. Checks run in a fixed order and only the first
     * failure shows a toast: email format, name present, password present, password format via
     * AppUtils.isValidPassword, confirmation present, then equality. It returns true only when all
     * pass. For example, a valid email, a non-empty name and a password that passes the format
     * check, paired with a different confirmation, stop at the last check and return false.
     */
    private boolean signInWithGoogle(String email, String name, String password, String confirm) {
        boolean valid = false;
        if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(this, "이메일 주소를 확인해주세요", Toast.LENGTH_SHORT).show();
        } else if (name.isEmpty()) {
            Toast.makeText(this, "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, "비밀번호를 확인해주세요", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidPassword(password)) {
            Toast.makeText(this, "영문, 숫자, 특수기호 혼합 8자리 이상의 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();

        } else if (confirm.isEmpty()) {
            Toast.makeText(this, "비밀번호를 다시 한번 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.equals(password, confirm)) {
            Toast.makeText(this, "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Posts cert, token, name and both passwords through addInfo. The button is disabled for the
     * duration and re-enabled in both the success and the error handler, so a second submission
     * cannot start while one is pending.
     */
    private void submitAdditionalInfo(String name, final String password, String confirm) {

        // If disabling the button throws, the error is only logged and the request is still sent.
        try {
            requestBtn.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // observeOn puts the callbacks on the main thread, which they need because they touch
        // views and show toasts. subscribeOn runs the request on the io scheduler; placing it
        // after observeOn does not change that.
        ApiClient2.instance.create(ApiService.class)
                .addInfo(cert, token, name, password, confirm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String s) {
                        requestBtn.setEnabled(true);
                        // Uses the inherited user field, which the click handler has already
                        // checked is non-null, together with the password captured from the form.
                        saveCredential(user, password);
                        try {
                            // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task,
                            // the activities above it, including this one, are removed and the
                            // existing instance receives the intent instead of a new one being
                            // created. If the class cannot be loaded, the exception is only logged
                            // and the user stays on this screen after the info has been submitted.
                            Intent intent = new Intent(AccountSignUpMoreInfoActivity.this, Class.forName(targetActivity.getClassName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Toast.makeText(AccountSignUpMoreInfoActivity.this, "추가정보를 등록했습니다", Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        requestBtn.setEnabled(true);
                        // The error body is parsed as BaseError and handed to the callback below.
                        // A message about a duplicate or unusable email appears only for the
                        // internal-server-error status; any other status leaves just the
                        // re-enabled button.
                        RetrofitException.Companion.handleErrorBody(throwable, BaseError.class, new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object p1) {
                                return handleBaseError((BaseError) p1);
                            }

                            public kotlin.Unit handleBaseError(BaseError baseError) {
                                if (baseError.getStatus() == BaseError.HttpStatus.INTERNAL_SERVER_ERROR.getCode()) {
                                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "중복된 이메일주소이거나 가입할 수 없는 이메일주소 입니다.", Toast.LENGTH_SHORT).show();
                                }
                                return null;
                            }
                        });
                    }
                });
    }

    /**
     * Creates the account with the typed email plus cert and token.
     */
    private void submitSignUp(String email, String name, final String password, String confirm) {
        ApiClient2.instance.create(ApiService.class)
                .signUp(email, cert, token, name, password, confirm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        handleSignUpResponse(user);
                    }

                    public void handleSignUpResponse(User user) {
                        // The parameter user is the account returned by the server and shadows the
                        // inherited field. Its secure token is stored in the session and the
                        // credential is saved before the app session starts; the toast and
                        // navigation come only after that.
                        session.setSecureToken(user.secure_token);
                        saveCredential(user, password);
                        AppSessionStarter.getInstance(AccountSignUpMoreInfoActivity.this).start();

                        Toast.makeText(AccountSignUpMoreInfoActivity.this, "가입이 완료되었습니다", Toast.LENGTH_SHORT).show();

                        try {
                            // Same navigation as the add-info path: CLEAR_TOP with SINGLE_TOP, and
                            // a class that cannot be loaded is only logged.
                            Intent intent = new Intent(AccountSignUpMoreInfoActivity.this, Class.forName(targetActivity.getClassName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleSignUpError(throwable);
                    }

                    public void handleSignUpError(Throwable throwable) {
                        try{
                            // Each failure goes to RetrofitException.handleError, whose callback
                            // receives a status code and a message. The message is shown as-is and
                            // the code is ignored. Any exception thrown while handling is caught
                            // and logged, so it does not leave the subscriber.
                            RetrofitException.Companion.handleError(throwable, new Function2<Integer, String, kotlin.Unit>() {
                                @Override
                                public kotlin.Unit invoke(Integer statusCode, String errMsg) {
                                    Toast.makeText(AccountSignUpMoreInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                    return null;
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
}
