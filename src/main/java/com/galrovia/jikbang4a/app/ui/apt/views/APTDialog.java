/*
 * Builds a message dialog from a Builder that holds a context, text and click listener, and binds
 * its views in onCreate. It is shown only while the host BaseActivity is still running.
 */
package com.galrovia.jikbang4a.app.ui.apt.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;

public class APTDialog extends Dialog {

    @BindView(R.id.btn_confirm)
    Button confirmButton;

    @BindView(R.id.txt_content)
    TextView contentTextView;

    Context context;
    String message;
    View.OnClickListener listener;

    private APTDialog(Builder builder) {
        super(builder.context, R.style.NoTitleDialog);
        context = builder.context;
        message = builder.text;
        listener = builder.listener;
        // Neither Builder constructor sets cancelable, so it stays false here. Back presses and
        // outside touches therefore do not cancel the dialog.
        setCancelable(builder.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apt_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);

        contentTextView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the Builder must be given a
                // non-null one. cancel() then fires any cancel listener before the dialog closes.
                listener.onClick(v);
                APTDialog.this.cancel();
                APTDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Any other context, such as an application context, or a finishing activity makes show()
        // return without displaying anything.
        if (context instanceof BaseActivity && !((BaseActivity)context).isFinishing()) {
            super.show();
        }
    }

    public static class Builder {
        Context context;
        String text;
        boolean cancelable;
        View.OnClickListener listener;

        public Builder(Context context, String text, View.OnClickListener listener) {
            this.context = context;
            this.text = text;
            this.listener = listener;
        }

        public Builder(Context context, int text, View.OnClickListener listener) {
            this.context = context;
            // The resource id is resolved to a string immediately, so the dialog always holds
            // plain text.
            this.text = context.getString(text);
            this.listener = listener;
        }

        public APTDialog build() {
            return new APTDialog(this);
        }
    }
}
