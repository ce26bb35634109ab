/*
 * Runs the phone verification step: it prefills the device's own number when permissions allow,
 * asks the server to text a code to the entered number, then checks that code before moving on to
 * the sign-up details screen. The send request returns a token kept in authToken, and confirmation
 * needs both that token and the code, so sending must come first. An SMS receiver registered in
 * onCreate and removed in onDestroy can fill in the code and confirm it without a tap. The
 * phone_only extra only changes the title and description and hides the two extra links.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.PrivacyCheckView;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.analytics.AltatecAnalytics;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountCertActivity extends BaseActivity {
    @BindView(R.id.phone_edit_text) EditText mPhoneEditText;
    @BindView(R.id.cert_edit_text) EditText mCertEditText;
    @BindView(R.id.privacy_view) PrivacyCheckView mPrivacyCheckView;
    @BindView(R.id.send_button) Button mSendButton;
    @BindView(R.id.confirm_button) Button mConfirmButton;
    @BindView(R.id.login) TextView mLoginButton;
    @BindView(R.id.seller) TextView mSellerButton;
    @BindView(R.id.top_desc) TextView mTopDesc;

    /**
     * Empty until a send request succeeds. Both the confirm button and the SMS receiver check for
     * empty, so neither confirms before a code was requested.
     */
    private String authToken = "";
    private BroadcastReceiver smsReceiver;
    /**
     * The number accepted at the last send. After confirmation the server's reply is compared with
     * this value, not with whatever the field holds by then.
     */
    private String phoneNumber;
    /**
     * Passed on unchanged, under the same "activity" key it arrived with, to every activity this
     * screen starts.
     */
    private ComponentName callerComponent;
    private boolean phoneOnly = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);

        callerComponent = getIntent().getParcelableExtra("activity");
        phoneOnly = getIntent().getBooleanExtra("phone_only", false);

        // tool bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Prefill is tried only when AppUtils.checkPermissions returns 0 for these two
        // permissions; otherwise the field is left for the user to type.
        if (AppUtils.checkPermissions(this, new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE}) == 0) {
            startSafely();
        }

        smsReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if (StringUtils.equals(intent.getAction(), "android.provider.Telephony.SMS_RECEIVED")) {
                    // One SMS broadcast may carry several PDUs. Each is decoded, but only the
                    // first message supplies the sender and body used below.
                    Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                    SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++)
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    Logger.debug("asdf", new Date(messages[0].getTimestampMillis()).toString());
                    String address = messages[0].getOriginatingAddress();
                    String contents = messages[0].getMessageBody();

                    Logger.debug("asdf", "발신자 : " + address);

                    // Only messages from this exact sender are used. The first run of six digits
                    // becomes the code, and once a token is held it is confirmed at once without a
                    // tap on confirm.
                    if (StringUtils.equals(address, "15990000")) {
                        Pattern pattern = Pattern.compile("\\d{6}");
                        Matcher matcher = pattern.matcher(contents);
                        // The first six consecutive digits win even inside a longer run, so a body
                        // containing "12345678" yields 123456. A body with no six-digit run leaves
                        // the field unchanged.
                        if (matcher.find()) {
                            String certNum = matcher.group(0);
                            mCertEditText.setText(certNum);

                            if (!authToken.isEmpty())
                                loadRoomList();
                        }
                    }
                }
            }

        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Passing BROADCAST_SMS as the broadcast permission means only senders holding that
        // permission can reach this receiver.
        this.registerReceiver(smsReceiver, filter, Manifest.permission.BROADCAST_SMS, null);

        // Phone-only mode hides the login and agent sign-up links and uses its own title and
        // description text.
        if(phoneOnly){
            toolbar.setTitle("휴대폰 인증");
            mLoginButton.setVisibility(View.GONE);
            mSellerButton.setVisibility(View.GONE);
            mTopDesc.setText(R.string.txt_activity_certification_top_desc2);
        }
        else{
            toolbar.setTitle("회원 가입");
            mLoginButton.setVisibility(View.VISIBLE);
            mSellerButton.setVisibility(View.VISIBLE);
            mTopDesc.setText(R.string.txt_activity_certification_top_desc1);
        }
    }

    /**
     * Reads the SIM's line number and puts it in the phone field only when it has a known shape. A
     * number starting with "+" loses the plus and the next two characters and gains a leading 0,
     * so "+821012345678" becomes "01012345678". A number starting with "01" is used as is. An
     * empty number or any other shape leaves the field untouched.
     */
    private void startSafely() {
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tManager == null || tManager.getLine1Number() == null) return;

        String mPhoneNum = tManager.getLine1Number();
        Logger.debug(logTag, "mPhoneEditText num : " + mPhoneNum);

        if (!mPhoneNum.isEmpty()) {
            if (mPhoneNum.startsWith("+")) {
                mPhoneNum = "0" + mPhoneNum.substring(3);
                if (!mPhoneNum.isEmpty())
                    mPhoneEditText.setText(mPhoneNum);
            } else if (mPhoneNum.startsWith("01")) {
                mPhoneEditText.setText(mPhoneNum);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would outlive the
        // activity it points into.
        unregisterReceiver(smsReceiver);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty, non-numeric, privacy
     * agreement unchecked, then not a mobile number. phoneNumber is overwritten only after all
     * four pass.
     */
    @OnClick public void onSendButtonClicked() {
        String phoneNum = mPhoneEditText.getText().toString();

        if (phoneNum.isEmpty()) {
            showCenteredToast("전화번호를 입력해주세요");
            return;
        }

        if (!AppUtils.isNumeric(phoneNum)) {
            showCenteredToast("숫자만 입력가능합니다.");
            return;
        }

        if (!mPrivacyCheckView.isAgreementChecked()) {
            showCenteredToastRes(R.string.toast_private_info_check);
            return;
        }

        if (!AppUtils.isMobileNumber(phoneNum)) {
            showCenteredToast("휴대폰 번호만 인증이 가능합니다.");
            return;
        }

        phoneNumber = phoneNum;
        //request sms message api(+sending sms)
        mSendButton.setEnabled(false);

        // The send button stays disabled while the request is in flight and is re-enabled on
        // either outcome, which blocks duplicate sends.
        ApiClient2.API
                .create(ApiService.class)
                .sendAuth(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override public void call(String response) {
                        mSendButton.setEnabled(true);

                        showCenteredToast("인증번호를 발송했습니다");
                        // The token comes back as a quoted string, so all double quotes are
                        // stripped before it is stored. A later send replaces the earlier token.
                        authToken = response.replaceAll("\"", "");
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        mSendButton.setEnabled(true);
                        RetrofitException.Companion.handle(e, new Function2<Integer, String, Unit>() {
                            @Override
                            public Unit invoke(Integer code, String errorMessage) {
                                // Only failures whose status matches the internal-server-error
                                // code show the server's message. Any other failure just
                                // re-enables the button without a toast.
                                if (BaseError.HttpStatus.INTERNAL_SERVER_ERROR.matches(code.intValue())) {
                                    showCenteredToast(errorMessage);
                                }
                                return null;
                            }
                        });
                    }
                });
    }

    /**
     * One handler serves the confirm button and both links, which are told apart by view id.
     */
    @OnClick public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button: {
                String certNum = mCertEditText.getText().toString();
                // Confirm is refused when the code field is empty or no token has arrived yet.
                // Tapping it before sending therefore shows the same prompt.
                if (certNum.isEmpty() || authToken.isEmpty()) {
                    showToast("인증번호를 입력해주세요");
                    break;
                }
                loadRoomList();
                break;
            }
            case R.id.login:
                AltatecAnalytics.sendScreenClickEvent(this, "기존회원 로그인","", null);
                startActivity(new Intent(this, AccountSignInActivity.class)
                        .putExtra("activity", callerComponent));
                break;
            case R.id.seller:
                AltatecAnalytics.sendScreenClickEvent(this, "중개사 가입","", null);
                startActivity(new Intent(this, AccountSignUpAgentActivity.class)
                        .putExtra("activity", callerComponent));
                break;
        }
    }

    /**
     * Sends the trimmed code with the stored token for confirmation. It is reached both from the
     * confirm button and from the SMS receiver, and the confirm button stays disabled until the
     * reply arrives.
     */
    private void loadRoomList() {
        mConfirmButton.setEnabled(false);
        final String certNumber = mCertEditText.getText().toString();
        ApiClient2.API
            .create(ApiService.class)
            .confirmAuth(certNumber.trim(), authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<String>() {
                @Override public void call(String response) {
                    mConfirmButton.setEnabled(true);

                    showCenteredToast("휴대폰 인증이 완료되었습니다");
                    Logger.debug(logTag, "response : " + response + ", mPhoneEditText : " + phoneNumber);

                    // The details screen opens only when the reply, with its quotes stripped,
                    // equals the number used at send time. Otherwise this screen stays open.
                    if (StringUtils.equals(phoneNumber, response.replaceAll("\"", ""))) {
                        // The details screen receives the code and token, plus the account email
                        // when a logged-in user has one.
                        Intent i = new Intent(AccountCertActivity.this, AccountSignUpMoreInfoActivity.class);
                        i.putExtra("cert", certNumber);
                        i.putExtra("token", authToken);
                        if (session.isLoggedIn() && user.email != null)
                            i.putExtra("email", user.email);
                        startActivity(i.putExtra("activity", callerComponent));
                    }
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    mConfirmButton.setEnabled(true);
                    // Every confirmation failure, whether network or server, gets the same
                    // check-your-code toast.
                    showCenteredToast("인증번호를 확인해주세요");
                }
            });
    }
}
