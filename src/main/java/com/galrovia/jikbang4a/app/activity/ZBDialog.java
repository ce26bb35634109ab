/*
 * Builds a fixed-width custom dialog with an optional title, subtitle, body text or view, and up
 * to two buttons. Callers fill a Builder, and build copies every value into a new ZBDialog.
 * Nothing is applied until onCreate runs, which inflates the layout, binds the views and then
 * applies the stored values. Button clicks go to the OnButtonClickListener when one is set;
 * otherwise the dialog dismisses itself.
 */
package com.galrovia.jikbang4a.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;

public class ZBDialog extends Dialog {
    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.sub_title_text)
    TextView subTitleTextView;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.left_button)
    Button leftButton;

    @BindView(R.id.right_button)
    Button rightButton;

    /**
     * Values copied from the Builder in the constructor and read only in onCreate.
     */
    String titleText;
    String subTitleText;
    String contentText;
    View view;
    String rightButtonText;
    String leftButtonText;
    Context context;
    OnButtonClickListener listener;

    public interface OnButtonClickListener {
        // button 0: left, 1: right
        void onButtonClick(Dialog dialog, int button);
    }

    /**
     * Each setter returns the Builder for chaining. Anything left unset stays null, and onCreate
     * treats null as absent.
     */
    public static class Builder {
        Context context;
        String titleText;
        String subTitleText;
        String contentText;
        View view;
        String rightButtonText;
        String leftButtonText;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubTitleText(String text) {
            subTitleText = text;
            return this;
        }

        public Builder setContentText(String text) {
            contentText = text;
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

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Each call creates a new dialog from the Builder's values at that moment.
         */
        public ZBDialog build() {
            return new ZBDialog(this);
        }
    }

    private ZBDialog(Builder builder) {
        // The NoTitleDialog style is passed to the Dialog constructor, so it is set before any
        // content exists.
        super(builder.context, R.style.NoTitleDialog);
        context = builder.context;
        titleText = builder.titleText;
        subTitleText = builder.subTitleText;
        contentText = builder.contentText;
        view = builder.view;
        rightButtonText = builder.rightButtonText;
        leftButtonText = builder.leftButtonText;
        listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind requires every bound id to
        // exist in zb_dialog.
        setContentView(R.layout.zb_dialog);
        ButterKnife.bind(this);
        // The transparent window background lets the layout's own background show. The width is
        // 290 dp converted by Helper.pxFromDp, and the height wraps the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(Helper.pxFromDp(290), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null or empty title hides the view with GONE so it takes no space. The subtitle
        // follows the same rule.
        if (titleText != null && titleText.length() > 0) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(titleText);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subTitleText != null && subTitleText.length() > 0) {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(subTitleText);
        } else {
            subTitleTextView.setVisibility(View.GONE);
        }

        // Body text goes into a new plain TextView in container. It is added before any custom
        // view, so the text sits above it.
        if (contentText != null && contentText.length() > 0) {
            TextView contentTextView = new TextView(context);
            contentTextView.setText(contentText);
            container.addView(contentTextView);
        }

        if (view != null) {
            container.addView(view);
        }

        // A null button text leaves the button's visibility as the layout sets it and attaches no
        // click handler. An empty string hides the button but still attaches the handler. Any
        // other text shows the button with that text.
        if (leftButtonText != null) {
            if (leftButtonText.length() > 0) {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(leftButtonText);
            } else {
                leftButton.setVisibility(View.GONE);
            }
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the listener receives 0 and the dialog stays open until
                    // the listener dismisses it. Without a listener, the click dismisses the
                    // dialog.
                    if (listener != null && v instanceof Button) {
                        listener.onButtonClick(ZBDialog.this, 0);
                    } else {
                        dismiss();
                    }
                }
            });
        }

        // The right button follows the same visibility and handler rules as the left one.
        if (rightButtonText != null) {
            if (rightButtonText.length() > 0) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightButtonText);
            } else {
                rightButton.setVisibility(View.GONE);
            }
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives 1 for this button; without a listener, the click
                    // dismisses the dialog.
                    if (listener != null && v instanceof Button) {
                        listener.onButtonClick(ZBDialog.this, 1);
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }
}
