/*
 * Shows the string from the intent's "text" extra, with a quotation-mark image made visible only
 * when the "quotation" extra is true, and finishes when the close view is tapped.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;

public class APTDetailMoreInfoActivity extends BaseActivity {

    @BindView(R.id.quotationmarks)
    ImageView quotationMark;
    @BindView(com.karumi.dexter.R.id.text)
    TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apt_detail_more_info);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null) {
            // Without a "text" extra, both the content and the quotation mark keep their layout
            // defaults.
            if(intent.hasExtra("text")){
                String content = intent.getStringExtra("text");
                contentText.setText(content);
                boolean isNeedQuotation = intent.getBooleanExtra("quotation", false);
                // INVISIBLE keeps the mark's space in the layout when it is hidden.
                quotationMark.setVisibility(isNeedQuotation ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.close)
    void onCloseClick(){
        finish();
    }
}
