/*
 * Screen where a user enters a phone number and an optional request of up to 80 characters and
 * sends them as an inquiry about one item. onCreate reads the item id, user name, direct flag and
 * item from the intent extras, and may prefill the phone number from the device line number.
 * Tapping send validates the number and privacy consent, disables the button and calls the inquiry
 * API. On success it may log an analytics purchase event, then sets RESULT_OK and finishes; on
 * failure it shows the server message or a generic one and re-enables the button.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.PrivacyCheckView;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.StringFilter;
import com.galrovia.altatec.v2.api.ApiClient;
import com.altatec.analytics.AltatecAnalytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SendMessageActivity extends BaseActivity {

    /**
     * Cap on request length, enforced in messageTextWatcher and shown as "n/80" in
     * messageTextCount.
     */
    private static final int MESSAGE_TEXT_LIMIT = 80;
    @BindView(R.id.txt_content_top)
    TextView textContentTop;
    @BindView(R.id.txt_content_middle)
    TextView textContentMiddle;
    @BindView(R.id.image_info)
    ImageView imageInfo;
    @BindView(R.id.edit_contact)
    EditText editContact;
    @BindView(R.id.privacy_view)
    PrivacyCheckView privacyCheckView;

    @BindView(R.id.message_text_count)
    TextView messageTextCount;
    @BindView(R.id.edit_more_request)
    EditText editMoreRequest;
    @BindView(R.id.send_message)
    Button sendMessage;

    /**
     * Taken from the intent extras; itemId stays 0 when the "item_id" extra is missing, and that 0
     * is still sent to the API.
     */
    int itemId;
    ItemsResponse.ItemWrapper item;
    boolean isDirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_view);
        ButterKnife.bind(this);

        initToolbar();

        // The formatter inserts separators while typing, which is why isValidCheck strips them
        // before validating.
        editContact.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        privacyCheckView.setShowOnlyPrivacyCheck(true);
        editMoreRequest.addTextChangedListener(messageTextWatcher);
        editMoreRequest.setFilters(new InputFilter[]{new StringFilter()});
        // Shows "0/80" before any text is typed.
        setMessageCountText(0);

        Intent intent = getIntent();
        if (intent != null) {
            String userName = intent.getStringExtra("user_name");
            itemId = intent.getIntExtra("item_id", 0);
            isDirect = intent.getBooleanExtra("is_direct", false);
            item = (ItemsResponse.ItemWrapper) intent.getSerializableExtra("item");

            // Direct inquiries hide the info image and replace the middle text with a fixed
            // notice.
            if (isDirect) {
                imageInfo.setVisibility(View.GONE);
                textContentMiddle.setText("방 정보는 자동으로 전달됩니다");
            }

            if (!TextUtils.isEmpty(userName)) {
                String content = String.format(getResources().getString(R.string.activity_send_message_content_top), userName);
                textContentTop.setText(content);
            }
        }

        // The line number is read only if the permission is already granted; no permission request
        // is made here.
        if (Helper.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            setMyPhoneNumber();
        }
    }

    private void initToolbar() {
        toolbar.setTitle(R.string.activity_send_message_title);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setMyPhoneNumber() {
        TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyMgr) {
            String phoneNum = telephonyMgr.getLine1Number();
            if (!TextUtils.isEmpty(phoneNum)) {
                Logger.d(TAG, "phone num : " + phoneNum);
                if (phoneNum.startsWith("+")) {
                    // Drops the first three characters and prefixes "0": "+821012345678" becomes
                    // "01012345678".
                    String phoneNumber = "0" + phoneNum.substring(3);
                    if (!phoneNumber.isEmpty()) {
                        editContact.setText(phoneNumber);
                    }
                } else if (phoneNum.startsWith("01")) {
                    editContact.setText(phoneNum);
                }
            }
        }
    }

    /**
     * Checks run in order (empty, invalid format, privacy not agreed), and only the first failure
     * shows a toast; returns true only when all pass.
     */
    private boolean isValidCheck(String contact) {
        if (TextUtils.isEmpty(contact)) {
            String toastMessage = "휴대폰 번호를 입력해 주세요";
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        } else if (!Helper.isValidPhoneNum(PhoneNumberUtils.stripSeparators(contact))) {
            String toastMessage = "휴대폰 번호를 확인해 주세요";
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        } else if (!privacyCheckView.isPrivacyChecked()) {
            String toastMessage = "개인정보취급방침에 대해 동의해 주셔야 합니다";
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Initialised as a field, so it already exists when onCreate attaches it.
     */
    TextWatcher messageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int textCount = s.length();
            if (textCount > MESSAGE_TEXT_LIMIT) {
                // Deleting inside afterTextChanged calls this watcher again; pasting 85 characters
                // trims to 80, the toast shows, and the nested call takes the else branch and
                // shows "80/80".
                s.delete(MESSAGE_TEXT_LIMIT, s.length());

                String toastMessage = "최대 " + MESSAGE_TEXT_LIMIT + "까지 작성할 수 있습니다.";
                Toast.makeText(SendMessageActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
            } else {
                setMessageCountText(textCount);
            }
        }
    };

    private void setMessageCountText(int messageCount) {
        String countText = messageCount + "/" + MESSAGE_TEXT_LIMIT;
        messageTextCount.setText(countText);
    }


    @OnClick(R.id.send_message)
    public void onClickSendMessage(View view) {
        AltatecAnalytics.sendScreenClickEvent(this, "문자보내기");
        String contact = editContact.getText().toString();
        String request = editMoreRequest.getText().toString();

        if (isValidCheck(contact)) {
            // Prevents duplicate inquiries; success finishes the screen, and only failure
            // re-enables the button.
            sendMessage.setEnabled(false);
            ApiClient.getApiService(false).inquiry(itemId, contact, "mobile", request, new Callback<String>() {
                @Override
                public void success(String content, Response response) {
                    // An empty response skips both the analytics event and the toast, but still
                    // counts as success and finishes.
                    if (!TextUtils.isEmpty(content)) {
                        // The analytics event needs the serialized item; without the "item" extra
                        // it is skipped.
                        if (item != null && item.item != null) {
                            AltatecAnalytics.sendEcommercePurchaseEvent(SendMessageActivity.this, "원룸",
                                    item.item.id,
                                    item.item.title,
                                    item.item.rent,
                                    item.item.local1,
                                    item.item.local2,
                                    item.item.local3,
                                    "문자",
                                    item.item.deposit,
                                    item.item.room_type,
                                    item.item.near_subways, null);
                        }
                        Toast.makeText(SendMessageActivity.this, content.trim(), Toast.LENGTH_SHORT).show();
                    }
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A null error shows no toast, yet the button is still re-enabled below.
                    if (error != null) {
                        Logger.d(TAG, "error " + error.toString());
                        // Uses the error body as text only when it is present and non-empty;
                        // otherwise the generic message is shown.
                        if (error.getBody() != null && !error.getBody().toString().isEmpty()) {
                            String message = error.getBody().toString();
                            Toast.makeText(SendMessageActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SendMessageActivity.this, "일시적인 시스템 장애로 문자를 보낼 수 없습니다. 잠시 후 다시 시도해주시길 바랍니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    sendMessage.setEnabled(true);
                }
            });
        }
    }
}
