/*
 * Runs phone verification for sign-up: the user enters a number and agrees to the terms, send asks
 * the server for a code and stores the returned token, and confirm (or an incoming SMS carrying a
 * six-digit code) posts code and token back. When the server answers with the same number that was
 * sent, the flow moves on to the extra-info screen. The "activity" extra received at start is
 * forwarded to every screen opened here so later screens can return to it. An SMS receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.PrivacyCheckView;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;
import com.altatec.analytics.AltatecAnalytics;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class AccountCertActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.privacy_view)
    PrivacyCheckView privacyCheckView;

    /**
     * Action string of the system broadcast for an incoming SMS; the receiver filters on it.
     */
    public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private BroadcastReceiver mReceiver;
    /**
     * Empty until a send request succeeds; both confirm and the SMS auto-submit require it to be
     * non-empty.
     */
    private String token = "";

    private ComponentName activity;
    /**
     * Number taken from the input when send is pressed; doNextStep compares it with the server's
     * confirm response.
     */
    private String phoneNumber;

    private static final int REQUEST_PHONE_STATE_PERMISSION = 101;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        activity = getIntent().getParcelableExtra("activity");

        toolbar = (Toolbar)findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("회원 가입");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The number is prefilled only when phone-state permission is already held; no request is
        // made here.
        if (Helper.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            setMyPhoneNumber();
        }

        // Fills in the 6-digit code automatically when the verification SMS arrives
        mReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if (StringUtils.equals(intent.getAction(), ACTION_SMS_RECEIVED)) {
                    Bundle bundle = intent.getExtras();
                    // pdus holds one raw PDU per message part; each is decoded below, but only the
                    // first part's sender, time and body are read.
                    Object[] messages = (Object[]) bundle.get("pdus");
                    android.telephony.SmsMessage[] smsMessage = new android.telephony.SmsMessage[messages.length];

                    for (int i = 0; i < messages.length; i++) {
                        smsMessage[i] = android.telephony.SmsMessage.createFromPdu((byte[]) messages[i]);
                    }

                    Date curDate = new Date(smsMessage[0].getTimestampMillis());
                    Logger.d("asdf", curDate.toString());
                    String origNumber = smsMessage[0].getOriginatingAddress();

                    String message = smsMessage[0].getMessageBody();
                    Logger.d("asdf", "발신자 : " + origNumber);

                    // Only messages from this one fixed sender are searched for a code.
                    if(StringUtils.equals(origNumber, "00000000")){
                        // The first run of six digits wins: for "code 123456 sent" it yields
                        // 123456, and in "1234567" it also takes 123456.
                        Pattern pattern = Pattern.compile("\\d{6}");
                        Matcher matcher = pattern.matcher(message);

                        if(matcher.find()) {
                            String certNum = matcher.group(0);
                            Logger.d("asdf", "certNum received");
                            cert.setText(certNum);
                            // Once a token is held, submits straight away, as if confirm were
                            // pressed.
                            if(!token.isEmpty()) {
                                doNextStep();
                            }
                        }
                    }
                }
            }
        };

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_SMS_RECEIVED);
        // Requiring BROADCAST_SMS limits delivery to senders that hold that permission.
        registerReceiver(mReceiver, mFilter, Manifest.permission.BROADCAST_SMS, null);
    }

    /**
     * Reads the SIM's line number and fills the phone input if it looks like a local mobile
     * number; it returns quietly when the service or number is missing.
     */
    private void setMyPhoneNumber() {
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        if (mTelephonyMgr == null) {
            return;
        }

        String phoneNum = mTelephonyMgr.getLine1Number();
        if (phoneNum == null) {
            return;
        }

        Logger.d("asdf", "phone num : "+phoneNum);
        if(!phoneNum.isEmpty()) {
            // International form drops its first three characters and gains a leading 0, so
            // "+821012345678" becomes "01012345678"; numbers starting with neither + nor 01 are
            // not filled.
            if (phoneNum.startsWith("+")) {
                // This local only feeds the input; the phoneNumber field is set when send is
                // pressed.
                String phoneNumber = "0" + phoneNum.substring(3);
                if (!phoneNumber.isEmpty()) {
                    phone.setText(phoneNumber);
                }
            } else if (phoneNum.startsWith("01")) {
                phone.setText(phoneNum);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.send, R.id.confirm, R.id.login, R.id.seller})
    public void onClick(View view) {
        // Bound to four buttons by the view binder; the id decides which action runs.
        switch(view.getId()) {
            case R.id.send: {
                String phoneNum = phone.getText().toString();
                // Checks run in order and stop at the first failure: empty, invalid format, terms
                // not all agreed, then not a mobile number.
                if(phoneNum.isEmpty()) {
                    showToastCenter("전화번호를 입력해주세요");
                    return;
                } else if(!Helper.isValidPhoneNum(phoneNum)) {
                    showToastCenter("숫자만 입력가능합니다.");
                    return;
                } else if (!privacyCheckView.isCheckedAll()) {
                    showToastCenter("이용약관과 개인정보 취급 방침에 동의해 주세요.");
                    return;
                } else if(!Helper.isNotInternetPhone(phoneNum)){
                    showToastCenter("핸드폰 번호만 인증이 가능합니다.");
                    return;
                }

                phoneNumber = phoneNum;
                // The send button stays disabled until the request ends either way, preventing a
                // second request in between.
                findViewById(R.id.send).setEnabled(false);
                NetworkClient.getInstance(this).sendAuth(phoneNum, new Response.Listener<String>() {
                    @Override public void onResponse(String response) {
                        try {
                            findViewById(R.id.send).setEnabled(true);
                        } catch (Exception e) {
                        }
                        showToastCenter("인증번호를 발송했습니다");
                        // The server reply is used as the token after removing every double quote,
                        // so "\"abc\"" becomes abc.
                        token = response.replaceAll("\"", "");
                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        try {
                            findViewById(R.id.send).setEnabled(true);
                        } catch (Exception e) {
                        }
                        // Only a 500 with a body shows the server's text, decoded as UTF-8; other
                        // failures just re-enable the button.
                        if (error.networkResponse != null) {
                            switch (error.networkResponse.statusCode) {
                                case 500:
                                    if (error.networkResponse.data != null) {
                                        try {
                                            showToastCenter(new String(error.networkResponse.data, "UTF-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
                break;
            }
            case R.id.confirm: {
                // Requires both a typed code and a token from a prior send.
                if(cert.getText().toString().isEmpty() || token.isEmpty()) {
                    showToast("인증번호를 입력해주세요");
                } else {
                    doNextStep();
                }

                break;
            }
            case R.id.login:
                AltatecAnalytics.sendScreenClickEvent(this, "기존회원 로그인", "", null);

                startActivity(new Intent(this, AccountSignInActivity.class).putExtra("activity", activity));
                break;
            case R.id.seller:
                AltatecAnalytics.sendScreenClickEvent(this, "중개사 가입", "", null);

                startActivity(new Intent(this, AccountSignUpAgentActivity.class).putExtra("activity", activity));
                break;
        }
    }

    /**
     * Posts the trimmed code with the token; shared by the confirm button and the SMS auto-fill
     * path.
     */
    private void doNextStep() {
        // Confirm is disabled while the request is in flight and re-enabled in both listeners.
        findViewById(R.id.confirm).setEnabled(false);
        NetworkClient.getInstance(this).confirmAuth(cert.getText().toString().trim(), token, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    findViewById(R.id.confirm).setEnabled(true);
                } catch(Exception e) { }
                showToastCenter("핸드폰 인증이 완료되었습니다");

                Logger.d("asdf", "response : "+response+", phone : "+phoneNumber);
                // The next screen opens only when the reply, stripped of quotes, equals the number
                // saved at send; otherwise the success toast is shown and nothing else happens.
                if(StringUtils.equals(phoneNumber, response.replaceAll("\"",""))) {
                    Intent i = new Intent(AccountCertActivity.this, AccountSignUpMoreInfoActivity.class);
                    i.putExtra("cert", cert.getText().toString());
                    i.putExtra("token", token);
                    // Email is forwarded only for a logged-in user with a known address.
                    if(settings.isLoggedIn() && user.email != null) {
                        i.putExtra("email", user.email);
                    }

                    startActivity(
                        i.putExtra("activity", activity)
                    );
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    findViewById(R.id.confirm).setEnabled(true);
                }catch(Exception e) {}
                showToastCenter("인증번호를 확인해주세요");
            }
        });
    }
}
