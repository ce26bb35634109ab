/*
 * Shows an agent's name and number in a bottom bar. Tapping the contact button opens a dialog that
 * offers a call, plus a text option when the number is a mobile one. One of the two bind methods
 * must run first, because they fill the shared fields (ids, numbers, names, listing, price and
 * mode) that the click path reads later. Choosing call or text logs analytics, notifies the server
 * twice (an inquiry call and a background request post), then hands off to the host activity to
 * dial or compose. After a call made from a listing bind, a handler asks twenty seconds later how
 * the call went; if the activity is finishing at that moment, a flag stays set so onResume can
 * show the prompt again.
 */
package com.galrovia.jikbang4a.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.TreviFactory;
import com.galrovia.jikbang4a.realm.AptDanjiDAO;
import com.galrovia.jikbang4a.realm.ContactType;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apigateway.PropertyClient;
import com.altatec.apigateway.model.AptIdItemAgentIdData;
import com.altatec.apigateway.model.AptItemsIdsDataItem;
import com.altatec.apigateway.model.ReqAptRequest;
import com.altatec.apigateway.model.ResInsert;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class APTContactLayout extends LinearLayout {
    private final static String TAG = APTContactLayout.class.getSimpleName();

    /**
     * Filled by the view binder in init; clicks on it reach onContactButtonClick through a
     * debounced listener.
     */
    @BindView(R.id.contact)
    LinearLayout contactButton;
    @BindView(R.id.name)    TextView nameText;
    @BindView(R.id.phone)   TextView phoneText;
    /**
     * Overlay that setDimmed shows or hides.
     */
    @BindView(R.id.dim_layout) LinearLayout dimLayout;

    /** 공인중개사 정보로 바인딩되었을 때 */
    private final static int MODE_EAGENT = 1;
    /** 아파트 매물 정보로 바인딩되었을 때 */
    private final static int MODE_EAPTMAE = 2;

    /**
     * Apartment id sent with every inquiry and request; the listing bind takes it from its
     * area_danji_id argument.
     */
    private int aptId;
    private int agentId;
    /**
     * tel is the number that gets dialled; phone is the number texted, and it decides whether the
     * text option and the post-call text offer appear.
     */
    private String tel;
    private String phone;
    private String name;
    private String ceo;
    private String apartName;
    private String price;
    /**
     * Set only by the listing bind; when non-null, its id is attached to server calls, stored
     * contacts and feedback reports.
     */
    private AptItemsIdsDataItem item;

    /**
     * Set when the post-call prompt is due and cleared only once that prompt is actually shown, so
     * onResume can show it if the activity was finishing at the time.
     */
    public boolean hasNotShowDialog = false;

    /** 전화 매물 UI에서 전화를 걸었을 때, 20초 후에 어떻게 진행되었는지 물어본다. */
    Handler mPhoneDialogHandler = new Handler(){
        // The no-argument Handler uses the looper of the thread that built this view; msg.obj
        // carries the phone value captured when the call was placed.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            hasNotShowDialog = true;
            showPhoneDialog((String) msg.obj);
        }
    };

    /**
     * The context must be an Activity, and later code also casts it to BaseActivity, so any other
     * context fails with a ClassCastException.
     */
    public APTContactLayout(Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity)context;
        init(null, 0);
    }

    public APTContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity)context;
        init(attrs, 0);
    }

    public APTContactLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.activity = (Activity)context;
        init(attrs, defStyle);
    }

    /**
     * Stays 0 until a bind method sets MODE_EAGENT or MODE_EAPTMAE; only MODE_EAPTMAE arms the
     * feedback timer, and the text message body depends on the mode.
     */
    private int mode = 0;
    Context context;
    Activity activity;

    private void init(AttributeSet attrs, int defStyle) {
        // Inflates without attaching and then adds the view, so the layout root becomes a child of
        // this view and binding against v finds the ids inside it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.apt_agent_detail_call_bottom, this, false);
        addView(v);
        ButterKnife.bind(this, v);

        // Shows empty text until a bind method supplies real values.
        nameText.setText(null);
        phoneText.setText(null);
    }

    @OnClick(R.id.contact)
    void onContactButtonClick() {
        Logger.d(TAG, String.format("onContactButtonClick: tel=%s, phone=%s", tel, phone));

        // The cart event needs a listing with an id, so it is skipped after an agent-only bind.
        if (item != null && item.getItemId() != null) {
            AltatecAnalytics.sendAddToCartEvent(activity, "아파트", item.getItemId(),
                    item.getApartmentName(), "문의하기", null);
        }

        AltatecAnalytics.sendDialogShowEvent((Activity)context, "문의하기", null);
        AltatecAnalytics.sendScreenClickEvent((Activity)context, "문의하기", "", null);

        // For example, name A and ceo B give "A(B)", which is used in the dialog message.
        String title = String.format("%s(%s)", name, ceo);

        ArrayList<String> buttons = new ArrayList<>();
        buttons.add("전화문의");

        // 휴대폰 번호(01로 시작)일 때만 문자보내기를 보여준다.
        if(!StringUtils.isEmpty(phone) && StringUtils.startsWith(phone, "01")) {
            buttons.add("문자보내기");
        }

        // The dialog passes back the label of the chosen button, so the branches below must use
        // exactly the same labels; a null choice does nothing.
        AltatecDialog dialog = new AltatecDialog(context, 14,
                "문의하기", "",
                new String[] {String.format("%s님에게 연락합니다", title)},
                buttons.toArray(new String[0]),
                "", "",
                new AltatecDialog.OnDialogCloseListener() {
                    @Override
                    public void onReportRequest(String what) {
                        if (what != null) {
                            if (StringUtils.equals(what, "전화문의")) {
                                AltatecAnalytics.sendScreenClickEvent((Activity)APTContactLayout.this.context, "전화문의", "문의하기", null);
                                AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
                                        "아파트상세", "매물상세-문의하기", String.valueOf(aptId), 1L);
                                // showPhoneAlert sends the server notifications and then asks the
                                // activity to dial.
                                showPhoneAlert();
                                FirebaseAnalytics.getInstance(APTContactLayout.this.context);
                            } else if (StringUtils.equals(what, "문자보내기")) {
                                AltatecAnalytics.sendScreenClickEvent((Activity)APTContactLayout.this.context, "문자보내기", "문의하기", null);
                                AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
                                        "아파트상세", "매물상세-문자보내기", String.valueOf(aptId), 1L);
                                // sendMessage sends the same notifications with the text type and
                                // then asks the activity to compose a message.
                                sendMessage();
                            }
                        }
                    }
                });
         dialog.show();
    }

    /**
     * Agent-level bind: no listing is given, so this method leaves the item field untouched, and
     * the text body can only name the complex.
     */
    public void bind(AptIdItemAgentIdData item, int agentId, int aptId) {
        mode = MODE_EAGENT;
        Logger.d(TAG, String.format("item=%s", ToStringBuilder.reflectionToString(item)));
        phone = item.getPhone();
        this.aptId = aptId;
        this.agentId = agentId;
        // The assignments inside the arguments also store name, ceo and tel for the dialog title
        // and for dialling.
        nameText.setText(String.format("%s(%s)", name = item.getName(), ceo = item.getCeo()));
        phoneText.setText(tel = item.getTel());

        String aptName = "";

        // Uses the name of the first filtered listing, falls back to the first unfiltered one, and
        // leaves an empty string when both lists are missing or empty.
        if (item.getItems() != null) {
            if (item.getItems().getFiltered() != null && item.getItems().getFiltered().size() > 0) {
                aptName = item.getItems().getFiltered().get(0).getName();
            } else if (item.getItems().getUnfiltered() != null && item.getItems().getUnfiltered().size() > 0) {
                aptName = item.getItems().getUnfiltered().get(0).getName();
            }
        }

        apartName = aptName;
    }


    /**
     * Listing bind: a price passed in by the caller is used as given, and a null price is built
     * from the listing's type and amounts.
     */
    public void bind(AptItemsIdsDataItem item, int area_danji_id, String price) {
        mode = MODE_EAPTMAE;
        Logger.d(TAG, String.format("item=%s", ToStringBuilder.reflectionToString(item)));
        phone = item.getAgentPhone();
        aptId = area_danji_id;
        this.item = item;

        if(price == null) {
            StringBuilder buf = new StringBuilder();

            if(item.getItemType() != null) {
                // A sale uses the sale amount and a jeonse uses the deposit, each converted to 억;
                // for example, sales of 15000 gives "1.5억".
                if (item.getItemType().equals("매매")) {
                    if (item.getSales() != null)
                        buf.append(String.format("%s억", priceString(item.getSales().intValue())));
                } else if (item.getItemType().equals("전세")) {
                    if (item.getDeposit() != null)
                        buf.append(String.format("%s억", priceString(item.getDeposit().intValue())));
                } else {
                    // Any other type shows the deposit, then the rent joined by a slash: deposit
                    // 5000 and rent 50 give "0.5억/50만"; with no deposit only "50만" remains,
                    // because the slash is added only after earlier text.
                    if (item.getDeposit() != null)
                        buf.append(String.format("%s억", priceString(item.getDeposit().intValue())));
                    if (item.getRent() != null) {
                        if (buf.length() > 0)
                            buf.append("/");
                        buf.append(String.format(Locale.KOREAN, "%d만", item.getRent().intValue()));
                    }
                }
            }

            // A null or unmatched type, or missing amounts, leaves an empty price string.
            price = buf.toString();
        }

        this.price = price;
        agentId = item.getAgentId();
        apartName = item.getApartmentName();
        nameText.setText(String.format("%s(%s)", name = item.getAgentName(), ceo = item.getAgentCeo()));
        phoneText.setText(tel = item.getAgentTel());
    }

    /**
     * Order of steps: store the contact and notify the server, post the request, arm the feedback
     * timer, then dial; the timer is armed before dialling, so it counts from the tap.
     */
    private void showPhoneAlert() {
        // 전화 문의를 서버에 알린다. 매물 정보가 있으면 매물 id를 함께 보낸다.
        if(item != null) {
            // Saves the listing with the CALL contact type through the DAO before any network
            // work.
            AptDanjiDAO.saveDanjiItem(item, ContactType.CALL);
            // Any exception from building or enqueueing the inquiry is caught and ignored, so the
            // dial still happens.
            try {
                ApiClient.getApiService(true).patternInquiry(new Settings(context).uuid(), Integer.toString(aptId),
                        Integer.toString(agentId), item.getItemId(), "전화", ApiClient.CALLBACK_EMPTY);
            } catch (Exception e) {
            }
        } else {
            try {
                ApiClient.getApiService(true).patternInquiry(new Settings(context).uuid(), Integer.toString(aptId),
                        Integer.toString(agentId), null, "전화", ApiClient.CALLBACK_EMPTY);
            } catch (Exception e) {
            }
        }

        sendRequest(ContactType.CALL);

        // 매물 상세에서 전화한 경우 20초 후에 평가 다이얼로그를 띄운다.
        if (mode == MODE_EAPTMAE) {
            // The message carries phone rather than tel, so the mobile number decides whether the
            // prompt's no-answer reply offers a text.
            Message m = new Message();
            m.obj = phone;
            mPhoneDialogHandler.sendMessageDelayed(m, 20000); // 20초
        }

        // The boolean from sendCall gates the purchase event, so the event is logged only when the
        // activity reports true.
        if(((BaseActivity) context).sendCall(tel) == true) {
            AltatecAnalytics.sendEcommercePurchaseEvent(activity, "아파트", aptId,
                    apartName, "전화", null);
        }
    }

    /**
     * Reached only from the text option, which appears only when phone starts with 01; it mirrors
     * showPhoneAlert but uses the SMS type.
     */
    private void sendMessage() {
        // 문자 문의를 서버에 알린다. 매물 정보가 있으면 매물 id를 함께 보낸다.
        if(item != null) {
            AptDanjiDAO.saveDanjiItem(item, ContactType.SMS);
            try {
                ApiClient.getApiService(true).patternInquiry(new Settings(context).uuid(), Integer.toString(aptId),
                        Integer.toString(agentId), item.getItemId(), "문자", ApiClient.CALLBACK_EMPTY);
            } catch (Exception e) {
            }
        } else {
            try {
                ApiClient.getApiService(true).patternInquiry(new Settings(context).uuid(), Integer.toString(aptId),
                        Integer.toString(agentId), null, "문자", ApiClient.CALLBACK_EMPTY);
            } catch (Exception e) {
            }
        }

        sendRequest(ContactType.SMS);

        String text;

        // Agent mode knows only the complex name; otherwise the body adds the listing's unit,
        // floor, type and price on separate lines.
        if(mode == MODE_EAGENT) {
            // 단지 이름 외에는 아무것도 알수 없음.
            text = String.format(Locale.KOREAN, "%s 매물에 관심 있습니다. 연락주세요", apartName);
        } else {
            text = String.format(Locale.KOREAN, "%s\n" +
                            "%s %s층 \n" +
                            "[%s] %s 매물 보고 연락 드립니다",
                    apartName,
                    item.getUnitName(),
                    item.getFloor(),
                    item.getItemType(),
                    price);
        }

        if (item != null) {
            AltatecAnalytics.sendEcommercePurchaseEvent(activity, "아파트", item.getItemId(),
                    item.getApartmentName(), "문자", null);
        }
        ((BaseActivity) context).sendSMS(phone, text);
    }

    /**
     * 통화 후 평가 다이얼로그 보여주기
     */
    private void showPhoneDialog(String what) {
        // Each label is matched again with TextUtils.equals below, so the texts must stay
        // identical in both places.
        String messages[] = {
                "매물을 볼 수 있음",
                "매물이 나갔음",
                "표시된 정보와 다름",
                "전화를 받지 않음"};

        // Skipped while the activity is finishing; hasNotShowDialog then stays true, so onResume
        // can show the prompt later.
        if(!((BaseActivity)context).isFinishing()) {
            AltatecAnalytics.sendDialogShowEvent((Activity)context, "평가하기", null);

            AltatecDialog dialog = new AltatecDialog(context, 9,
                    "평가하기", null,
                    new String[] {"중개사로부터 안내 받은 내용을 알려주세요.", "직방에 바로 반영하겠습니다."},
                    messages,
                    null, null,
                    new AltatecDialog.OnDialogCloseListener() {
                        @Override
                        public void onReportRequest(String selectedText) {
                            if (selectedText != null) {
                                // The report needs the listing id as an int, so it is sent only
                                // after a listing bind, and the id must be numeric text or
                                // parseInt throws NumberFormatException.
                                if(item != null) {
                                    ((BaseActivity) context).sendReport(aptId, agentId, Integer.parseInt(item.getItemId()), "안심피드백", "전화", selectedText);
                                }

                                // A positive answer is counted in settings before an informational
                                // dialog opens, and that dialog's click listener does nothing.
                                if (TextUtils.equals("매물을 볼 수 있음", selectedText)) {
                                    Settings settings = new Settings(context);
                                    settings.increaseTotalFeedbackCount();

                                    AltatecAnalytics.sendDialogShowEvent((Activity)context, "매물있음", null);
                                    AltatecAnalytics.sendScreenClickEvent((Activity)context, "매물있음", "평가하기", null);

                                    if(!((BaseActivity)context).isFinishing()) {
                                        AnsimDialog dialog = new AnsimDialog.Builder(context, R.drawable.popupview, null,
                                                new AnsimDialog.AnsimClickListener() {
                                                    @Override
                                                    public void onClick(int index) {

                                                    }
                                                })
                                                .MainText("방문 전에 꼭 매물 정보를\n" + "다시 확인하세요.")
                                                .SubText("만약 방문했는데 상담한 내용과\n" + "다르다면 직방에 알려주세요")
                                                .build();

                                        dialog.show();
                                    }
                                }

                                // This answer and the one below only log events and show an
                                // informational dialog.
                                if (TextUtils.equals("매물이 나갔음", selectedText)) {
                                    AltatecAnalytics.sendDialogShowEvent((Activity)context, "매물없음", null);
                                    AltatecAnalytics.sendScreenClickEvent((Activity)context, "매물없음", "평가하기", null);

                                    if(!((BaseActivity)context).isFinishing()) {
                                        AnsimDialog dialog = new AnsimDialog.Builder(context, R.drawable.popupend, null,
                                                new AnsimDialog.AnsimClickListener() {
                                                    @Override
                                                    public void onClick(int index) {

                                                    }
                                                })
                                                .MainText("방금 거래가 완료된 매물의 광고를\n" + "아직 종료하지 못했을 수도 있습니다.")
                                                .SubText("해당 내용을 직방에서 확인 후\n" + "매물 정보에 바로 반영하겠습니다.")
                                                .build();

                                        dialog.show();
                                    }
                                }

                                if (TextUtils.equals("표시된 정보와 다름", selectedText)) {
                                    AltatecAnalytics.sendDialogShowEvent((Activity)context, "정보다름", null);
                                    AltatecAnalytics.sendScreenClickEvent((Activity)context, "정보다름", "평가하기", null);

                                    if(!((BaseActivity)context).isFinishing()) {
                                        AnsimDialog dialog = new AnsimDialog.Builder(context, R.drawable.popupchange, null,
                                                new AnsimDialog.AnsimClickListener() {
                                                    @Override
                                                    public void onClick(int index) {

                                                    }
                                                })
                                                .MainText("불편을 드려 정말 죄송합니다.\n" + "해당 내용을 직방에서 확인 후\n" + "매물 정보를 수정하겠습니다.")
                                                .build();

                                        dialog.show();
                                    }
                                }

                                if (TextUtils.equals("전화를 받지 않음", selectedText)) {
                                    AltatecAnalytics.sendDialogShowEvent((Activity)context, "전화받지않음", null);
                                    AltatecAnalytics.sendScreenClickEvent((Activity)context, "전화받지않음", "평가하기", null);

                                    if(!((BaseActivity)context).isFinishing()) {
                                        // With no number, only advice is shown; otherwise a dialog
                                        // with text and cancel buttons is offered.
                                        if (StringUtils.isEmpty(what)) {
                                            // 전화번호가 없음.
                                            AnsimDialog dialog = new AnsimDialog.Builder(context, R.drawable.popupmessage, null,
                                                    new AnsimDialog.AnsimClickListener() {
                                                        @Override
                                                        public void onClick(int index) {

                                                        }
                                                    })
                                                    .MainText("잠시 후 다시 연락하시면\n" + "중개사님과 통화하실 수 있으실 거에요.")
                                                    .build();

                                            dialog.show();
                                        } else {
                                            // 중개사님에게 문자를 보낼 수 있게 한다.
                                            AnsimDialog dialog = new AnsimDialog.Builder(context, R.drawable.popupmessage,
                                                    new String[]{"문자보내기", "취소"},
                                                    new AnsimDialog.AnsimClickListener() {
                                                        @Override
                                                        public void onClick(int index) {
                                                            // Index 0 is the text button and 1 is cancel,
                                                            // matching the order of the button array.
                                                            switch (index) {
                                                                case 0:
                                                                    sendRequest(ContactType.SMS);

                                                                    // The smsto URI with the sms_body extra opens a
                                                                    // messaging app with the number and text filled in;
                                                                    // the body reads item, so this path needs a listing
                                                                    // bind.
                                                                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%s", phone)));
                                                                    String text = String.format(Locale.KOREAN, "%s\n" +
                                                                                    "%s %s층 \n" +
                                                                                    "[%s] %s 매물 보고 연락 드립니다",
                                                                            apartName,
                                                                            item.getUnitName(),
                                                                            item.getFloor(),
                                                                            item.getItemType(),
                                                                            price);
                                                                    sendIntent.putExtra("sms_body", text);

                                                                    // resolveActivity returns null when no app can
                                                                    // handle the intent, and then nothing is launched,
                                                                    // which avoids ActivityNotFoundException.
                                                                    if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                                                                        context.startActivity(sendIntent);
                                                                    }
                                                                    AltatecAnalytics.sendEcommercePurchaseEvent(activity, "아파트", item.getItemId(),
                                                                            item.getApartmentName(), "문자", null);
                                                                    AltatecAnalytics.sendScreenClickEvent((Activity)context, "문자보내기", "전화받지않음", null);
                                                                    break;
                                                                case 1:
                                                                    AltatecAnalytics.sendScreenClickEvent((Activity)context, "취소", "전화받지않음", null);
                                                                    break;
                                                            }
                                                        }
                                                    })
                                                    .MainText("문자보내기로 문자를 남겨주시면\n" + "중개사님이 확인 후, 연락을 드립니다.")
                                                    .build();

                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    });

            dialog.show();

            // Cleared only after the dialog is shown, which is what lets onResume retry a skipped
            // prompt.
            hasNotShowDialog = false;
        }
    }

    /**
     * 아파트 전화/문자 문의 요청을 서버에 보낸다.
     */
    private void sendRequest(ContactType type)
    {
        // Builds the request on the calling thread and posts it in the background; a missing uuid
        // or token is sent as an empty string.
        Settings settings = new Settings(context);
        String uuid = "";
        String token = "";

        if ( settings.uuid() != null ) uuid = settings.uuid();
        if ( settings.getUserToken() != null ) token = settings.getUserToken();

        ReqAptRequest report = new ReqAptRequest();
        report.setApartmentId(aptId);
        Logger.d(TAG, "apt id : " + aptId);
        report.setAgentId(agentId);
        // The listing id is parsed as an int, so it must be numeric text.
        if (item != null) report.setItemId(Integer.parseInt(item.getItemId()));

        report.setDevice("android");

        // Compares the enum's value field; any other type leaves the request type unset.
        if ( type.value == ContactType.CALL.value) report.setRequestType("전화");
        else if ( type.value == ContactType.SMS.value) report.setRequestType("문자");

        final String requestUuid = uuid;
        final String requestToken = token;

        // Runs the blocking post off the main thread; a failure is printed and null is returned,
        // and onPostExecute does nothing with the result, so the caller never learns the outcome.
        AsyncTask<Void, Void, ResInsert> task = new AsyncTask<Void, Void, ResInsert>() {
            @Override
            protected ResInsert doInBackground(Void... params) {
                try {
                    PropertyClient pc = new TreviFactory().build(PropertyClient.class);
                    ResInsert response = pc.apartmentsRequestsPost(report, requestUuid, requestToken);
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResInsert result) {
                super.onPostExecute(result);
            }
        };

        task.execute();
    }

    public void setDimmed(boolean dimmed) {
        // Uses GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        if (dimmed)
            dimLayout.setVisibility(VISIBLE);
        else
            dimLayout.setVisibility(GONE);
    }

    /**
     * Converts an amount in 만 units to 억 with at most two decimals, rounding half up and dropping
     * trailing zeros: 15000 gives "1.5", 20000 gives "2", 12345 gives "1.23" and 0 gives "0".
     */
    private String priceString(int price) {
        BigDecimal dPrice = BigDecimal.valueOf((long) price);
        BigDecimal dBase = BigDecimal.valueOf(10000L);

        // Passing a scale and a rounding mode makes a quotient that does not terminate get rounded
        // instead of throwing ArithmeticException.
        BigDecimal divide = dPrice.divide(dBase, 2, RoundingMode.HALF_UP).stripTrailingZeros();
        // toPlainString avoids exponent notation, which stripTrailingZeros could otherwise produce
        // for round amounts.
        String v = divide.toPlainString();
        Logger.d(TAG, String.format("priceString(%d): %s", price, v));

        return v;
    }

    /**
     * Views get no resume callback, so the host has to call this; it shows the feedback prompt
     * again with the stored phone when an earlier attempt was skipped.
     */
    public void onResume() {
        if(hasNotShowDialog) {
            showPhoneDialog(phone);
        }
    }
}
