/*
 * Lets the user replace their account phone number through a two-step SMS check. On create it may
 * pre-fill the number field from the SIM, and it registers a receiver that copies a six-digit code
 * from an incoming SMS into the code field. Pressing the send button validates the number, asks
 * the server to send a code and stores the returned value in authNum. Pressing OK is accepted only
 * after that, and it sends the typed code together with authNum. The receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button okBtn;
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.confirm_text)
    EditText confirmText;
    @BindView(R.id.send_confirm)
    Button sendConfirmBtn;
    /**
     * Number that passed every check and was sent to sendAuth; it stays null until the send button
     * is pressed with a valid number, so OK refuses to proceed before then.
     */
    private String phoneNum;
    /**
     * Value returned by a successful sendAuth call with its double quotes removed; it is later
     * passed to changePhoneNum, and while it is unset the OK button only shows a prompt.
     */
    private String authNum;
    private BroadcastReceiver smsReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);

        toolbar.setTitle("휴대폰번호 변경");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pre-filling runs only when AppUtils.checkPermissions returns 0 for both permissions and
        // the SIM reports a non-empty line number; the local phoneNum here shadows the field, so a
        // pre-filled number does not by itself satisfy the OK check.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (AppUtils.checkPermissions(this, new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"}) == 0) {
            if (telephonyManager != null) {
                String phoneNum = telephonyManager.getLine1Number();
                if (phoneNum != null) {
                    Logger.log(logTag, "phone num : " + phoneNum);
                    if (!phoneNum.isEmpty()) {
                        // A number starting with "+", such as "+821012345678", loses its first
                        // three characters and gains a leading 0, giving "01012345678"; one
                        // already starting with "01" is used as is, and any other form leaves the
                        // field blank.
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

        // Builds a message from each PDU but reads timestamp, sender and body only from the first
        // one; the code is filled in only when the sender equals the fixed number checked below.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (StringUtils.equals(intent.getAction(), "android.provider.Telephony.SMS_RECEIVED")) {
                    Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                    SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    Date curDate = new Date(messages[0].getTimestampMillis());
                    Logger.log("asdf", curDate.toString());

                    String sender = messages[0].getOriginatingAddress();
                    String message = messages[0].getMessageBody();
                    Logger.log("asdf", "발신자 : " + sender);
                    if (StringUtils.equals(sender, "16000000")) {
                        // Takes the first run of six digits anywhere in the body, so "code 123456
                        // sent" yields "123456"; a longer digit run yields its first six digits,
                        // and no match leaves the field unchanged.
                        Pattern pattern = Pattern.compile("\\d{6}");
                        Matcher matcher = pattern.matcher(message);
                        if (matcher.find()) {
                            String certNum = matcher.group(0);
                            confirmText.setText(certNum);
                        }
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered here and released in onDestroy; the two must stay paired, because Android
        // reports a leaked receiver when a destroyed activity still holds one.
        registerReceiver(smsReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.send_confirm, R.id.btn_ok})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.send_confirm:
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty input, non-digit input, then a number AppUtils does not accept as mobile.
                String phoneNum = phoneText.getText().toString();
                if (phoneNum.isEmpty()) {
                    showCenteredToast("전화번호를 입력해주세요");
                } else {
                    if (!AppUtils.isNumeric(phoneNum)) {
                        showCenteredToast("숫자만 입력가능합니다.");
                    } else {
                        if (!AppUtils.isMobileNumber(phoneNum)) {
                            showCenteredToast("휴대폰 번호만 인증이 가능합니다.");
                        } else {
                            // The button and number field stay disabled while the request is in
                            // flight, so a second request or an edit cannot start; both callbacks
                            // enable them again.
                            sendConfirmBtn.setEnabled(false);
                            phoneText.setEnabled(false);
                            this.phoneNum = phoneNum;
                            ApiService service = ApiClient2.instance.create(ApiService.class);
                            // The request runs on the IO scheduler and both callbacks arrive on
                            // the main thread, so they can update views directly.
                            service.sendAuth(this.phoneNum)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String num) {
                                            sendConfirmBtn.setEnabled(true);
                                            phoneText.setEnabled(true);
                                            authNum = num.replaceAll("\"", "");
                                            showCenteredToast("인증번호가 발송되었습니다.");

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            sendConfirmBtn.setEnabled(true);
                                            phoneText.setEnabled(true);
                                            RetrofitException.factory.handleError(throwable, new Function2<Integer, String, Unit>() {
                                                @Override
                                                public Unit invoke(Integer integer, String s) {
                                                    // Only errors whose status matches
                                                    // INTERNAL_SERVER_ERROR show the server's message;
                                                    // any other failure re-enables the controls
                                                    // silently.
                                                    if (BaseError.HttpStatus.INTERNAL_SERVER_ERROR.matches(integer.intValue())) {
                                                        Toast.makeText(ChangePhoneActivity.this, s, Toast.LENGTH_SHORT).show();
                                                    }
                                                    return null;
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
                break;

            case R.id.btn_ok:
                String certNum = confirmText.getText().toString();
                // Both the stored number and authNum must be set, that is, a send request must
                // have succeeded, before the typed code is even checked for emptiness.
                if (TextUtils.isEmpty(this.phoneNum) || TextUtils.isEmpty(authNum)) {
                    showCenteredToast("올바른 전화번호 입력 후 인증을 진행해 주세요.");
                } else if (TextUtils.isEmpty(certNum)) {
                    showCenteredToast("인증번호를 입력해 주세요");
                } else {

                    okBtn.setEnabled(false);
                    ApiService service = ApiClient2.instance.create(ApiService.class);
                    // Sends the typed code and the stored authNum; the phone number itself is not
                    // part of this call.
                    service.changePhoneNum(certNum, authNum)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    showCenteredToast("전화번호가 변경 되었습니다");
                                    okBtn.setEnabled(true);
                                    finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Every failure, whatever its cause, shows the same prompt to
                                    // check the code and leaves the activity open for another try.
                                    showCenteredToast("인증번호를 확인해 주세요");
                                    okBtn.setEnabled(true);
                                }
                            });
                }
                break;

        }

    }
}
