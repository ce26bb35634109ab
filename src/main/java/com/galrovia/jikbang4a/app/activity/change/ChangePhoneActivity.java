/*
 * Changes the user's phone number in two steps: it requests an SMS code, then submits that code.
 * On creation it may prefill the number from the device's line number and registers a receiver
 * that copies a six-digit code from an SMS sent by one fixed sender into the code field. The
 * send-confirm button checks the number and asks the server for a code, keeping the returned
 * token. The OK button then submits the entered code with that token. The token field is shared
 * between the two click paths, so OK only carries a token after a send has succeeded.
 */
package com.galrovia.jikbang4a.app.activity.change;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ChangePhoneActivity extends BaseActivity{

    @BindView(R.id.btn_ok) Button okBtn;
    @BindView(R.id.phone_text) EditText phoneText;
    @BindView(R.id.send_confirm) Button sendConfirmBtn;
    @BindView(R.id.confirm_text) EditText confirmText;

    private Toolbar toolbar;
    private String phone;
    /**
     * Set only by a successful sendAuth response, with its quotes stripped, and null until then;
     * changePhoneNum receives it alongside the entered code.
     */
    private String token;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("핸드폰번호 변경");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Prefill is skipped when the permission is missing, when there is no telephony service,
        // or when the line number is null or empty.
        if(Helper.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if(mTelephonyMgr != null) {
                String phoneNum = mTelephonyMgr.getLine1Number();
                if(phoneNum != null) {
                    Logger.d("asdf", "phone num : " + phoneNum);
                    if(!phoneNum.isEmpty()) {
                        // A number starting with + loses its first three characters and gets a 0
                        // prepended, so +821012345678 becomes 01012345678. A number already
                        // starting with 01 is used as is, and any other form leaves the field
                        // untouched.
                        if (phoneNum.startsWith("+")) {
                            phoneNum = "0" + phoneNum.substring(3);
                            if (!phoneNum.isEmpty()) {
                                phoneText.setText(phoneNum);
                            }
                        } else if (phoneNum.startsWith("01")) {
                            phoneText.setText(phoneNum);
                        }
                    }
                }
            }
        }

        // Acts only on SMS_RECEIVED broadcasts; it rebuilds every message from the pdus extra but
        // reads only the first one's timestamp, sender and body.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(StringUtils.equals(intent.getAction(), "android.provider.Telephony.SMS_RECEIVED")) {
                    Object[] objs = (Object[]) intent.getExtras().get("pdus");

                    SmsMessage[] smsMessage = new SmsMessage[objs.length];

                    for (int i = 0; i < objs.length; i++) {
                        smsMessage[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
                    }

                    Logger.d("asdf", new Date(smsMessage[0].getTimestampMillis()).toString());

                    String origNumber = smsMessage[0].getOriginatingAddress();

                    String message = smsMessage[0].getMessageBody();
                    Logger.d("asdf", "발신자 : " + origNumber);

                    // Only a message whose originating address equals this fixed string is
                    // searched. The first run of six digits anywhere in the body fills the code
                    // field, so a body containing 1234567 yields 123456; with no such run the
                    // field is left as it was.
                    if(StringUtils.equals(origNumber, "00000000")) {
                        Pattern pattern = Pattern.compile("\\d{6}");
                        Matcher matcher = pattern.matcher(message);

                        if(matcher.find()) {
                            String certNum = matcher.group(0); // 매치된 번호
                            Logger.d("asdf", "certNum received");
                            confirmText.setText(certNum);
                        }
                    }
                }
            }
        };

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        // Requiring BROADCAST_SMS limits delivery to senders that hold that permission, and the
        // null handler makes onReceive run on the main thread, where setting the field's text is
        // allowed.
        registerReceiver(mReceiver, mFilter, Manifest.permission.BROADCAST_SMS, null);
    }

    @Override
    public void showAlert(CharSequence message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The int overloads take a string resource id rather than text and pass it to the resource-id
     * variants of the dialog builder and Toast.
     */
    public void showAlert(int message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastCenter(CharSequence message) {
        // Same short toast as showToast, but centred on the screen instead of at the default
        // position.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public void showToastCenter(int message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * One handler serves both buttons, chosen by view id. Each network call disables its controls
     * until a callback re-enables them, which blocks a second request while one is still pending.
     */
    @OnClick({R.id.btn_ok, R.id.send_confirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // An empty code is rejected here with a toast, and no request is sent.
                if(TextUtils.isEmpty(confirmText.getText().toString())) {
                    showToastCenter("인증번호를 입력해 주세요");
                } else {
                    okBtn.setEnabled(false);
                    NetworkClient.getInstance(this).changePhoneNum(confirmText.getText().toString(), token, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            showToastCenter("전화번호가 변경 되었습니다");
                            // finish runs before the button is re-enabled, so the activity closes
                            // right after showing the success toast.
                            finish();
                            okBtn.setEnabled(true);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every failure, whatever its cause, is reported as a wrong code, and
                            // the button is re-enabled so the user can retry.
                            showToastCenter("인증번호를 확인해 주세요");
                            okBtn.setEnabled(true);
                        }
                    });
                }
                break;

            case R.id.send_confirm:
                String phoneNumber = phoneText.getText().toString();
                // The checks run in order: empty, then isValidPhoneNum, then isNotInternetPhone.
                // The first one that fails shows its message and no request is sent.
                if(phoneNumber.isEmpty()) {
                    Toast.makeText(this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Helper.isValidPhoneNum(phoneNumber)) {
                        showToastCenter("숫자만 입력가능합니다.");
                    } else if (!Helper.isNotInternetPhone(phoneNumber)) {
                        showToastCenter("핸드폰 번호만 인증이 가능합니다.");
                    }else {
                        sendConfirmBtn.setEnabled(false);
                        phoneText.setEnabled(false);
                        phone = phoneNumber;

                        NetworkClient.getInstance(this).sendAuth(phoneText.getText().toString(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                sendConfirmBtn.setEnabled(true);
                                phoneText.setEnabled(true);

                                // The whole response body becomes the token after every double
                                // quote is removed, so a JSON string "abc" is stored as abc.
                                token = response.replaceAll("\"", "");
                                showToastCenter("인증번호가 발송되었습니다.");

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                sendConfirmBtn.setEnabled(true);
                                phoneText.setEnabled(true);
                                // Only HTTP 500 with a body shows the server's text, decoded as
                                // UTF-8. Other statuses, and errors with no networkResponse, just
                                // re-enable the controls without a message.
                                if(error.networkResponse != null) {
                                    switch (error.networkResponse.statusCode) {
                                        case 500 :
                                            if(error.networkResponse.data != null) {
                                                try {
                                                    showToastCenter(new String(error.networkResponse.data, "UTF-8"));
                                                } catch (UnsupportedEncodingException e) {
                                                    // Java platforms must support UTF-8, so this branch
                                                    // is not expected to run.
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        });
                    }
                }
                break;
        }
    }
}
