/*
 * A single-button message dialog created through its Builder, which collects the context, text,
 * click listener and cancelability; the private constructor copies them. onCreate inflates the
 * layout, binds the views with ButterKnife, fills in the text and wires the confirm button to call
 * the listener and then close. show() displays the dialog only when the context is a BaseActivity
 * that is not finishing.
 */
package com.galrovia.jikbang4a.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;

public class APTDialog extends Dialog {
    Context context;
    String txtContent;
    View.OnClickListener listener;

    @BindView(R.id.content_text)
    TextView contentTextView;

    @BindView(R.id.btn_confirm)
    Button confirmButton;


    /**
     * Uses the NoTitleDialog style, and cancelability is applied here, before the dialog is ever
     * shown.
     */
    private APTDialog(Builder builder) {
        super(builder.context, R.style.NoTitleDialog);

        this.context = builder.context;
        this.txtContent = builder.txtContent;
        this.listener = builder.listener;
        setCancelable(builder.isCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apt_dialog);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come after setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);

        contentTextView.setText(txtContent);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes.
                listener.onClick(v);
                cancel();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // With any other context, such as an application context, the dialog never appears.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (!activity.isFinishing()) {
                super.show();
            }
        }
    }

    public static class Builder {
        Context context;
        String txtContent;
        View.OnClickListener listener;
        /**
         * Defaults to false, so built dialogs are not cancelable unless cancelable(true) is
         * called.
         */
        boolean isCancelable;


        public Builder(Context context, String content, View.OnClickListener listener) {
            this.context = context;
            this.txtContent = content;
            this.listener = listener;
        }

        /**
         * Resolves the string resource immediately, so the text is fixed at build time.
         */
        public Builder(Context context, int resId, View.OnClickListener listener) {
            this.context = context;
            this.txtContent = context.getString(resId);
            this.listener = listener;
        }


        public Builder contentText(String text) {
            txtContent = text;
            return this;
        }

        public Builder cancelable(boolean flag) {
            isCancelable = flag;

            return this;
        }

        public APTDialog build() {
            return new APTDialog(this);
        }

    }
}
