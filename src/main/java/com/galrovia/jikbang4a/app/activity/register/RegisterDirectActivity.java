/*
 * Offers two buttons that both open the address step of room registration, each passing a
 * different type and forwarding the uuid and activity extras that this screen received.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;

public class RegisterDirectActivity extends BaseActivity {
    @BindView(R.id.register) Button regBtn;
    @BindView(R.id.direct_btn) Button directBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_direct);
        ButterKnife.bind(this);

        // The toolbar field is looked up again from this layout before being configured.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("직거래 등록");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        regBtn.setOnClickListener(mClick);
        directBtn.setOnClickListener(mClick);

    }

    /**
     * Field initializers run before onCreate, so this shared listener exists when the buttons are
     * wired; it tells the two buttons apart by view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register:
                    AnalyticsManager.sendEvent(RegisterDirectActivity.this, "방내놓기-직거래등록", "방내놓기", "", 1L);
                    // The register path sends type "공실" and fromMain true; the direct path below
                    // sends "직거래" and omits fromMain.
                    startActivity(new Intent(RegisterDirectActivity.this, RegisterAddrActivity.class)
                            .putExtra("type", "공실")
                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                            .putExtra("fromMain", true)
                            .putExtra("activity", (Parcelable) getIntent().getParcelableExtra("activity"))
                    );
                    break;
                case R.id.direct_btn:
                    // Both analytics events share the same category and differ only in the action
                    // label, each with a value of 1.
                    AnalyticsManager.sendEvent(RegisterDirectActivity.this, "방내놓기-직거래등록", "직거래", "", 1L);
                    startActivity(new Intent(RegisterDirectActivity.this, RegisterAddrActivity.class)
                            .putExtra("type", "직거래")
                            .putExtra("uuid", getIntent().getStringExtra("uuid"))
                            .putExtra("activity", (Parcelable) getIntent().getParcelableExtra("activity"))
                    );
                    break;
            }
        }
    };
}
