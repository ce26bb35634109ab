/*
 * A dialog with a title image, main text, optional sub text, up to two buttons and a close icon,
 * configured through the nested Builder. The private constructor copies the builder's values, and
 * onCreate binds the views with ButterKnife and applies those values. One shared click listener
 * maps each control to an index for AnsimClickListener and then closes the dialog. show() proceeds
 * only for a BaseActivity that is not finishing.
 */
package com.galrovia.jikbang4a.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;

public class AnsimDialog extends Dialog {
    public static class Builder {
        Context context;
        String mainText;
        String[] btnTexts;
        String subText;
        /**
         * Drawable resource id shown in the title image.
         */
        int titleId;
        /**
         * Final and set only by the constructor; the builder offers no other way to change it.
         */
        private final AnsimClickListener listener;

        public Builder(Context context, int titleId, String[] btnText, AnsimClickListener listener) {
            this.context = context;
            this.titleId = titleId;
            this.btnTexts = btnText;
            this.listener = listener;
        }

        /**
         * Optional: a null main text leaves the layout's own text, and a null sub text hides that
         * view.
         */
        public Builder MainText(String text) {
            this.mainText = text;
            return this;
        }

        public Builder SubText(String text) {
            this.subText = text;
            return this;
        }

        public AnsimDialog build() {
            return new AnsimDialog(this);
        }
    }

    @BindView(R.id.close) ImageView closeButton;
    @BindView(R.id.title_image) ImageView titleImageVIew;
    @BindView(R.id.button1) Button btn1;
    @BindView(R.id.button2) Button btn2;
    @BindView(R.id.main_text) TextView mainTextView;
    @BindView(R.id.sub_text) TextView subTextView;

    Context context;
    int titleId;
    String[] btnTexts;
    AnsimClickListener listener;
    String mainText;
    String subText;

    private AnsimDialog(Builder builder) {
        super(builder.context, R.style.NoTitleDialog);

        this.context = builder.context;
        this.titleId = builder.titleId;
        this.btnTexts = builder.btnTexts;
        this.mainText = builder.mainText;
        this.subText = builder.subText;
        this.listener = builder.listener;
    }


    /**
     * Passes index 0 for button1, 1 for button2 and 2 for the close icon, and ignores any other
     * id. The listener runs before the dialog is closed.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    listener.onClick(2);
                    dismiss();
                    cancel();
                    break;

                case R.id.button1:
                    listener.onClick(0);
                    dismiss();
                    cancel();
                    break;
                case R.id.button2:
                    listener.onClick(1);
                    dismiss();
                    cancel();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_ansim);
        ButterKnife.bind(this);

        titleImageVIew.setImageResource(titleId);

        btn1.setOnClickListener(mButtonClick);
        btn2.setOnClickListener(mButtonClick);
        closeButton.setOnClickListener(mButtonClick);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets a fixed width of 302dp, converted to pixels, with height wrapping the content; this
        // must follow setContentView so the window layout applies to the inflated view.
        getWindow().setLayout(Helper.pxFromDp(302), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null btnTexts hides both buttons and one entry shows only button1. Any other length
        // fills both buttons, so that branch needs at least two entries, and entries beyond the
        // second are ignored.
        if (btnTexts != null) {
            if (btnTexts.length == 1) {
                btn1.setText(btnTexts[0]);
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
            } else {
                btn1.setText(btnTexts[0]);
                btn2.setText(btnTexts[1]);
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
            }
        } else {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
        }

        // When mainText is null, the main text view keeps whatever text the layout defines.
        if (mainText != null) {
            mainTextView.setText(mainText);
        }
        if (subText != null) {
            subTextView.setVisibility(View.VISIBLE);
            subTextView.setText(subText);
        } else {
            subTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Otherwise the call is silently ignored, so callers cannot tell whether the dialog
        // appeared.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (!activity.isFinishing()) {
                super.show();
            }
        }
    }

    public interface AnsimClickListener {
        void onClick(int which);
    }
}
