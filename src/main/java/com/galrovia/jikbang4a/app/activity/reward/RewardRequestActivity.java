/*
 * Runs a form that requests a reward for a listing: the user enters a listing number, picks one of
 * three reasons, writes at least 20 characters, gives a name and phone, agrees to privacy, sets a
 * visit date and time and attaches up to three images. Every input change calls
 * checkValidate(false), which silently recomputes validity; the request button calls it with true
 * to show the first missing item. Listing lookups go through loadItemData to setItemData, which
 * holds the fetched item. Images flow from chooseCameraOrGallery to takePicture or pickPicture,
 * which park the slot in temp, and then to onActivityResult, which thumbnails the file and stores
 * it by slot. onClickRequest then posts everything as multipart data.
 */
package com.galrovia.jikbang4a.app.activity.reward;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.APTDialog;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Thumbnails;
import com.galrovia.altatec.models.ItemImage;
import com.galrovia.altatec.support.NetworkClient;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatec.analytics.AltatecAnalytics;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class RewardRequestActivity extends BaseActivity {

    /**
     * Picked images keyed by slot 0, 1 or 2. Only slot 0 is required by checkValidate, and the
     * slot's presence decides whether the image menu offers removal.
     */
    SparseArray<ItemImage> images = new SparseArray<>(3);
    /**
     * Upload parts keyed by the same slots. onClickRequest sends every entry as a "files" part,
     * and removeImage deletes a slot from both arrays together.
     */
    SparseArray<TypedOutput> imageFiles = new SparseArray<>();

    @BindView(R.id.reward_request_edit_item_id)                 public EditText    editItemId;
    @BindView(R.id.reward_request_layout_item_info)             public LinearLayout layoutItemInfo;
    @BindView(R.id.reward_request_item_price)                   public TextView    textItemPrice;
    @BindView(R.id.reward_request_item_address)                 public TextView    textItemAddress;
    @BindView(R.id.reward_request_item_agent)                   public TextView    textItemAgent;
    @BindView(R.id.reward_request_manager)                      public TextView    textItemManager;
    @BindView(R.id.reward_request_check_reason_0)               public CheckBox    checkReason0;
    @BindView(R.id.reward_request_check_reason_1)               public CheckBox    checkReason1;
    @BindView(R.id.reward_request_check_reason_2)               public CheckBox    checkReason2;
    @BindView(R.id.reward_request_edit_request_content)         public EditText    editRequestContent;
    @BindView(R.id.reward_request_edit_name)                    public EditText    editName;
    @BindView(R.id.reward_request_edit_phone)                   public EditText    editPhone;
    @BindView(R.id.reward_request_check_privacy)                public CheckBox    checkPrivacy;
    @BindView(R.id.reward_request_date_txt)                     public TextView    requestDateText;
    @BindView(R.id.reward_request_time_txt)                     public TextView    requestTimeText;
    @BindView(R.id.reward_request_image_call_list)              public SimpleDraweeView requestImageCallList;
    @BindView(R.id.reward_request_image_agent_name_card)        public SimpleDraweeView requestImageAgentNameCard;
    @BindView(R.id.reward_request_image_real_room)              public SimpleDraweeView requestImageRealRoom;
    @BindView(R.id.reward_request_button_request)               public Button      buttonRequest;

    /**
     * Filled in onCreate after binding, so it is null until then. onCheckedChangedReason walks it
     * to clear all three reasons.
     */
    public CheckBox[] checkReasons;
    /**
     * -1 means no reason is chosen. Otherwise it holds 1, 2 or 3, one more than the checkbox
     * index, and that number is sent as the reason string.
     */
    private int checkedReasonPosition = -1;

    /**
     * Non-null only while a fetched, non-direct listing is accepted; checkValidate requires it and
     * a successful submission passes it to ItemDAO.saveRequest.
     */
    private ItemsResponse.ItemWrapper item;
    /**
     * Set by loadItemData before the lookup answers, so it holds the last requested number even if
     * that lookup fails; this is the id sent with the request.
     */
    private int item_id = 0;

    /**
     * The image slot waiting for a camera or gallery result. Its position and, for the camera, its
     * output path must be set before the activity is launched, because onActivityResult reads them
     * back.
     */
    ItemImage temp;

    /**
     * Collects the visit date and time from the two pickers; nothing in it is sent until both
     * pickers have been used.
     */
    RequestDate rewardDate = new RequestDate();

    /**
     * Completeness is tracked by two flags rather than by the values, because zero is a valid hour
     * and minute.
     */
    class RequestDate {
        private int year = 0;
        private int month = 0;
        private int day = 0;
        private int hour = 0;
        private int minute = 0;

        private boolean isSetYMD = false;
        private boolean isSetHM = false;

        /**
         * Only setYear raises the date flag and only setHour raises the time flag; the pickers
         * always call these together with the month, day and minute setters.
         */
        public void setYear(int year) {
            isSetYMD = true;
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setHour(int hour) {
            isSetHM = true;
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getYear() {
            return year;
        }
        public int getMonth() {
            return month;
        }
        public int getDay() {
            return day;
        }
        public int getHour() {
            return hour;
        }
        public int getMinute() {
            return minute;
        }

        /**
         * True once the date picker and the time picker have each been confirmed at least once, in
         * either order.
         */
        public boolean isComplete() {
            return isSetYMD && isSetHM;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_request);

        // Must run after setContentView so the bound views exist, and before the checkReasons
        // array below is filled from those fields.
        ButterKnife.bind(this);

        setStatusBarColor(R.color.alpha_orange_main_50);
        toolbar.setNavigationIcon(R.drawable.actionbar_ic_close_black);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle(R.string.title_activity_reword_request);
        // Closing finishes the screen and applies a downward modal transition instead of the
        // default.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Helper.setActivityTransitionModalDown(RewardRequestActivity.this);
            }
        });

        // The array order matches the reason indices 0 to 2, which onCheckedChangedReason maps to
        // positions 1 to 3.
        checkReasons = new CheckBox[3];
        checkReasons[0] = checkReason0;
        checkReasons[1] = checkReason1;
        checkReasons[2] = checkReason2;

        // 방등록번호가 입력된 경우 데이터를 불러온다
        Bundle extras = this.getIntent().getExtras();
        Logger.d(TAG, "Item Click to open DetailView : " + this.getIntent().getIntExtra("item_id", 0));

        if (extras != null) {
            // This local shadows the field; the field is set only once loadItemData runs, and a
            // missing or zero extra skips the lookup so the form starts empty.
            int item_id = extras.getInt("item_id", 0);
            if (item_id != 0) {
                loadItemData(item_id);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));

        super.onActivityResult(requestCode, resultCode, data);

        // 0: 카메라 촬영, 1: 갤러리 선택
        if ((requestCode == 0
                || requestCode == 1) && resultCode == RESULT_OK) {
            if(requestCode == 1) {
                // temp can be null if no slot was prepared, in which case the result is dropped.
                if(temp != null) {
                    Uri pickedUri = null;
                    if (data != null) {
                        pickedUri = data.getData();
                    }
                    Logger.d(TAG, "PICK_FROM_GALLERY = " + pickedUri);
                    if (pickedUri != null) {
                        try {
                            File dir = getCacheDir();
                            // A new cache file receives the thumbnail, so the original pick is
                            // never overwritten.
                            File file = File.createTempFile("addroom_image", ".thumbnail.jpg", dir);

                            // The picked URI is stored first so the thumbnailer reads from it,
                            // then replaced by the cache file's URI, so the slot ends up pointing
                            // at the thumbnail.
                            temp.img_url = pickedUri.toString();
                            Thumbnails.fromPath(temp.img_url)
                                    .setContext(this)
                                    .setHeight(1000)
                                    .setWidth(1500)
                                    .saveTo(file.getAbsolutePath());
                            // 썸네일이 생성된 파일의 URL을 저장해둔다
                            temp.img_url = Uri.fromFile(file).toString();
                            // Storing by position replaces any earlier image in that slot.
                            images.put(temp.position, temp);

                            // Validation runs before the view update so that a slot-0 image counts
                            // immediately toward enabling submission.
                            checkValidate(false);
                            setImageToImageView();
                        } catch (Exception e) {
                            // Any failure, including the thumbnailer's, is reported with a toast
                            // and leaves the slot as it was.
                            Toast.makeText(this, "이미지를 불러오지 못했습니다. 다시 시도해주세요", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            } else if(requestCode == 0) {
                if (temp != null) {
                    try {
                        File dir = getCacheDir();
                        File file = File.createTempFile("addroom_image", ".thumbnail.jpg", dir);

                        // temp.img_url here is the camera output path set in takePicture; the
                        // thumbnail is made at 600 by 900, smaller than the 1000 by 1500 used for
                        // gallery picks.
                        Thumbnails.fromPath(temp.img_url)
                                .setContext(this)
                                .setHeight(600)
                                .setWidth(900)
                                .saveTo(file.getAbsolutePath());

                        // From here on the slot points at the cache thumbnail rather than the
                        // original capture.
                        temp.img_url = Uri.fromFile(file).toString();
                        Logger.d(TAG, String.format("PICK_FROM_CAMERA = %s", temp.img_url));

                        images.put(temp.position, temp);
                        setImageToImageView();

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "이미지를 저장하지 못했습니다. 다시 시도해주세요", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setImageToImageView() {
        Logger.d(TAG, String.format("img_url=%s", temp.img_url));

        // Each slot both hands images and imageFiles to Helper.createImageFile for that position
        // and shows the thumbnail in its own view; a position outside 0 to 2 does neither.
        switch(temp.position) {
            case 0:
                Logger.d(TAG, "load image 1 ");
                Helper.createImageFile(this, images, imageFiles, 0);
                requestImageCallList.setImageURI(Uri.parse(temp.img_url));
                break;
            case 1:
                Logger.d(TAG, "load image 2 ");
                Helper.createImageFile(this, images, imageFiles, 1);
                requestImageAgentNameCard.setImageURI(Uri.parse(temp.img_url));
                break;
            case 2:
                Logger.d(TAG, "load image 3 ");
                Helper.createImageFile(this, images, imageFiles, 2);
                requestImageRealRoom.setImageURI(Uri.parse(temp.img_url));
                break;
        }
    }
    /**
     * Starts a lookup for one listing number; the answer arrives asynchronously and always ends in
     * setItemData, with null on every failure path.
     */
    private void loadItemData(final int item_id) {

        // Only Integer.MAX_VALUE itself takes the else branch, which shows the not-found toast
        // without a request.
        if (item_id < Integer.MAX_VALUE) {
            // Recorded before the response, so the submitted id follows the last lookup even if it
            // fails.
            this.item_id = item_id;

            final int[] ids = new int[]{item_id};
            // The number is wrapped in a one-element array; only the first returned item is used.
            NetworkClient.getInstance(this).items(ids, true, new Response.Listener<ItemsResponse>() {
                @Override
                public void onResponse(ItemsResponse response) {
                    // An empty or missing list counts as not found, clearing the item and showing
                    // the not-found toast.
                    if (response != null && response.items != null && response.items.size() > 0) {
                        setItemData(response.items.get(0));
                    } else {
                        setItemData(null);
                        Toast.makeText(RewardRequestActivity.this, String.format("등록번호[%d]는 존재하지 않는 매물입니다", item_id), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A 404 is reported as a listing that does not exist; every other error,
                    // including no network response at all, gets a try-again message. Both paths
                    // clear the item.
                    if(error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        setItemData(null);
                        Toast.makeText(RewardRequestActivity.this, String.format("등록번호[%d]는 존재하지 않는 매물입니다", item_id), Toast.LENGTH_LONG).show();
                    } else {
                        setItemData(null);
                        Toast.makeText(RewardRequestActivity.this, String.format("등록번호[%d] 매물 정보 조회가 완료되지 않았습니다. 다시 한번 시도해주세요", item_id), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            Toast.makeText(RewardRequestActivity.this, String.format("등록번호[%d]는 존재하지 않는 매물입니다", item_id), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null wrapper or null item hides the info panel and clears item. A direct-deal listing
     * shows an alert, clears item and hides the panel.
     */
    private void setItemData(ItemsResponse.ItemWrapper item) {
        if (item != null && item.item != null) {

            // An id of 0 leaves the input as typed; otherwise the field is rewritten with the
            // server's id in plain digits.
            if (item.item.id != 0) {
                editItemId.setText(String.format(Locale.KOREA, "%d", item.item.id)); // 아이템ID 입력창 변경
            }

            // The validation call here only refreshes the logged state, since item is now null.
            if(item.item.is_direct) {
                showAlert("직거래 매물은 신청할 수 없습니다.");
                this.item = null;
                layoutItemInfo.setVisibility(View.GONE);
                checkValidate(false);
            } else {
                Toast.makeText(RewardRequestActivity.this, "헛걸음 보상신청이 가능한 매물입니다", Toast.LENGTH_LONG).show();
                this.item = item;
                layoutItemInfo.setVisibility(View.VISIBLE);
                // The price shows deposit and rent as "deposit/rent".
                textItemPrice.setText(String.format("%s/%s", item.item.deposit, item.item.rent));
                textItemAddress.setText(item.item.address1);
                textItemAgent.setText(item.item.agent_name);
                textItemManager.setText(item.item.user_name);
            }
        } else {
            this.item = null;
            layoutItemInfo.setVisibility(View.GONE);
            Logger.e(TAG, "Loaded Item is null from server: " + item_id);
        }
    }

    /**
     * 헛걸음 보상신청 시 조건에 맞는지 확인한다
     * @param showlNoti 알림화면 표시 여부
     * @return 모든 조건 충족 여부
     */
    private boolean checkValidate(boolean showlNoti) {
        // Every check runs even after one fails, so the log records each problem. showlNoti is
        // cleared after the first alert, so at most one alert appears, for the first failing check
        // in this order.
        boolean isValid = true;

        // Requires a listing accepted by setItemData; a direct-deal or failed lookup leaves item
        // null and fails here.
        if(item == null || item.item == null) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("방 등록번호를 입력해주세요");
            }
            Logger.d(TAG, "checkValidate() - item_id is 0.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - item_id is " + item_id);
        }

        if(checkedReasonPosition == -1) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("신청 사유를 체크해주세요");
            }
            Logger.d(TAG, "checkValidate() - Request reasons are not checked.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - Request reasons are checked " + checkedReasonPosition);
        }

        // Counts characters in the content field, so 19 characters fail and 20 pass.
        if(editRequestContent.length() < 20) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("신청 내용을 20자 이상 입력해주세요");
            }
            Logger.d(TAG, "checkValidate() - Request reason content is more 20 character.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - Request reason content: " + editRequestContent.getText().toString());
        }

        if(editName.length() == 0) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("상담하신 분의 이름을 입력해주세요");
            }
            Logger.d(TAG, "checkValidate() - User name is null.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - User name is " + editName.getText().toString());
        }

        if(editPhone.length() == 0) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("상담하신 분의 연락처를 입력해주세요");
            }
            Logger.d(TAG, "checkValidate() - User phone is null.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - User phone is " + editPhone.getText().toString());
        }

        if(checkPrivacy.isChecked() == false) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("개인 정보 수집 및 이용에 동의 해주세요");
            }
            Logger.d(TAG, "checkValidate() - Privacy agreement is not checked.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - Privacy agreement is checked.");
        }

        // Fails until both the date and the time pickers have been confirmed, as tracked by
        // RequestDate.
        if(rewardDate.isComplete() == false) {
            if(showlNoti) {
                showlNoti = false;
                showAlert("방문 상담한 날짜와 시간을 정확히 입력해주세요");
            }
            Logger.d(TAG, "checkValidate() - Date or Time is not set.");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - Date or Time is set.");
        }

        // Only the call-list image in slot 0 is required; slots 1 and 2 are optional.
        if(images.get(0) == null) {
            if(showlNoti) {
                showAlert("통화목록 캡쳐이미지를 넣어주세요");
            }
            Logger.d(TAG, "checkValidate() - Not enough Images");
            isValid = false;
        } else {
            Logger.d(TAG, "checkValidate() - All Images are registered");
        }

        if(!isValid) {
            Logger.d(TAG, "checkValidate() - This Data is invalid");
            return false;
        }
        Logger.d(TAG, "checkValidate() - This Data is valid");
        return true;
    }

    /**
     * 매물 정보 입력 확인 클릭 시 방번호 조회 실행
     */
    @OnClick(R.id.reward_request_button_item_id)
    public void onClickItemId(View v) {
        // Blank input is ignored with no message.
        String inputItemId = editItemId.getText().toString();
        if(TextUtils.isEmpty(inputItemId) == false) {
            try {
                // Text that does not parse as an int, such as letters or a number too large for
                // int, shows the not-found toast without any network call.
                int item_id = Integer.parseInt(inputItemId);
                loadItemData(item_id);
            } catch (NumberFormatException nfe) {
                Toast.makeText(this, "등록번호[" + inputItemId + "]는 존재하지 않는 매물입니다", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 헛걸음 보상 신청사유 클릭 시 체크 실행
     * Direct로 Click 이벤트를 잡지 않음
     */
    @OnCheckedChanged({R.id.reward_request_check_reason_0, R.id.reward_request_check_reason_1, R.id.reward_request_check_reason_2})
    public void onCheckedChangedReason(CompoundButton buttonView, boolean isChecked) {
        // All three boxes are unchecked, then the one that fired is set back to its new state,
        // which keeps at most one reason checked.
        int n = checkReasons.length;
        for(int i=0; i<n; i++) {
            CheckBox cb = checkReasons[i];
            cb.setChecked(false);
        }

        buttonView.setChecked(isChecked);
        // Positions are 1-based: checkbox 0 gives 1, checkbox 1 gives 2, checkbox 2 gives 3.
        switch(buttonView.getId()) {
            case R.id.reward_request_check_reason_0 :
                checkedReasonPosition = 1;
                break;
            case R.id.reward_request_check_reason_1 :
                checkedReasonPosition = 2;
                break;
            case R.id.reward_request_check_reason_2 :
                checkedReasonPosition = 3;
                break;
        }

        // 체크된 신청사유가 없으면 미선택 상태로 되돌린다
        if(!checkReason0.isChecked() && !checkReason1.isChecked() && !checkReason2.isChecked()) {
            // Reached when the user unchecks the only checked reason, which returns the form to
            // the no-reason state.
            checkedReasonPosition = -1;
        }

        checkValidate(false);
    }

    /**
     * 개인정보수집 및 이용 동의 클릭 시 체크 실행
     */
    @OnCheckedChanged(R.id.reward_request_check_privacy)
    public void onCheckedChangedPrivacy(CompoundButton buttonView, boolean isChecked) {
        // The checked state itself is read inside checkValidate, so the handler only needs to
        // trigger it.
        checkValidate(false);
    }

    /**
     * 함께 입력하는 Text에 대해 Validation Check 실행
     * - 신청사유
     * - 고객 이름
     * - 고객 연락처
     */
    @OnTextChanged({R.id.reward_request_edit_request_content, R.id.reward_request_edit_name, R.id.reward_request_edit_phone})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One handler serves all three text fields; the edit details are not used, because
        // checkValidate reads the fields directly.
        checkValidate(false);
    }

    /**
     * 헛걸음 보상 신청하기 Button 클릭 시 실행
     */
    @OnClick(R.id.reward_request_button_request)
    public void onClickRequest(View v) {
        // Passing true means a failing form shows a single alert for the first missing item and
        // nothing is sent.
        if(checkValidate(true)) {

            // Builds a slash-separated device summary from the OS release, model and settings
            // uuid; a user token is added only for a logged-in user.
            StringBuffer info = new StringBuffer();
            info.append("android : " + Build.VERSION.RELEASE);
            info.append("/ device : " + Build.MODEL);
            info.append("/ altatec : 4.10.32");
            info.append("/ uuid : " + settings.uuid());

            if(settings.isLoggedIn()) {
                info.append(" / usertoken : " + settings.getUserToken());
            }

            // Each stored upload part goes in under the same name "files", in ascending slot order
            // as SparseArray keys are kept sorted; the description part follows the files.
            MultipartTypedOutput multi = new MultipartTypedOutput();
            for(int i=0; i < imageFiles.size(); i++) {
                int key = imageFiles.keyAt(i);
                TypedOutput t = imageFiles.get(key);
                multi.addPart("files", t);
            }
            multi.addPart("description", new TypedString(editRequestContent.getText().toString()));

            // The date is sent as year/month/day without zero padding, and the month is already
            // 1-based from the picker, so picker month index 0 is sent as 1. Hour and minute are
            // sent as plain numbers, so 9 and 5 become "9" and "5".
            ApiClient.getApiService(false).requestReward(info.toString(),
                    item_id,
                    "" + checkedReasonPosition,
                    editPhone.getText().toString(),
                    editName.getText().toString(),
                    rewardDate.getYear() + "/" + rewardDate.getMonth() + "/" + rewardDate.getDay(),
                    "" + rewardDate.getHour(),
                    "" + rewardDate.getMinute(),
                    multi,
                    new retrofit.Callback<String>() {
                        @Override
                        public void success(String s, retrofit.client.Response response) {

                            AnalyticsManager.sendEvent(RewardRequestActivity.this, "헛걸음보상리스트", "헛걸음보상-신청완료", "", 1L);
                            AltatecAnalytics.sendDialogShowEvent(RewardRequestActivity.this, "헛걸음 신청완료", null);

                            // The accepted listing is saved locally before the confirmation dialog
                            // appears.
                            ItemDAO.saveRequest(item);
                            new APTDialog.Builder(RewardRequestActivity.this
                                    , "신청이 정상적으로 완료되었습니다. 확인 후, 1~2일 내에 기재하신 연락처로 전화드리겠습니다. 감사합니다."
                                    , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // RESULT_OK is set only when the user dismisses the success
                                    // dialog, so the caller sees success only after that tap.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).build().show();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the dialog's button does nothing more, leaving the form
                            // filled so the user can resubmit.
                            new APTDialog.Builder(RewardRequestActivity.this
                                    , "불편을 드려 죄송합니다. 잠시 후 다시 시도해주시기 바랍니다.  이후에도 오류가 반복되면 고객센터(0000-0000)로 연락주세요"
                                    , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).build().show();
                        }
                    });
        }
    }

    /**
     * 방문 상담한 날짜 클릭 시 날짜 선택용 Dialog 표시
     */
    @OnClick(R.id.reward_request_date)
    public void onDatePickerClick() {

        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        DatePickerDialog dialog = new DatePickerDialog(RewardRequestActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                rewardDate.setYear(year);
                // DatePicker months are 0-based, so 1 is added before storing and displaying.
                rewardDate.setMonth(monthOfYear + 1);
                rewardDate.setDay(dayOfMonth);

                requestDateText.setText(String.format(Locale.KOREAN, "%d년 %d월 %d일", year, (monthOfYear + 1), dayOfMonth));
                // If the formatted date wraps onto more than one line, the text size is reduced to
                // 15.
                if(requestDateText.getLineCount() > 1) requestDateText.setTextSize(15f);

                checkValidate(false);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 방문 상담한 시간 클릭 시 시간 선택용 Dialog 표시
     */
    @OnClick(R.id.reward_request_time)
    public void onTimePickerClick() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // The picker opens at the current time, and the last argument false selects a 12-hour
        // display; the stored hour is still 0 to 23.
        TimePickerDialog dialog = new TimePickerDialog(RewardRequestActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                rewardDate.setHour(hourOfDay);
                rewardDate.setMinute(minute);

                requestTimeText.setText(String.format(Locale.KOREAN, "%d시 %d분", hourOfDay, minute));
                checkValidate(false);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.show();
    }

    /**
     * 3개의 이미지 관련 버튼 클릭 시 확인 Dialog 표시
     */
    @OnClick({R.id.reward_request_image_call_list, R.id.reward_request_image_agent_name_card, R.id.reward_request_image_real_room})
    public void onImageCapterClick(View v) {
        // Maps each image view to slot 0, 1 or 2; any other id is ignored.
        switch(v.getId()) {
            case R.id.reward_request_image_call_list:
                chooseCameraOrGallery(0);
                break;
            case R.id.reward_request_image_agent_name_card:
                chooseCameraOrGallery(1);
                break;
            case R.id.reward_request_image_real_room:
                chooseCameraOrGallery(2);
                break;
        }
    }

    public void chooseCameraOrGallery(final int position) {

        // An empty slot offers camera or gallery only; a filled slot also offers removal as the
        // third choice.
        if(images != null && images.get(position) == null) {
            new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"카메라", "갤러리"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0: // 카메라 촬영
                                            takePicture(position);
                                            break;
                                        case 1: // 갤러리 선택
                                            pickPicture(position);
                                            break;
                                    }
                                }
                            })
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"카메라", "갤러리", "삭제"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0: // 카메라 촬영
                                            takePicture(position);
                                            break;
                                        case 1: // 갤러리 선택
                                            pickPicture(position);
                                            break;
                                        case 2: // 이미지 삭제
                                            removeImage(position);
                                            break;
                                    }
                                }
                            })
                    .create()
                    .show();
        }
    }

    /**
     * Clears the slot from both arrays and blanks its view.
     */
    private void removeImage(int position) {
        images.remove(position);
        imageFiles.remove(position);
        switch(position) {
            case 0:
                requestImageCallList.setImageURI(Uri.EMPTY);
                // Only slot 0 is checked by validation, so only its removal reruns checkValidate.
                checkValidate(false);
                break;
            case 1:
                requestImageAgentNameCard.setImageURI(Uri.EMPTY);
                break;
            case 2:
                requestImageRealRoom.setImageURI(Uri.EMPTY);
                break;
        }
    }

    /**
     * In both branches the slot is parked in temp; without the read permission the picker is not
     * launched in this call and only the permission request with code 102 is made.
     */
    private void pickPicture(int position) {
        if (Helper.checkSelfPermission(RewardRequestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            temp = new ItemImage();
            temp.position = position;

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 1 routes the result to the gallery branch of onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            temp = new ItemImage();
            temp.position = position;

            Helper.requestPermissions(RewardRequestActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
        }
    }

    private void takePicture(int position) {
        // If no app can handle image capture, nothing happens.
        if (Helper.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
            boolean hasCameraPermission = false;
            boolean hasStoragePermission = false;

            if (ContextCompat.checkSelfPermission(RewardRequestActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                hasCameraPermission = true;
            }

            if (ContextCompat.checkSelfPermission(RewardRequestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                hasStoragePermission = true;
            }

            // Both camera and storage read permission are needed before launching the camera;
            // otherwise both are requested together with code 101 and the camera is not launched
            // in this call.
            if (hasCameraPermission && hasStoragePermission) {
                try {
                    // 원본 사진을 저장할 파일 준비
                    File dir = Environment.getExternalStorageDirectory();
                    // The position is put in the file name prefix, and File.createTempFile adds a
                    // unique suffix, so repeated captures do not collide.
                    File file = File.createTempFile("addroom_image" + position, ".original.jpg", dir);
                    Uri uri = Uri.fromFile(file);

                    temp = new ItemImage();
                    temp.position = position;
                    temp.img_url = uri.toString();
                    Logger.d(TAG, "temp=" + temp);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full image to this file, whose URI is kept in
                    // temp.img_url so onActivityResult can thumbnail it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 0);
                } catch (IOException e) {
                    // If the file cannot be created the error is only printed; temp is not
                    // replaced and no camera is launched.
                    e.printStackTrace();
                }
            } else {
                temp = new ItemImage();
                temp.position = position;

                ArrayList<String> permissionList = new ArrayList<String>();
                permissionList.add(Manifest.permission.CAMERA);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                Helper.requestPermissions(RewardRequestActivity.this, permissionList.toArray(new String[permissionList.size()]), 101);
            }
        }
    }
}
