/*
 * Shows a dialog with a title, an optional subtitle, up to two HTML content lines and one to four
 * buttons, and reports the chosen button's text through a callback. The constructor only stores
 * its arguments; onCreate inflates the layout, binds views and then adjusts icons and visibility
 * by the integer type code. The click field is shared between the click handler and the dismiss
 * listener: a button click records its index and dismisses, and the dismiss listener then passes
 * buttonText[click] to the callback. The close button cancels instead, which reports null.
 */
package com.galrovia.jikbang4a.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;

import me.grantland.widget.AutofitTextView;

import org.apache.commons.lang3.StringUtils;

public class AltatecDialog extends AlertDialog {

    /**
     * Type codes compared in init; only the call-to-agent group, reward request, call apt,
     * thank-by-other and report apt change the layout, the rest get the default look.
     */
    public static final int CASE_CALL_TO_AGENT = 1;
    public static final int CASE_REPORT_SEL_WAY = 2;
    public static final int CASE_REPORT_SEL_PROBLEM = 3;
    public static final int CASE_REPORT_THANK_BY_CALL = 4;
    public static final int CASE_REPORT_THANK_BY_OTHER = 5;
    public static final int CASE_REPORT_SEL_SATISFY = 6;
    public static final int CASE_SATISFY_AFTER_CALL = 7;
    public static final int CASE_REPORT_SEL_PROBLEM_AFTER_CALL = 8;
    public static final int CASE_REWARD_REQUEST = 9;
    public static final int CASE_REPORT_APT = 10;
    public static final int CASE_CALL_TO_AGENT_WITH_TPHONE = 11;
    public static final int CASE_CALL_TO_AGENT_WITH_VN = 12;
    public static final int CASE_CALL_TO_AGENT_WITH_TPHONE_WITH_VN = 13;
    public static final int CASE_CALL_APT = 14;

    /**
     * Called from both the dismiss and cancel listeners without a null check, so the constructor's
     * callback must be non-null.
     */
    private final OnDialogCloseListener listener;

    TextView sub_title;
    TextView txt_content1;
    TextView txt_content2;

    String banner_url;
    String banner_link;
    public static interface OnDialogCloseListener {
        public void onReportRequest(String reportText);
    }

    private Context mContext;
    /**
     * Starts above any valid button index (0 to 3), so a dismiss with no button pressed reports
     * nothing: with two buttons, 99 < 2 is false.
     */
    int click = 99;
    private String title;
    private String subtitle;
    private String[] contents;
    private int buttonNum;
    private String[] buttonText;

    @BindView(R.id.layout_message_text) LinearLayout layoutMessageText;
    @BindView(R.id.ansim_info) LinearLayout ansimInfo;
    @BindView(R.id.layout1) LinearLayout firstButtonLayout;
    @BindView(R.id.layout2) LinearLayout secondButtonLayout;
    @BindView(R.id.layout3) LinearLayout thirdButtonLayout;
    @BindView(R.id.layout4) LinearLayout fourthButtonLayout;

    @BindView(R.id.message_text) AutofitTextView txtMessage;
    @BindView(R.id.layout1_txt) AutofitTextView txt1;
    @BindView(R.id.layout2_txt) AutofitTextView txt2;
    @BindView(R.id.layout3_txt) AutofitTextView txt3;
    @BindView(R.id.layout4_txt) AutofitTextView txt4;

    @BindView(R.id.banner) ImageView bannerView;

    private final int type;

    /**
     * buttonText must be non-null, since its length is read at once; title must also be non-null
     * because init calls equals on it.
     */
    public AltatecDialog(Context context, int type, String title, String subtitle, String[] contents, String[] buttonText, String banner_url, String banner_link, OnDialogCloseListener _callback) {
        super(context);
        mContext = context;

        this.title = title;
        this.subtitle = subtitle;
        this.contents = contents;
        this.buttonNum = buttonText.length;
        this.buttonText = buttonText;
        this.banner_url = banner_url;
        this.banner_link = banner_link;
        this.listener = _callback;
        this.type = type;
    }

    /**
     * Builds the dialog with a callback that ignores the result and shows it at once.
     */
    public static void showSimpleDialog(Context context, int type, String title, String subtitle, String[] contents, String[] buttonText, String banner_url, String banner_link) {
        new AltatecDialog(context, type, title, subtitle, contents, buttonText, banner_url, banner_link, new OnDialogCloseListener() {
            @Override
            public void onReportRequest(String reportText) {
            }
        }).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it, so only the close button, back key or a
        // button ends it.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        // The layout must be set before ButterKnife.bind and every findViewById below, or the
        // lookups find nothing.
        setContentView(R.layout.dialog);
        // For this exact title the close control is hidden and back-key cancel is turned off, so
        // the user can leave only by pressing a button.
        if (title.equals("평가하기")) {
            ((LinearLayout) findViewById(R.id.close)).setVisibility(View.INVISIBLE);
            this.setCancelable(false);
        }
        ButterKnife.bind(this);

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a recorded button index reports text; a close or other dismiss leaves click
                // at its earlier value and, from the start value, sends nothing here.
                if(click < buttonNum) {
                    listener.onReportRequest(buttonText[click]);
                }
            }
        });

        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancel, from the close button or back key, always reports null to the callback.
                listener.onReportRequest(null);
            }
        });

        ((TextView) findViewById(R.id.title)).setText(title);

        sub_title = findViewById(R.id.sub_title);
        // Shown by default; the branches below may hide it again.
        sub_title.setVisibility(View.VISIBLE);

        if(StringUtils.isNotEmpty(subtitle)){
            sub_title.setText(subtitle);

            // The T-phone variants prefix the subtitle with an icon and switch it to green text.
            if(type==CASE_CALL_TO_AGENT_WITH_TPHONE || type==CASE_CALL_TO_AGENT_WITH_TPHONE_WITH_VN ) {

                Drawable drawable = mContext.getResources().getDrawable(R.drawable.tphone_icon_144x144);

                // Converts 25 dp to pixels for the current display; at density 3.0 this gives 75
                // px.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, mContext.getResources().getDisplayMetrics());

                // setCompoundDrawables draws with the bounds set on the drawable, so bounds must
                // be set first.
                if (drawable != null) {
                    drawable.setBounds(0, 0, px, px);
                }
                sub_title.setTextColor(0xff128931);

                sub_title.setCompoundDrawables(drawable, null, null, null);
                sub_title.setCompoundDrawablePadding(10);
            }


        }else {
            // An empty subtitle on a reward request hides both the close control and the subtitle
            // row.
            if(type==CASE_REWARD_REQUEST){
                findViewById(R.id.close).setVisibility(View.GONE);
                sub_title.setVisibility(View.GONE);
            }else{
                sub_title.setTextColor(mContext.getResources().getColor(R.color.blue2));
            }
        }

        // The call-apt type hides the subtitle whatever the subtitle text is.
        if(type==CASE_CALL_APT){
            sub_title.setVisibility(View.GONE);
        }

        TextView[] txt_contents = {(TextView) findViewById(R.id.txt_content1), (TextView) findViewById(R.id.txt_content2)};
        // Each content line is shown only if that array slot exists: with one entry the first line
        // is visible and the second is GONE.
        txt_contents[0].setText(Html.fromHtml(contents != null && contents.length > 0 ? contents[0] : ""));
        txt_contents[0].setVisibility(contents != null && contents.length > 0 ? View.VISIBLE : View.GONE);

        txt_contents[1].setText(Html.fromHtml(contents != null && contents.length > 1 ? contents[1] : ""));
        txt_contents[1].setVisibility(contents != null && contents.length > 1 ? View.VISIBLE : View.GONE);

        // Thank-by-other lets both content lines wrap to two lines each.
        if(type==CASE_REPORT_THANK_BY_OTHER) {
            txt_contents[0].setSingleLine(false);
            txt_contents[0].setLines(2);
            txt_contents[1].setSingleLine(false);
            txt_contents[1].setLines(2);
        }

        // Report-apt lets the first line wrap without a fixed line count and hides the subtitle.
        if(type==CASE_REPORT_APT) {
            txt_contents[0].setSingleLine(false);
            sub_title.setVisibility(View.GONE);
        }

        // Buttons fall through so that every button up to buttonNum is shown
        switch (buttonNum) {
            case 4:
                // A count of 0 or more than 4 matches no case, so no button is shown at all.
                txt4.setText(buttonText[3]);
                txt4.invalidate();
                fourthButtonLayout.setOnClickListener(mClick);
                fourthButtonLayout.setVisibility(View.VISIBLE);
            case 3:
                txt3.setText(buttonText[2]);
                txt3.invalidate();
                thirdButtonLayout.setOnClickListener(mClick);
                thirdButtonLayout.setVisibility(View.VISIBLE);
            case 2:
                txt2.setText(buttonText[1]);
                txt2.invalidate();
                secondButtonLayout.setOnClickListener(mClick);
                secondButtonLayout.setVisibility(View.VISIBLE);
            case 1:
                txt1.setText(buttonText[0]);
                txt1.invalidate();
                firstButtonLayout.setOnClickListener(mClick);
                firstButtonLayout.setVisibility(View.VISIBLE);
            default:
                break;
        }

        // The call-to-agent group reshapes the buttons into a call row and a message row.
        switch (type) {
            case CASE_CALL_TO_AGENT :
            case CASE_CALL_TO_AGENT_WITH_TPHONE :
            case CASE_CALL_TO_AGENT_WITH_VN:
            case CASE_CALL_TO_AGENT_WITH_TPHONE_WITH_VN:
                layoutMessageText.setVisibility(View.VISIBLE);
                // Reads buttonText[1], so these types need at least two button texts; the message
                // row reports index 1 through mClick, just as the second button does.
                txtMessage.setText(buttonText[1]);
                layoutMessageText.setOnClickListener(mClick);

                // The second and third buttons are hidden because the message row takes their
                // place.
                thirdButtonLayout.setVisibility(View.GONE);
                secondButtonLayout.setVisibility(View.GONE);

                Drawable callDrawable = mContext.getResources().getDrawable(R.drawable.ic_call28dp);
                Drawable messageDrawable = mContext.getResources().getDrawable(R.drawable.ic_message28dp);

                // Both icons use a 30 dp square, converted to pixels for this display.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

                if (callDrawable != null) {
                    callDrawable.setBounds(0, 0, px, px);
                }

                if (messageDrawable != null) {
                    messageDrawable.setBounds(0, 0, px, px);
                }
                txt1.setCompoundDrawables(callDrawable, null, null, null);
                txt1.setCompoundDrawablePadding(8);
                txtMessage.setCompoundDrawables(messageDrawable, null, null, null);
                txtMessage.setCompoundDrawablePadding(8);


                // The info row is shown only for the two variants ending in VN.
                if(type==CASE_CALL_TO_AGENT_WITH_VN
                   || type==CASE_CALL_TO_AGENT_WITH_TPHONE_WITH_VN
                   ){
                    ansimInfo.setVisibility(View.VISIBLE);
                }else{
                    ansimInfo.setVisibility(View.GONE);
                }



                break;
        }

        // The banner layer is hidden for every type.
        findViewById(R.id.banner_layer).setVisibility(View.GONE);

        // The close control shares mClick, whose close case cancels before the common dismiss.
        findViewById(R.id.close).setOnClickListener(mClick);
    }

    /**
     * Maps the clicked view's id to a button index in click, then always dismisses, which fires
     * the dismiss listener; an id with no case leaves click unchanged.
     */
    public View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.email:
                // The email id and the third button both record index 2.
                case R.id.layout3:
                    click = 2;
                    break;
                case R.id.close:
                    // Cancel reports null through the cancel listener and leaves click unchanged.
                    cancel();
                    break;
                case R.id.layout1:
                    click = 0;
                    break;
                case R.id.layout_message_text:
                case R.id.layout2:
                    click = 1;
                    break;
                case R.id.layout4:
                    click = 3;
                    break;

            }

            dismiss();
        }
    };
}
