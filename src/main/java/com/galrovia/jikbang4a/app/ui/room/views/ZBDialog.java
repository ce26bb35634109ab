/*
 * Shows a modal dialog with an optional title, subtitle, caller-supplied content view and up to
 * two buttons. It can only be made through the nested Builder, because the constructor is private.
 * The Builder's setters store values, build() copies them into the dialog, and onCreate inflates
 * the layout, binds the views and shows or hides each part depending on whether its value is
 * present. Clicks on either button go to one OnButtonClickListener, with index 0 for the left
 * button and 1 for the right; without a listener, a click just dismisses the dialog.
 */
package com.galrovia.jikbang4a.app.ui.room.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.AppUtils;

public class ZBDialog extends Dialog {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.sub_title_text)
    TextView subTitleTextView;

    @BindView(R.id.button_separator)
    View buttonSeparator;

    @BindView(R.id.left_button)
    Button leftButton;

    @BindView(R.id.right_button)
    Button rightButton;

    /**
     * When set, this listener receives both button clicks, and the dialog no longer dismisses
     * itself on a click, so the listener must call dismiss if the dialog should close.
     */
    private OnButtonClickListener listener;

    private Context context;

    private String title;
    private String subTitle;

    private String leftButtonText;
    private String rightButtonText;
    private View contentView;
    private String description;

    public interface OnButtonClickListener {
        /**
         * i is 0 for the left button and 1 for the right; dialogInterface is this dialog.
         */
        void onButtonClick(Dialog dialogInterface, int i);
    }

    private ZBDialog(Builder builder) {
        super(builder.context, R.style.NoTitleDialog);
        this.context = builder.context;
        this.title = builder.title;
        this.subTitle = builder.subTitle;
        this.description = builder.description;
        this.contentView = builder.contentView;
        this.rightButtonText = builder.rightButtonText;
        this.leftButtonText = builder.leftButtonText;
        this.listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before binding, because binding looks up each view by id inside
        // the content view.
        setContentView(R.layout.zb_dialog);
        ButterKnife.bind(this);

        // A transparent window background replaces the default dialog background, so only the
        // layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is fixed at AppUtils.dpToPx(290), while the height follows the content.
        getWindow().setLayout(AppUtils.dpToPx(290), WindowManager.LayoutParams.WRAP_CONTENT);

        // Null and empty titles are treated alike, and GONE removes the text view from the layout
        // so it takes no space.
        if (title != null && title.length() > 0) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subTitle!= null && subTitle.length() > 0) {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(subTitle);
        } else {
            subTitleTextView.setVisibility(View.GONE);
        }

        if (contentView != null) {
            // The content view must not already have a parent, or addView throws.
            container.addView(contentView);
        }

        // A button appears only when its text is non-empty; for example, a builder with only
        // setRightButtonText("OK") shows just the right button.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the click is only reported and the dialog stays open.
                    if (listener != null && v instanceof Button) {
                        listener.onButtonClick(ZBDialog.this, 0);
                    } else {
                        ZBDialog.this.dismiss();
                    }
                }
            });
        } else {
            leftButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            // The separator is tied to the right button only, so it is shown and hidden together
            // with that button.
            buttonSeparator.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && v instanceof Button) {
                        listener.onButtonClick(ZBDialog.this, 1);
                    } else {
                        ZBDialog.this.dismiss();
                    }
                }
            });
        } else {
            rightButton.setVisibility(View.GONE);
            buttonSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter returns the builder so calls can be chained, and any value left unset stays
     * null, which hides the matching view.
     */
    public static class Builder {
        Context context;

        String title;
        String subTitle;
        String description;

        String leftButtonText;
        String rightButtonText;
        View contentView;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            leftButtonText = text;
            return this;
        }

        public Builder setRightButtonText(String text) {
            rightButtonText = text;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContentView2(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values, so one builder can produce
         * several dialogs.
         */
        public ZBDialog build() {
            return new ZBDialog(this);
        }
    }
}
