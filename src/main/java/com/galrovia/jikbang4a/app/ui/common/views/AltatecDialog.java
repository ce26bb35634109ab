/*
 * Shows a modal choice dialog with a title, an optional subtitle, up to two HTML content lines and
 * up to four option rows, and reports the chosen option's text to a ChoiceListener. The
 * constructor only stores its inputs; onCreate picks one of two layouts by kind, binds views
 * through ButterKnife and styles them, with specific kind values changing icons, visibility and
 * padding. A row click records selectedIndex and dismisses, and the dismiss listener then passes
 * options[selectedIndex] on. The close control cancels instead, and the cancel listener passes
 * null. Touches outside the dialog are ignored.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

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
     * Drives the layout choice and styling; the values tested are 1, 5, 9, 10, 11, 12, 13, 14 and
     * 15, and any other value gets the plain layout with default padding.
     */
    private final int kind;
    private Context context;
    private String title;
    private String subTitle;
    private String[] contentLines;
    /**
     * Fixed from options.length at construction; only rows up to this count are set up, and the
     * dismiss callback fires only for an index below it.
     */
    private int optionCount;
    private String[] options;
    String extraLabel;
    String extraValue;
    TextView subTitleView;
    /**
     * Any value at or above optionCount suppresses the dismiss callback.
     */
    int selectedIndex = 99;  // 99 means no option was chosen
    private final AltatecDialog.ChoiceListener choiceListener;

    public AltatecDialog(Context context, int kind, String title, String subTitle,
                         String[] contentLines, String[] options, String extraLabel, String extraValue,
                         AltatecDialog.ChoiceListener choiceListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.contentLines = contentLines;
        // options must not be null, because its length is read here.
        this.optionCount = options.length;
        this.options = options;
        this.extraLabel = extraLabel;
        this.extraValue = extraValue;
        this.choiceListener = choiceListener;
        this.kind = kind;
    }

    /**
     * Builds and shows the dialog with a listener that ignores the result, for callers that only
     * display information.
     */
    public static void showDialog(Context ctx, int kind, String title, String subTitle, String[] contents, String[] options, String extraLabel, String extraValue) {
        AltatecDialog d =  new AltatecDialog(ctx, kind, title, subTitle, contents, options, extraLabel, extraValue, new AltatecDialog.ChoiceListener() {
            @Override
            public void onSelected(String code) {
            }
        });
        d.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        // Runs after super.onCreate so that the layout set here replaces the content that
        // AlertDialog installs.
        setupContent();
    }

    private void setupContent() {
        // Kinds 1 and 13 use the room-call layout and all other kinds use the general one, so
        // every view bound later must exist in both layouts.
        if (this.isRoomCallLayout()) {
            setContentView(R.layout.dialog_room_call);
        } else {
            setContentView(R.layout.dialog);
        }
        // For this one fixed title the close control is hidden but keeps its space, and back-press
        // cancel is turned off, so the user leaves only through an option row.
        if (title.equals("\ud3c9\uac00\ud558\uae30")) {
            ((LinearLayout)findViewById(R.id.close)).setVisibility(View.INVISIBLE);
            setCancelable(false);
        }
        // Must follow setContentView, because the binder looks the row views up in the inflated
        // content and throws if any are missing.
        ButterKnife.bind(this);

        // Turns a recorded index into option text; for example, a tap on layout2 sets 1, so
        // options[1] is reported. With the default of 99, nothing is reported.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectedIndex < optionCount) choiceListener.onSelected(options[selectedIndex]);
            }
        });

        // Cancel, from the close control or back, reports null. Cancel also leads to a dismiss,
        // but selectedIndex is still 99 at that point, so the listener is called only once.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                choiceListener.onSelected(null);
            }
        });

        ((TextView) findViewById(R.id.title)).setText(title);

        subTitleView = (TextView) findViewById(R.id.sub_title);
        // Shown by default; later steps hide it for kinds 9, 10, 11 and 15.
        subTitleView.setVisibility(View.VISIBLE);

        Drawable d;
        int px;

        if (StringUtils.isNotEmpty(subTitle)) {
            subTitleView.setText(subTitle);
            // Kinds 12 and 14 put a 25dp icon before the subtitle. The bounds are set by hand
            // because setCompoundDrawables draws nothing without them.
            if ( kind == 12 || kind == 14 ){
                d = context.getResources().getDrawable(R.drawable.ic_content_logo_tphone_72x72_nor);
                px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
                if (d != null)
                    d.setBounds(0, 0, px, px);

                subTitleView.setTextColor(-15562447);
                subTitleView.setCompoundDrawables(d, null , null, null);
                subTitleView.setCompoundDrawablePadding(10);
            }
        }
        else {
            //subTitle 안 보이게 해야하는지 체크
            if (kind == 10) {
                // Kind 10 with no subtitle hides both the close control and the subtitle, using
                // GONE so they take no space.
                findViewById(R.id.close).setVisibility(View.GONE);
                subTitleView.setVisibility(View.GONE);
            }
            else {
                subTitleView.setTextColor(context.getResources().getColor(R.color.green2));
            }
        }

        // Hides the subtitle even when one was given, which overrides the styling above.
        if(kind == 15 || kind == 9) {
            subTitleView.setVisibility(View.GONE);
        }

        TextView[] contentViews = new TextView[]{
                (TextView)findViewById(R.id.txt_content1),
                (TextView)findViewById(R.id.txt_content2)
        };
        // Each content view shows the line at its index parsed as HTML, or is GONE when
        // contentLines is null or too short. For example, a one-element array shows txt_content1
        // and hides txt_content2. Lines beyond the second are ignored.
        contentViews[0].setText(Html.fromHtml((this.contentLines != null) && this.contentLines.length > 0 ?
                this.contentLines[0] : ""));
        contentViews[0].setVisibility((this.contentLines != null) && this.contentLines.length > 0 ?
                View.VISIBLE : View.GONE);
        contentViews[1].setText(Html.fromHtml((this.contentLines != null) && this.contentLines.length > 1 ?
                this.contentLines[1] : ""));
        contentViews[1].setVisibility((this.contentLines != null) && this.contentLines.length > 1 ?
                View.VISIBLE : View.GONE);

        // Lets both content lines wrap and gives each a fixed height of two lines.
        if (this.kind == 5) {
            contentViews[0].setSingleLine(false);
            contentViews[0].setLines(2);
            contentViews[1].setSingleLine(false);
            contentViews[1].setLines(2);
        }

        // Lets the first content line wrap and hides the subtitle.
        if (kind == 11) {
            contentViews[0].setSingleLine(false);
            subTitleView.setVisibility(View.GONE);
        }

        // falls through so that every row up to optionCount is shown
        switch (optionCount) {
            // Row n shows options[n-1], so three options fill rows 3, 2 and 1. An optionCount of
            // 0, or one above 4, sets up no rows here.
            case 4:
                txt4.setText(this.options[3]);
                txt4.invalidate();
                layout4.setOnClickListener(optionClickListener);
                layout4.setVisibility(View.VISIBLE);
            case 3:
                txt3.setText(this.options[2]);
                txt3.invalidate();
                layout3.setOnClickListener(optionClickListener);
                layout3.setVisibility(View.VISIBLE);
            case 2:
                txt2.setText(this.options[1]);
                txt2.invalidate();
                layout2.setOnClickListener(optionClickListener);
                layout2.setVisibility(View.VISIBLE);
            case 1:
                txt1.setText(this.options[0]);
                txt1.invalidate();
                layout1.setOnClickListener(optionClickListener);
                layout1.setVisibility(View.VISIBLE);
        }

        // These kinds turn the second option into a message button: its text goes into
        // layoutMessageText, which maps to index 1 on click, and rows 2 and 3 are hidden. Row 1
        // gets a call icon.
        switch (this.kind) {
            case 1:
            case 12:
            case 13:
            case 14:
                if(optionCount > 1) {
                    layoutMessageText.setVisibility(View.VISIBLE);
                    txtMessage.setText(this.options[1]);
                    layoutMessageText.setOnClickListener(optionClickListener);
                }

                layout3.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);

                Drawable baseBtnImg = context.getResources().getDrawable(R.drawable.ic_btn_oneroom_call_28x28_nor_white);
                Drawable baseBtnImg2 = context.getResources().getDrawable(R.drawable.ic_btn_oneroom_message_28x28_nor_grey);

                // Converts 28dp to pixels for the screen density; at density 2.0 that is 56px.
                int basePx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
                if (baseBtnImg != null)
                    baseBtnImg.setBounds(0, 0, basePx, basePx);

                if (baseBtnImg2 != null)
                    baseBtnImg2.setBounds(0, 0, basePx, basePx);

                int paddingLeft = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                // Row 1's right padding equals the 28dp icon width, while the left padding is
                // 10dp.
                int paddingRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());

                txt1.setPadding(paddingLeft,0,paddingRight, 0);
                txt1.setCompoundDrawables(baseBtnImg, null, null, null);
                txt1.setCompoundDrawablePadding(5);

                txtMessage.setCompoundDrawables(baseBtnImg2, null, null, null);
                txtMessage.setCompoundDrawablePadding(8);

                // The ansim_info section shows only for kinds 13 and 14.
                if (this.kind == 13 || this.kind == 14){
                    ansimInfo.setVisibility(View.VISIBLE);
                }else{
                    ansimInfo.setVisibility(View.GONE);
                }
                break;
            default:
                // All other kinds get equal 10dp padding on both sides of row 1.
                txt1.setPadding(
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()),
                        0,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()),
                        0);
        }

        findViewById(R.id.banner_layer).setVisibility(View.GONE);

        // The close control shares optionClickListener, whose close case cancels rather than
        // recording an index.
        findViewById(R.id.close).setOnClickListener(optionClickListener);
    }

    private boolean isRoomCallLayout() {
        switch (this.kind) {
            case 1:
            case 13:
                return true;
        }
        return false;
    }

    /**
     * Maps the clicked view's id to an option index, then dismisses so that the dismiss listener
     * reports the option. layout_message_text shares index 1 with layout2, and email shares index
     * 2 with layout3. An id not listed leaves the index at 99, so nothing is reported.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    // close button
                    cancel();
                    break;
                case R.id.layout1:
                    // first row.
                    selectedIndex = 0;
                    break;
                case R.id.layout2:
                case R.id.layout_message_text:
                    selectedIndex = 1;
                    break;
                case R.id.layout3:
                case R.id.email:
                    selectedIndex = 2;
                    break;
                case R.id.layout4:
                    selectedIndex = 3;
                    break;
            }

            dismiss(); // after click item dismiss dialog.
        }
    };

    /**
     * Filled by AltatecDialog_ViewBinding when ButterKnife.bind runs in setupContent, and null
     * before that.
     */
    @BindView(R.id.layout1)  LinearLayout layout1;
    @BindView(R.id.ansim_info)  LinearLayout ansimInfo;
    @BindView(R.id.layout2)  LinearLayout layout2;
    @BindView(R.id.banner) ImageView bannerView;
    @BindView(R.id.layout3)  LinearLayout layout3;
    @BindView(R.id.layout4)  LinearLayout layout4;
    @BindView(R.id.layout_message_text) LinearLayout layoutMessageText;

    @BindView(R.id.layout1_txt)  AutofitTextView txt1;
    @BindView(R.id.layout2_txt)  AutofitTextView txt2;
    @BindView(R.id.layout3_txt)  AutofitTextView txt3;
    @BindView(R.id.layout4_txt)  AutofitTextView txt4;
    @BindView(R.id.message_text) AutofitTextView txtMessage;

    /**
     * Receives the chosen option's text, or null when the dialog is cancelled.
     */
    public interface ChoiceListener {
        public void onSelected(String category);
    }
}
